/*
 * Copies bundled asset files (configuration, certificates and numbered .amr/.wav sounds) into the
 * storage path from ApiManager, then can overlay files from a ptt_config folder on external
 * storage. copyConfigFiles2 drives the flow: it creates the target directory and calls copyFile3
 * once per asset. When the launcher setting is on and isSdCardConfigPresent finds the folder, it
 * calls copyConfigFolderFromSdCard, which uses copyCustomFile2 for each file. Each helper catches
 * and logs its own exceptions, so one failed file does not stop the others. Whether existing asset
 * copies are replaced depends on ApiManager's launched and current version codes.
 */
package obfuscated;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ConfigFilesCopier {

  private static ConfigFilesCopier configFilesCopier = null;

  public static ConfigFilesCopier getInstance() {
    if (configFilesCopier == null) {
      configFilesCopier = new ConfigFilesCopier();
    }

    return configFilesCopier;
  }

  /**
   * Private, so instances come only from getInstance().
   */
  private ConfigFilesCopier() {

  }

  /**
   * Config and certificate targets are configPath joined directly to the asset name, so configPath
   * must end with a separator for them to land inside the directory; sound targets insert "/"
   * themselves, and a doubled separator still resolves to the same file.
   */
  public boolean copyConfigFiles2(Context context) {
    boolean isConfigDirExists = false;

    try {
      String configPath = ApiManager.getInstance().getStoragePath();
      File fConfigPath = new File(configPath);

      // If the directory cannot be made, each later FileOutputStream in copyFile3 throws, and that
      // exception is logged per file rather than stopping this method.
      if (!fConfigPath.exists()) {
        fConfigPath.mkdirs();
      }

      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
          "--------copyConfigFiles(): " + configPath + "---------", new Object[0]);

      /* configuration files */
      copyFile3(context, "kopc.cfg", configPath + "kopc.cfg");
      copyFile3(context, "couchbaseserver.cer", configPath + "couchbaseserver.cer");
      copyFile3(context, "kopc.cfg", configPath +
          "kopc.cfg");
      copyFile3(context, "kn_up_custom_fenmezo.xml", configPath +
          "kn_up_custom_fenmezo.xml");
      copyFile3(context, "kn_up_custom.xml", configPath + "kn_up_custom.xml");
      copyFile3(context, "kn_kodiakincludedcacert.pem", configPath +
          "kn_kodiakincludedcacert.pem");

      // Sounds come in sets numbered 0 to 7 for each event type; each is a separate copy, so one
      // missing asset only logs an error for that file.
      copyFile3(context, "FloorAcquired0.amr", configPath + "/" +
          "FloorAcquired0.amr");
      copyFile3(context, "FloorAcquired1.amr", configPath + "/" +
          "FloorAcquired1.amr");
      copyFile3(context, "FloorAcquired2.amr", configPath + "/" +
          "FloorAcquired2.amr");
      copyFile3(context, "FloorAcquired3.amr", configPath + "/" +
          "FloorAcquired3.amr");
      copyFile3(context, "FloorAcquired4.amr", configPath + "/" +
          "FloorAcquired4.amr");
      copyFile3(context, "FloorAcquired5.amr", configPath + "/" +
          "FloorAcquired5.amr");
      copyFile3(context, "FloorAcquired6.amr", configPath + "/" +
          "FloorAcquired6.amr");
      copyFile3(context, "FloorAcquired7.amr", configPath + "/" +
          "FloorAcquired7.amr");

      copyFile3(context, "FloorBusy0.amr", configPath + "/" + "FloorBusy0.amr");
      copyFile3(context, "FloorBusy1.amr", configPath + "/" + "FloorBusy1.amr");
      copyFile3(context, "FloorBusy2.amr", configPath + "/" + "FloorBusy2.amr");
      copyFile3(context, "FloorBusy3.amr", configPath + "/" + "FloorBusy3.amr");
      copyFile3(context, "FloorBusy4.amr", configPath + "/" + "FloorBusy4.amr");
      copyFile3(context, "FloorBusy5.amr", configPath + "/" + "FloorBusy5.amr");
      copyFile3(context, "FloorBusy6.amr", configPath + "/" + "FloorBusy6.amr");
      copyFile3(context, "FloorBusy7.amr", configPath + "/" + "FloorBusy7.amr");

      copyFile3(context, "FloorFree0.amr", configPath + "/" + "FloorFree0.amr");
      copyFile3(context, "FloorFree1.amr", configPath + "/" + "FloorFree1.amr");
      copyFile3(context, "FloorFree2.amr", configPath + "/" + "FloorFree2.amr");
      copyFile3(context, "FloorFree3.amr", configPath + "/" + "FloorFree3.amr");
      copyFile3(context, "FloorFree4.amr", configPath + "/" + "FloorFree4.amr");
      copyFile3(context, "FloorFree5.amr", configPath + "/" + "FloorFree5.amr");
      copyFile3(context, "FloorFree6.amr", configPath + "/" + "FloorFree6.amr");
      copyFile3(context, "FloorFree7.amr", configPath + "/" + "FloorFree7.amr");

      copyFile3(context, "preCallFakeMedia0.amr", configPath + "/" +
          "preCallFakeMedia0.amr");
      copyFile3(context, "preCallFakeMedia1.amr", configPath + "/" +
          "preCallFakeMedia1.amr");
      copyFile3(context, "preCallFakeMedia2.amr", configPath + "/" +
          "preCallFakeMedia2.amr");
      copyFile3(context, "preCallFakeMedia3.amr", configPath + "/" +
          "preCallFakeMedia3.amr");
      copyFile3(context, "preCallFakeMedia4.amr", configPath + "/" +
          "preCallFakeMedia4.amr");
      copyFile3(context, "preCallFakeMedia5.amr", configPath + "/" +
          "preCallFakeMedia5.amr");
      copyFile3(context, "preCallFakeMedia6.amr", configPath + "/" +
          "preCallFakeMedia6.amr");
      copyFile3(context, "preCallFakeMedia7.amr", configPath + "/" +
          "preCallFakeMedia7.amr");

      copyFile3(context, "IncomingCall0.amr", configPath + "/" + "IncomingCall0.amr");
      copyFile3(context, "IncomingCall1.amr", configPath + "/" + "IncomingCall1.amr");
      copyFile3(context, "IncomingCall2.amr", configPath + "/" + "IncomingCall2.amr");
      copyFile3(context, "IncomingCall3.amr", configPath + "/" + "IncomingCall3.amr");
      copyFile3(context, "IncomingCall4.amr", configPath + "/" + "IncomingCall4.amr");
      copyFile3(context, "IncomingCall5.amr", configPath + "/" + "IncomingCall5.amr");
      copyFile3(context, "IncomingCall6.amr", configPath + "/" + "IncomingCall6.amr");
      copyFile3(context, "IncomingCall7.amr", configPath + "/" + "IncomingCall7.amr");

      copyFile3(context, "floorbusy.wav", configPath + "/" + "floorbusy.wav");
      copyFile3(context, "CallSuspend.wav", configPath + "/" + "CallSuspend.wav");

      // Files placed on the SD card override the bundled ones
      if (PttSettingsManager.getInstance().isLauncherApkEnabled() &&
              isSdCardConfigPresent(context)) {
        // This must run after the asset copies. On a version change copyFile3 deletes and rewrites
        // each target from the assets, which would replace any SD-card files copied earlier.
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
                "--------isConfigDirExists()....", new Object[0]);
        copyConfigFolderFromSdCard(context, configPath);
      }
    } catch (Exception e) {
      // copyFile3 handles its own failures, so this mainly catches errors from getStoragePath, the
      // settings lookup or the SD-card check, and any such error skips the remaining steps.
      Logger.d("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
          "--------copyConfigFiles(): Error! ", e);
    }

    return isConfigDirExists;
  }

  /**
   * Because hasAsset returns false, the first branch runs exactly when the target already exists.
   * An existing target with launched version 41 and current version 42 is deleted and rewritten
   * from the assets. An existing target with both versions at 42 is left untouched. A missing
   * target is always created from the assets.
   */
  private void copyFile3(Context context, String sourceFile, String targetFile) {
    try {
      InputStream in = null;
      OutputStream out = null;

      File destFile = new File(targetFile);

      if (destFile.exists() || hasAsset(context, sourceFile)) {
        if (ApiManager.getInstance().getLaunchedVersion() != ApiManager.getInstance().getVersionCode()) {
          //When the version changes: Delete the existing file
          if (destFile.exists()) {
            destFile.delete();
          }

          // A fresh File is checked after the delete; if the delete failed the file still exists,
          // and the copy is skipped, leaving the old content.
          destFile = new File(targetFile);
          if (!destFile.exists()) {
            Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
                    "-----------copyFile(): Upgrade/Downgrade Version  Detected------", new Object[0]);

            AssetManager assetManager = context.getAssets();

            in = assetManager.open(sourceFile);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int read;
            // InputStream.read returns -1 at end of stream and at least 1 otherwise for a
            // non-empty buffer, so the loop ends exactly when the asset is exhausted.
            while ((read = in.read(buffer)) > 0) {
              out.write(buffer, 0, read);
            }

            in.close();
            in = null;
            // write the output file
            out.flush();
            out.close();
            out = null;
          }
        } else {
          Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
              "-----------copyFile(): File = " + sourceFile + " already exist------", new Object[0]);
        }
      } else {
        // Reached when the target is missing; the asset is copied unconditionally, whatever the
        // version codes say.
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
            "-----------copyFile(): File = " + sourceFile + " does not exist; creating------", new Object[0]);

        AssetManager assetManager = context.getAssets();

        in = assetManager.open(sourceFile);
        // The asset is opened before the output stream is created, so a missing asset throws
        // without leaving an empty target file behind.
        out = new FileOutputStream(destFile);

        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) > 0) {
          out.write(buffer, 0, read);
        }

        in.close();
        in = null;
        // write the output file
        out.flush();
        out.close();
        out = null;
      }
    } catch (Exception e) {
      Logger.d("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
          "-----------copyFile(): Error! ", e);
    }
  }

  // Always reports false, so a missing target file is always created from the assets
  private boolean hasAsset(Context ctx, String sourceFile) {
    return false;
  }

  /**
   * Each entry in ptt_config is handled in three steps: the same-named target under path is
   * deleted, the SD file is copied there with copyCustomFile2, and the SD copy is removed only
   * once the target exists with the same length. The folder is then deleted, which File.delete
   * does only when it is empty, so the folder survives if any file did not verify.
   */
  private void copyConfigFolderFromSdCard(Context mContext, String path) {
    String sdcardfile = Environment.getExternalStorageDirectory().toString() + "/ptt_config";
    try {
      File folder = new File(sdcardfile);
      if (folder.exists()) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier", "dir exist copy to assets and delete the directory...", new Object[0]);
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier", "sdPath" + sdcardfile + " private path " + path, new Object[0]);
        // list() gives names only, with no recursion, and returns null if ptt_config is not a
        // directory; the resulting exception falls into the catch below.
        String[] str = folder.list();
        for (int i = 0; i < str.length; i++) {
          Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier", "delete file " + str[i], new Object[0]);
          // path is joined directly to the name, so it must end with a separator, as in
          // copyConfigFiles2.
          String targetFile = path + str[i];
          String sdFile = sdcardfile + "/" + str[i];

          File targetFile2file = new File(targetFile);
          if (targetFile2file.exists()) {
            // The target is deleted first because copyCustomFile2 copies only into a missing
            // target and would otherwise keep the old file.
            targetFile2file.delete();
          }

          copyCustomFile2(mContext, sdFile, targetFile);
          File targetSdFile = new File(sdFile);
          // Length is the only check. A 2048-byte SD file copied into a 2048-byte target is
          // deleted from the card; a copy that stopped at 1024 bytes leaves the SD file in place,
          // so a later call can copy it again.
          if (targetFile2file.exists() && targetFile2file.length() == targetSdFile.length()) {
            targetSdFile.delete();
          }
        }

        folder.delete();
      }
    } catch (Exception e) {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier", "copy folder fails...", new Object[0]);
    }

    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier", "copy folder Success...", new Object[0]);
  }


  /**
   * Copies a plain file by filesystem path, not from assets, and only when the target is absent;
   * an existing target is logged and kept, which is why copyConfigFolderFromSdCard deletes it
   * beforehand.
   */
  private void copyCustomFile2(Context context, String sourceFile, String targetFile) {
    try {
      InputStream in = null;
      OutputStream out = null;

      File sourceFile2 = new File(sourceFile);
      File targetFile2 = new File(targetFile);

      if (!targetFile2.exists()) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
            "-----------copyCustomFile(): File = " + targetFile2 + " doesnt exist------", new Object[0]);

        in = new FileInputStream(sourceFile2);
        out = new FileOutputStream(targetFile2);

        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) > 0) {
          out.write(buffer, 0, read);
        }

        in.close();
        in = null;
        // write the output file
        out.flush();
        out.close();
        out = null;
      } else {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
            "-----------copyCustomFile(): File = " + targetFile2 + " already exist------", new Object[0]);
      }
    } catch (Exception e) {
      Logger.d("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier",
          "-----------copyCustomFile(): Error! ", e);
    }
  }


  /**
   * Returns true only when external storage reports MEDIA_MOUNTED and the ptt_config path exists;
   * exists() does not tell a file from a directory.
   */
  private boolean isSdCardConfigPresent(Context context) {
    boolean isSdCardConfigDirExist = false;

    //1. check SD card exists or not, if not, return false
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      String sDCardPath = Environment.getExternalStorageDirectory().toString() + "/ptt_config";
      //2. check ptt_config directory  exists or not, if not, return false

      try {
        File file = new File(sDCardPath);
        if (file.exists()) {
          isSdCardConfigDirExist = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.util.ConfigFilesCopier", "SD Card Busy/Not Available", new Object[0]);
    }
    return isSdCardConfigDirExist;
  }
}

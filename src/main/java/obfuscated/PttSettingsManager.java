/*
 * Holds one shared settings object for the whole process. It reads and writes engineering and
 * diagnostic options in the private "SECRET" SharedPreferences file, and moves configuration and
 * data files between the app's internal files folder and the external storage "PTT" folder.
 * Callers must supply a Context through setContext before most methods run; only some readers fall
 * back to the application context when none was set. File copies build their file list on the
 * calling thread and then start background tasks that receive this instance. Roaming, cell info,
 * cross-carrier, Bluetooth-route and mail-publish work is handed to Runnable tasks on new threads,
 * while log switches also update static flags in GlobalSettingsAgent.
 */
package obfuscated;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Xml;
import android.widget.Toast;

import com.fenvimex.mirs4g.ptt.R;
import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenmezo.PocApplication;
import com.fenmezo.jni.JNIBridge;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

public class PttSettingsManager {
    /**
     * Tag passed as the first argument of every log call in this class, so all output from these
     * methods shares this one label.
     */
    private static final String AppEngOptionMgr_class = "com.fenvimex.mirs4g.ptt.util.AppEngOptionMgr";
    /**
     * Created on the first getInstance call and then reused for the rest of the process, so the
     * context and file list below are shared by every caller.
     */
    private static PttSettingsManager instance = null;
    /**
     * In-memory copy of the mail address. setEmailId updates it before writing the preference. The
     * getters, setDefaultSecretValues2 and getSecretSettingsData2 use it as the fallback when the
     * stored key is absent, and it is null until something sets it.
     */
    public static String emailAddress = null;
    /**
     * In-memory copy of the mail password, kept in step with the stored value by setEmailPassword
     * and used as the read fallback in the same way as emailAddress.
     */
    public static String emailPassword = null;
    /**
     * Set by setContext, or filled lazily from PocApplication.appContext by the launcher, logger
     * and console readers. Methods without that fallback throw NullPointerException on a null
     * context; most catch it and return their default.
     */
    Context context = null;
    private final Vector<String> sourceFiles = new Vector<String>();
    private final Vector<String> targetFiles = new Vector<String>();
    /**
     * Internal file names chosen for the SD-card copy. listInternalFiles appends to it, and
     * copyPttFilesToSdCard clears it first so that repeated copies do not collect duplicate names.
     */
    final Vector<String> fileNames = new Vector<String>();
    private String cachedString = null;
    private String cachedAlias = null;
    /**
     * Overwritten with a fresh store handle by each mail and auto-log method before use, so its
     * earlier value is never relied on.
     */
    private SharedPreferences preferences = null;

    /**
     * Private so that the only instance is the one handed out by getInstance.
     */
    private PttSettingsManager(){}

    public static PttSettingsManager getInstance(){
        if(instance == null){
            instance = new PttSettingsManager();
        }
        return instance;
    }

    /**
     * Must be called before setConsolePrintEnabled, setImsRestriction, the copy methods and the
     * other members that dereference context without a null check.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reads "fakelte", defaulting to false. A null context or any read failure is caught, so the
     * method reports false instead of throwing. It is synchronized on the singleton.
     */
    public synchronized boolean isFakeLteEnabled2() {

        boolean isEnabled = false;
        try {
            SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            isEnabled = prefs.getBoolean("fakelte", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logPltFormatted(AppEngOptionMgr_class, "----- isFakeLteEnabled() -----" + isEnabled);

        return isEnabled;
    }
    /**
     * Does nothing when context is null. commit writes synchronously, and its boolean result is
     * turned into "true" or "false" only so it can be logged.
     */
    public void setFakeLte(boolean isEnabled) {

        String comment = "";
        if(context != null) {

            try {
                SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);

                comment = prefs.edit().putBoolean("fakelte", isEnabled).commit() + "";

                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setFakeLTE : -------- " + "set Value is---------- " + isEnabled + "Comment is " + comment);

            } catch (Exception ex) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setMissCallAlertEnabled failed -----");
                ex.printStackTrace();
            }

        }
    }


    /**
     * On API 23 and later this only asks the running activity for the write-storage permission
     * with request code 3 and copies nothing itself. Below 23 that permission is granted at
     * install, so the copy starts at once. If the activity context is not a StartupActivity, the
     * cast throws and only the message is logged.
     */
    public void requestCopyPttFiles(){
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                StartupActivity act = (StartupActivity) ApiManager.getInstance().getActivityContext();
                act.requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
            } else {
                copyPttFilesToSdCard();
            }
        }catch (Exception e){
            Logger.logPltFormatted(AppEngOptionMgr_class, "----"+ e.getMessage());
        }
    }

    /**
     * Collects the names of the app's internal files and starts copying them to the SD card in the background.
     * @return copyComplete True if the copy task was started, false otherwise
     */
    public boolean copyPttFilesToSdCard() {
        Logger.logPltFormatted(AppEngOptionMgr_class, "-----copyPttFilesToSDcard()-------");

        boolean copyComplete = false;
        try {
            if(isSdCardMounted()){
                // Always true for this final field initialised at construction. The clear is what
                // matters, because listInternalFiles only appends.
                if(fileNames != null)
                    fileNames.clear();
                // The listing runs on the calling thread before the task starts, so fileNames is
                // complete by the time the task is created.
                listInternalFiles();
                // On API 11 and later the task goes to the thread-pool executor, so it runs in
                // parallel and does not wait behind other AsyncTasks queued on the default serial
                // executor.
                if(Build.VERSION.SDK_INT >= 11) {
                    new CopyPttFilesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                }
                else {
                    new CopyPttFilesTask(this).execute();
                }
                // True only means the task was started; whether each file copied is not known
                // here.
                copyComplete = true;
            } else {
                Logger.logPltFormatted(AppEngOptionMgr_class,"------copyPttFilesToSDcard(): SD card not available------");
                copyComplete = false;
            }
        } catch(SecurityException se){
            Toast.makeText(context,"Write_External_Storage Permission in settings is disabled", Toast.LENGTH_SHORT).show();

            Logger.logPltFormatted(AppEngOptionMgr_class, "copyPTTLogs SecurityException"+se.toString());
            se.printStackTrace();
            copyComplete = false;
        } catch (Exception e) {
            Logger.logPltWarnException(AppEngOptionMgr_class,"------copyPttFilesToSDcard(): Error------", e);
            copyComplete = false;
        }
        return copyComplete;
    }

    /**
     * Starts copying the configuration files from the SD card into the app's files folder in the background,
     * replacing the existing ones.
     * @return True if the copy task was started, false otherwise
     */
    public boolean copyCfgFileFromSdCard() {
        // Starts as true, so only an unmounted card or an exception thrown while starting the task
        // gives false.
        boolean copyComplete =true;
        try{
            Logger.logPltFormatted(AppEngOptionMgr_class,"-------copyCfgFilefromSDCARD()-----");
            if(isSdCardMounted()) {
                // Uses plain execute, unlike the PTT-file copy, so on newer APIs it runs on the
                // shared serial executor.
                new CopyConfigFileTask(this).execute();

            } else {
                Logger.logPltFormatted(AppEngOptionMgr_class,"------copyCfgFilefromSDCARD(): SD card not available------");
                copyComplete = false;
            }

        }catch (Exception e) {
            Logger.logPltWarnException(AppEngOptionMgr_class,"------copyCfgFilefromSDCARD(): Error------", e);
            copyComplete = false;
        }
        return copyComplete;
    }

    /**
     * Sets the value in GlobalSettingsAgent first, then rewrites the internal
     * kn_up_custom_fenmezo.xml. If the file cannot be parsed or has no ims-restriction element,
     * the exception is caught and logged, but the agent keeps the new value.
     */
    public void setImsRestriction(final int index){
        Logger.logPltFormatted(AppEngOptionMgr_class, "-------editCustomFile():"+"kn_up_custom_fenmezo"+"-----"+"value from UI"+index);
        try{
            GlobalSettingsAgent.getInstance().setImsRestriction(index);
            final String filename = context.getFilesDir().getAbsolutePath()+"/"+"kn_up_custom_fenmezo"+".xml";
            final File xmlFile = new File(filename);
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile);
            final NodeList nodes = doc.getElementsByTagName("ims-restriction");
            // Only the first matching element changes. When none exists, item(0) returns null and
            // the next line throws, which the catch logs.
            Node node = nodes.item(0);
            // The index is written as decimal text; for example, index 2 makes the element read
            // <ims-restriction>2</ims-restriction>.
            node.setTextContent(index+"");
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            Result result = new StreamResult(xmlFile);
            Source source = new DOMSource(doc);
            // Serialises the whole DOM back over the file it was read from, with indentation on,
            // so formatting elsewhere in the file may change as well.
            transformer.transform(source, result);

        }catch (final Exception e) {
            Logger.logPltException(AppEngOptionMgr_class, "-------editCustomFile():"+"kn_up_custom_fenmezo"+"-----", e);
            e.printStackTrace();
        }

    }
    //////////////Method to check if the SDCARD is present /////////////////////////////////
    private static boolean isSdCardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Accepts null and swallows IOException. It runs in finally blocks after the explicit close
     * calls, and closing an already closed stream has no effect under the Closeable contract.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    ////////////////////Method to copy an internal app file to the given path and notify the media scanner//////////
    boolean copyFile2(final Context context, final String name, final String filePath) {
        Logger.logPltFormatted(AppEngOptionMgr_class, "-------copyFile()-----");

        try {
            File pttpath1 = new File(filePath);
            // Deletes any existing target so the copy always starts from an empty file instead of
            // appending to or keeping stale content.
            if (pttpath1.exists()) {
                pttpath1.delete();
            }
            File file = new File(filePath);
            // The target is only still present when the delete failed, and then the else branch
            // logs it and skips the copy.
            if (!file.exists()) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "--- Writing ---" + name);
                InputStream inputStream = null;
                OutputStream output = null;
                try {
                    inputStream = context.openFileInput(name);
                    output = new FileOutputStream(pttpath1);
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 at end of stream and otherwise at least one byte for a
                    // non-empty buffer, so looping while it is greater than 0 copies every byte.
                    while ((len = inputStream.read(buffer)) > 0) {
                        output.write(buffer, 0, len);
                    }
                    inputStream.close();
                    output.flush();
                    output.close();
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(output);
                }
                // Before API 19 a media-mounted broadcast for the file's URI makes it visible;
                // from 19 on, a single-file scan broadcast is used. Both are sent through the
                // context field, not the parameter.
                if (Build.VERSION.SDK_INT < 19) {
                    this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
                } else {
                    this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            }else{
                Logger.logPltFormatted(AppEngOptionMgr_class, "------copyFile(): file " + file.getName() + " already exist------");
            }
        } catch (Exception e) {
            Logger.logPltWarnException(AppEngOptionMgr_class,"------copyFile()-----", e);
            return false;
        }
        return true;
    }

    /**
     * Falls back to the application context and keeps it in the field for later calls. The commit
     * result is not checked.
     */
    public void setLauncherApkEnabled(boolean isEnabled) {
        if (context == null) {
            context = PocApplication.appContext;
        }

        SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("EnableDisableLauncherApk", isEnabled);
        editor.commit();
    }

    /**
     * Returns false when the key has never been saved.
     */
    public boolean isLauncherApkEnabled() {
        if (context == null) {
            context = PocApplication.appContext;
        }

        SharedPreferences pref = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
        return pref.getBoolean("EnableDisableLauncherApk", false);
    }

    ////////////////////////////////Method that copies PTT configuration files from the SD card////////////////////////////
    final String copyConfigFiles() {
        Logger.logPltFormatted(AppEngOptionMgr_class, "Entering copyConfigFilefromSDCARD()");

        String fileCopy = "failed";
        try{
            // Each name starts with a slash, so it is appended directly to both folder paths; for
            // example, an SD path of /x gives /x/PTT/kn_up_custom.xml.
            final String mume[] = {"/kn_up_custom.xml" , "/kn_up_custom_fenmezo.xml" ,"/kn_up_config_7_4.xml" ,
                                   "/kn_kodiakincludedcacert.pem", "/fenmezoP2T.db" };
            for(int i =0 ;i<mume.length;i++){
                File sdFile = new File(PlatformApiAgent.getInstance().getSdcardPath()+ "/PTT"+mume[i]);
                // A file that is not on the card leaves the internal one in place.
                if(!sdFile.isFile()){
                    continue;
                }
                // The internal copy must be deleted first so the new content fully replaces it.
                File oldFile  = new File(context.getFilesDir().getAbsolutePath()+mume[i]);
                if(oldFile.isFile()){
                    Logger.logPltFormatted(AppEngOptionMgr_class, "File "+mume[i]+" is already exist; deleting it");
                    boolean status = oldFile.delete();
                    if(!status){
                        Logger.logPltFormatted(AppEngOptionMgr_class, "Unable to delete file "+mume[i]);
                    }
                }
                File newFile = new File(context.getFilesDir().getAbsolutePath()+mume[i]);
                Logger.logPltFormatted(AppEngOptionMgr_class,"newFile : "+mume[i] +"--And exists?"+newFile.exists());

                // This branch is reached only when the delete above failed. It returns "failed" at
                // once, so later names in the list are not visited.
                if (newFile.exists()) {
                    Logger.logPltFormatted(AppEngOptionMgr_class,"File Already exist in internal memory, so not writing "+newFile.getName());
                    return fileCopy;
                }
                Logger.logPltFormatted(AppEngOptionMgr_class,"started writing file contents from external memory to internal "+mume[i]);
                FileInputStream in = null;
                OutputStream out = null;
                try{
                    in = new FileInputStream(sdFile);
                    out = new FileOutputStream(newFile);
                    byte[] buff = new byte[1024];
                    int len;
                    while ((len = in.read(buff)) > 0) {
                        out.write(buff, 0, len);
                    } in.close();out.flush();out.close();
                }catch (FileNotFoundException e) {
                    Logger.logPltFormatted(AppEngOptionMgr_class,"FileNotFoundException ="+e.toString());
                }catch (IOException e) {
                    Logger.logPltFormatted(AppEngOptionMgr_class,"IOException ="+e.toString());
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
            fileCopy =  "success";
        }catch (Exception e) {
            fileCopy = "failed";
            Logger.logPltWarnMessage(AppEngOptionMgr_class,"--------copyConfigFilefromSDCARD()--------",e.toString());
        }
        return fileCopy;
    }
    ////////////////////////Method to get files in the internal memory/////////////////////////
    private void listInternalFiles(){
        Logger.logPltFormatted(AppEngOptionMgr_class,"------checkFiles()------");
        try {
            final String filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath);
            // listFiles returns null if the folder cannot be read. The loop then throws, the catch
            // logs it, and fileNames stays empty after the clear.
            File[] f = file.listFiles();
            for (final File compareFile : f) {
                final String externalFileName = compareFile.getAbsolutePath();
                String internalFileName = externalFileName.substring(externalFileName.lastIndexOf("/") + 1);
                if(internalFileName != null){
                    // The test is a substring match, so a name such as "a.wav.bak" is skipped as
                    // well as plain .amr and .wav recordings.
                    if ((!internalFileName.contains(".amr")) && (!internalFileName.contains(".wav"))) {
                        if (compareFile.isFile()) {
                            Logger.logPltFormatted(AppEngOptionMgr_class,"-----checkFiles(): File NAME: " + internalFileName + "------");
                            fileNames.add(internalFileName);
                        } else if (compareFile.isDirectory()) {
                        }
                    }
                }
            }
        }catch (final Exception e){
            Logger.logPltWarn(AppEngOptionMgr_class, "Exception in checkFiles : "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Always stores the level, but changes live flags only while
     * GlobalSettingsAgent.carrierCheckEnabled is true, which setConsolePrintEnabled controls.
     * Values outside 1 to 5 are stored but change no flags.
     */
    public void setLogLevel(int type){
        SharedPreferences prefs;
        String m ="";
        try{
            prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            // The level is saved before the gate below, so it takes effect from storage even when
            // the live flags are left alone.
            m = prefs.edit().putInt("log.level",type).commit() +"";
            Logger.logPltFormatted(AppEngOptionMgr_class,"------ logLevels(): Set type = "+type+"; Is shared pref commit success? "+m+"--------");
        } catch(Exception e){
            Logger.logPltWarnException(AppEngOptionMgr_class,"------ logLevels()-----", e);
        }

        if(GlobalSettingsAgent.carrierCheckEnabled) {
            switch (type) {

                // Level 1 turns all five flags on. Levels 2 to 5 each leave exactly one flag on:
                // debug for 2, info for 3, error for 4 and fatal for 5. Each case also sends event
                // 30 with the matching LogLevel value to native code and records the number in
                // GlobalSettingsAgent.logLevel.
                case 1:
                    Logger.logPltError(AppEngOptionMgr_class,"------ logLevels(): Log level = LOG_LEVEL_VERBOSE -------------");
                    GlobalSettingsAgent.warningLogEnabled = true;
                    GlobalSettingsAgent.debugLogEnabled = true;
                    GlobalSettingsAgent.infoLogEnabled = true;
                    GlobalSettingsAgent.errorLogEnabled = true;
                    GlobalSettingsAgent.fatalLogEnabled = true;
                    JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_VERBOSE.getValue());
                    GlobalSettingsAgent.logLevel = 1;
                    break;

                case 2:
                    Logger.logPltError(AppEngOptionMgr_class,"------ logLevels(): Log level = LOG_LEVEL_INFO -------------");
                    GlobalSettingsAgent.warningLogEnabled = false;
                    GlobalSettingsAgent.debugLogEnabled = true;
                    GlobalSettingsAgent.infoLogEnabled = false;
                    GlobalSettingsAgent.errorLogEnabled = false;
                    GlobalSettingsAgent.fatalLogEnabled = false;
                    JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_INFO.getValue());
                    GlobalSettingsAgent.logLevel = 2;
                    break;

                case 3:
                    Logger.logPltError(AppEngOptionMgr_class,"------ logLevels(): Log level = LOG_LEVEL_DEBUG -------------");
                    GlobalSettingsAgent.warningLogEnabled = false;
                    GlobalSettingsAgent.debugLogEnabled = false;
                    GlobalSettingsAgent.infoLogEnabled = true;
                    GlobalSettingsAgent.errorLogEnabled = false;
                    GlobalSettingsAgent.fatalLogEnabled = false;
                    JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_DEBUG.getValue());
                    GlobalSettingsAgent.logLevel = 3;
                    break;

                case 4:
                    Logger.logPltError(AppEngOptionMgr_class,"------ logLevels(): Log level = LOG_LEVEL_WARN -------------");
                    GlobalSettingsAgent.warningLogEnabled = false;
                    GlobalSettingsAgent.debugLogEnabled = false;
                    GlobalSettingsAgent.infoLogEnabled = false;
                    GlobalSettingsAgent.errorLogEnabled = true;
                    GlobalSettingsAgent.fatalLogEnabled = false;
                    JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_WARN.getValue());
                    GlobalSettingsAgent.logLevel = 4;
                    break;

                case 5:
                    Logger.logPltError(AppEngOptionMgr_class,"------ logLevels(): Log level = LOG_LEVEL_ERROR -------------");
                    GlobalSettingsAgent.warningLogEnabled = false;
                    GlobalSettingsAgent.debugLogEnabled = false;
                    GlobalSettingsAgent.infoLogEnabled = false;
                    GlobalSettingsAgent.errorLogEnabled = false;
                    GlobalSettingsAgent.fatalLogEnabled = true;
                    JNIBridge.receivedEvent(30, LogLevel.LOG_LEVEL_ERROR.getValue());
                    GlobalSettingsAgent.logLevel = 5;
                    System.out.println("Error Level Selected");
                    break;
            }
        }
    }


    //////////////////////////////////Methods for Secret Activity Settings/////////////////////////////////////////

    public void setLoggerEnabled2(boolean isEnabled){
        try{
            SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            String m = prefs.edit().putBoolean("logger.enable",isEnabled).commit() +"";
            Logger.logPltFormatted(AppEngOptionMgr_class,"------ setLoggerEnabled(): set isEnabled = "+isEnabled+"; Is shared pref commit success? "+m+"--------");
        } catch(Exception exp){
            Logger.logPltFormatted(AppEngOptionMgr_class,"------------ setLoggerEnabled(): Commit failed!-----");
        }

        // Both static flags follow the same switch. gcmEnabled is also the fallback that
        // isLoggerEnabled and getSecretSettingsData2 read when the key is absent.
        GlobalSettingsAgent.gcmEnabled =  isEnabled;
        GlobalSettingsAgent.mediaTonesEnabled = isEnabled;

        // Initialisation happens only when turning logging on, when Logger is not ready yet and
        // when a context exists, so an active session is not started twice.
        if (isEnabled && !Logger.isLoggingReady() && context != null) {
            Logger.init2(ApiManager.getInstance().getStoragePath(), context);

            Logger.logPltFormatted(AppEngOptionMgr_class, "---------------------------- New Log Session ------------------------");
            Logger.logPltFormatted(AppEngOptionMgr_class, "---------------------------- AppEngOptionMgr init logs ------------------------");
            Logger.logPltFormatted(AppEngOptionMgr_class,"----- Feature enabled details: bleSupported: true btAccessorySupported: true crossCarrierSupported: true"+
                    " drxChangeSupported: false forceDataSupported: "+FeatureFlags.forceDataSupported+" ipV6Supported: false"+
                    " mobileApiSupported: true pagerModeSupported: true pdrTestClientSupported: false"+
                    " smsOnlyActivationSupported: false uiStatsSupportedphase1: true uiStatsSupportedphase2: false"+
                    " vibrateCallSupported: false wifiIpV6Supported: false wiredAccessorySupported: true fipsSupported: true"+
                    " PocAppStateToCDE: true securityFeatureSupported: false launcherConfigSupported: false"+
                    " immediateReconnectSupported: true pttKeyAssignmentSupported: false"+
                    " callPrioritySupported: "+FeatureFlags.callPrioritySupported+" volumeSliderSupported: false pttKeyUserAssignSupported: "+FeatureFlags.pttKeyUserAssignSupported +
                    " audioProfileSupported: "+FeatureFlags.audioProfileSupported+" accessoryCompatibilitySupported: "+FeatureFlags.accessoryCompatibilitySupported+" BlinkDealSupported: false"+
                    " isBackgroundModeSupported: false" + "\ncallPermission"+"false"+"\n"+ "isSimpleUI"+"false"
                    + "\n"+"isFetchConfigInfo"+"false");

            Logger.logPltFormatted(AppEngOptionMgr_class,"--------------- Build Version UI--- " + context.getString(R.string.app_platform_version_tag));
        }

        // Called on every path, including disable, so file logging in the UI layer always matches
        // the requested state.
        UIController.getInstance().setFileLogging(isEnabled);
    }

    public boolean isLoggerEnabled(){
        if (context == null) {
            context = PocApplication.appContext;
        }

        SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
        // If nothing was saved yet, the current in-memory gcmEnabled decides the answer.
        return prefs.getBoolean("logger.enable", GlobalSettingsAgent.gcmEnabled);
    }

    /**
     * Changes only the in-memory flag, not storage, so it affects reads only while the
     * "logger.enable" key is unset.
     */
    public void setLoggerEnabledFlag(boolean isEnable) {
        GlobalSettingsAgent.gcmEnabled = isEnable;
    }

    /**
     * Uses context directly with no fallback, so setContext must have run. Besides saving the
     * choice, it sets carrierCheckEnabled, which gates setLogLevel.
     */
    public void setConsolePrintEnabled(boolean isEnabled){
        SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
        String m = prefs.edit().putBoolean("console.enable",isEnabled).commit() +"";
        Logger.logPltFormatted(AppEngOptionMgr_class,"------ setPrintLogToConsoleEnabled(): set isEnabled = "+isEnabled+"; Is shared pref commit success? "+m+"--------");
        GlobalSettingsAgent.carrierCheckEnabled = isEnabled;

        UIController.getInstance().setConsoleLogging(isEnabled);
    }

    public boolean isConsolePrintEnabled(){
        if (context == null) {
            context = PocApplication.appContext;
        }
        SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
        // Falls back to the in-memory carrierCheckEnabled until the key is saved.
        return prefs.getBoolean("console.enable", GlobalSettingsAgent.carrierCheckEnabled);
    }

    /**
     * Returns false on any failure, including a null context. setDefaultSecretValues2 also resets
     * this key to false.
     */
    public synchronized boolean isFakeRoamingEnabled() {

        boolean isEnabled = false;
        try {
            Logger.logPltError(AppEngOptionMgr_class,"------------- isFakeRoamingSettingsEnabled() -------------");

            SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            isEnabled = prefs.getBoolean("fake.roaming", false);

        } catch (Exception ex) {

            Logger.logPltWarnException(AppEngOptionMgr_class,"-----------FakeRoamingSettingsEnabled(): Error in reading shared preference", ex);

        }

        return isEnabled;
    }

    /**
     * Returns at once. The four values are saved by CellInfoSaveTask on a new thread, so a read
     * straight after this call may still see the old values.
     */
    public void setMccMnc2(final String mcc,final String mnc,final String lac,String cellid){

        Logger.logPltFormatted(AppEngOptionMgr_class,"----- setMccMnc() >> Setting roaming preferences -----");
        Thread t = new Thread(new CellInfoSaveTask(this,mcc,mnc,lac,cellid));
        t.start();

    }

    /**
     * Replaces kn_up_custom.xml in the storage path with a small document built from the three
     * arguments. The path is joined to the name with no separator added, so the storage path has
     * to end with one.
     */
    public void changeConfiguration(final String smsAddress, final String contolMessageUrl,
                                    final String mediaUrl) {
        Logger.logPltError(AppEngOptionMgr_class, "-------------chageConfiguration()-------------");
        String confPath = ApiManager.getInstance().getStoragePath();
        File configFile = new File(confPath+"kn_up_custom.xml");
        try {
            // Deleting and recreating leaves an empty file even if the writer below fails.
            if (configFile.exists()) {
                configFile.delete();
            }
            configFile.createNewFile();
        } catch (IOException e1) {
            Logger.logPltWarnException(AppEngOptionMgr_class, "-------------chageConfiguration(): "
                + "Exception in create new File", e1);
        }
        FileOutputStream configFileStream = null;
        try {
            configFileStream = new FileOutputStream(configFile);
        } catch (FileNotFoundException e) {
            Logger.logPltFormatted(AppEngOptionMgr_class, e.toString());
        }

        XmlSerializer serial = Xml.newSerializer();
        try {
            serial.setOutput(configFileStream, "UTF-8");
            serial.startDocument(null, null);
            serial.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            // Resulting layout: a pocdefaults element with id="1" holding server-smsaddr, then
            // server-url-cell with ims-url and inet-url both set to the control URL, then
            // server-url-wifi set to the media URL.
            serial.startTag(null, "pocdefaults");
            serial.attribute(null, "id", "1");
            serial.startTag(null, "server-smsaddr");
            serial.text(smsAddress);
            serial.endTag(null, "server-smsaddr");


            serial.startTag(null, "server-url-cell");
            serial.startTag(null, "ims-url");
            serial.text(contolMessageUrl);
            serial.endTag(null, "ims-url");
            serial.startTag(null, "inet-url");
            serial.text(contolMessageUrl);
            serial.endTag(null, "inet-url");
            serial.endTag(null, "server-url-cell");

            serial.startTag(null, "server-url-wifi");
            serial.text(mediaUrl);
            serial.endTag(null, "server-url-wifi");
            serial.endTag(null, "pocdefaults");
            serial.endDocument();
            serial.flush();
            configFileStream.close();
            Logger.logPltFormatted(AppEngOptionMgr_class, "-------------chageConfiguration(): configfaration replaced---------------");
        } catch (Exception e) {
            Logger.logPltWarnException(AppEngOptionMgr_class, "-------------chageConfiguration(): "
                + "Exception occured in wroting", e);
        } finally {
            closeQuietly(configFileStream);
        }

    }
    
    /**
     * Returns once the thread has started. Errors while starting it are ignored, and the publish
     * itself runs in ManualLogPublishTask with this instance.
     */
    public void sendMail2(String subject) {
        Logger.logPltError(AppEngOptionMgr_class, "-------------sendMail()-------------");
        try {
            Thread t = new Thread(new ManualLogPublishTask(this, subject));
            t.start();
        } catch (Exception ex) {

        }
    }

    /**
     * Saves only when both values are non-null. The two are committed separately, so one can be
     * stored while the other fails.
     */
    public void saveMailConfig2(final String mailId, final String password) {

        try {

            Logger.logPltError(AppEngOptionMgr_class, "-------------saveMailConfig()-------------");
            if(mailId != null && password != null) {
                setEmailId(mailId.toString());
                setEmailPassword(password.toString());
            }

        } catch (Exception ex) {

            Logger.logPltWarnException(AppEngOptionMgr_class, "Error!", ex);

        }

    }

    public String getEmailId() {

        String mailId = null;

        Logger.logPltError(AppEngOptionMgr_class, "getEMAIL_ID()");

        try {
            // If context is null, this throws, the catch logs it, and the method returns null.
            preferences = context.getSharedPreferences("SECRET",Context.MODE_PRIVATE);

            // The stored address wins; the static emailAddress is used only when the key is
            // absent.
            mailId = preferences.getString("com.fenvimex.mirs4g.ptt.autolog.publisher.email.address", emailAddress);

        } catch (Exception ex) {
            Logger.logPltWarnException(AppEngOptionMgr_class, "getEMAIL_ID() >> Error while retrieving shared preference ", ex);
        }

        return mailId;

    }

    public void setEmailId(String mailId) {
        try {
            // The static copy is updated before the commit, so the in-memory fallback changes even
            // when the commit fails.
            emailAddress = mailId;
            preferences = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("com.fenvimex.mirs4g.ptt.autolog.publisher.email.address", mailId);
            boolean b = edit.commit();
            if(b) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "setEMAIL_ID() >> Email Id successfully added to Shared preference");
            } else {
                Logger.logPltFormatted(AppEngOptionMgr_class, "setEMAIL_ID() >> Shared preference failed to add Email Id");
            }
        } catch (Exception ex) {
            Logger.logPltWarnException(AppEngOptionMgr_class, "setEMAIL_ID() >> Exception while setting email Id", ex);

        }

    }

    public String getEmailPassword() {

        Logger.logPltFormatted(AppEngOptionMgr_class, "getEMAIL_PASSWD()");

        String password = null;

        try {

            preferences = context.getSharedPreferences("SECRET",Context.MODE_PRIVATE);
            // Same fallback rule as getEmailId, with emailPassword as the default.
            password = preferences.getString("com.fenvimex.mirs4g.ptt.autolog.publisher.email.password", emailPassword);

        } catch (Exception ex) {
          Logger.logPltWarnException(AppEngOptionMgr_class, "getEMAIL_PASSWD() >> Exception while retrieving shared preference", ex);
        }

        return password;

    }

    public void setEmailPassword(String password) {

        try {

            Logger.logPltFormatted(AppEngOptionMgr_class, "setEMAIL_PASSWD()");

            // Updated before the commit, just as in setEmailId.
            emailPassword = password;
            preferences = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("com.fenvimex.mirs4g.ptt.autolog.publisher.email.password", password);
            boolean b = edit.commit();

            if(b) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "setEMAIL_PASSWD() >> Email password successfully added to Shared preference");
            } else {
                Logger.logPltFormatted(AppEngOptionMgr_class, "setEMAIL_PASSWD() >> Shared preference failed to add Email password");
            }

        } catch (Exception ex) {
            Logger.logPltWarnException(AppEngOptionMgr_class, "setEMAIL_PASSWD() >> Exception while setting email id preference", ex);

        }

    }

    /**
     * The state is stored as a string, defaulting to "0", and parsed here. A null context or a
     * non-numeric value is caught and gives 0.
     */
    public int getAutoLogPublishState2() {

        int result = 0;

        try {

            Logger.logPltFormatted(AppEngOptionMgr_class, "getAutoLogPublishState()");
            // This only logs. The store access just below still throws on a null context, and the
            // catch then returns 0.
            if(context == null) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "getAutoLogPublishState() >> Context is null");
            }

            SharedPreferences pref = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            String autoLogPublishState = pref.getString("autoLogPublish", "0");

            Logger.logPltFormatted(AppEngOptionMgr_class, "getAutoLogPublishState() >> autoLogPublishState = " + autoLogPublishState);

            result = Integer.parseInt(autoLogPublishState);
        } catch (Exception ex) {

            Logger.logPltWarnException(AppEngOptionMgr_class, "getAutoLogPublishState() >> Exception while retrieving auto log shared pref", ex);
            ex.printStackTrace();

        }

        return result;

    }

    /**
     * Stores the string exactly as given. A non-numeric value reads back as 0 here, and makes
     * getSecretSettingsData2 fail its parse and return an empty array.
     */
    public void setAutoLogPublisherState2(String state) {

        try {

            Logger.logPltFormatted(AppEngOptionMgr_class, "setAutoLogPublisherState()");

            preferences = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("autoLogPublish", state);
            boolean b = edit.commit();

            if(b) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "setAutoLogPublisherState() >> Auto log publisher state successfully added to Shared preference");
            } else {
                Logger.logPltFormatted(AppEngOptionMgr_class, "setAutoLogPublisherState() >> Shared preference failed to add Auto log publisher state");
            }

        } catch (Exception ex) {

            Logger.logPltWarnException(AppEngOptionMgr_class, "setAutoLogPublisherState() >> Exception in settings auto log publish pref", ex);

        }

    }

    /**
     * Resets most secret options in one commit and returns that commit's result, or false when
     * context is null or an exception occurs. The launcher, fakelte, cross-carrier and home
     * network keys are not touched.
     */
    public boolean setDefaultSecretValues2() {

        Logger.logPltFormatted(AppEngOptionMgr_class, "setDefaultSecretValues()");

        boolean result = false;

        if(context != null) {

            try {

                SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
                SharedPreferences.Editor configPrefEdit = prefs.edit();
                configPrefEdit.putBoolean("fake.roaming", false);
                // Logging and console defaults come from the current static flags, so the reset
                // keeps whatever state the process is already in.
                configPrefEdit.putBoolean("logger.enable", GlobalSettingsAgent.gcmEnabled);
                configPrefEdit.putBoolean("console.enable", GlobalSettingsAgent.carrierCheckEnabled);

                // putString with null removes the key, so if the static email values were never
                // set, the stored address and password are cleared.
                configPrefEdit.putString("com.fenvimex.mirs4g.ptt.autolog.publisher.email.address", emailAddress);
                configPrefEdit.putString("com.fenvimex.mirs4g.ptt.autolog.publisher.email.password", emailPassword);
                configPrefEdit.putInt("log.level", 3);
                // The current value is read before the commit, so the auto-publish state survives
                // the reset unchanged.
                configPrefEdit.putString("autoLogPublish", String.valueOf(getAutoLogPublishState2()));
                configPrefEdit.putString("mcc","");
                configPrefEdit.putString("mnc", "");
                configPrefEdit.putString("lac", "");
                configPrefEdit.putString("cell_id","");
                configPrefEdit.putBoolean("cstd.tool.preference", false);
                // Audio params back to their defaults
                configPrefEdit.putBoolean("audio.debug", false);
                // The audio mode key ends in a space, and every reader and writer in this class
                // uses that exact spelling. Changing it in one place would split the stored value
                // from the one that is read.
                configPrefEdit.putInt("audio.mode ", DeviceUtils.getDefaultAudioModeLegacy());
                configPrefEdit.putInt("audio.source", DeviceUtils.getDefaultAudioMode());
                configPrefEdit.putInt("audio.stream", DeviceUtils.getDefaultAudioStream2());
                result = configPrefEdit.commit();

                Logger.logPltFormatted(AppEngOptionMgr_class, "setDefaultSecretValues() >> Is commit success? " + result);

            } catch (Exception ex) {

                Logger.logPltWarn(AppEngOptionMgr_class, "setDefaultSecretValues() >> Exception while setting default secret values");

            }

        } else {

            Logger.logPltFormatted(AppEngOptionMgr_class, "setDefaultSecretValues() >> AppEngOptionMgr is NULL");

        }

        return result;

    }

    /**
     * Builds one JSON object with every secret setting, wrapped in a one-element array. The object
     * is added last, so any exception, such as a null context or an unparsable auto-log string,
     * returns an empty array.
     */
    public JSONArray getSecretSettingsData2() {

        Logger.logPltFormatted(AppEngOptionMgr_class, "------------- getSecretSettingsData() -----------");

        JSONArray prefArray = new JSONArray();
        JSONObject prefJsonObject = new JSONObject();

        try {

            SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            prefJsonObject.put("fakemenu", prefs.getBoolean("fake.roaming", false));
            prefJsonObject.put("enablePttLauncher", prefs.getBoolean("EnableDisableLauncherApk", false));
            prefJsonObject.put("loggerenable", prefs.getBoolean("logger.enable", GlobalSettingsAgent.gcmEnabled));
            prefJsonObject.put("logPrintConsole", prefs.getBoolean("console.enable", GlobalSettingsAgent.carrierCheckEnabled));
            prefJsonObject.put("cstdtool", prefs.getBoolean("cstd.tool.preference", false));
            // org.json drops a key whose value is null, so "emailId" and "psswrd" are missing when
            // neither storage nor the static fields hold a value.
            prefJsonObject.put("emailId", prefs.getString("com.fenvimex.mirs4g.ptt.autolog.publisher.email.address", emailAddress));
            prefJsonObject.put("psswrd", prefs.getString("com.fenvimex.mirs4g.ptt.autolog.publisher.email.password", emailPassword));
            // The default is the getter's result, which reads the same key, so both paths end up
            // parsing the stored string.
            prefJsonObject.put("autolog", Integer.parseInt(prefs.getString("autoLogPublish", String.valueOf(getAutoLogPublishState2()))));
            prefJsonObject.put("logLevel", prefs.getInt("log.level", 3));
            prefJsonObject.put("mcc", prefs.getString("mcc", ""));
            prefJsonObject.put("mnc", prefs.getString("mnc", ""));
            prefJsonObject.put("lac", prefs.getString("lac", ""));
            prefJsonObject.put("cellid", prefs.getString("cell_id", ""));
            prefJsonObject.put("fakeCrossCarrierSettings", prefs.getBoolean("fake.crosscarrier", false));
            prefJsonObject.put("homemcc", prefs.getString("home.mcc", ""));
            prefJsonObject.put("homemnc", prefs.getString("home.mnc", ""));
            prefJsonObject.put("homesid", prefs.getString("home.sid", ""));
            prefJsonObject.put("homenid", prefs.getString("home.nid", ""));
            prefJsonObject.put("deviceType", prefs.getString("device_Type", ""));
            // This is only the config file's path, built the same way as in changeConfiguration,
            // not its contents.
            prefJsonObject.put("configInfo", ApiManager.getInstance().getStoragePath()+ "kn_up_custom"+".xml");
            prefJsonObject.put("audioDebug", prefs.getBoolean("audio.debug", false));
            prefJsonObject.put("audioMode", prefs.getInt("audio.mode ", DeviceUtils.getDefaultAudioModeLegacy()));
            prefJsonObject.put("audioSource", prefs.getInt("audio.source", DeviceUtils.getDefaultAudioMode()));
            prefJsonObject.put("audioStream", prefs.getInt("audio.stream", DeviceUtils.getDefaultAudioStream2()));
            prefArray.put(prefJsonObject);

        } catch(Exception ex) {

            Logger.logPltWarnException(AppEngOptionMgr_class, "------------- getSecretSettingsData(): Exception while fetching secret data", ex);

        }

        return prefArray;

    }

    /**
     * Returns at once; RoamingToggleTask does the work with this instance on a new thread.
     */
    public void setRoamingEnabled(boolean enabled) {
        Logger.logPltFormatted(AppEngOptionMgr_class, "------------ setRaomingEnabled() --------");
        RoamingToggleTask rta = new RoamingToggleTask(this,enabled);
        Thread t = new Thread(rta);
        t.start();
    }

    public void setCstdToolSupportPreference2(boolean enable) {
        try {

            if (context == null) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "----- setCstdToolSupportPreference() >> Warning! Context is Null -----");
            } else {

                SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
                // The follow-up task starts only after the commit succeeds, so a failed save
                // leaves the Bluetooth route alone.
                boolean pref = prefs.edit().putBoolean("cstd.tool.preference", enable).commit();

                if(pref) {
                    Logger.logPltFormatted(AppEngOptionMgr_class, "----- setCstdToolSupportPreference() >> CSTD pref successfully added. Value = " + enable + "-----");
                    Thread t = new Thread(new BluetoothRouteResetTask(this,enable));
                    t.start();
                } else {
                    Logger.logPltFormatted(AppEngOptionMgr_class, "----- setCstdToolSupportPreference() >> CSTD pref commit failed!-----");
                }
            }
        } catch (Exception exp) {
            Logger.logPltFormatted(AppEngOptionMgr_class, "" + exp.getMessage());
            exp.printStackTrace();
        }
    }

    public boolean isCstdToolSupportEnabled(){
        boolean enabled = false;
        try {

            if (context == null) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "----- isCSTDToolSupportEnabled() >> Warning! Context is Null -----");
            } else {
                SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
                // Returns false when the context is missing or the read fails.
                enabled =  prefs.getBoolean("cstd.tool.preference", false);
                Logger.logPltFormatted(AppEngOptionMgr_class, "----- isCSTDToolSupportEnabled() >> Is Enabled = " + enabled + " -----");
            }

        } catch (Exception exp) {
            Logger.logPltFormatted(AppEngOptionMgr_class, "" + exp.getMessage());
            exp.printStackTrace();
        }
        return enabled;
    }


    public void setAudioModePref(int preference){

        if(context != null) {

            try {
                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setAudioModePref -------- "+ preference);
                SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
                // The commit result is ignored, and a null context makes this a silent no-op.
                prefs.edit().putInt("audio.mode ", preference).commit();

            } catch (Exception ex) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setAudioModePref failed -----");
                ex.printStackTrace();
            }

        }
    }

    /**
     * When the key is unset, the default is the device's legacy audio mode. If the read throws, 0
     * is returned instead of that default.
     */
    public int getAudioModePref2(){
        int audioMode = 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            audioMode = prefs.getInt("audio.mode ", DeviceUtils.getDefaultAudioModeLegacy());
            Logger.logPltFormatted(AppEngOptionMgr_class, " --------- getAudioModePref ??? ---------  "+ audioMode);
        } catch (Exception ex) {
            Logger.logPltWarnException(AppEngOptionMgr_class, "------------- getAudioModePref(): " +
                "Exception while retrieving shared preference", ex);
        }
        return audioMode;
    }


    public void setAudioSourcePref(int preference){
        if(context != null) {
            try {
                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setAudioSourcePref -------- "+ preference);
                SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
                prefs.edit().putInt("audio.source", preference).commit();
            } catch (Exception ex) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setAudioSourcePref failed -----");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Falls back to the device default when the key is unset, and to 0 only on an exception.
     */
    public int getAudioSourcePref(){
        int audioSource = 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            audioSource = prefs.getInt("audio.source", DeviceUtils.getDefaultAudioMode());
            Logger.logPltFormatted(AppEngOptionMgr_class, "---- getAudioSourcePref -------- " + audioSource);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return audioSource;
    }

    public void setAudioStreamPref(int preference){
        if(context != null) {
            try {
                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setAudioStreamPref -------- "+ preference);
                SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
                prefs.edit().putInt("audio.stream", preference).commit();
            } catch (Exception ex) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setAudioStreamPref failed -----");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as the other audio readers, with the device default stream as the fallback.
     */
    public int getAudioStreamPref(){
        int audioStream = 0;
        try {


            SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            audioStream = prefs.getInt("audio.stream", DeviceUtils.getDefaultAudioStream2());
            Logger.logPltFormatted(AppEngOptionMgr_class, "---- getAudioStreamPref -------- "+ audioStream);

        } catch (Exception ex) {
            Logger.logPltFormatted(AppEngOptionMgr_class, "---- getAudioStreamPref failed -----");
            ex.printStackTrace();
        }
        return audioStream;
    }

    public void setAudioDebugging(boolean isEnable){
        if(context != null) {
            try {
                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setIsAudioDebugging -------- "+isEnable);
                SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
                prefs.edit().putBoolean("audio.debug", isEnable).commit();

                // Turning debugging off puts the three audio preferences back to device defaults.
                // Turning it on keeps whatever values are stored.
                if(!isEnable){
                    resetAudioParams();
                }

            } catch (Exception ex) {
                Logger.logPltFormatted(AppEngOptionMgr_class, "---- setIsAudioDebugging failed -----");
                ex.printStackTrace();
            }
        }
    }

    public boolean isAudioDebuggingEnabled2() {

        boolean isEnabled;
        try {

            SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            isEnabled = prefs.getBoolean("audio.debug", false);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including a null context, reports debugging as off.
            isEnabled = false;
        }
        Logger.logPltFormatted(AppEngOptionMgr_class,"isAudioDebuggingEnabled() >> Is audio debug mode active? "+isEnabled);
        return isEnabled;
    }

    /**
     * Writes the same three device defaults that setDefaultSecretValues2 uses, in one commit, and
     * does nothing when context is null.
     */
    public void resetAudioParams(){
        Logger.logPltFormatted(AppEngOptionMgr_class,"------------- reSetAudioParams() -----------");

            try{
                if(context != null) {
                    SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("audio.mode ", DeviceUtils.getDefaultAudioModeLegacy());
                    editor.putInt("audio.source", DeviceUtils.getDefaultAudioMode());
                    editor.putInt("audio.stream", DeviceUtils.getDefaultAudioStream2());
                    Logger.logPltFormatted(AppEngOptionMgr_class,"------------- reSetAudioParams() : Reset Done ?-----------" + editor.commit());
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
    }

    /**
     * Returns at once; CrossCarrierEnableTask applies the change on a new thread.
     */
    public void setCrossCarrierEnabled(boolean isEnabled) {
        Logger.logPltFormatted(AppEngOptionMgr_class, "------------ setCrossCarrierSettingsEnabled() --------");
        CrossCarrierEnableTask task = new CrossCarrierEnableTask(this,isEnabled);
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * The script and the four network identifiers go unchanged to CrossCarrierInfoTask, which runs
     * on its own thread, so stored values may still be updating after this call returns.
     */
    public void setCrossCarrierInfo2(final String crossCarrierScript, final String nwkMcc, final String nwkMnc, final String nwkSid, final String nwkNid) {
        Logger.logPltFormatted(AppEngOptionMgr_class, "----- setCrossCarrierInfo() >> Setting cross carrier info preferences -----");
        CrossCarrierInfoTask task = new CrossCarrierInfoTask(this,crossCarrierScript,nwkMcc,nwkMnc,nwkSid,nwkNid);
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * Reads "fake.crosscarrier", the same key that getSecretSettingsData2 reports as
     * fakeCrossCarrierSettings. A read failure gives false.
     */
    public boolean isCrossCarrierEnabled() {
        boolean isEnabled;
        try {
            Logger.logPltError(AppEngOptionMgr_class, "------------- isCrossCarrierSettingsEnabled() -------------");
            SharedPreferences prefs = context.getSharedPreferences("SECRET", Context.MODE_PRIVATE);
            isEnabled = prefs.getBoolean("fake.crosscarrier", false);
        } catch (Exception ex) {
            Logger.logPltWarnException(AppEngOptionMgr_class, "-----------isFakeCrossCarrierSettingsEnabled(): " + "Error in reading shared preference", ex);
            isEnabled = false;
        }
        Logger.logPltFormatted(AppEngOptionMgr_class, "--------- isFakeCrossCarrierSettingsEnabled : " + isEnabled);
        return isEnabled;
    }

}

/*
 * Loads two native libraries, the SSL library and the CDE library, each through the same
 * three-step fallback. It first tries the copy the platform installed in the app's native library
 * directory, then a copy extracted earlier to the app's files/lib directory, and then a fresh
 * extraction of the matching ABI entry from the APK zip. Each public init method picks the ABI
 * folder name, uses getNativeLibDir for step one and its private extract method for step three. It
 * ends with a plain System.loadLibrary call when the earlier steps fail or throw. Both init
 * methods are static synchronized, so they lock on the class and never run at the same time. The
 * only shared state is libraryLoaded, which any successful load of either library sets.
 */
package obfuscated;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {

    private static String logTag = "com.fenvimex.mirs4g.ptt.util.NativeLoader";

    /* Volatile variables will be visible between the thread */
    private volatile static boolean libraryLoaded = false;

    /**
     * Method to get the Native Lib Dir Path
     */
    private static File getNativeLibDir(Context context) {
        File nativeLibDir = null;
        if (context != null) {
            try {
                // nativeLibraryDir is read by reflection; if the field cannot be found or read, or
                // holds null so that new File throws, the Throwable is caught, nativeLibDir stays
                // null and the dataDir/lib fallback below is used.
                Field f = ApplicationInfo.class.getField("nativeLibraryDir");
                String path = (String) f.get(context.getApplicationInfo());
                nativeLibDir = new File(path);
                Logger.logPltFormatted(logTag,
                        "-----Native lib path :"
                                + nativeLibDir.getAbsolutePath());

            } catch (Throwable th) {
                /*
                 * if something goes wrong it is not a big problem, the data
                 * dir below is used instead
                 */
                th.printStackTrace();
            }
        }

        if (nativeLibDir == null) {
            /* fall back to <dataDir>/lib */
            ApplicationInfo ai = context.getApplicationInfo();
            nativeLibDir = new File(ai.dataDir, "lib");
            Logger.logPltFormatted(logTag,
                    "-----Native lib path :" + nativeLibDir.getAbsolutePath());
        }

        // The result is null unless the chosen path is an existing directory, so callers must
        // null-check it; both init methods skip step one on null.
        if (nativeLibDir == null || !nativeLibDir.isDirectory()) {
            nativeLibDir = null;
        }
        return nativeLibDir;
    }

    /**
     * Used to extract the CDE library from the APK and load it
     * 
     * @param context
     *            Application context
     * @param nativeLibDir
     *            directory whose files are deleted before extracting
     * @param cde_native_lib
     *            file the library is extracted to
     * @param aryArch
     *            CPU Architecture
     * 
     * @return false if the extraction or the load failed, true otherwise
     */
    private static boolean extractCdeFromZip(Context context, File nativeLibDir, File cde_native_lib, String aryArch) {
        boolean bRes = true;
        FileOutputStream os = null;
        InputStream soFile = null;
        ZipFile zipFile = null;
        Logger.logPltFormatted(logTag, " ---------- loadCDEFromZip ------");
        try {
            try {
                // Every file in the target directory is deleted before copying; the callers pass
                // the shared files/lib directory, so this also removes the other library's
                // extracted copy. If listFiles returns null because the path is not a directory,
                // the for loop throws NullPointerException, which is logged here while extraction
                // goes on.
                File f[] = nativeLibDir.listFiles();
                for (File f1 : f) {
                    /*
                     * Lets delete here directly as we will create. no use
                     * checking
                     */
                    f1.delete();
                }
            } catch (Exception e) {
                Logger.logPltFormatted(logTag, " ------exception on file delete-----" + e.toString());
                e.printStackTrace();
            }

            // sourceDir is the path of the installed APK, and the library is read straight from
            // its lib/<abi>/ entry, where aryArch is the folder name chosen by initCdeNativeLibs;
            // for example arm64-v8a gives lib/arm64-v8a/libcdeAndroidPort.so.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            ZipEntry libEntry = zipFile.getEntry("lib/" + aryArch + "/libcdeAndroidPort.so");
            // A missing entry is turned into an Exception, so the outer catch clears bRes and the
            // finally block still closes the zip.
            if (libEntry == null) {
                Logger.logPltFormatted(logTag, " -----entry == null-----");
                throw new Exception("Unable to find file in apk:" + "lib/" + aryArch + "/cdeAndroidPort");
            }
            soFile = zipFile.getInputStream(libEntry);
            os = new FileOutputStream(cde_native_lib);
            byte[] buffer = new byte[4096];
            int nRead = 0;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 4096 bytes is written, and the thread yields between chunks.
            while ((nRead = soFile.read(buffer)) > 0) {
                Thread.yield();
                os.write(buffer, 0, nRead);
            }
            // The output is closed before System.load so that every byte is on disk when the
            // loader opens the file; the second close in finally then has no effect.
            os.close();
            // The two-argument setReadable and setExecutable exist only from API level 9; passing
            // false for owner-only makes the file readable and executable by everyone, while
            // setWritable(true) grants write access to the owner.
            if (Build.VERSION.SDK_INT >= 9) {
                cde_native_lib.setReadable(true, false);
                cde_native_lib.setExecutable(true, false);
                cde_native_lib.setWritable(true);
            }
            // A load Error is logged here and clears bRes. The method then returns false and the
            // caller goes on to its final loadLibrary attempt.
            try {
                Logger.logPltFormatted(logTag, " -----Trying to load CDE lib-----");
                // System.load takes an absolute file path, unlike loadLibrary, which takes a bare
                // library name.
                System.load (cde_native_lib.getAbsolutePath ()) ;
                libraryLoaded = true;
            }catch (Error error) {
                Logger.logPltFormatted(logTag, " ------exception on file loaded-----" + error.toString());
                error.printStackTrace();
                Logger.logPltFormatted(logTag, " ---------- SSL Zip Error in System.load ------");
                bRes = false;
            }
        }catch (Exception ex1) {
            // Any failure to open the APK, find the entry or copy it ends here and makes the
            // method return false; Errors other than those from System.load are not caught and
            // reach the caller's Throwable handler.
            Logger.logPltFormatted(logTag, " ------exception on drivee-----" + ex1.toString());
            ex1.printStackTrace();
            bRes = false;
        } finally {
            // Each resource is closed on its own and its exception is swallowed, so a failing
            // close neither changes the result nor stops the later closes.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex2) {
                }
            }
            if (soFile != null) {
                try {
                    soFile.close();
                } catch (Exception ex1) {
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bRes;
    }

    /**
     * Used to extract the SSL library from the APK and load it
     * 
     * @param context
     *            Application context
     * @param nativeLibDir
     *            directory whose files are deleted before extracting
     * @param ssl_native_lib
     *            file the library is extracted to
     * @param aryArch
     *            CPU Architecture
     * 
     * @return false if the extraction or the load failed, true otherwise
     */
    private static boolean extractSslFromZip(Context context,final File nativeLibDir, File ssl_native_lib, String aryArch) {
        boolean bRes = true;
        FileOutputStream os = null;
        InputStream soFile = null;
        ZipFile zipFile = null;
        Logger.logPltFormatted(logTag, " ------loadSSLFromZip ()-----");
        try {
            try {
                // Same clean-up as in extractCdeFromZip: every file in the directory is deleted,
                // and a null listing is logged and ignored.
                File f[] = nativeLibDir.listFiles();
                for (File f1 : f) {
                    /*
                     * Lets delete here directly as we will create. no use
                     * checking
                     */
                    f1.delete();
                }
            } catch (Exception e) {
                Logger.logPltFormatted(logTag, " ------loadSSLFromZip () excepton while deleting -----" + e.toString());
                e.printStackTrace();
            }

            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            // The entry is lib/<aryArch>/libwolfssl.so; for example, aryArch x86 gives
            // lib/x86/libwolfssl.so.
            ZipEntry libEntry = zipFile.getEntry("lib/" + aryArch + "/libwolfssl.so");
            if (libEntry == null) {
                throw new Exception("Unable to find file in apk:" + "lib/" + aryArch + "/wolfssl");
            }
            soFile = zipFile.getInputStream(libEntry);
            os = new FileOutputStream(ssl_native_lib);
            byte[] buffer = new byte[4096];
            int nRead = 0;
            while ((nRead = soFile.read(buffer)) > 0) {
                Thread.yield();
                os.write(buffer, 0, nRead);
            }
            os.close();
            if (Build.VERSION.SDK_INT >= 9) {
                ssl_native_lib.setReadable(true, false);
                ssl_native_lib.setExecutable(true, false);
                ssl_native_lib.setWritable(true);
            }
            try {
                Logger.logPltFormatted(logTag, " ------loadSSLFromZip ()-trying to load ----");
                // A link Error from System.load is caught below and makes the method return false,
                // so initSslNativeLibs goes on to its last loadLibrary attempt.
                System.load(ssl_native_lib.getAbsolutePath());
                Logger.logPltFormatted(logTag, " ------loadSSLFromZip ()---- Systeme Loaded -");
                libraryLoaded = true;
            } catch (Error error) {
                error.printStackTrace();
                Logger.logPltFormatted(logTag, " ---------- SSL Zip Error in System.load ------" + error.toString());
                bRes = false;
            }
        } catch (Exception err) {
            err.printStackTrace();
            bRes = false;
            Logger.logPltFormatted(logTag, " ---------- SSL Zip Error in exceptionnnnnn " + err.toString());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex2) {
                }
            }
            // Close failures of soFile and zipFile are logged, while a failing close of os is
            // silent.
            if (soFile != null) {
                try {
                    soFile.close();
                } catch (Exception ex1) {
                    Logger.logPltFormatted(logTag, " ---------- SSL Zip Errorin finally block exceptions --" + ex1.toString());
                    ex1.printStackTrace();
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    Logger.logPltFormatted(logTag, " ---------- SSL Zip Error trying to close zipfile ------" + e.toString());
                    e.printStackTrace();
                }
            }
        }
        return bRes;
    }

    /**
     * Used to initialize the SSL Native Libraries
     * 
     * @param context
     *            Application context
     */
    public synchronized static void initSslNativeLibs(Context context) {
        /* synchronized so that only one thread loads the library at a time */
        try {
            File ssl_native_lib=null;
            File nativeLibDir=null;
            String aryArch = null;
            try {
                // From API 21, SUPPORTED_ABIS lists the device's ABIs with the most preferred
                // first, and the first known name wins and breaks the loop. An unknown name sets
                // armeabi, but the loop goes on, so a later known name still replaces it:
                // {"x86_64", "x86"} gives x86 and {"riscv64"} gives armeabi. An empty array leaves
                // aryArch null.
                if (Build.VERSION.SDK_INT >= 21) {
                    String[] abis = Build.SUPPORTED_ABIS;
                    for (int i = 0; i < abis.length; i++) {
                        if (abis[i].equalsIgnoreCase("armeabi-v7a")) {
                            aryArch = "armeabi-v7a";
                            Logger.logPltFormatted(logTag, "abis[i] in initSSLNativeLibs is  " + abis[i]);
                            break;
                        } else if (abis[i].equalsIgnoreCase("armeabi")) {
                            aryArch = "armeabi";
                            Logger.logPltFormatted(logTag, "abis[i] in initSSLNativeLibs is  " + abis[i]);
                            break;
                        } else if (abis[i].equalsIgnoreCase("x86")) {
                            aryArch = "x86";
                            Logger.logPltFormatted(logTag, "abis[i] in initSSLNativeLibs is  " + abis[i]);
                            break;
                        } else if (abis[i].equalsIgnoreCase("mips")) {
                            aryArch = "mips";
                            Logger.logPltFormatted(logTag, "abis[i]in initSSLNativeLibs is  " + abis[i]);
                            break;
                        } else if (abis[i].equalsIgnoreCase("arm64-v8a")) {
                            aryArch = "arm64-v8a";
                            Logger.logPltFormatted(logTag, "abis[i] in initSSLNativeLibs is  " + abis[i]);
                            break;
                        } else {
                            Logger.logPltFormatted(logTag, "Unsupported arch: " + abis[i]);
                            aryArch = "armeabi";
                        }
                    }
                } else {
                    // Below API 21 only the single Build.CPU_ABI value is matched, and anything
                    // unknown gives armeabi.
                    if (Build.CPU_ABI.equalsIgnoreCase("armeabi-v7a")) {
                        aryArch = "armeabi-v7a";
                    } else if (Build.CPU_ABI.equalsIgnoreCase("armeabi")) {
                        aryArch = "armeabi";
                    } else if (Build.CPU_ABI.equalsIgnoreCase("x86")) {
                        aryArch = "x86";
                    } else if (Build.CPU_ABI.equalsIgnoreCase("mips")) {
                        aryArch = "mips";
                    } else if (Build.CPU_ABI.equalsIgnoreCase("arm64-v8a")) {
                        aryArch = "arm64-v8a";
                        Logger.logPltFormatted(logTag, "arm64-v8a " + Build.CPU_ABI);
                    } else {
                        Logger.logPltFormatted(logTag, "Unsupported arch: " + Build.CPU_ABI);
                        aryArch = "armeabi";
                    }
                }
            } catch (Exception e) {
                // Any exception during the lookup, such as a null ABI string, falls back to
                // armeabi.
                aryArch = "armeabi";
            }

            // os.arch is checked last and overrides the ABI choice: a value containing 686, such
            // as i686, forces x86.
            String cpuArch = System.getProperty("os.arch");
            if (cpuArch != null) {
                if (cpuArch.contains("686")) {
                    aryArch = "x86";
                }
            }

            /* 1. try the library installed with the app */
            nativeLibDir = getNativeLibDir(context);
            // Step one runs only when the installed libwolfssl.so exists; loadLibrary("wolfssl")
            // then finds lib<name>.so by name through the platform loader, and success returns at
            // once.
            if (nativeLibDir != null) {
                ssl_native_lib = new File(nativeLibDir, "libwolfssl.so");
                if (ssl_native_lib != null && ssl_native_lib.exists()) {
                    Logger.logPltFormatted(logTag, "Load normal lib");
                    try {
                        System.loadLibrary("wolfssl");
                        libraryLoaded = true;
                        return;
                    }catch (Error error) {
                        error.printStackTrace();
                        Logger.logPltFormatted(logTag, " ----------SSL Error in System.loadLibrary going for zip loading ------");
                    }
                }
            }

            /* 2. try a copy previously extracted to the app's files dir */
            File localDir = new File(context.getFilesDir(), "lib");
            // mkdirs makes sure files/lib exists, since extractSslFromZip both lists this
            // directory and writes into it.
            localDir.mkdirs();
            // The extracted copy has its own name, libwolfsslloc.so, so it is never confused with
            // the installed file, and it is loaded by absolute path.
            ssl_native_lib = new File(localDir, "libwolfsslloc.so");
            if (ssl_native_lib != null && ssl_native_lib.exists()) {
                try {
                    Logger.logPltFormatted(logTag, "Load local lib");
                    System.load(ssl_native_lib.getAbsolutePath());
                    libraryLoaded = true;
                    return;
                }catch (Error error) {
                    error.printStackTrace();
                    Logger.logPltFormatted(logTag, " ----------SSL Error in System.load ------");
                    ssl_native_lib.delete();/* delete broken file */
                }
            }
            /* 3. extract the library from the APK */
            Logger.logPltFormatted(logTag, "Library not found, arch = "+ aryArch);
            // On true the library is already loaded from the fresh copy. On false, or on any
            // Throwable from the steps above, control reaches the plain loadLibrary attempt below.
            if ((true == extractSslFromZip(context, localDir, ssl_native_lib, aryArch))) {
                return;
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
        // This last attempt runs whenever the steps above did not return; its Error is swallowed,
        // so the caller gets no signal of failure.
        try {
            System.loadLibrary("wolfssl");
            libraryLoaded = true;
        }catch (Error e) {
            /*
             * hmm, we could do nothing much. atleast we are safe.
             */
        }
    }

    /**
     * Used to initialize the CDE Native Libraries
     * 
     * @param context
     *            Application context
     */
    public synchronized static void initCdeNativeLibs(Context context) {
        /* synchronized so that only one thread loads the library at a time */
        try {
            File cde_native_lib = null;
            File nativeLibDir = null;
            String aryArch = null;
            try {
                // The ABI choice follows the same rules as in initSslNativeLibs: the first known
                // entry of SUPPORTED_ABIS from API 21, Build.CPU_ABI below it, armeabi as the
                // fallback, and os.arch containing 686 forcing x86.
                if (Build.VERSION.SDK_INT >= 21) {
                    String[] abis = Build.SUPPORTED_ABIS;
                    for (int i = 0; i < abis.length; i++) {
                        if (abis[i].equalsIgnoreCase("armeabi-v7a")) {
                            aryArch = "armeabi-v7a";
                            Logger.logPltFormatted(logTag, "abis[i] in initCDENativeLibs is  " + abis[i]);
                            break;
                        } else if (abis[i].equalsIgnoreCase("armeabi")) {
                            aryArch = "armeabi";
                            Logger.logPltFormatted(logTag, "abis[i] in initCDENativeLibs is  " + abis[i]);
                            break;
                        } else if (abis[i].equalsIgnoreCase("x86")) {
                            aryArch = "x86";
                            Logger.logPltFormatted(logTag, "abis[i] in initCDENativeLibs is  " + abis[i]);
                            break;
                        } else if (abis[i].equalsIgnoreCase("mips")) {
                            aryArch = "mips";
                            Logger.logPltFormatted(logTag, "abis[i] in initCDENativeLibs is  " + abis[i]);
                            break;
                        } else if (abis[i].equalsIgnoreCase("arm64-v8a")) {
                            aryArch = "arm64-v8a";
                            Logger.logPltFormatted(logTag, "abis[i] in initCDENativeLibs is  " + abis[i]);
                            break;
                        } else {
                            Logger.logPltFormatted(logTag, "Unsupported arch: " + abis[i]);
                            aryArch = "armeabi";
                        }
                    }
                } else {
                    if (Build.CPU_ABI.equalsIgnoreCase("armeabi-v7a")) {
                        aryArch = "armeabi-v7a";
                    } else if (Build.CPU_ABI.equalsIgnoreCase("armeabi")) {
                        aryArch = "armeabi";
                    } else if (Build.CPU_ABI.equalsIgnoreCase("x86")) {
                        aryArch = "x86";
                    } else if (Build.CPU_ABI.equalsIgnoreCase("mips")) {
                        aryArch = "mips";
                    } else if (Build.CPU_ABI.equalsIgnoreCase("arm64-v8a")) {
                        aryArch = "arm64-v8a";
                        Logger.logPltFormatted(logTag, "arm64-v8a " + Build.CPU_ABI);
                    } else {
                        Logger.logPltFormatted(logTag, "Unsupported arch: "
                                + Build.CPU_ABI);
                        aryArch = "armeabi";
                    }
                }
            } catch (Exception e) {
                aryArch = "armeabi";
            }

            String cpuArch = System.getProperty("os.arch");
            if (cpuArch != null) {
                if (cpuArch.contains("686")) {
                    aryArch = "x86";
                }
            }

            /* 1. try the library installed with the app */
            nativeLibDir = getNativeLibDir(context);
            // Step one checks for the installed libcdeAndroidPort.so and loads it by the bare name
            // cdeAndroidPort.
            if (nativeLibDir != null) {
                cde_native_lib = new File(nativeLibDir, "libcdeAndroidPort.so"); 
                if (cde_native_lib != null && cde_native_lib.exists()) {
                    Logger.logPltFormatted(logTag, "Load CDDE normal lib");
                    try {
                        System.loadLibrary("cdeAndroidPort");
                        libraryLoaded = true;
                        return;
                    }catch (Error error) {
                        error.printStackTrace();
                        Logger.logPltFormatted(logTag, " ----------CDE Error in System.loadLibrary going for zip loading ------");
                    }
                }
            }

            /* 2. try a copy previously extracted to the app's files dir */
            File file = new File(context.getFilesDir(), "lib");
            // The CDE loader shares files/lib with the SSL loader; its copy is named
            // libcdeAndroidPortloc.so, and extracting either library empties this directory first.
            file.mkdirs();
            cde_native_lib = new File(file, "libcdeAndroidPortloc.so"); 
            if (cde_native_lib != null && cde_native_lib.exists()) {
                try {
                    Logger.logPltFormatted(logTag, "Load local lib");
                    System.load(cde_native_lib.getAbsolutePath());
                    libraryLoaded = true;
                    return;
                }catch (Error error) {
                    error.printStackTrace();
                    Logger.logPltFormatted(logTag, " ----------SSL Error in System.load ------");
                    // A copy that fails to load is removed here, and step three then extracts a
                    // new one to the same path.
                    cde_native_lib.delete();/* delete broken file */
                }
            }
            /* 3. extract the library from the APK */
            Logger.logPltFormatted(logTag, "Library not found, arch = " + aryArch);
            // The method returns here only on a successful extract and load; otherwise the
            // loadLibrary attempt below runs.
            if ((true == extractCdeFromZip(context, file, cde_native_lib, aryArch))) {
                return;
            }
        }catch (Throwable error) {
            error.printStackTrace();
        }
        // Last attempt by bare name; a failure leaves the library unloaded and libraryLoaded
        // unchanged.
        try {
            System.loadLibrary("cdeAndroidPort");
            libraryLoaded = true;
        } catch (Error e) {
            /*
             * hmm, we could do nothing much. atleast we are safe.
             */
        }
    }
}

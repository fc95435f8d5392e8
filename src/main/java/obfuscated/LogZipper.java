/*
 * Writes a given list of files into one zip archive at a given path, doing the whole job inside
 * the constructor, so a caller only needs to create an instance. Each file becomes one entry,
 * copied through a 1 KB buffer. A null or empty archive path or a null file list aborts with a log
 * line. Any IOException, such as an unreadable input file, stops the loop and is logged. The
 * archive is still closed by try-with-resources and keeps the entries finished so far.
 */
package obfuscated;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogZipper {
    private String[] files;
    private String zipPath;

    public LogZipper(String[] files, String zipPath) {
        this.files = files;
        this.zipPath = zipPath;
        doZip();
    }

    private void doZip() {
        try {
            Logger.logPltFormatted("com.example.ptt.util.CustomZipMaker", "----- doZip() >> start -----", new Object[0]);
            if (this.zipPath != null && !this.zipPath.equals("")) {
                String[] filePaths = this.files;
                if (filePaths == null) {
                    Logger.logPltFormatted("com.example.ptt.util.CustomZipMaker", "----- doZip() >> mFiles is NULL; Aborting! -----", new Object[0]);
                    return;
                }
                byte[] buffer = new byte[1024];
                try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(this.zipPath))) {
                    for (int i = 0; i < filePaths.length; i++) {
                        Logger.logPltFormatted("com.example.ptt.util.CustomZipMaker", "----- doZip() >> Adding ./" + filePaths[i], new Object[0]);
                        try (FileInputStream fileInputStream = new FileInputStream(filePaths[i])) {
                            // The entry name is the path string exactly as passed in, not the bare
                            // file name.
                            zipOutputStream.putNextEntry(new ZipEntry(filePaths[i]));
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                // A negative return marks end of input. Each write copies only the
                                // count just read, so the final short chunk is not padded with
                                // stale buffer bytes.
                                if (read <= 0) {
                                    break;
                                }
                                zipOutputStream.write(buffer, 0, read);
                            }
                            zipOutputStream.closeEntry();
                        }
                    }
                }
                Logger.logPltFormatted("com.example.ptt.util.CustomZipMaker", "----- doZip() >> " + this.zipPath + " file has been created! -----", new Object[0]);
                Logger.logPltFormatted("com.example.ptt.util.CustomZipMaker", "----- doZip() >> exit -----", new Object[0]);
                return;
            }
            Logger.logPltFormatted("com.example.ptt.util.CustomZipMaker", "----- doZip() >> mZipfile is NULL; Aborting! -----", new Object[0]);
        } catch (IOException e) {
            Logger.logPltFormatted("com.example.ptt.util.CustomZipMaker", "----- doZip() >> IOException :" + e.getMessage(), new Object[0]);
        }
    }
}

/*
 * Runnable that carries a directory and file name so uploadCompressedFile can run on its own
 * thread, as onLogUploadCompleted starts it.
 */
package obfuscated;

final class LogUploadTask implements Runnable {

    final String filePath;

    final String fileName;

    LogUploadTask(String path, String fileName) {
        filePath = path;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        OnDemandLoggingHandler.uploadCompressedFile(filePath, fileName);
    }

}

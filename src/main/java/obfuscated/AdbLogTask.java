/*
 * A Runnable that has its owning CrashEmailSender dump the logcat buffer to a file.
 */
package obfuscated;

class AdbLogTask implements Runnable {
    final CrashEmailSender owner;

    AdbLogTask(CrashEmailSender crashEmailSender) {
        this.owner = crashEmailSender;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.writeAdbLogs();
    }
}

package obfuscated;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.fenvimex.mirs4g.ptt.StartupActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/*
* CrashReporter handles uncaught exceptions: it collects the stack trace and
* the device information, hands them to StartupActivity and then ends the
* process.
* */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    //The activity used to start the error screen
    private final Activity activity;
    //This for the separation line.
    private final String newLine = "\n";

    /*
    * The constructor is important to get the context in which this handler
    * is getting built.
    *
    * @param activity The activity used to start StartupActivity.
    * */
    public CrashReporter(Activity activity) {
        this.activity = activity;
    }

    /*
    * This override has the callstack of the throw.
    *
    * @param thread The Thread holding the execution.
    * @param throwable The Throwable holding the error.
    * */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        //First get the data of the stacktrace to have detailed info (cause of the crash and such information)
        final Writer result = new StringWriter();
        // Printing into a StringWriter turns the whole trace, including any "Caused by" chain,
        // into one string that can travel as an intent extra.
        final PrintWriter printWriter = new PrintWriter(result);
        throwable.printStackTrace(printWriter);
        String stacktrace = result.toString();

        //Here I go trying to get as much as possible from the device.
        String phoneInformation = getPhoneInformationString();

        Intent intent = new Intent(activity, StartupActivity.class);
        intent.putExtra("error", "************ CAUSE OF ERROR ************\n\n" + stacktrace +
                "\n************ DEVICE INFORMATION ***********\n" + phoneInformation +
                "\n\n************ FIRMWARE ************\n" +
                "SDK: " + Build.VERSION.SDK_INT + "\n" +
                "Release: " + Build.VERSION.RELEASE + "\n" +
                "Incremental: " + Build.VERSION.INCREMENTAL + "\n");
        // The error screen is started before the process is ended, so the report reaches
        // StartupActivity only through the "error" extra.
        activity.startActivity(intent);

        // The process is ended here directly, so any handler that was the default before this one
        // never sees the throwable.
        android.os.Process.killProcess(android.os.Process.myPid());
        // 종료를 위한 코드
        System.exit(10);
    }

    /*
    *   Basically, here is where I'm pulling all the Build static classes to get the
    * information of the hardware. This is just formatting the information and a prety
    * way.
    *
    * @see android.os.Build
    * @return The string which has all the phone hardware info.
     */
    private String getPhoneInformationString () {
        // Fields are separated by "\n". Product gets no trailing newline because the caller
        // appends blank lines before the firmware block.
        StringBuilder sb = new StringBuilder ();
        sb.append ("Brand: ");
        sb.append (Build.BRAND).append ("\n");
        sb.append ("Device: ");
        sb.append (Build.DEVICE).append ("\n");
        sb.append ("Model: ");
        sb.append (Build.MODEL).append ("\n");
        sb.append ("Id: ");
        sb.append (Build.ID).append ("\n");
        sb.append ("Product: ");
        sb.append (Build.PRODUCT);
        return sb.toString ();
    }
}

/*
 * Handles the pager-message-received broadcast. It shows a notification for the sender and message
 * id, then looks up the messaging thread for the sender through the mms-sms content provider. It
 * then inserts a row into the SMS inbox with the sender as address and the message id extra as
 * body. Other actions are read but do nothing, and failures inside the handling are logged as a
 * warning.
 */
package obfuscated;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.fenvimex.mirs4g.ptt.StartupActivity;

public class PagerMessageReceiver extends BroadcastReceiver
{
    final StartupActivity activity;
    
    public PagerMessageReceiver(final StartupActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void onReceive(final Context context, final Intent intent) {
        Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.StartupActivity", "------ mPocPagerMsgListener->onReceive() -------", new Object[0]);
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        final String string = extras.getString("com.fenvimex.mirs4g.ptt.extra.poc_pager_sender_id");
        final String string2 = extras.getString("com.fenvimex.mirs4g.ptt.extra.poc_pager_msg_id");
        final boolean equals = action.equals("com.fenvimex.mirs4g.ptt.action.poc_pager_message_received");
        // The thread id stays 0 when the lookup returns no cursor or an empty one, and that 0 is
        // still written into the inserted row.
        long n = 0L;
        try {
            if (equals) {
                NotificationHelper.showSmsNotification2(StartupActivity.getAppContext(this.activity), string, string2);
                final Uri parse = Uri.parse("content://mms-sms/threadID?recipient=" + string);
                Cursor query = null;
                try {
                    query = this.activity.getContentResolver().query(parse, (String[])null, (String)null, (String[])null, (String)null);
                    if (query != null && query.moveToFirst()) {
                        n = query.getLong(0);
                    }
                }
                finally {
                    if (query != null) {
                        query.close();
                    }
                }
                final ContentValues contentValues = new ContentValues();
                // The timestamp is taken when the broadcast is received, not from any value in the
                // intent.
                contentValues.put("date", System.currentTimeMillis());
                contentValues.put("address", string);
                contentValues.put("body", string2);
                contentValues.put("thread_id", n);
                this.activity.getContentResolver().insert(Uri.parse("content://sms/inbox"), contentValues);
            }
        }
        catch (final Exception ex) {
            Logger.logPltWarn("com.fenvimex.mirs4g.ptt.StartupActivity", "Error in mPocPagerMsgListener->onReceive()");
        }
    }
}

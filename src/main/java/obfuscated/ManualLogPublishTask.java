/*
 * Starts the log publisher intent service with the manual_log_publish action, passing the message
 * as the body extra, or a fixed placeholder when the message is null or empty.
 */
package obfuscated;

import android.content.Intent;

import com.fenvimex.mirs4g.ptt.util.logger.AutoLogPublisherIntentService;

class ManualLogPublishTask implements Runnable {
    final PttSettingsManager owner;
    final String message;

    ManualLogPublishTask(PttSettingsManager owner, String message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        String body = this.message;
        // The null test comes first, so equals is never called on a null message.
        if(body == null || body.equals("")) {
            body = "No message Body!";
        }

        Intent intent = new Intent(this.owner.context.getApplicationContext(), AutoLogPublisherIntentService.class);
        intent.setAction("manual_log_publish");
        intent.putExtra("log_publish.massege_body", body);
        this.owner.context.getApplicationContext().startService(intent);
    }
}

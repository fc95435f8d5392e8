/*
 * Runs as a scheduled job that restarts the PTT side of the app. onStartJob first gives
 * GlobalSettingsAgent the application context. For the ENUM_INTER_OP_DONOR_RADIO client type it
 * then only opens StartupActivity. For any other type it runs an IMSI comparison and starts
 * PTTApplicationService only when no change is found. Starting the service also cancels every
 * pending job of the app. All work happens synchronously inside onStartJob.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenvimex.mirs4g.ptt.StartupActivity;
import com.fenmezo.PTTApplicationService;

import obfuscated.ApiManager;
import obfuscated.ClientType;
import obfuscated.GlobalSettingsAgent;
import obfuscated.Logger;

public class NetworkJobScheduler extends JobService {
    private void launchStartupActivity() {
        Intent intent = new Intent(getApplicationContext(), StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        getApplicationContext().startActivity(intent);


        Logger.logPltFormatted("com.fenmezo.PTTApplicationService.NetworkJobScheduler", "-- After Launch---------");
    }

    /**
     * Cancels all of this app's pending JobScheduler jobs before starting PTTApplicationService
     * with an explicit intent.
     */
    private void startPttService() {
        ((JobScheduler) (this.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE))).cancelAll();
        Intent intent = new Intent(getApplicationContext(), PTTApplicationService.class);
        getApplicationContext().startService(intent);


        Logger.logPltFormatted("com.fenmezo.PTTApplicationService.NetworkJobScheduler", "-- After Launch---------");
    }

    /**
     * Returns true, and switches the subscription off in GlobalSettingsAgent, when the stored and
     * platform IMSI values and the registration state indicate a SIM change.
     */
    private boolean checkImsiChanged() {
        boolean isImsiChanged = false;
        SharedPreferences prefs2 = getSharedPreferences("imsi",
                Context.MODE_PRIVATE);

        // An empty default means no IMSI has been stored yet. Comparison uses equals on the stored
        // value, so a null platform IMSI never matches.
        String imsiPref = prefs2.getString("imsi", "");

        Logger.logPltFormatted("com.fenmezo.PTTApplicationService.NetworkJobScheduler", "IMSI from Local Prefs = " + imsiPref);

        ApiManager.getInstance().resumeService();


        String simState = ApiManager.getInstance().getImsi();

        Logger.logPltFormatted("com.fenmezo.PTTApplicationService.NetworkJobScheduler", "IMSI from Platform = " + simState);

        boolean poCAppStatus = GlobalSettingsAgent.getInstance().isActivated();


        boolean bSimChange;
        boolean flightModeHasAudio = ApiManager.getInstance().isCarrier(4);
        // An activated client never reports a change when isCarrier(4) is true or off-carrier
        // activation is set. Example: stored "", platform "X", activated: the first test fails,
        // the second passes, but an empty store with activation gives false. Example: stored "A",
        // platform "A", registration state 1, not activated: the second test passes on
        // poCAppStatus == false, so true.
        if (!(flightModeHasAudio && poCAppStatus) && !(poCAppStatus && GlobalSettingsAgent.getInstance().isOffCarrierActivated())) {

            if (imsiPref.equals(simState) && (ApiManager.getInstance().getRegistrationState() == 0)) {
                bSimChange = false;
            } else if ((simState != null && !(simState.equals("")) && (!(imsiPref.equals(simState)))) || ((ApiManager.getInstance().getRegistrationState() == 0) || (poCAppStatus == false))) {
                if ((imsiPref.equals("")) && poCAppStatus) {
                    bSimChange = false;
                } else {
                    bSimChange = true;
                }
            } else {
                bSimChange = false;
            }
        } else {
            bSimChange = false;
        }

        if (bSimChange) {
            Logger.logPltFormatted("com.fenmezo.PTTApplicationService.NetworkJobScheduler", "IMSI Change Detected ");
            isImsiChanged = true;
            GlobalSettingsAgent.getInstance().setSubscriptionEnabled(false);
        }
        return isImsiChanged;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger.logPltFormatted("com.fenmezo.PTTApplicationService.NetworkJobScheduler", "onStartJob..." + params.toString());


        // Set before any other GlobalSettingsAgent call made in this job.
        GlobalSettingsAgent.getInstance().setContext(getApplicationContext());

        if (GlobalSettingsAgent.getInstance().getClientType() == ClientType.ENUM_INTER_OP_DONOR_RADIO) {
            Logger.logPltFormatted("com.fenmezo.PTTApplicationService.NetworkJobScheduler", "-- PRD Client So No Background Start---------");
            launchStartupActivity();
        } else {
            Logger.logPltFormatted("com.fenmezo.PTTApplicationService.NetworkJobScheduler", "-- Before Launch---------");
            // When a change is detected, neither the service start nor the job cancellation
            // happens.
            boolean imsiChange = checkImsiChanged();
            if(!imsiChange)
                startPttService();
        }
        // Returning false tells JobScheduler the work finished within this call, so no jobFinished
        // call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Asks for rescheduling if stopped. Because onStartJob returns false, the job is already
        // finished when it returns.
        return true;
    }
}

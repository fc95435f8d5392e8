/*
 * Activity launched from outside the app that either forwards a mobile-API payload as a broadcast
 * or turns a dial URI into a call request for the web UI. For the mobileapi action, onCreate
 * re-broadcasts a non-empty PTTData extra inside this package and finishes. Otherwise it checks
 * that the app is initialized, showing a dialog if not, and that no call activity is already
 * running. It then strips the number from the intent data and validates it unless the MIME type is
 * the profile type. Finally it dismisses the keyguard and calls PlatformSpec.callFromNativeDialPad
 * through WebBridge. Each path except the not-initialized dialog finishes the activity inside
 * onCreate.
 */
package com.fenvimex.mirs4g.ptt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import obfuscated.DialogController;
import obfuscated.GlobalSettingsAgent;
import obfuscated.KeyguardState;
import obfuscated.Logger;
import obfuscated.PocMisc;
import obfuscated.BroadcastUtils;
import obfuscated.PhoneNumberUtils;
import obfuscated.WebBridge;
import obfuscated.ServiceLocator;
import obfuscated.InterfaceType;
import obfuscated.CallSession;
import obfuscated.ActivityFinishListener;
import obfuscated.DeviceUtils;

public class LaunchCallActivityFromExternal extends Activity {
    /**
     * Holds the launching intent; assigned only in onCreate when no call activity is running.
     */
    private Intent callIntent = null;
    String externalData = null;
    /**
     * Starts as "" and is replaced by ContentResolver.getType, which can return null for an
     * unknown URI.
     */
    String mimeType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal","----- onCreate -----");

        String number;
        Intent intent = getIntent();

        // A mobileapi launch never reaches the call path; it forwards the payload and closes.
        if ("com.fenmezo.intent.action.mobileapi".equals(intent.getAction())) {
            String pttData = intent.getStringExtra("PTTData");
            Logger.logPltFormatted(  "com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal", "----- onCreate PTTData-----" + pttData);

            // A null or empty PTTData sends nothing, but the activity still finishes.
            if (pttData != null && !pttData.equals("")) {
                Intent intentSend = new Intent();
                intentSend.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intentSend.setAction("com.fenmezo.intent.action.mobileapi");
                intentSend.putExtra("PTTData", intent.getStringExtra("PTTData"));
                // Kept within this package, so it reaches the MobileAPIReceiver that the manifest
                // registers for this action.
                intentSend.setPackage(getPackageName());
                sendBroadcast(intentSend);
            }
            finish();
        } else {
            try {
                // if small device then set orientation to portrait
                if( ! DeviceUtils.isLargeScreenDeviceWithContext( getApplicationContext() ) ) {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal",
                            "----orientation set to portrait-----");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                // When the app is not initialized, the activity stays up behind the non-cancelable
                // dialog instead of finishing here.
                if(!PocMisc.getInstance().isAppInitialized()) {
                    Logger.logPltFormatted("com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal", "----- Application is not logged-in. Exterenal Call.");
                    showDirectDialDialog();

                }
                else {
                    // DialogController must have this activity as context before any showMessage
                    // call in this branch.
                    DialogController.getInstance().setContext(this);
                    Logger.logPltFormatted(  "com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal", "----- Trying to Lauch Call Activity from External App ----- & IS_CALL_ACTIVITY_LAUNCHED = "+GlobalSettingsAgent.callActivityLaunched);
                    // When callActivityLaunched is already true, the launch is rejected with the
                    // already-in-call message.
                    if(!GlobalSettingsAgent.callActivityLaunched) {
                        callIntent = getIntent();
                        Logger.logPltFormatted(  "com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal", "----- mIntent.getFlags() ----- = "+getIntent().getFlags());
                        Logger.logPltFormatted(  "com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal", "----- mIntent.getComponent() ----- = "+getIntent().getComponent());

                        if(callIntent != null){
                            // A launch without data makes uri.toString() throw, which ends in the
                            // catch block's call-failure message.
                            Uri uri = callIntent.getData();
                            String URI = uri.toString();

                            ContentResolver cR = getContentResolver();
                            mimeType = cR.getType(uri);

                            Logger.logPltFormatted(  "com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal", "----- mime type of URI ----- = "+mimeType);

                            // Strips the scheme and formatting characters in order. For example,
                            // "tel:+1 (234) 567-890" becomes "+1  234  567-890" after the
                            // parentheses turn into spaces, "+1234567-890" after spaces go, and
                            // "1234567890" after "-" and "+" are removed.
                            number = URI.replace("tel:", "").replace('(',' ').replace(')',' ').replace(" ", "").replace("%20", "").replace("-", "")
                                    .replace("+", "").replace("%2B", "");
                            Logger.logPltFormatted(  "com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal", "----- number ----- = "+number);
                            // Numbers with the profile MIME type skip validation. All others must
                            // be non-empty and pass the character and length checks, or they show
                            // the invalid-number message and finish.
                            if(mimeType == null || !mimeType.equals("vnd.android.cursor.item/com.fenmezo.ptt.profile")){
                            if(number == null||number.length()==0) {
                                DialogController.getInstance().showMessage(R.string.str_invalid_number);
                                finish();
                                return;
                            }
                            if(!PhoneNumberUtils.hasValidCharacters(number)){
                                DialogController.getInstance().showMessage(R.string.str_invalid_number);
                                finish();
                                return;
                            }

                            if(!PhoneNumberUtils.hasValidLength(number)){
                                DialogController.getInstance().showMessage(R.string.str_invalid_number);
                                finish();
                                return;
                            }}

                            // The keyguard is dismissed before the web UI is asked to place the
                            // call.
                            KeyguardState.getInstance().dismissKeyguard();

                            if(mimeType!= null && mimeType.equals("vnd.android.cursor.item/com.fenmezo.ptt.profile")){
                            }

                            // The formatted number loses its first five characters through
                            // substring(5) and is inserted unquoted into the script call. A
                            // formatted result shorter than five characters throws and lands in
                            // the catch block.
                            final String funName = "javascript: PlatformSpec.callFromNativeDialPad(" + ((CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE)).formatPhoneNumber(number).substring(5) + ")";
                            WebBridge.getInstance().callJSFunction(funName);

                        }
                        finish();
                    }
                    else {
                        Logger.logPltFormatted(  "com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal", "----- Already In Call -----");
                        DialogController.getInstance().showMessage(R.string.str_already_in_call);
                        finish();
                    }

                }
            } catch (Exception e) {

                Logger.logPltFormatted(  "com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal",
                        "----- Error While Fetching Intend Data -----");
                DialogController.getInstance().setContext(this);
                DialogController.getInstance().showMessage(R.string.str_call_failure);
                e.printStackTrace();
                finish();
            }
        }
    }

    /**
     * Builds a non-cancelable information dialog whose only button is wired to an
     * ActivityFinishListener bound to this activity.
     */
    private void showDirectDialDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(
                    getString(R.string.str_information));
            String message = getString(R.string.str_usr_client_direct_dial);

            builder.setMessage(message);

            String buttonText = getString(R.string.str_ok);
            builder.setPositiveButton(buttonText, new ActivityFinishListener(this
                    ));

        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logPltFormatted(  "com.fenvimex.mirs4g.ptt.LaunchCallActivityFromExternal", "----- onDestroy -----");
    }
}

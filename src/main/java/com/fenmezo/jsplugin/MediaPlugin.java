package com.fenmezo.jsplugin;

import android.content.Context;

import com.fenvimex.mirs4g.ptt.R;

import obfuscated.ApiManager;
import obfuscated.DialogController;
import obfuscated.Logger;
import obfuscated.UIController;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The MediaPlugin is the interface which is the bridge between the ui-device
 * and the platform-device for media related handling like playing tones.
 * 
 */
public class MediaPlugin extends CordovaPlugin
{
    private static final String TAG              = "com.fenmezo.jsplugin.MediaPlugin";

    private static final String PLAY_TONE        = "playTone";

    /**
     * The execute method gets called when the JS sends a request to the
     * platform so it can be called for various reasons like button pressed, or
     * the ui-device or platform-device want to pass/send data to each other.
     * 
     * @param action
     *            is the API or Command called by JS-Side to execute something
     *            specific like what api to call from this class.
     * 
     * @param args
     *            is the data that is passed from the ui-device to the
     *            platform-device. It can be null.
     * 
     * @param callbackContext
     *            the context used to send the result back from the
     *            platform-device to the ui-device
     * 
     * @return true if the action was handled, or false if not.
     */
    @Override
    public boolean execute(final String action, JSONArray args, CallbackContext callbackContext)
    {
        // This stays true for playTone and becomes false only for an unknown action or an
        // exception.
        boolean returnValue = true;

        Logger.logPltFormatted(TAG, "----- MediaPlugin UI -> Platform -----");
        try
        {
            if (action.equals(PLAY_TONE))
            {
                // When args is null, no tone plays, but OK is still sent.
                if (null != args)
                {
                    Logger.logPltTagged(Logger.cuiTag,Logger.pluginPltTag,Logger.uiPltTag, "CALLED PLAY_TONE Plugin");
                    Logger.logPltFormatted(TAG, "PLAY_TONE Plugin called ");
                    // The expected args are [[{"toneType": n}]]. A missing level or key throws,
                    // and the catch below reports ERROR.
                    JSONArray jsonarray = args.getJSONArray(0);
                    JSONObject jsonobject = jsonarray.getJSONObject(0);
                    int toneType = jsonobject.getInt("toneType");
                    Logger.logPltFormatted(TAG, "PLAY_TONE toneType :: " + " " + toneType);
                    // Types 0 and 2 play the same tone id. Unlisted types such as 8 play nothing,
                    // yet still get OK.
                    if (toneType == 0)
                    {
                        ApiManager.getInstance().playToneId(3L);
                    }
                    else if (toneType == 1)
                    {
                        // These two checks are independent. The tone depends on network state 0,
                        // while the message depends only on Wi-Fi activation not being set, so
                        // either, both or neither can happen.
                        if (ApiManager.getInstance().isReady())
                        {
                            ApiManager.getInstance().playToneId(2L);
                        }
                        if (!ApiManager.getInstance().isWifiConnected())
                        {
                            Context context = UIController.getInstance().getContext();
                            DialogController.getInstance().showMessage(
                                            context.getString(R.string.str_activation_success));
                        }
                    }
                    else if (toneType == 2)
                    {
                        ApiManager.getInstance().playToneId(3L);
                    }
                    else if (toneType == 3)
                    {
                        ApiManager.getInstance().playToneId(6L);
                    }

                    else if (toneType == 4)
                    {
                        ApiManager.getInstance().playToneId(7L);
                    }
                    else if (toneType == 5)
                    {
                        ApiManager.getInstance().playToneId(8L);
                    }
                    else if (toneType == 6)
                    {
                        // Types 6 and 7 go through playAlertId, while every other type uses
                        // playToneId.
                        ApiManager.getInstance().playAlertId(20L);
                    }
                    else if (toneType == 7)
                    {
                        ApiManager.getInstance().playAlertId(17L);
                    }
                    else if (toneType == 9017)
                    {
                        ApiManager.getInstance().playToneId(21L);
                    }
                }
                Logger.logPltFormatted(TAG,
                                "--------- PLAY_TONE toneType done returing control to UI --------");
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
            }
            else
            {
                // Any action other than playTone reports ERROR and returns false.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                returnValue = false;
            }
        }
        catch (Exception e)
        {
            Logger.logPltFormatted(TAG, "Exception in MediaPlugin execute() : " + e);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
            returnValue = false;
        }
        return returnValue;
    }
}

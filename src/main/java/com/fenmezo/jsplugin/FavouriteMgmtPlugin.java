/*
 * Passes favourite add and remove requests for contacts and groups from the JavaScript side to
 * background tasks on the Cordova thread pool. execute compares the action string with four
 * constants, takes the first element of the argument array as a nested JSON array, and gives it,
 * with this plugin and the callback, to the matching task. Each matched branch returns true as
 * soon as the task is queued and sends nothing itself, leaving the reply to the task that holds
 * the callback. An unknown action, null or empty data, or any exception while reading arguments or
 * queuing ends in one ERROR result and a false return.
 */
package com.fenmezo.jsplugin;

import obfuscated.AddFavoriteContactsTask;
import obfuscated.AddFavoriteGroupsTask;
import obfuscated.Logger;
import obfuscated.RemoveFavoriteContactsTask;
import obfuscated.RemoveFavoriteGroupsTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;

public class FavouriteMgmtPlugin extends CordovaPlugin
{
    /**
     * These strings must equal the action names the JavaScript side passes to exec, since matching
     * uses exact, case-sensitive equals.
     */
    private final static String ADD_CONTACT_FAVORITE = "addContactFavorite";
    private final static String REMOVE_CONTACT_FAVORITE = "removeContactFavorite";
    private final static String ADD_GROUP_FAVORITE = "addGroupFavorite";
    private final static String REMOVE_GROUP_FAVORITE = "removeGroupFavorite";

    private static final String TAG = "com.fenmezo.jsplugin.FavouriteMgmtPlugin";

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext)
    {
        // Never changes from false; the only true returns are the early ones after a task has been
        // queued.
        boolean plugRet = false;
        try
        {
            if (data != null)
            {
                Logger.logPltFormatted(
                        TAG,
                        "FavouriteMgmtPlugin UI -> Platform JSON = "
                                + data.toString());
            }

            // A null action throws NullPointerException here, which the catch below turns into an
            // ERROR result.
            if (action.equals(ADD_CONTACT_FAVORITE))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED ADD_CONTACT_FAVORITE Plugin");

                Logger.logPltFormatted(TAG, "ADD_CONTACT_FAVORITE Plugin");
                if (data != null && data.length() > 0)
                {
                    // Throws if the first element is not an array, for example data ["a"] instead
                    // of [["a","b"]]; that exception is caught and answered with ERROR.
                    JSONArray jsonArgs = data.getJSONArray(0);
                    cordova.getThreadPool().execute(
                            new AddFavoriteContactsTask(this, jsonArgs,
                                    callbackContext));
                    return true;
                }
            }
            else if (action.equals(ADD_GROUP_FAVORITE))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED ADD_GROUP_FAVORITE Plugin");

                Logger.logPltFormatted(TAG, "ADD_GROUP_FAVORITE Plugin");

                if (data != null && data.length() > 0)
                {
                    JSONArray jsonArgs = data.getJSONArray(0);
                    cordova.getThreadPool().execute(
                            new AddFavoriteGroupsTask(this, jsonArgs,
                                    callbackContext));
                    return true;
                }
            }
            else if (action.equals(REMOVE_CONTACT_FAVORITE))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED REMOVE_CONTACT_FAVORITE Plugin");

                Logger.logPltFormatted(TAG, "REMOVE_CONTACT_FAVORITE Plugin");

                if (data != null && data.length() > 0)
                {
                    JSONArray jsonArgs = data.getJSONArray(0);
                    cordova.getThreadPool().execute(
                            new RemoveFavoriteContactsTask(this, jsonArgs,
                                    callbackContext));
                    return true;
                }
            }
            else if (action.equals(REMOVE_GROUP_FAVORITE))
            {
                Logger.logPltTagged(Logger.cuiTag, Logger.pluginPltTag,
                        Logger.uiPltTag, "CALLED REMOVE_GROUP_FAVORITE Plugin");

                Logger.logPltFormatted(TAG, "REMOVE_GROUP_FAVORITE Plugin");

                if (data != null && data.length() > 0)
                {
                    JSONArray jsonArgs = data.getJSONArray(0);
                    cordova.getThreadPool().execute(
                            new RemoveFavoriteGroupsTask(this, jsonArgs,
                                    callbackContext));
                    return true;
                }
            }
        }
        catch (Exception ex)
        {
            Logger.logPltWarn(TAG,
                    "Exception in FavoriteMgmtPlugin execute() : " + ex);
        }

        // Reached for an unknown action, for null or empty data on a known action, or after a
        // caught exception.
        callbackContext.sendPluginResult(new PluginResult(Status.ERROR));
        return plugRet;
    }
}

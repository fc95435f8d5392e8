/*
 * Posts and cancels this app's status-bar notifications through NotificationCompat and
 * NotificationManager. Each kind uses a fixed ID, so a new post replaces the old one and a cancel
 * removes it. The two presence methods map a state to text and icon the same way and each cancels
 * the other's ID, so only one presence entry shows at a time. The call-alert method builds its
 * text from the alert type and, for carrier 6, the call type, and it wakes the screen for a
 * limited time. Each method catches its own exceptions and only prints or logs them. When
 * GlobalSettingsAgent.subLcdSupported is set, presence and call-alert changes are also sent to
 * SubLcdNotificationManager.
 */
package obfuscated;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.fenvimex.mirs4g.ptt.R;
import com.fenvimex.mirs4g.ptt.StartupActivity;

/**
 * Static helpers that post and cancel this app's notifications. ID 34 is used by showPresenceNotification(context, state,
 * flag) and ID 38 by showPresenceNotificationForApi18(context, state, flag) for presence. ID 35 is for call alerts and ID 421 for
 * the message notification.
 */
public class NotificationHelper {

/**
 *
 * Handler class For generating and canceling notifications in the Home Screen.
 *
 */

    private static int lastNotificationId = 0;
    private static boolean notificationsEnabled = true;

    /**
     * This method generates Presence notifications
     * 
     * @param context
     *            Application's Context.
     * @param presenceState
     *            current self presence.
     * @param isUserInitiated
     *            flag to determine Ongoing nature of notification.
     */
    public static void showPresenceNotificationForApi18(final Context context,
            final PresenceState presenceState, boolean isUserInitiated) {
        // presenceState.toString() runs before the try, so a null state throws a
        // NullPointerException to the caller instead of being caught.
        Logger.logPltFormatted("AppNotificationMgr",
                "------showPresenceNotificationForAPI18:Setting Self Presence onSelfPresenceChanged to "
                        + presenceState.toString(), new Object[0]);
        Logger.logPltFormatted("AppNotificationMgr",
                "------showPresenceNotificationForAPI18:IsUserInitited " + isUserInitiated,
                new Object[0]);
        try {

            final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the presence notification posted by showPresenceNotification() under ID 34, so it does not stay
            // beside the one posted here under 38.
            notificationManager.cancel(34);

            int notificationIcon;
            CharSequence tickerText = "";
            CharSequence contentText = "";
            CharSequence contentTitle = "";
            // Every branch below builds the same launcher intent for StartupActivity, so tapping
            // the notification opens the app whatever the state is.
            PendingIntent pendingIntent = null;

            // DND uses the "busy" string for both ticker and content.
            if (presenceState == PresenceState.ENUM_PRESENCE_DND) {
                notificationIcon = R.drawable.self_presence_dnd;
                contentText = context.getString(R.string.str_notif_presence_busy);
                tickerText = context.getString(R.string.str_notif_presence_busy);
                final Intent startIntent = new Intent(context, StartupActivity.class);
                startIntent.setAction(Intent.ACTION_MAIN);
                startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startIntent
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, shared by
                // every launcher intent in this class that matches in component, action and
                // category.
                pendingIntent = PendingIntent.getActivity(context, 0, startIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            } else if (presenceState == PresenceState.ENUM_PRESENCE_AVAILABLE) {
                notificationIcon = R.drawable.self_presence_available;
                tickerText = context.getString(R.string.str_presence_available);
                contentText = context.getString(R.string.str_presence_available);
                final Intent startIntent = new Intent(context, StartupActivity.class);
                startIntent.setAction(Intent.ACTION_MAIN);
                startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startIntent
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                pendingIntent = PendingIntent.getActivity(context, 0, startIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            } else {

                // On Android M and later, the offline text depends on two checks. The app must be
                // exempt from battery optimization and StartupActivity must report all permissions
                // granted. If either fails, the text asks the user to touch and show the app
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final PowerManager pm = (PowerManager) context
                            .getSystemService(Context.POWER_SERVICE);

                    boolean isAppWhitelisted;
                    boolean isblockingPermsEnabled;

                    // A missing PowerManager counts as not exempt.
                    if (pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
                        isAppWhitelisted = true;
                    } else {
                        isAppWhitelisted = false;
                    }

                    Logger.logPltFormatted("AppNotificationMgr", "------isAppWhitelisted: "
                            + isAppWhitelisted, new Object[0]);

                    // The cast assumes the stored activity context is a StartupActivity. Any other
                    // type throws ClassCastException, which the outer catch prints, and no
                    // notification is posted. A null activity counts as lacking permissions.
                    final StartupActivity activity = (StartupActivity) ApiManager.getInstance()
                            .getActivityContext();
                    if (activity != null) {
                        isblockingPermsEnabled = activity.hasAllPermissions();
                    } else {
                        isblockingPermsEnabled = false;
                    }

                    Logger.logPltFormatted("AppNotificationMgr", "------isblockingPermsEnabled: "
                            + isblockingPermsEnabled, new Object[0]);

                    if (isAppWhitelisted && isblockingPermsEnabled) {
                        tickerText = context.getString(R.string.str_presence_offline);
                        contentText = context.getString(R.string.str_presence_offline);
                    } else {
                        tickerText = context.getString(R.string.str_att_need_touch_shw_app);
                        contentText = context.getString(R.string.str_att_need_touch_shw_app);
                    }

                } else {
                    tickerText = context.getString(R.string.str_presence_offline);
                    contentText = context.getString(R.string.str_presence_offline);
                }

                // Offline and every state other than available and DND share the offline icon.
                notificationIcon = R.drawable.self_presence_offline;
                final Intent startIntent = new Intent(context, StartupActivity.class);
                startIntent.setAction(Intent.ACTION_MAIN);
                startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startIntent
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                pendingIntent = PendingIntent.getActivity(context, 0, startIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            final long when = System.currentTimeMillis();

            // The title is the same for every state. Only the icon, ticker and content text vary.
            contentTitle = context.getString(R.string.str_presence_dlg_title);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            
            builder.setSmallIcon(notificationIcon);
            
            builder.setTicker(tickerText);
            
            builder.setContentText(contentText);
            
            builder.setContentTitle(contentTitle);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Public visibility lets the full text show on the lock screen.
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
            
            builder.setWhen(when);
	            
            // Only default lights are asked for, so the presence notification makes no default
            // sound or vibration.
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            
            builder.setContentIntent(pendingIntent);

            // Available, DND and offline not started by the user make a sticky notification that
            // cannot be swiped away. Offline started by the user is dismissible. Any other state
            // matches neither branch and keeps the builder's default.
            if ((presenceState == PresenceState.ENUM_PRESENCE_AVAILABLE)
                    || (presenceState == PresenceState.ENUM_PRESENCE_DND)
                    || ((presenceState == PresenceState.ENUM_PRESENCE_OFFLINE) && (!isUserInitiated))) {
                builder.setOngoing(true);
            } else if ((presenceState == PresenceState.ENUM_PRESENCE_OFFLINE)
                    && (isUserInitiated)) {
                builder.setOngoing(false);
            }

            // Posted under 38. showPresenceNotification() cancels 38 before posting its own, so only one of the two IDs
            // is shown at a time.
            notificationManager.notify(38, builder.build());
            // Mirrors the same presence state to the sub LCD.
            if(GlobalSettingsAgent.subLcdSupported)
            {
                SubLcdNotificationManager
                        .getInstance().showPresenceNotification(presenceState);
            }

        } catch (Exception e) {
            // Any failure, including a bad activity cast, is only printed, and the presence
            // notification may not be posted.
            e.printStackTrace();
        }
    }

    /**
     * This method generates Presence notifications
     * 
     * @param context
     *            Application's Context.
     * @param presenceState
     *            current self presence.
     * @param isUserInitiated
     *            flag to determine Ongoing nature of notification.
     */
    public static void showPresenceNotification(final Context context, final PresenceState presenceState,
            boolean isUserInitiated) {
        // As in the other presence method, the log line runs before the try, so a null state
        // throws to the caller.
        Logger.logPltFormatted("AppNotificationMgr",
                "------Setting Self Presence onSelfPresenceChanged to " + presenceState.toString()
                        + "isUserInitited is:" + isUserInitiated, new Object[0]);
        try {

            final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels the notification that showPresenceNotificationForApi18() posts under 38, the reverse of the cancel in showPresenceNotificationForApi18().
            notificationManager.cancel(38);

            int notificationIcon = 0;
            CharSequence tickerText = "";
            CharSequence contentText = "";
            CharSequence contentTitle = "";
            PendingIntent pendingIntent = null;

            // Each case sets the icon, ticker, content and launcher intent. Only the strings and
            // icon differ between cases.
            switch (presenceState) {
                case ENUM_PRESENCE_AVAILABLE:
                    notificationIcon = R.drawable.self_presence_available;
                    tickerText = context.getString(R.string.str_presence_available);
                    contentText = context.getString(R.string.str_presence_available);
                    final Intent startIntent = new Intent(context, StartupActivity.class);
                    startIntent.setAction(Intent.ACTION_MAIN);
                    startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startIntent
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    pendingIntent = PendingIntent.getActivity(context, 0, startIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    break;

                case ENUM_PRESENCE_DND:
                    notificationIcon = R.drawable.self_presence_dnd;
                    contentText = context.getString(R.string.str_notif_presence_busy);
                    tickerText = context.getString(R.string.str_notif_presence_busy);
                    final Intent startIntent2 = new Intent(context, StartupActivity.class);
                    startIntent2.setAction(Intent.ACTION_MAIN);
                    startIntent2.addCategory(Intent.CATEGORY_LAUNCHER);
                    startIntent2
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    pendingIntent = PendingIntent.getActivity(context, 0, startIntent2,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    break;

                // Covers offline and every other state. The text rules match showPresenceNotificationForApi18() for the same
                // case.
                default:
                    notificationIcon = R.drawable.self_presence_offline;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        final PowerManager pm = (PowerManager) context
                                .getSystemService(Context.POWER_SERVICE);

                        boolean isAppWhitelisted;
                        boolean isblockingPermsEnabled;

                        if (pm != null
                                && pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
                            isAppWhitelisted = true;
                        } else {
                            isAppWhitelisted = false;
                        }

                        Logger.logPltFormatted("AppNotificationMgr", "------isAppWhitelisted: "
                                + isAppWhitelisted, new Object[0]);

                        final StartupActivity activity = (StartupActivity) ApiManager.getInstance()
                                .getActivityContext();
                        if (activity != null) {
                            isblockingPermsEnabled = activity.hasAllPermissions();
                        } else {
                            isblockingPermsEnabled = false;
                        }

                        Logger.logPltFormatted("AppNotificationMgr",
                                "------isblockingPermsEnabled: " + isblockingPermsEnabled,
                                new Object[0]);

                        if (isAppWhitelisted && isblockingPermsEnabled) {
                            tickerText = context.getString(R.string.str_presence_offline);
                            contentText = context.getString(R.string.str_presence_offline);
                        } else {
                            tickerText = context.getString(R.string.str_att_need_touch_shw_app);
                            contentText = context.getString(R.string.str_att_need_touch_shw_app);
                        }

                    } else {
                        tickerText = context.getString(R.string.str_presence_offline);
                        contentText = context.getString(R.string.str_presence_offline);
                    }

                    final Intent startIntent3 = new Intent(context, StartupActivity.class);
                    startIntent3.setAction(Intent.ACTION_MAIN);
                    startIntent3.addCategory(Intent.CATEGORY_LAUNCHER);
                    startIntent3
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    pendingIntent = PendingIntent.getActivity(context, 0, startIntent3,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                            break;
            }

            Logger.logPltFormatted(
                    "AppNotificationMgr",
                    "------IS_EULA_CHANGED: " + GlobalSettingsAgent.firstRunDone, new Object[0]);

            // This runs after the switch, so when firstRunDone is set it overrides the text for
            // every state. For example, AVAILABLE with firstRunDone true keeps the available icon
            // but shows the touch-to-show-app text. Moving this above the switch would let the
            // switch overwrite it.
            if (GlobalSettingsAgent.firstRunDone) {
                contentText = context.getString(R.string.str_att_need_touch_shw_app);
                tickerText = context.getString(R.string.str_att_need_touch_shw_app);
            }

            final long when = System.currentTimeMillis();

            contentTitle = context.getString(R.string.str_presence_dlg_title);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(notificationIcon);
            builder.setTicker(tickerText);
            builder.setContentText(contentText);
            builder.setContentTitle(contentTitle);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }            	
            builder.setWhen(when);
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
            builder.setContentIntent(pendingIntent);

            // Same ongoing rule as the other presence method. For example, OFFLINE with
            // isUserInitiated true gives a dismissible notification.
            if ((presenceState == PresenceState.ENUM_PRESENCE_AVAILABLE)
                    || (presenceState == PresenceState.ENUM_PRESENCE_DND)
                    || ((presenceState == PresenceState.ENUM_PRESENCE_OFFLINE) && (!isUserInitiated))) {
                builder.setOngoing(true);
            } else if ((presenceState == PresenceState.ENUM_PRESENCE_OFFLINE)
                    && (isUserInitiated)) {
                builder.setOngoing(false);
            }

            // Posted under 34, while showPresenceNotificationForApi18() posts under 38.
            notificationManager.notify(34, builder.build());
            // generate notification to show on LCD
            if(GlobalSettingsAgent.subLcdSupported)
            {
            	    // Passes the presence state to the sub LCD only when the device supports it.
            	    SubLcdNotificationManager.getInstance().showPresenceNotification(presenceState);

            }

        } catch (Exception e) {
            // Failures are printed only, so a caller cannot tell whether the notification was
            // posted.
            e.printStackTrace();
        }
    }

    /**
     * Posts a call alert under ID 35 that opens StartupActivity when tapped. The alert type picks
     * the ticker and title, shouldRingandvibrate adds heads-up behavior, and each call holds a
     * screen wake lock for up to 20 seconds.
     */
    public static void showIpaNotification(final Context context, String notificationTitle,
            final String notificationString, AlertType alertType, boolean shouldRingandvibrate,
            CallType calltype) {

        // alertType.toString() runs before the try, so a null alertType throws to the caller.
        Logger.logPltFormatted("AppNotificationMgr", "------showIPANotification()  "
                + alertType.toString(), new Object[0]);
        try {

            final NotificationManager notificationmanager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes any earlier call alert before the new one is posted under the same ID.
            notificationmanager.cancel(35);

            // The queue count is shown as the notification number further down.
            int current_alert_Count = PocAlertQueue.getInstance().getCount();
            CharSequence contentText = context.getString(R.string.str_recived_ipa) + ": "
                    + notificationString;

            final long when = System.currentTimeMillis();

            // These instant personal alert texts are the defaults. The chain below changes them
            // only for the two missed-call types, so any other type keeps them. For example,
            // ENUM_MISSED_CALL_ALERT gives the ticker "missed call from: <notificationString>" and
            // the missed-alert title.
            CharSequence tickerText = context.getString(R.string.str_IPA_from) + ": "
                    + notificationString;
            CharSequence contentTitle = context.getString(R.string.str_ipa);

            if (alertType == AlertType.ENUM_INSTANT_PERSONAL_ALERT) {

                tickerText = context.getString(R.string.str_IPA_from) + ": "
                        + notificationString;

                contentTitle = context.getString(R.string.str_ipa);
            } else if (alertType == AlertType.ENUM_CALL_ALERT_TYPE_MISSED) {
                tickerText = context.getString(R.string.str_missed_call_from) + ": "
                        + notificationString;

                contentTitle = context.getString(R.string.str_missed_alert);
            } else if (alertType == AlertType.ENUM_MISSED_CALL_ALERT) {
                tickerText = context.getString(R.string.str_missed_call_from) + ": "
                        + notificationString;

                contentTitle = context.getString(R.string.str_missed_alert);
            }

            // For carrier 6 only, missed-call content text includes the call type. A call type
            // outside the three cases leaves callTypeString empty, so the text gets two spaces in
            // a row. A null calltype throws in the switch and is caught below.
            if (ApiManager.getInstance().isCarrier(6)) {
                String callTypeString = "";
                switch (calltype) {
                case ENUM_ONE_TO_ONE_PRIVATE_CALL:
                    callTypeString = context.getString(R.string.str_call_private);
                    break;

                case ENUM_PRE_ARRANGED_GROUP_CALL:
                    callTypeString = context.getString(R.string.str_call_group);
                    break;

                case ENUM_ADHOC_GROUP_CALL:
                    callTypeString = context.getString(R.string.str_call_adhoc);
                    break;
                default:
                    break;
                }

                if ((alertType == AlertType.ENUM_CALL_ALERT_TYPE_MISSED)
                        || (alertType == AlertType.ENUM_MISSED_CALL_ALERT)) {
                    contentText = context.getString(R.string.str_recived_mca) + " "
                            + callTypeString + " " + context.getString(R.string.str_from) + " : "
                            + notificationString;
                }
            }

            final Intent notificationIntent = new Intent(context, StartupActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationIntent
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            final PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentText(contentText);
            builder.setContentTitle(contentTitle);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.drawable.presence_sb_pending);
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(contentText));

            // On Lollipop and later, when the app is not in the foreground, high priority and an
            // empty vibrate pattern are added.
            if (shouldRingandvibrate) {
                builder.setTicker(tickerText);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if(!PlatformApiAgent.getInstance().isPocAppOnForeground2()) {
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    builder.setVibrate(new long[0]);
					}
                }
            } else {
                // The setTicker(tickerText) call below runs after this branch, so the ticker ends
                // up as tickerText either way.
                builder.setTicker(null);
            }
            builder.setSmallIcon(R.drawable.presence_sb_pending);
            builder.setTicker(tickerText);
            builder.setWhen(when);
            // The condition is true for either value of pocAppInForeground, so lights are set on
            // every call.
            if (GlobalSettingsAgent.pocAppInForeground || (!GlobalSettingsAgent.pocAppInForeground)) {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
            }

            builder.setNumber(current_alert_Count);
            builder.setSubText("");
            builder.setContentIntent(contentIntent);
            notificationmanager.notify(35,
                    builder.build());
            // Passing null refreshes the sub LCD presence display after the alert is posted.
            if (GlobalSettingsAgent.subLcdSupported) {
                SubLcdNotificationManager
                        .getInstance().showPresenceNotification(null);
            }
            // Like the check above, this is true for either value, so the wake lock is taken on
            // every call.
            if (GlobalSettingsAgent.pocAppInForeground || (!GlobalSettingsAgent.pocAppInForeground)) {
                final PowerManager powerMgr = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);
                // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on. A new lock is
                // made on each call, so it is never already held.
                final PowerManager.WakeLock incomMessageReceivedWakeLock = powerMgr
                        .newWakeLock(
                                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                                "com.fenvimex.mirs4g.ptt.util.AppNotificationMgr");

                if (!incomMessageReceivedWakeLock.isHeld()) {
                    // The 20000 ms timeout releases the lock by itself, so no release call is
                    // needed.
                    incomMessageReceivedWakeLock
                            .acquire(20000L);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels Call Alert Notification
     * 
     * @param context
     *            application's Context
     */
    public static void clearCallAlertNotification(final Context context) {
        // Cancels IPA Notification
        try {
            // A null context is only logged, and nothing is cancelled.
            if (context != null) {

                final NotificationManager notificationmanager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationmanager.cancel(35);
                Logger.logPltFormatted("AppNotificationMgr",
                        "---- clearCallAlertNotification ---- Cleared -------", new Object[0]);
                // Refreshes the sub LCD with a null state once the alert is gone.
                if(GlobalSettingsAgent.subLcdSupported)
                {
                    SubLcdNotificationManager
                            .getInstance().showPresenceNotification(null);
                }

            } else {
                Logger.logPltFormatted("AppNotificationMgr",
                        "--- clearCallAlertNotification --- Context is null ---", new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the call alert and presence notifications.
     */
    public static void clearAllNotifications(final Context context) {

        // The context must be non-null. A null throws inside the try and is only printed. Cancels
        // the call alert (35) and the presence notifications under 34 and 38.
        try {

            final NotificationManager notificationmanager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationmanager.cancel(35);
            notificationmanager.cancel(34);
            notificationmanager.cancel(38);

            // Also clears the sub LCD notifications and its annunciator icon.
            if(GlobalSettingsAgent.subLcdSupported)
            {
            	SubLcdNotificationManager.getInstance().clearAllNotifications();
            	SubLcdNotificationManager.getInstance().clearAnnunciatorIcon();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a text message notification under ID 421 that, when tapped, starts an activity for the
     * "vnd.android-dir/mms-sms" type. Any earlier 421 notification is removed first.
     */
    public static void showSmsNotification2(Context context, String titleStr, String msg) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(421);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setType("vnd.android-dir/mms-sms");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 and flags 0 reuse any matching PendingIntent as it is, without
            // updating it.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentText(msg);
            builder.setContentTitle(titleStr);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(android.R.drawable.ic_dialog_email);
            builder.setTicker(msg);
            // Auto-cancel removes the notification when it is tapped. DEFAULT_ALL adds sound and
            // vibration as well as lights, unlike the presence notifications.
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentIntent(contentIntent);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
            mNotificationManager.notify(421, builder.build());
        } catch (Exception e) {
            // Only the exception message is logged, and the caller is not told of the failure.
            Logger.logPltWarn("AppNotificationMgr", "Error in showSmsNotification(): "
                    + e.getMessage());
        }
    }

}

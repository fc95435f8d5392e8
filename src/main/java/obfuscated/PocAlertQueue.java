package obfuscated;

import android.content.Context;

import java.util.Vector;

/**
 * This class implements the alert queue. The most recent alert is kept at the end of the queue.
 * A repeated alert of the same type from the same caller replaces the earlier entry.
 */
public class PocAlertQueue implements AlertSink {
    
    // the queue is a singleton
    private static PocAlertQueue instance;
    
    // the alerts are LIFO
    private Vector<AlertRecord> alerts;
    
    // application context for this process
    private Context context;
    
    // the callback to call when an alert comes in
    private AlertCallback listener;
    
    /**
     * Private so the only instance comes from getInstance(). The alerts list starts empty and is
     * never replaced. Context and listener stay null until they are set.
     */
    private PocAlertQueue() {
        alerts = new Vector<AlertRecord>();  
        context = null;
        listener = null;
    }

    /**
     * Returns the singleton
     * @return The singleton.
     */
    public static synchronized PocAlertQueue getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still produce a single
        // instance.
        if (instance == null) {
            instance = new PocAlertQueue();
        }
        return instance;
    }

    /**
     * Set the listener
     * @param listener The object to receive alert events.
     */
    public synchronized void setListener(AlertCallback listener) {
        this.listener = listener;
    }
    
    /**
     * Set the application context
     * @param context The application context.
     */
    public synchronized void setContext(Context context) {
        // Each AlertRecord is given the context held when it is created, so records submitted
        // before this call get a null context.
        this.context = context;
    }

    /*
     * An alert with the same number and the same alert type as a queued one is a duplicate:
     * the queued entry is removed and the new one is appended. Otherwise the new alert is appended.
     * At most 10 alerts are kept; the oldest is dropped first.
     */
    @Override
    public synchronized void submitAlert(String type, String telUri, String groupName, AlertType alertType, CallType callType) {
        Logger.logPltFormatted("PoCAlertQueue", "entering onReceive");
        try {
            String interestName = null;
            if (alerts != null) {
                AlertRecord alertRecord = new AlertRecord(type,telUri,groupName, alertType, callType,context);
                Logger.logPltFormatted("PoCAlertQueue", "mPersonalAlertsQueue size :: " + alerts.size());

                // Check if is duplicate
                boolean isDuplicate = false;
                // The match uses the queued record's name against telUri, plus the alert type. The
                // type and groupName arguments play no part in it.
                for (int i = 0; i < alerts.size(); i++) {
                    AlertRecord alertToCheck = alerts.get(i);
                    if (alertToCheck != null) {
                        interestName = alertToCheck.getName();
                        AlertType alertTypeValue = alertToCheck.getAlertType();

                        if (interestName != null && interestName.equals(telUri) && alertTypeValue == alertType) {
                            isDuplicate = true;
                            Logger.logPltFormatted("PoCAlertQueue","Matches telUri of entry in vector and data received, telUri :: " + telUri);
                            // Removing and then appending moves the replacement to the end, making
                            // it the most recent. The break is needed because removal shifts the
                            // indexes under the loop.
                            alerts.remove(i);
                            alerts.add(alertRecord);
                            break;
                        }
                    }
                }
                
                if (!isDuplicate) {
                    alerts.add(alertRecord);    
                }                
                
                // Each call adds exactly one record, so one removal from the front brings a queue
                // that reached 11 back to 10.
                if (alerts.size() > 10) {
                    // Delete the oldest alert
                    alerts.remove(0);
                }
                
                // Notify the listener
                if (listener != null) {
                    // This runs on every submission, replacements included, while this object's
                    // lock is held.
                    listener.onAlert(alertType);
                }
            }
            Logger.logPltFormatted("PoCAlertQueue", "exiting onReceive");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the most recent alert in the queue.
     */
    public synchronized void removeLast() {
        try {
            if (alerts != null) {
                // Does nothing on an empty queue.
                int size = alerts.size();
                if (size > 0) {
                    alerts.remove(size - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the most recent alert record in the queue.
     */
    public synchronized AlertRecord getLast() {
        try {
            if (alerts == null) {
                return null;
            }
            // Returns null when the queue is empty. The queued record itself is returned.
            int size = alerts.size();
            if (size > 0) {
                return alerts.elementAt(size - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Gets the count of alert records in the queue.
     */
    public int getCount() {
        return alerts == null ? 0 : alerts.size();
    }

    /**
     * Redisplay the most recent alert in the queue.
     */
    public synchronized void showLastAlert() {
        try {
            int size;
            AlertRecord alertRecord;
            if (alerts != null) {
                size = alerts.size();
                // With nothing queued, any posted alert notification is just cleared.
                if (size == 0) {
                    // Clear posted notification
                    NotificationHelper.clearCallAlertNotification(context);
                } else {
                    alertRecord = alerts.elementAt(size - 1);
	
                    // Clearing before posting leaves only the most recent alert's notification.
                    NotificationHelper.clearCallAlertNotification(context);
                    // A null number or name is passed on as an empty string.
                    String type = alertRecord.getNumber();
                    if (type == null) {
                        type = "";
                    }
                    String telUri = alertRecord.getName();
                    if (telUri == null) {
                        telUri = "";
                    }            
                
                    // The group id replaces the number only for the two missed-alert types on a
                    // pre-arranged group call, and only when the id is not null.
                    if (alertRecord.getAlertType() == AlertType.ENUM_CALL_ALERT_TYPE_MISSED
                            || alertRecord.getAlertType() == AlertType.ENUM_MISSED_CALL_ALERT) {
                        if(alertRecord.getCallType() == CallType.ENUM_PRE_ARRANGED_GROUP_CALL) {
                            // for a pre-arranged group call, show the group id when there is one
                            String groupId = alertRecord.getId();
                            
                            if (groupId != null) {
                                type = groupId;
                            }
    		        	    
                        }
                    }
                    // The notification is rebuilt from the last record's own alert type and call
                    // type.
                    NotificationHelper.showIpaNotification(context, telUri, type,alertRecord.getAlertType(), false, alertRecord.getCallType());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Clears the PoC Alerts Queue
     */
    public synchronized void clear() {
        if(alerts != null) {
            // Empties the queue without clearing any posted notification or calling the listener.
            alerts.clear();
        }
        Logger.logPltFormatted("PoCAlertQueue", "-------------mPersonalAlertsQueue.clear()-----Size --- " + alerts.size());
    }
    
    /**
     * Same replacement rule as submitAlert, but with no 10-entry cap and no listener call.
     */
    public synchronized void addAlert(String type, String telUri, String groupName, AlertType alertType, CallType callType) {
        try {
            String interestName = null;
            if (alerts != null) {
                AlertRecord alertRecord = new AlertRecord(type,telUri,groupName, alertType, callType,context);

                // Replace a queued alert with the same number and alert type
                boolean isDuplicate = false;
                AlertRecord alertToCheck;
                for(int i=0; i<alerts.size(); i++) {
                    
                    alertToCheck = alerts.get(i);
                    if (alertToCheck != null) {
                        interestName = alertToCheck.getName();
                        AlertType alertTypeValue = alertToCheck.getAlertType();
                    
                        if (interestName != null && interestName.equals(telUri) && alertTypeValue == alertType) {
                            isDuplicate = true;
                            Logger.logPltFormatted("PoCAlertQueue","Matches telUri of entry in vector and data received, telUri :: " + telUri);
                            alerts.remove(i);
                            alerts.add(alertRecord);
                            break;
                        }
                    }
                }

                if (!isDuplicate) {
                    alerts.add(alertRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

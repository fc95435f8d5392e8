/*
 * Drives the sub-LCD display and its annunciator tray. Callers first set texts through the
 * setters; showNotification then renders them into a RemoteViews notification. Every post, cancel,
 * wake or query is forwarded by reflection to PocApplication.subLcdManager, with the method looked
 * up by name on PocApplication.subLcdManagerClass at each call. The reflective wrappers return the
 * target's Integer result, or -1 when the manager is null or a caught reflection exception occurs.
 * The texts, history list, error text and last status are mutable state on one shared instance,
 * and cancelNotification blanks the texts again.
 */
package obfuscated;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.fenvimex.mirs4g.ptt.R;
import com.fenmezo.PocApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for posting notification on the sub-lcd And history list
 * 
 */

public class SubLcdNotificationManager {

	/**
	 * Ids 1 to 5 match the type codes of showNotification and cancelNotification, so type n is
	 * posted and cancelled under id n; id 6 is kept for the presence icon.
	 */
	private final int NOTIFICATION_1 = 1;
	private final int NOTIFICATION_2 = 2;

	//For the sub-lcd history list.
	private final int NOTIFICATION_3 = 3;
	
	//For error code notification
	private final int NOTIFICATION_4 = 4;
	
	//Shows BUSY notification
	private final int NOTIFICATION_5 = 5;

	// For annunciator icon notification
	private final int NOTIFICATION_6 = 6;

	private final String LOG_TAG = "SecondaryDisplayNotificationManager";

	/**
	 * The three text fields feed the callType, displayName and talkerName views each time
	 * showNotification builds its layout; cancelNotification resets all three to empty strings.
	 */
	private String displayName;

	private String callType;

	private String talkerName;

	/**
	 * Created on the first getInstance call and shared by every caller afterwards.
	 */
	private static SubLcdNotificationManager instance = null;

	/**
	 * Replaced as a whole by loadHistory; while it is null, showHistory posts nothing.
	 */
	private ArrayList<String> historyList;

	/**
	 * Only read for type 4, which uses the sublcderror layout instead of the three text fields.
	 */
	private String errorText;

	/**
	 * Holds the type passed to showNotification, not the API status it returned.
	 */
	private int lastStatus;

	/**
	 * Each call asks ApiManager for the context afresh; nothing is cached here.
	 */
	public synchronized Context getContext(){
		return ApiManager.getInstance().getContext();
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getTalkerName() {
		return talkerName;
	}

	public void setTalkerName(String talkerName) {
		this.talkerName = talkerName;
	}

	public static SubLcdNotificationManager getInstance() {
		if (instance == null)
			instance = new SubLcdNotificationManager();
		return instance;
	}

	public ArrayList<String> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(ArrayList<String> historyList) {
		this.historyList = historyList;
	}
	
/**
 * Sets the error msg to be displayed on Sub-LCD
 * @param msg
 */
	public void setErrorText(String msg) {
		this.errorText = msg;
	}
	public String getErrorText(){
		return errorText;
	}
	/**
	 * Sets the last posted notification status.
	 * @param status
	 */
	public void setLastStatus(int status){
		this.lastStatus = status;
	}
	
	/**
	 * Returns the last posted notifiaction status.
	 * @return
	 */
	public int getLastStatus(){
		return lastStatus;
	}
	/**
	 * This will be called from the API to show the current status on the Sub-LCD
	 * @param type --> notification type
	 * @return the API status, -1 on failure.
	 * 1 --> shows the incoming call and wakes up the sub-lcd
	 * 3 --> shows the history notification
	 * 4 --> shows the error text
	 * 5 --> shows the busy notification
	 */
	public int showNotification(int type){
	
		// Stays -1 when the type is unknown or when building the notification throws.
		int status=-1;
		try{
			// The three-text layout is built for every type, including type 4, which then swaps in
			// its own layout.
			RemoteViews remoteViews = new RemoteViews(getContext()
					.getPackageName(), R.layout.notification);
			remoteViews.setTextViewText(R.id.callType, getCallType());
			remoteViews.setTextViewText(R.id.displayName, getDisplayName());
			remoteViews.setTextViewText(R.id.talkerName, getTalkerName());
			Notification.Builder build = new Notification.Builder(getContext());
			Notification not = build.setContent(remoteViews).build();
			RemoteViews errorRemoteView = null;
			
			switch (type) {
			// The display is woken after posting, whatever status the post returned.
			case 1:
				// Posts notification on the sub-lcd.
				status = postNotification(NOTIFICATION_1, not);
				//wake up the secondary display
				wakeUpSecDisplay(true);
				break;
			case 2:
				status = postNotification(NOTIFICATION_2, not);
				break;
			case 3:
				status = postNotification(NOTIFICATION_3, not);
				break;
			case 4:
				// Reuses the same builder; setContent replaces the three-text layout with the
				// error layout before building again.
				errorRemoteView = new RemoteViews(getContext()
						.getPackageName(), R.layout.sublcderror);
				errorRemoteView.setTextViewText(R.id.error, getErrorText());
				status = postNotification(NOTIFICATION_4, build.setContent(errorRemoteView).build());	
				break;
			case 5:
				status = postNotification(NOTIFICATION_5, not);
				break;
			default:
				status = -1;
				break;
			}
			// Recorded even for unsupported types: showNotification(7) returns -1 but leaves
			// lastStatus at 7. It is skipped only if an exception was thrown earlier in the try
			// block.
			setLastStatus(type);
		}catch(Exception e){
			Logger.logPltMessage(LOG_TAG, e.toString());
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * @param json: Loads the history names from the json array.
	 */
	public void loadHistory(JSONArray json){
		// clearHistory empties the previous list object in place, so a caller still holding it
		// from getHistoryList sees it emptied. Entries lacking "name" are skipped with a stack
		// trace. For example, [{"name":"A"},{"id":2},{"name":"B"}] gives [A, B].
		ArrayList<String> history= new ArrayList<String>(); 
		clearHistory();
		for (int i=0; i<json.length();i++){
			try {
				JSONObject object = json.getJSONObject(i);
				String name = object.getString("name");
				history.add(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}
		setHistoryList(history);
	}
	
	/**
	 * shows stored history data on the sub-lcd.
	 */
	public void showHistory(){
		Logger.logPltFormatted(LOG_TAG,"..Sorted Histort data.."+getHistoryList(), new Object[0]);
		
		// There are three outcomes: a null list posts nothing, an empty list posts the no-history
		// text as a plain type-3 notification, and a non-empty list goes to postHistoryList with
		// the history header.
		if(null != getHistoryList()){
			if(getHistoryList().size() > 0){				
				Logger.logPltFormatted(LOG_TAG, "History Notification SUB-LCD status " +
						postHistoryList(NOTIFICATION_3,getHistoryList(), PocApplication.appContext.getString(R.string.str_ptt_history)), new Object[0]);
			}else{
				setCallType("");
				setDisplayName(PocApplication.appContext.getString(R.string.str_no_history));
				setTalkerName("");
				// NOTIFICATION_3 holds 3, so it selects case 3 of showNotification.
				showNotification(NOTIFICATION_3);
			}
		}
	}
	
	/**
	 * Cancels the given sub-lcd notification and resets the texts.
	 * @param notification
	 */
	public void cancelNotification(int notification){
		// Type 3 and any unlisted value cancel nothing and leave status at -1. The tone flag and
		// the texts are still reset.
		int status=-1;
		Logger.logPltFormatted(LOG_TAG, "cancel sublcd notification called with notification "+notification, new Object[0]);
		switch (notification) {
		case 1:
			status=cancel(NOTIFICATION_1);
			// Mirrors showNotification case 1, which woke the display when posting.
			wakeUpSecDisplay(false);
			break;
		case 2:
			status=cancel(NOTIFICATION_2);
			break;
		case 4:
			status=cancel(NOTIFICATION_4);
			break;
		case 5:
			status=cancel(NOTIFICATION_5);
			break;
		default:
			break;
		}
		//reset this state after cancelling notification.
		GlobalSettingsAgent.tonePlaying = false;
		Logger.logPltFormatted(LOG_TAG,"....cancel Notification Api returns..."+status, new Object[0]);
		//Reset the text
		setCallType("");
		setDisplayName("");
		setTalkerName("");
	}
	
	/**
	 * Clears all notification from the sub-lcd and releases the sub-lcd display
	 */
	public void clearAllNotifications(){
		// The display is released whatever cancelAll returns; callMuted is reset only when
		// cancelAll returned zero or more.
		int status = cancelAll();
		wakeUpSecDisplay(false);
		if(status >=0)
			GlobalSettingsAgent.callMuted = false;
	}
	/**
	 * Keeps the same list object and only empties it; a null list is left as null.
	 */
	public void clearHistory(){
		if(null != historyList){
			historyList.clear();
		}
	}
	public void showBusyNotification(){
		setCallType("");
		// The busy message goes into the displayName view, while the other two views are blanked.
		setDisplayName(PocApplication.appContext.getString(R.string.str_ptt_busy_msg));
		setTalkerName("");
		showNotification(5);
	}
	 
	/**
	 * Posts Call notification on the Sub-LCD 
	 * @param notification
	 * @return the API status, -1 on failure
	 */
	public int postNotification(int notification, Notification notification2) {
		// getDeclaredMethod finds only methods declared directly on subLcdManagerClass, not
		// inherited ones. A missing notify(int, Notification) lands in the NoSuchMethodException
		// handler, and the method returns -1.
		Logger.logPltFormatted(LOG_TAG,"Entering into postNotification method", new Object[0]);
		int errorCode=-1;
		try {
			if(PocApplication.subLcdManager!=null){
				Method postNotification = PocApplication.subLcdManagerClass.getDeclaredMethod("notify", 
							new Class[] {int.class,Notification.class });
				if(postNotification!=null){
					Object objReturn=postNotification.invoke(PocApplication.subLcdManager,
								notification,notification2);
					// The target's Integer result is unboxed into the return value; an exception
					// thrown inside the target arrives here wrapped as InvocationTargetException.
					errorCode=(Integer) objReturn;
				}else{
					Logger.logPltFormatted(LOG_TAG,"couldn't able to find postNotification method", new Object[0]);
				}
			}else{
				Logger.logPltMessage(LOG_TAG, "couldn't able to find subLCDManager class");
			}
		} catch (NoSuchMethodException e) {
			Logger.logPltMessage(LOG_TAG, "NoSuchMethodException = "+e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalAccessException = "+e.toString());
		} catch (IllegalArgumentException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalArgumentException = "+e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltMessage(LOG_TAG, "InvocationTargetException = "+e.toString());
		}
		Logger.logPltFormatted(LOG_TAG,"Exiting from  postNotification method with API status : "+errorCode, new Object[0]);
		return errorCode;
	}
	/**
	 * Posts history list notification on the Sub-LCD
	 * @param historyList-> entries to be shown on the sub-Lcd.
	 * @return the API status, -1 on failure
	 */
	public int postHistoryList(int notification,ArrayList<String> historyList,final String headerString) {
		Logger.logPltFormatted(LOG_TAG,"Entering into historyListNotification method", new Object[0]);
		int errorCode=-1;
		try {
			if(PocApplication.subLcdManager!=null){
				// The name notify is shared with postNotification's lookup; the parameter types
				// (int, ArrayList, String) select this history overload instead.
				Method historyListNotification = PocApplication.subLcdManagerClass.getDeclaredMethod("notify", new Class[] {int.class, ArrayList.class, String.class });
				if(historyListNotification !=null){
					Object objReturn=historyListNotification.invoke(PocApplication.subLcdManager, notification,historyList,headerString);
					errorCode=(Integer) objReturn;
				}else{
					Logger.logPltFormatted(LOG_TAG,"couldn't able to find historyListNotification method", new Object[0]);
				}
			}else{
				Logger.logPltMessage(LOG_TAG, "couldn't able to find subLCDManager class");
			}
		} catch (NoSuchMethodException e) {
			Logger.logPltMessage(LOG_TAG, "NoSuchMethodException = "+e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalAccessException = "+e.toString());
		} catch (IllegalArgumentException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalArgumentException = "+e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltMessage(LOG_TAG, "InvocationTargetException = "+e.toString());
		}
		Logger.logPltFormatted(LOG_TAG,"Exiting from historyListNotification method with API status : "+errorCode, new Object[0]);
		 return errorCode;
	}
	/**
	 * Cancels the sub-lcd notification with the given id.
	 */
	public int cancel(int id){
		Logger.logPltFormatted(LOG_TAG,"Entering into cancel Notification method", new Object[0]);
		int errorCode = -1;
		try {
			if(PocApplication.subLcdManager!=null){
				Method cancelNotification = PocApplication.subLcdManagerClass.getDeclaredMethod("cancel", new Class[] {int.class});
				if(cancelNotification!=null){
					Object objReturn=cancelNotification.invoke(PocApplication.subLcdManager, id);
					// The same Integer unboxing as the other wrappers, written with an explicit
					// intValue().
					errorCode = ((Integer)objReturn).intValue();
				}else{
					Logger.logPltFormatted(LOG_TAG,"couldn't able to find cancel method", new Object[0]);
				}
			}else{
				Logger.logPltMessage(LOG_TAG,"couldn't able to find subLCDManager Object");
			}		}
		 catch (NoSuchMethodException e) {
			Logger.logPltMessage(LOG_TAG, "NoSuchMethodException = "+e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalAccessException = "+e.toString());
		} catch (IllegalArgumentException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalArgumentException = "+e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltMessage(LOG_TAG, "InvocationTargetException = "+e.toString());
		}
		Logger.logPltFormatted(LOG_TAG,"Exiting from cancel Notification method with API status : "+errorCode, new Object[0]);
		return errorCode;  
	}

	/**
	 * Removes the icon with the given id from the annunciator tray
	 */
	public int cancelAnnunciatorIcon(int id) {
		int errorCode = -1;
		try {
			Logger.logPltFormatted(LOG_TAG,"Entering into cancelAnnunciatorIconFromTray method", new Object[0]);
			if (PocApplication.subLcdManager != null) {
				// Removes a tray icon by the same id that postAnnunciatorIcon posted it under;
				// clearAnnunciatorIcon uses id 6.
				Method removeFromAnnunciatorTray = PocApplication.subLcdManagerClass
						.getDeclaredMethod("cancelAnnunciatorIconFromTray",
								new Class[] { int.class });
				if (removeFromAnnunciatorTray != null) {
					Object objReturn = removeFromAnnunciatorTray.invoke(
							PocApplication.subLcdManager, id);
					errorCode = (Integer) objReturn;
				} else {
					Logger.logPltFormatted(LOG_TAG,"couldn't able to find cancelAnnunciatorIconFromTray method", new Object[0]);
				}
			} else {
				Logger.logPltMessage(LOG_TAG, "couldn't able to find subLCDManager class");
			}
		} catch (NoSuchMethodException e) {
			Logger.logPltMessage(LOG_TAG,"NoSuchMethodException = " + e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltMessage(LOG_TAG,"IllegalAccessException = " + e.toString());
		} catch (IllegalArgumentException e) {
			Logger.logPltMessage(LOG_TAG,"IllegalArgumentException = " + e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltMessage(LOG_TAG,"InvocationTargetException = " + e.toString());
		}
		Logger.logPltFormatted(LOG_TAG,"Exiting from cancelAnnunciatorIconFromTray method with API status : " + errorCode, new Object[0]);
		return errorCode;
	}
	
	/**
	 * clears all the notifications from the sub-Lcd.
	 */
	public int cancelAll(){
		Logger.logPltFormatted(LOG_TAG,"Entering into cancelAll method", new Object[0]);
		int errorCode = -1;
		try {
			if(PocApplication.subLcdManager!=null){
				// Unlike the other wrappers, a null manager logs nothing here and simply returns
				// -1.
				Method removeAllFromAnnunciatorTray = PocApplication.subLcdManagerClass.getDeclaredMethod("cancelAll");
				if(removeAllFromAnnunciatorTray!=null){
					Object objReturn=removeAllFromAnnunciatorTray.invoke(PocApplication.subLcdManager);
					errorCode=(Integer) objReturn;
				}else{
					Logger.logPltFormatted(LOG_TAG,"couldn't able to find cancelAll method", new Object[0]);
				}
			}
		} catch (NoSuchMethodException e) {
			Logger.logPltMessage(LOG_TAG, "NoSuchMethodException = "+e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalAccessException = "+e.toString());
		} catch (IllegalArgumentException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalArgumentException = "+e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltMessage(LOG_TAG, "InvocationTargetException = "+e.toString());
		}
		Logger.logPltFormatted(LOG_TAG,"Exiting from cancelAll method with API status : "+errorCode, new Object[0]);
		return errorCode;
	}
	/**
	 * This returns the selected index from the list.
	 * @return
	 */
	public int getSelectedIndex(){
		Logger.logPltFormatted(LOG_TAG,"Entering into getSelectedIndex method", new Object[0]);
		int errorCode = -1;
		try {
			if(PocApplication.subLcdManager!=null){
				// -1 is returned both when the manager is null and when the call fails, so a
				// caller cannot tell either case from an index of -1 returned by the manager.
				Method getSelectedIndex = PocApplication.subLcdManagerClass.getDeclaredMethod ("getSelectedIndex");
				if(getSelectedIndex!=null){
					Object objReturn=getSelectedIndex.invoke(PocApplication.subLcdManager);
					errorCode=(Integer) objReturn;
				}else{
					Logger.logPltFormatted(LOG_TAG,"couldn't able to find getSelectedIndex method", new Object[0]);
				}
			}
		} catch (NoSuchMethodException e) {
			Logger.logPltMessage(LOG_TAG, "NoSuchMethodException = "+e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalAccessException = "+e.toString());
		} catch (IllegalArgumentException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalArgumentException = "+e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltMessage(LOG_TAG, "InvocationTargetException = "+e.toString());
		}
		Logger.logPltFormatted(LOG_TAG,"Exiting from getSelectedIndex method with API status : "+errorCode, new Object[0]);
		return errorCode;
	}
	
	/**
	 * Wakes up the secondary display when turnOn is true.
	 * @param turnOn
	 * @return
	 */
	public int wakeUpSecDisplay(boolean turnOn){
		Logger.logPltFormatted(LOG_TAG,"Entering into wakeUpSecDisplay method", new Object[0]);
		int errorCode = -1;
		try {
			if(PocApplication.subLcdManager!=null){
				// The primitive boolean parameter type is used for the lookup; invoke receives
				// turnOn boxed and unboxes it for the target.
				Method wakeUp = PocApplication.subLcdManagerClass.getDeclaredMethod ("wakeUpSecDisplay", new Class[]{ boolean.class});
				if(wakeUp!=null){
					Object objReturn=wakeUp.invoke(PocApplication.subLcdManager,turnOn);
					errorCode=(Integer) objReturn;
				}else{
					Logger.logPltFormatted(LOG_TAG,"couldn't able to find wakeUpSecDisplay method", new Object[0]);
				}
			}else{
				Logger.logPltMessage(LOG_TAG, "couldn't able to find subLCDManager class");
			}
		} catch (NoSuchMethodException e) {
			Logger.logPltMessage(LOG_TAG, "NoSuchMethodException = "+e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalAccessException = "+e.toString());
		} catch (IllegalArgumentException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalArgumentException = "+e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltMessage(LOG_TAG, "InvocationTargetException = "+e.toString());
		}
		Logger.logPltFormatted(LOG_TAG,"Exiting form wakeUpSecDisplay method with API status : "+errorCode, new Object[0]);
		return errorCode;
	}
	
	/**
	 * Posts the annunciator icon to the sub-lcd tray
	 * @param notification
	 * @return
	 */
	public int postAnnunciatorIcon(int notification, Notification notification2) {
		Logger.logPltFormatted(LOG_TAG,"Entering into notifyIconToAnnunciatorTray method", new Object[0]);
		int errorCode = -1;
		try {
			if(PocApplication.subLcdManager!=null){
				// Tray icons go through notifyIconToAnnunciatorTray rather than notify, so they do
				// not share ids with the sub-LCD notifications.
				Method notify = PocApplication.subLcdManagerClass.getDeclaredMethod("notifyIconToAnnunciatorTray", new Class[] {int.class, Notification.class});
				if(notify!=null){
					Object objReturn=notify.invoke(PocApplication.subLcdManager,notification,  notification2);
					errorCode=(Integer) objReturn;
				}else{
					Logger.logPltFormatted(LOG_TAG,"couldn't able to find notifyIconToAnnunciatorTray method", new Object[0]);

				}
			}else{
				Logger.logPltMessage(LOG_TAG, "couldn't able to find subLCDManager class");
			}
		} catch (NoSuchMethodException e) {
			Logger.logPltMessage(LOG_TAG, "NoSuchMethodException = "+e.toString());
		} catch (IllegalAccessException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalAccessException = "+e.toString());
		} catch (IllegalArgumentException e) {
			Logger.logPltMessage(LOG_TAG, "IllegalArgumentException = "+e.toString());
		} catch (InvocationTargetException e) {
			Logger.logPltMessage(LOG_TAG, "InvocationTargetException = "+e.toString());
		}
		Logger.logPltFormatted(LOG_TAG,"Exiting from notifyIconToAnnunciatorTray method with API status : "+errorCode, new Object[0]);
		return errorCode;

	}

	/**
	 * This method will update annunciator presence icon notification in tray
	 * 
	 * @param presenceStatus
	 */
	public void showPresenceNotification(PresenceState presenceStatus) {		
		CallSession sessionObj=null;
		// A null argument is replaced by the call session's presence. If the session is missing or
		// also returns null, the offline icon is used.
		if(null == presenceStatus){
			Logger.logPltFormatted(LOG_TAG, "...presence got null checking with CDE...", new Object[0]);
			sessionObj=(CallSession)ServiceLocator.getInstance().getInterface(InterfaceType.ENUM_CDE_INTERFACE);
			if(null != sessionObj){
				presenceStatus=sessionObj.getPresenceStatus();
			}
		}
		
		// The alert count is read once and decides between the pending icon and the plain state
		// icon.
		int _pocAlertCount=PocAlertQueue.getInstance().getCount();
		Notification.Builder builder = new Notification.Builder(getContext());
		Logger.logPltFormatted(LOG_TAG, "...Presence of the PTT APP posting to Sub-LCD..." + presenceStatus, new Object[0]);
		if(null == presenceStatus){
			builder.setSmallIcon(R.drawable.annunciator_self_presence_offline);
		} else switch(presenceStatus){
		// Queued alerts take priority over the presence state. For example, AVAILABLE with 2
		// queued alerts shows sb_pending, while DND with 0 alerts shows the dnd icon; any other
		// state shows offline.
		case ENUM_PRESENCE_AVAILABLE:
			if(_pocAlertCount > 0){
				builder.setSmallIcon(R.drawable.annunciator_presence_sb_pending);
			} else {
				builder.setSmallIcon(R.drawable.annunciator_self_presence_available);
			}
			break;
		case ENUM_PRESENCE_DND:
			if(_pocAlertCount > 0){
				builder.setSmallIcon(R.drawable.annunciator_presence_sb_pending);
			} else {
				builder.setSmallIcon(R.drawable.annunciator_self_presence_dnd);
			}
			break;
		default:
			builder.setSmallIcon(R.drawable.annunciator_self_presence_offline);
			break;
	}
		Notification notification1 = builder.build();
		// Posted under id 6, the same id clearAnnunciatorIcon cancels.
		postAnnunciatorIcon(NOTIFICATION_6, notification1);
	}
	/**
	 * Remove the presence icon from the sub-lcd annunciator icon tray.
	 */
	public void clearAnnunciatorIcon(){
		Logger.logPltFormatted(LOG_TAG, "...Clearing sub-LCD annunciator icon...", new Object[0]);
		cancelAnnunciatorIcon(NOTIFICATION_6);
	}
	
}

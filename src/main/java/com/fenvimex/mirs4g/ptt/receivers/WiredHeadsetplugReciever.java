/*
 * Follows wired headset plug and unplug broadcasts through one shared instance. On HEADSET_PLUG it
 * reads the "state" extra, where 0 means unplugged. It then updates the headset flag in
 * ApiManager, tells SpeakerManager the audio route changed and notifies the optional
 * EarpieceStateObserver. Next it starts or stops a MediaButtonRegistrar runnable posted on a
 * Handler. Last, it adds or removes the wired-headset PTT key. The runnable is built with this
 * instance, and the static getHandler and getAppContext accessors expose the handler and
 * application context to code outside the class.
 */
package com.fenvimex.mirs4g.ptt.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import obfuscated.ApiManager;
import obfuscated.SpeakerManager;
import obfuscated.Logger;
import obfuscated.MediaButtonRegistrar;
import obfuscated.PttKeyRegistry;
import obfuscated.PttKeyType;
import obfuscated.EarpieceStateObserver;
import obfuscated.WiredHeadsetState;

public class WiredHeadsetplugReciever extends BroadcastReceiver{
	/**
	 * Created eagerly, and the constructor is private, so the handler, registered flag and
	 * listener are shared by every broadcast this instance receives.
	 */
	private static final WiredHeadsetplugReciever instance = new WiredHeadsetplugReciever();
	private EarpieceStateObserver listener = null;
	private static Context appContext = null;
	/**
	 * Stops the poll runnable from being posted twice; registerForMediaButton sets it and
	 * unRegisterForMediaButton clears it.
	 */
	private boolean registered = false;
	private Handler handler = null;
	
	private final Runnable pollRunnable = new MediaButtonRegistrar(this);

	private WiredHeadsetplugReciever(){
		
	}
	
	public static WiredHeadsetplugReciever getInstance() {
		return instance;
	}
	
	public void setListener(EarpieceStateObserver listener) {
		this.listener = listener;
	}
	
	public void clearListener() {
		if(this.listener != null)
			this.listener = null;
	}
	
	private void registerForMediaButton(Context context) {
		// The application context is refreshed on every plug event, even when already registered,
		// so getAppContext returns the latest one.
		appContext = context.getApplicationContext();
		if (registered == false) {
			// A Handler made with no looper argument binds to the looper of the calling thread; a
			// new one is created for each registration.
			handler = new Handler();
			
			handler.removeCallbacks(pollRunnable);
			// A delay of 0 queues the runnable to run as soon as the handler's looper reaches it;
			// the boolean only tells whether it was queued and is used just for logging.
			boolean HeadsetButtonRegistered = this.handler.postDelayed(this.pollRunnable, 0);
			registered = true;
			Logger.log("com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever",	"------------registerForMediaButton this will run every Sec?----------" + HeadsetButtonRegistered, new Object[0]);
		}
	}
	
	private void unRegisterForMediaButton(){
		Logger.log("com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever","------------unRegisterForMediaButton ----------", new Object[0]);
		// If registration never happened, handler is null and nothing is removed or reset.
		if(this.handler != null) {
			this.handler.removeCallbacks(pollRunnable);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			
			int state = -1;
			if (action == null || intent ==null) {
				Logger.log("com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever", "----- onReceive() >> ACTION or intent is NULL -----", new Object[0]);
				return;
			}

			Logger.log("com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever", "----- onReceive() >> ACTION = " + action + "-----", new Object[0]);
			if (action.equals("android.intent.action.HEADSET_PLUG")) {
				// The default of 0 means a missing extra counts as unplugged; any nonzero value,
				// such as 1, counts as plugged.
				state = intent.getIntExtra("state", 0);
				if (state == 0){
					Logger.log("com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever", "----- onReceive() >> HEADSET unplugged----", new Object[0]);
					ApiManager.getInstance().setHeadsetPlugged(false);
					SpeakerManager.getInstance().onAudioRouteChanged();
					if (listener != null) {
						listener.onStateChanged(WiredHeadsetState.ENUM_WIRED_HEADSET_DISCONNECTED);
					}
					// Polling is stopped before the wired-headset PTT key is removed, mirroring
					// the plug branch, which registers before adding the key.
					unRegisterForMediaButton();
					PttKeyRegistry.getInstance().removeKey(PttKeyType.ENUM_PTT_KEY_WIRED_HEADSET);
				}else{
					Logger.log("com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever", "----- onReceive() >> HEADSET plugged----", new Object[0]);
					ApiManager.getInstance().setHeadsetPlugged(true);
					SpeakerManager.getInstance().onAudioRouteChanged();
					if (listener != null) {
						listener.onStateChanged(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED);
					}
					registerForMediaButton(context);
					PttKeyRegistry.getInstance().addKey(PttKeyType.ENUM_PTT_KEY_WIRED_HEADSET);
				}
			}
		} catch (Exception e) {
			Logger.logException("com.fenvimex.mirs4g.ptt.receivers.WiredHeadsetplugReciever", e);
		}

	}


	/**
	 * Static accessor that lets code outside the class read the private handler of a given
	 * instance.
	 */
	public static Handler getHandler(WiredHeadsetplugReciever Wrecieverinstance){
		return Wrecieverinstance.handler;
	}

	public static Context getAppContext(){
		return appContext;
	}
}

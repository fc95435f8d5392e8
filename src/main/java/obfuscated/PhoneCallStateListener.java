/*
 * Turns telephony call-state callbacks into PTT reactions on the shared PlatformApiAgent; 0, 1 and
 * 2 are TelephonyManager's idle, ringing and off-hook. Ringing sets agent.isMobileDataEnabled,
 * which lets the off-hook case tell an answered incoming call from an outgoing one; an outgoing
 * call sets isLocationUpdating instead. Both off-hook and dropGsmCall set isCdeAlarmSet. The idle
 * case uses these flags to decide whether to restore PTT state, then clears the first two. While a
 * PTT call is active, the call-priority setting decides whether an incoming cellular call is
 * rejected or allowed to suspend PTT audio.
 */
package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;

import android.telecom.TelecomManager;


class PhoneCallStateListener
  extends PhoneStateListener
{
  final PlatformApiAgent agent;
  
  PhoneCallStateListener(PlatformApiAgent paramPlatformApiAgent)
  {
    this.agent = paramPlatformApiAgent;
  }
  
  @Override
  public void onCallStateChanged(int paramInt, String paramString)
  {
    // Without a platform listener no state is handled, and none of the agent flags change.
    if (this.agent.platformListener == null) {
      return;
    }
    switch (paramInt)
    {
    case 0: 
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "---- PhoneStateListener:onCallStateChanged() >> GSM Call Disconnected -----", new Object[0]);
      // Each of these flags is set only after a cellular call was seen, so the restore steps run
      // after such a call and not on an idle report without one.
      if ((this.agent.isMobileDataEnabled) || (this.agent.isLocationUpdating) || (this.agent.isCdeAlarmSet))
      {
        PocMisc.getInstance().setDeviceOnGsmCall(false);
        this.agent.platformListener.onEvent(23, -1L);
        if (DeviceUtils.shouldResetToNormalMode()) {
          AudioRouter.getInstance(PlatformApiAgent.sInstance.getContext()).setModeNormal();
        }
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "-----GlobalSettingsAgent.IS_PTT_CALL_ACTIVE" + GlobalSettingsAgent.pttCallActive, new Object[0]);
        if (GlobalSettingsAgent.pttCallActive) {
          PlatformApiAgent.setAudioInCallAfterGsmCall();
        }
      }
      // These two flags are cleared after the restore, so the next ringing or outgoing detection
      // starts from false.
      this.agent.isMobileDataEnabled = false;
      this.agent.isLocationUpdating = false;
      // Queued alerts are shown only when alerts are pending and isDeviceOnCall2 reports no call.
      if ((PocAlertQueue.getInstance().getCount() > 0) && (!PlatformApiAgent.isDeviceOnCall2())) {
        UIController.getInstance().showPendingAlertDialog();
      }
      break;
    case 1: 
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Ringing ------", new Object[0]);
      this.agent.isMobileDataEnabled = true;
      // The priority setting is a numeric string. Integer.parseInt throws on any other value, and
      // this method does not catch that.
      String str1 = SettingsManager.getInstance().getCallPriority();
      // Priority 0 and 2 reject the cellular call and keep the device marked as off it. Priority 1
      // yields to the cellular call: it stops the tone, releases PTT in-call audio and sends event
      // 0. Any other value does nothing.
      if ((GlobalSettingsAgent.pttCallActive) && (FeatureFlags.callPrioritySupported))
      {
        switch (Integer.parseInt(str1.trim()))
        {
        case 0: 
          Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- Ongoing.. Continue ongoing call  ------", new Object[0]);
          dropGsmCall();
          PocMisc.getInstance().setDeviceOnGsmCall(false);
          break;
        case 1: 
          PlatformApiAgent.resetTonePlayer();
          PlatformApiAgent.unsetAudioInCallGsmActive(true);
          Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------ State is not logged in Case1; state =  Case1 ----", new Object[0]);
          int j = UIEventStateMachine.getInstance().getState();
          if (j != 2) {
            Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------ State is not logged in; state =  " + j + " ----", new Object[0]);
          }
          PocMisc.getInstance().setDeviceOnGsmCall(true);
          this.agent.applySpeakerWorkaround();
          this.agent.platformListener.onEvent(0, -1L);
          break;
        case 2: 
          Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "------ State is not logged in Case2; state =  Case2 ----", new Object[0]);
          dropGsmCall();
          PocMisc.getInstance().setDeviceOnGsmCall(false);
          break;
        default: 
          break;
        }
        // This break leaves the outer switch, so the non-priority path below does not also run.
        break;
      }
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Ringing ------", new Object[0]);
      // Without priority handling, a ringing cellular call always marks the device as on a GSM
      // call. Event 0 is skipped only when the priority is 2.
      PlatformApiAgent.resetTonePlayer();
      PocMisc.getInstance().setDeviceOnGsmCall(true);
      if (GlobalSettingsAgent.pttCallActive) {
        PlatformApiAgent.unsetAudioInCallGsmActive(true);
      }
      if (Integer.parseInt(str1.trim()) != 2) {
        this.agent.platformListener.onEvent(0, -1L);
      }
      break;
    case 2: 
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Answered ------", new Object[0]);
      PlatformApiAgent.resetTonePlayer();
      PocMisc.getInstance().setDeviceOnGsmCall(true);
      this.agent.isCdeAlarmSet = true;
      String str2 = SettingsManager.getInstance().getCallPriority();
      // Only the ringing case sets isMobileDataEnabled. So true here means an incoming call was
      // answered, and false means an outgoing call.
      if (this.agent.isMobileDataEnabled)
      {
        // With priority 1 during PTT, the active call id is registered on a CallIdThread, so this
        // callback does not wait for the lookup.
        if ((GlobalSettingsAgent.pttCallActive) && (FeatureFlags.callPrioritySupported) && (Integer.parseInt(str2.trim()) == 1)) {
          new CallIdThread(this).start();
        }
      }
      else if ((Integer.parseInt(str2.trim()) == 2) && (GlobalSettingsAgent.pttCallActive)) {
        this.agent.platformListener.onEvent(1, -1L);
      }
      if (GlobalSettingsAgent.pttCallActive)
      {
        // During a PTT call, other components are told of the cellular call by local broadcast,
        // and the speakerphone is turned off.
        if (this.agent.context != null)
        {
          Intent localIntent2 = new Intent();
          localIntent2.setAction("com.fenvimex.mirs4g.ptt.action.incoming_cellular_call");
          BroadcastUtils.sendLocalBroadcast(this.agent.context, localIntent2);
        }
        ((AudioManager)this.agent.context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(false);
      }
      if (!this.agent.isMobileDataEnabled)
      {
        Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- PhoneStateListener:onCallStateChanged() >> GSM Call Answered is an Outgoing Call ------", new Object[0]);
        this.agent.isLocationUpdating = true;
        PlatformApiAgent.unsetAudioInCallGsmActive(true);
        int i = SettingsManager.getInstance().getCallPriorityMode();
        // This condition reduces to: flag off, or priority mode not 2. Example: with the flag on
        // and mode 2 nothing is sent; with the flag off, event 1 is sent whatever the mode.
        if ((!FeatureFlags.callPrioritySupported) || ((FeatureFlags.callPrioritySupported) && (i != 2))) {
          this.agent.platformListener.onEvent(1, -1L);
        }
      }
      break;
    default: 
      break;
    }
  }
  
  /**
   * Ends the current cellular call through TelecomManager.endCall (needs ANSWER_PHONE_CALLS).
   * Any failure is only logged and the call stays up.
   */
  private void dropGsmCall()
  {
    try
    {
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- Entering dropGSMCallOnNonPriority() ------", new Object[0]);
      // isCdeAlarmSet is set before ending the call, so the idle state that follows takes the PTT
      // restore path.
      this.agent.isCdeAlarmSet = true;
      ((TelecomManager)this.agent.getAppContext().getSystemService(Context.TELECOM_SERVICE)).endCall();
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- Leaving dropGSMCallOnNonPriority() ------", new Object[0]);
    }
    catch (Exception localException)
    {
      Logger.logPltFormatted("com.fenmezo.platform.APIAgent", "----- Exception dropGSMCallOnNonPriority() ------" + localException.getMessage(), new Object[0]);
    }
  }
}

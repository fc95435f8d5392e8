/*
 * Answers device-specific questions from the build model, manufacturer, device name, SDK level and
 * a few runtime settings, as static checks. Most methods match Build.MODEL, directly or through
 * getModel, against fixed token lists with contains, so a token also matches any longer model
 * string that holds it. The two JSON builders combine these checks with FeatureFlags and settings
 * into one-object arrays for UI features and UI config. The audio helpers share one rule: a
 * numeric audio-profile setting wins when the profile feature flag is set, a setting exists and
 * profiles are enabled. Otherwise a debugging preference or the per-model default applies. No
 * fields are kept, so every result is recomputed on each call.
 */
package obfuscated;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenmezo.PocApplication;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils
{

  public static boolean isNE201A1ADevice() {
    return Build.MODEL.contains("NE-201A1A");
  }


  /**
   * The first token is tested on Build.MODEL and the second through getModel, which returns the
   * same field, so both tests read one value.
   */
  public static boolean isE6560OrE4710Device() {
    return Build.MODEL.contains("E6560") || getModel().contains("E4710");
  }


  public static boolean isTC55Device() {
    return Build.MODEL.contains("TC55");
  }


  public static String getDeviceName() {
    return Build.DEVICE;
  }


  /**
   * True only when the model holds the shared token and the device name equals one of the two
   * exact names. buildUiConfigInfoJson, getDevicePhoneType and getScreenVariantCode treat the
   * other devices with that token separately.
   */
  public static boolean isFZX1VariantDevice() {
    return getModel().contains("FZ-X1") && (getDeviceName().equals("FZ-X1VUC") || getDeviceName().equals("FZ-X1VU"));
  }


  /**
   * Builds the UI features array: one JSONObject with fixed true/false entries, four entries
   * copied from FeatureFlags and one from GlobalSettingsAgent.rebootRequired. The object is
   * wrapped in a one-element JSONArray and logged.
   */
  public static JSONArray buildUiFeaturesAccessibilityJson() {
    boolean callPriority = false;
    boolean pktKeyAssign = false;
    boolean audioProfile = false;
    boolean accessoryCompatibilityEnabled = false;
    // Result is not used; the call only logs the vibrator support
    if (!isVibratorSupported2()) {
    }

    // These static flags are read once here, so later changes to FeatureFlags do not alter an
    // array already built.
    callPriority = FeatureFlags.callPrioritySupported;
    pktKeyAssign = FeatureFlags.pttKeyUserAssignSupported;
    audioProfile = FeatureFlags.audioProfileSupported;
    accessoryCompatibilityEnabled = FeatureFlags.accessoryCompatibilitySupported;
    // Stays null only if the JSONArray constructor itself fails; once the array exists, an
    // exception from put leaves it empty.
    JSONArray jsonArrayUIFeaturesAccessibility = null;

    try {
      jsonArrayUIFeaturesAccessibility = new JSONArray();
      JSONObject jsonObjU = new JSONObject();
      jsonObjU.put("mobileApi", Boolean.valueOf(true));
      jsonObjU.put("pka", Boolean.valueOf(false));
      jsonObjU.put("ptx", Boolean.valueOf(false));
      jsonObjU.put("drx", Boolean.valueOf(false));
      jsonObjU.put("icv", Boolean.valueOf(false));
      jsonObjU.put("uiStats", Boolean.valueOf(false));
      jsonObjU.put("iReconnect", Boolean.valueOf(true));
      jsonObjU.put("callPriority", Boolean.valueOf(callPriority));
      jsonObjU.put("pttKeyUserAssign", Boolean.valueOf(pktKeyAssign));
      jsonObjU.put("audioProfile", Boolean.valueOf(audioProfile));
      jsonObjU.put("accessoryCompatible", Boolean.valueOf(accessoryCompatibilityEnabled));
      jsonObjU.put("pmo", Boolean.valueOf(false));
      jsonObjU.put("isCbClient", Boolean.valueOf(false));
      jsonObjU.put("isSimpleUI", Boolean.valueOf(false));
      jsonObjU.put("nonTouchSpeedDial", Boolean.valueOf(true));
      jsonObjU.put("isCODFeatureEnabled", Boolean.valueOf(true));
      jsonObjU.put("isCODP3FeatureEnabledPhase3", Boolean.valueOf(true));
      jsonObjU.put("volumeSliderSupported", Boolean.valueOf(false));
      jsonObjU.put("isPOCAccountSyncEnabled", Boolean.valueOf(false));
      jsonObjU.put("deeplinkingPhase2", Boolean.valueOf(false));
      jsonObjU.put("oneTouchPttKeyAction", Boolean.valueOf(false));
      jsonObjU.put("tonePlayMode", Boolean.valueOf(false));
      jsonObjU.put("isIDENSwGwSupported", Boolean.valueOf(false));
      jsonObjU.put("isAppRestartFeatureSupported", Boolean.valueOf(false));
      jsonObjU.put("callPermission", Boolean.valueOf(false));
      jsonObjU.put("isBackgroundModeSupported", Boolean.valueOf(false));
      jsonObjU.put("restbasedptx", Boolean.valueOf(false));
      jsonObjU.put("restbasedcgp", Boolean.valueOf(false));
      jsonObjU.put("lMRSubscriberIndentification", Boolean.valueOf(false));
      jsonObjU.put("isEulaUpdateSupported", Boolean.valueOf(false));
      jsonObjU.put("isBleConnected", Boolean.valueOf(GlobalSettingsAgent.rebootRequired));
      // The object is appended after all puts, so callers see either the complete object or an
      // empty array, never a partial one.
      jsonArrayUIFeaturesAccessibility.put(jsonObjU);
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", "getUIFeaturesAccessibility() JSON array data = " +
          jsonArrayUIFeaturesAccessibility, new Object[0]);
    } catch (JSONException ex) {
      // The error is only printed; the method still returns the array, which may be empty or null.
      ex.printStackTrace();
    }

    return jsonArrayUIFeaturesAccessibility;
  }

  /**
   * Sets four capability flags for the UI config array by testing device cases in a fixed order,
   * and the first matching case wins. For example, a large-screen device holding the first model
   * token takes the first branch and keeps vibrate alerts off.
   */
  public static JSONArray buildUiConfigInfoJson() {
    boolean bGSMCallSupported = true;
    boolean bVibrateAlertSupported = false;
    boolean bPrivacyModeSupported = false;
    boolean bUseWiFiSupported = false;
    // Starts from the force-data feature flag; only one model group below overrides it.
    bUseWiFiSupported = FeatureFlags.forceDataSupported;

    // Tested before the large-screen check, so this model keeps vibrate alerts off even when its
    // display measures 7 inches or more.
    if (getModel().contains("SM-T217A")) {
      bGSMCallSupported = false;
      bVibrateAlertSupported = false;
      bPrivacyModeSupported = false;
    } else if (true == isLargeScreenDevice()) {
      bGSMCallSupported = false;
      bVibrateAlertSupported = true;
      bPrivacyModeSupported = false;
    } else if (getModel().contains("FZ-X1") && !getDeviceName().equals("FZ-X1VUC") &&
        !getDeviceName().equals("FZ-X1VU")) {
      bGSMCallSupported = false;
      bVibrateAlertSupported = true;
      bPrivacyModeSupported = true;
    } else if (getModel().contains("ONE TOUCH 4033X") || getModel().contains("ONE TOUCH 4033A") || getModel().contains(
        "ONE TOUCH 5036A") || getModel().contains("5050A")) {
      // This group turns every capability on but forces useWifiSupport to false, overriding the
      // force-data flag.
      bGSMCallSupported = true;
      bVibrateAlertSupported = true;
      bPrivacyModeSupported = true;
      bUseWiFiSupported = false;
    } else {
      // Default for all other models: every capability on, with Wi-Fi left at the force-data flag.
      bGSMCallSupported = true;
      bVibrateAlertSupported = true;
      bPrivacyModeSupported = true;
    }

    // The hardware check has the last word: a branch that enabled vibrate alerts is turned off
    // when no vibrator is reported, but false is never turned on.
    bVibrateAlertSupported = isVibratorSupported2() && bVibrateAlertSupported;

    JSONArray jsonArrayUIConfigInfo = null;

    try {
      jsonArrayUIConfigInfo = new JSONArray();
      JSONObject jsonObjU = new JSONObject();
      jsonObjU.put("gsmCallSuppport", Boolean.valueOf(bGSMCallSupported));
      jsonObjU.put("vibrateAlertSupport", Boolean.valueOf(bVibrateAlertSupported));
      jsonObjU.put("privacyModeSupport", Boolean.valueOf(bPrivacyModeSupported));
      jsonObjU.put("useWifiSupport", Boolean.valueOf(bUseWiFiSupported));

      // The browser key is added only for carrier 5, so only then does isBrowserInstalled query
      // the package manager. For other carriers the key is absent rather than false.
      if (ApiManager.getInstance().isCarrier(5)) { jsonObjU.put("isBrowserSupport", Boolean.valueOf(isBrowserInstalled())); }

      jsonArrayUIConfigInfo.put(jsonObjU);
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", "getUIConfigInfo() JSON array data = " +
          jsonArrayUIConfigInfo, new Object[0]);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return jsonArrayUIConfigInfo;
  }


  /**
   * Returns a phone-type code that starts at 1. Model and carrier rules are tested before
   * TelephonyManager is consulted.
   */
  public static int getDevicePhoneType() {
    int iPhoneType = 1;

    // && binds tighter than ||, so carrier 4 alone yields 0, while the model test also needs a
    // device that is not one of the variants.
    if (ApiManager.getInstance().isCarrier(4) || Build.MODEL.contains("FZ-X1") && !isFZX1VariantDevice()) {
      iPhoneType = 0;
    } else if (Build.MODEL.contains("Nexus 6")) {
      // For this model only carrier 3 changes the code to 2; every other carrier keeps the initial
      // 1 without asking TelephonyManager.
      if (ApiManager.getInstance().isCarrier(3)) {
        iPhoneType = 2;
      }
    } else if (Build.MODEL.contains("AX1030") || Build.MODEL.contains("RG730")
        || Build.MODEL.contains("RG740") || Build.MODEL.contains("E6560")) {
      iPhoneType = 1;
    } else if (true == isLargeScreenDevice()) {
      iPhoneType = 0;
    } else {
      TelephonyManager telManager = (TelephonyManager) ApiManager.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
      // A missing telephony service is reported as 0, the same value the large-screen branch uses.
      iPhoneType = (null != telManager) ? telManager.getPhoneType() : 0;
    }


    return iPhoneType;
  }


  public static boolean isE6782E6560E4710E6790Device() {
    return Build.MODEL.contains("E6782") || Build.MODEL.contains("E6560") || Build.MODEL.contains("E4710")
        || Build.MODEL.contains("E6790");
  }


  public static boolean isNotSGHI547Device() {
    return !(Build.MODEL.contains("SGH-I547C") || Build.MODEL.contains("SGH-I547"));
  }


  /**
   * Decides whether the value lDeviceToTesBEND passes for the current device. The threshold comes
   * from the accessory-compatibility setting, or from the model group when that feature is off.
   */
  public static boolean isAccessoryCompatible(long lDeviceToTesBEND) {
    boolean bReturn = false;
    Logger.logPltFormatted("[DeviceSpecificConfiguration]", "android.os.Build.MODEL = " + Build.MODEL, new Object[0]);

    // With the feature on, the setting picks the limit: 0 allows up to 200, 1 up to 10, 2 up to 5.
    // Any other setting value yields false. For example, setting 1 with value 12 fails, and with
    // 10 passes.
    if (FeatureFlags.accessoryCompatibilitySupported) {
      String sAccessoryCompatibility = SettingsManager.getInstance().getAccessoryCompatibility();

      // A missing setting is treated as 0, the most permissive limit.
      if (sAccessoryCompatibility == null) {
        sAccessoryCompatibility = "0";
      }

      if (sAccessoryCompatibility.equals("0") && lDeviceToTesBEND <= 200L) {
        Logger.logPltFormatted("[DeviceSpecificConfiguration]", "accessoryCompatibilitySupported 0th  position = " +
            lDeviceToTesBEND, new Object[0]);
        bReturn = true;
      } else if (sAccessoryCompatibility.equals("1") && lDeviceToTesBEND <= 10L) {
        Logger.logPltFormatted("[DeviceSpecificConfiguration]", "accessoryCompatibilitySupported 1th  position = " +
            lDeviceToTesBEND, new Object[0]);
        bReturn = true;
      } else if (sAccessoryCompatibility.equals("2") && lDeviceToTesBEND <= 5L) {
        Logger.logPltFormatted("[DeviceSpecificConfiguration]", "accessoryCompatibilitySupported 2nd  position = " +
            lDeviceToTesBEND, new Object[0]);
        bReturn = true;
      }



    } else if ((getModel().contains("S50c")) || (Build.MODEL.contains("NE-201A1A")) || (Build.MODEL
            .contains("SP01")) || (Build.MODEL.contains("FZ-X1")) || (Build.MODEL.contains("C811")) || (Build.MODEL
            .contains("LG-H850")) || (Build.MODEL.contains("H960")) || (Build.MODEL.contains("STV100-3")) || (Build.MODEL
            .contains("STH100-1")) || (Build.MODEL.contains("TC55"))) {
      // Models in this group pass at 10 or less. The inner else-if always holds when reached, so
      // the result is simply value <= 10.
      if (lDeviceToTesBEND <= 10L) {
        bReturn = true;
      } else if (lDeviceToTesBEND > 10L) {
        bReturn = false;
      }
    } else if (getModel().contains("SM-G930A")) {
      // For this model the limit is exclusive: 24 passes, 25 fails.
      if (lDeviceToTesBEND >= 25L) {
        bReturn = false;
      } else if (lDeviceToTesBEND < 25L) {
        bReturn = true;
      }
    } else if ((getModel().contains("SM-G891A")) || (getModel().contains("LG-V520")) || (getModel()
        .contains("SM-G935V")) || (getModel().contains("K88"))) {
      // This group passes at 20 or less, inclusive.
      if (lDeviceToTesBEND <= 20L) {
        bReturn = true;
      } else if (lDeviceToTesBEND > 20L) {
        bReturn = false;
      }
    } else if ((lDeviceToTesBEND <= 200L)) {
      // For other models, a value up to 200 passes only above 30, unless the model is one of the
      // four of isE6782E6560E4710E6790Device. For example, 25 fails on an unlisted model but
      // passes on a listed one, and 50 passes on either.
      bReturn = (lDeviceToTesBEND > 30L) || (true == isE6782E6560E4710E6790Device());
    } else if ((lDeviceToTesBEND > 200L)) {
      bReturn = false;
    }


    return bReturn;
  }


  /**
   * Checks getModel for null before matching. Each token also matches a model string that
   * continues past it, such as the same token followed by a letter.
   */
  public static boolean isSamsungTabletDevice() {
    return (getModel() != null) && (getModel().contains("SM-T217") || getModel().contains(
                "SM-T337") || getModel().contains("SM-T707"));
  }


  /**
   * Guarded against a null model; otherwise a single contains check on one token.
   */
  public static boolean isS50cDevice() {
    boolean bReturn = false;

    if ((getModel() != null) && (getModel().contains("S50c"))) {
      bReturn = true;
    }

    return bReturn;
  }


  /**
   * Classifies by the physical display diagonal: 7 inches or more counts as large. Two models are
   * excluded before measuring, and nothing is cached, so each call reads the display again.
   */
  public static boolean isLargeScreenDevice() {
    if ((getModel().contains("TC75")) || (getModel().contains("RG740"))) {
      return false;
    }

    boolean bReturn = false;
    // The application-wide context is used; if it has not been set yet, the device counts as not
    // large.
    Context ctx = PocApplication.appContext;

    if (ctx == null) {
      bReturn = false;
    } else {
      DisplayMetrics displayDispalayMetrics = new DisplayMetrics();
      WindowManager mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
      mWindowManager.getDefaultDisplay().getMetrics(displayDispalayMetrics);

      // Pixels divided by dots per inch give inches per side, in float because ydpi and xdpi are
      // floats. For example, 1080 by 1920 at 480 dpi gives 2.25 and 4.0 inches, a diagonal of
      // about 4.59, so not large. 1200 by 1920 at 240 dpi gives 5 and 8, about 9.43, so large.
      float yInches = displayDispalayMetrics.heightPixels / displayDispalayMetrics.ydpi;
      float xInches = displayDispalayMetrics.widthPixels / displayDispalayMetrics.xdpi;
      double diagonalInches = Math.sqrt((yInches * yInches) + (xInches * xInches));
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", "displayDispalayMetrics = " + diagonalInches, new Object[0]);

      if (diagonalInches >= 7.0D) {
        bReturn = true;
      } else {
        bReturn = false;
      }


    }

    return bReturn;
  }


  /**
   * Delegates to isLargeScreenDevice, which measures through the application-wide context, so the
   * result does not depend on ctx.
   */
  public static boolean isLargeScreenDeviceWithContext(Context ctx) {
    return isLargeScreenDevice();
  }


  /**
   * Picks the audio stream type. With the profile flag set, a profile setting present and profiles
   * enabled, the numeric profile maps 3 and 4 to stream 3 and every other value to 0.
   */
  public static int getAudioStreamType() {
    int streamType = 0;
    String sAudioProfile = SettingsManager.getInstance().getAudioProfile();
    boolean profileSupport = GlobalSettingsAgent.getInstance().isAudioProfileEnabled();

    if ((FeatureFlags.audioProfileSupported) && (null != sAudioProfile) && (profileSupport)) {
      // The setting is trimmed and then parsed as an int, so " 4 " maps to stream 3. A non-numeric
      // value throws NumberFormatException out of this method.
      switch (Integer.parseInt(sAudioProfile.trim())) {
        case 3:
          streamType = 3;
          break;
        case 4:
          streamType = 3;
          break;
        case 0:
        case 1:
        case 2:
        default:
          streamType = 0;
      }
    } else {
      // Without a usable profile, the per-model default applies. While audio debugging is on, the
      // stored stream preference is returned as it is.
      if (!PttSettingsManager.getInstance().isAudioDebuggingEnabled2()) {
        streamType = getDefaultAudioStream2();
      } else {
        streamType = PttSettingsManager.getInstance().getAudioStreamPref();
      }
    }

    return streamType;
  }


  /**
   * Matches the same tokens as isE6782E6560E4710E6790Device except the last one of that method.
   */
  public static boolean isE4710OrE6560Device() {
    return Build.MODEL.contains("E6782") || Build.MODEL.contains("E6560") || Build.MODEL.contains("E6560C") || getModel()
        .contains("E4710");
  }


  /**
   * E6790 and XP7700 get 0 from the first branch; the other models of the long list get 3, and
   * every other model 0.
   */
  public static int getDefaultAudioStream2() {
    // Branch order matters: one token appears in both conditions below, so moving the first branch
    // after the second would change that model's result from 0 to 3.
    int iStream = 0;

    if ((Build.MODEL.contains("E6790")) || (getModel().contains("XP7700"))) {
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", " getDefaultAudioStream() returns STREAM_VOICE_CALL", new Object[0]);
    } else if ((Build.MODEL.contains("SM-N900V")) || (Build.MODEL.contains("VS980 4G")) || (Build.MODEL.contains(
            "FZ-X1")) || (Build.MODEL.contains("SM-T217A")) || (Build.MODEL.contains("SM-N900A")) || (Build.MODEL
            .contains("SGH-I337")) || (getModel().contains("TC75")) || (getModel().contains("SM-N920V")) || (getModel()
            .contains("RG310")) || (getModel().contains("RG160")) || (getModel().contains("DH-B310K")) || (getModel()
            .contains("SM-T377W")) || (getModel().contains("SM-N920W8")) || (getModel().contains("SM-G925V")) || (
            getModel().contains("SM-G900V")) || (getModel().contains("SM-G900A")) || (getModel().contains("XP7700")) ||
            (getModel().contains("SM-T337A"))) {
      iStream = 3;
    }

    return iStream;
  }


  /**
   * The first two tokens always give false. A model with the third token passes only on SDK 19 or
   * later: it fails on 18 and passes on 19. Any other model passes.
   */
  public static boolean isRg500CompatibleDevice() {
    if (getModel().contains("TC55")) {
      return false;
    }

    return !getModel().contains("PTM9100") && (!getModel().contains("RG500") || Build.VERSION.SDK_INT >= 19);
  }


  public static String getModel() {
    return Build.MODEL;
  }


  public static String getManufacturer() {
    return Build.MANUFACTURER;
  }


  /**
   * Maps the profile setting to an audio mode code under the same three conditions as
   * getAudioStreamType: 1 gives 7; 0, 2, 3 and 4 give 1; anything else gives 0. Non-numeric text
   * throws NumberFormatException.
   */
  public static int getAudioMode() {
    int audioMode = 0;
    String sAudioProfile = SettingsManager.getInstance().getAudioProfile();
    boolean profileSupport = GlobalSettingsAgent.getInstance().isAudioProfileEnabled();

    if ((FeatureFlags.audioProfileSupported) && (null != sAudioProfile) && (profileSupport)) {
      switch (Integer.parseInt(sAudioProfile.trim())) {
        case 1:
          audioMode = 7;
          break;
        case 2:
          audioMode = 1;
          break;
        case 3:
          audioMode = 1;
          break;
        case 4:
          audioMode = 1;
          break;
        case 0:
          audioMode = 1;
          break;
        default:
          audioMode = 0;
      }
    } else {
      // Otherwise getDefaultAudioMode decides, or the stored audio source preference while audio
      // debugging is on.
      if (!PttSettingsManager.getInstance().isAudioDebuggingEnabled2()) {
        audioMode = getDefaultAudioMode();
      } else {
        audioMode = PttSettingsManager.getInstance().getAudioSourcePref();
      }
    }

    return audioMode;
  }


  /**
   * Returns 7 for models in the list or matched by isOneTouch4033Device, and 1 for every other
   * model; no model gets 0 here.
   */
  public static int getDefaultAudioMode() {
    int iMode = 0;

    if ((Build.MODEL.contains("XT1080")) || (Build.MODEL.contains("XT1030")) || (Build.MODEL.contains(
            "XT907")) || (Build.MODEL.contains("E6782")) || (Build.MODEL.contains("E6560")) || (Build.MODEL.contains(
            "E6560C")) || (Build.MODEL.contains("E4710")) || (isOneTouch4033Device()) || (Build.MODEL.contains(
            "XT1068")) || (Build.MODEL.contains("AX570")) || (getModel().contains("RG310")) || (getModel().contains(
            "RG160")) || (getModel().contains("H960")) || (getModel().contains("LG-H850")) || (getModel().contains(
            "DH-B310K")) || (getModel().contains("E6820")) || (getModel().contains("Nexus 6")) || (getModel()
            .contains("E6810"))) {
      iMode = 7;
    } else {
      iMode = 1;
    }

    return iMode;
  }


  /**
   * Another profile mapping with its own codes: 0, 1 and 4 give 3; 2 and 3 give 2; other numbers
   * give 0. It returns straight from the switch, so a usable profile never reaches the fallback
   * below.
   */
  public static int getAudioModeFromSettings() {
    int iMode = 0;

    if (FeatureFlags.audioProfileSupported) {
      String sAudioProfile = SettingsManager.getInstance().getAudioProfile();
      boolean profileSupport = GlobalSettingsAgent.getInstance().isAudioProfileEnabled();

      // A null profile or disabled profiles fall through to the same fallback used when the
      // feature flag is off.
      if ((null != sAudioProfile) && (profileSupport)) {
        switch (Integer.parseInt(sAudioProfile.trim())) {
          case 1:
            iMode = 3;
            break;
          case 2:
            iMode = 2;
            break;
          case 3:
            iMode = 2;
            break;
          case 4:
            iMode = 3;
            break;
          case 0:
            iMode = 3;
            break;
          default:
            iMode = 0;
        }
        return iMode;
      }
    }
    if (!PttSettingsManager.getInstance().isAudioDebuggingEnabled2()) {
      iMode = getDefaultAudioModeLegacy();
    } else {
      iMode = PttSettingsManager.getInstance().getAudioModePref2();
    }

    return iMode;
  }


  /**
   * Three results: 2 for the listed models, 0 for one other model, and 3 otherwise. The list is
   * tested first, so a model matching both the list and the second token gets 2.
   */
  public static int getDefaultAudioModeLegacy() {
    int iMode = 0;

    if ((Build.MODEL.contains("VS980 4G")) || (Build.MODEL.contains("Nexus 6")) || (Build.MODEL.contains(
            "SM-N900A")) || (Build.MODEL.contains("Y360-U23")) || (Build.MODEL.contains("E6790")) || (getModel()
            .contains("SM-G891A")) || (Build.MODEL.contains("H960")) || (Build.MODEL.contains("LG-H850")) || (Build.MODEL
            .contains("DH-B310K")) || (getModel().contains("STV100-3")) || (Build.MODEL.contains("STH100-1")) || (Build.MODEL
            .contains("SM-G891A")) || (Build.MODEL.contains("RG740")) || (getModel().contains("SM-N915W8"))) {
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", "..Default Audio Mode..: 2", new Object[0]);
      iMode = 2;
    } else if (getModel().contains("TC75")) {
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", "..Default Audio Mode..: 0", new Object[0]);
      iMode = 0;
    } else {
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", "..Default Audio Mode..: 3", new Object[0]);
      iMode = 3;
    }



    return iMode;
  }


  /**
   * Below SDK 16 true is returned for every device. From 16 on, the manufacturer is tested for the
   * all-caps and all-lowercase spellings only, since contains is case-sensitive.
   */
  public static boolean isNotSamsungDevice() {
    if (Build.VERSION.SDK_INT >= 16) {
      return !(Build.MANUFACTURER.contains("SAMSUNG")) && !(Build.MANUFACTURER.contains("samsung"));
    }

    return true;
  }


  /**
   * True only for two model tokens, and a match is logged.
   */
  public static boolean shouldLogoutOnSimRemoval() {
    boolean bReturn = false;

    if (Build.MODEL.contains("GT-I9100M") || Build.MODEL.contains("SGH-I727")) {
      Logger.logPltFormatted("[DeviceSpecificConfiguration]",
          "shouldAppLogoutOnSimRemoval: Device detected which can remove sim directly ",
          new Object[0]);
      bReturn = true;
    }

    return bReturn;
  }


  public static boolean isNotLargeScreenDevice() {

    return !isLargeScreenDevice();

  }

  /**
   * The layout and mode checks use the same inverted large-screen test, so they always agree.
   */
  public static boolean shouldUseSmallScreenLayout() {
    return isNotLargeScreenDevice();
  }

  public static boolean shouldUseSmallScreenMode() {
    return isNotLargeScreenDevice();
  }

  /**
   * Chooses the stream for a tone, in priority order: speaker on, then wired headset, then
   * Bluetooth headset in data mode, then non-call tones, then call tones without an active call. A
   * path that assigns nothing, such as a call tone during an active call, returns 0.
   */
  public static int getIpaMcaToneStream(long lDeviceTesBEND) {
    int streamType = 0;
    BluetoothHeadsetState eBluetoothHeadSetState = null;
    WiredHeadsetState eWiredHeadsetState = null;
    // Both headset states are read even when the speaker branch is taken. The equals calls below
    // need them to be non-null whenever the speaker is off.
    eBluetoothHeadSetState = ApiManager.getInstance().getBluetoothHeadsetState2();
    eWiredHeadsetState = ApiManager.getInstance().getWiredHeadsetState();

    if (SpeakerManager.getInstance().isSpeakerOn()) {
      // isCallToneType splits the speaker case: call tones follow the model rules here, and other
      // tones follow the IPA/MCA rules in the else branch.
      if (ApiManager.getInstance().isCallToneType(lDeviceTesBEND)) {
        if (!ApiManager.getInstance().isCallActive()) {

          // With the speaker on and no active call, four model tokens use stream 3 and four others
          // use 0. The rest fall back to getDefaultAudioStream2.
          if (Build.MODEL.contains("E6790") || Build.MODEL.contains("TC55") || (Build.MODEL
              .contains("RG310")) || Build.MODEL.contains("FZ-X1")) {
            streamType = 3;
          } else if ((Build.MODEL.contains("RG730")) || (Build.MODEL.contains("RG220")) || (Build.MODEL
              .contains("E6782")) || Build.MODEL.contains("XP7700")) {
            streamType = 0;
          } else {
            streamType = getDefaultAudioStream2();
          }
        }
      } else {

        Logger.logPltFormatted("[DeviceSpecificConfiguration]", "IPA/MCA Tone Play ", new Object[0]);
        if (!ApiManager.getInstance().isCallActive()) {
          // Non-call tones on the speaker: three models get 3, five others 0, and every remaining
          // model 5. During an active call the value stays 0.
          if (Build.MODEL.contains("XP7700") || Build.MODEL.contains("E6790") || Build.MODEL.contains("TC55")) { /* soinm */
            Logger.logPltFormatted("[DeviceSpecificConfiguration]", "Soinm,TC55,Kyocera: STREAM_MUSIC", new Object[0]);
            streamType = 3;
          } else if ((getModel().contains("AX1030")) || (getModel().contains("AX570")) || (getModel()
              .contains("Y360-U23")) || (getModel().contains("cp200_row")) || (getModel().contains("RG220"))) {
            streamType = 0;
          } else {
            streamType = 5;
          }

        }

      }

    } else if (eWiredHeadsetState.equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
      // A wired headset takes precedence over Bluetooth; only the model matched by isTC55Device
      // plays through stream 3 here.
      if (isTC55Device()) {
        streamType = 3;
      } else {
        streamType = 0;
      }
    } else if (eBluetoothHeadSetState.equals(BluetoothHeadsetState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
        && GlobalSettingsAgent.getInstance().isDataMode()) {
      streamType = 0;
    } else if (!ApiManager.getInstance().isCallToneType(lDeviceTesBEND)) {
      // With no speaker or headset, non-call tones get 5 regardless of call state.
      streamType = 5;
    } else if (!ApiManager.getInstance().isCallActive()) {
      // Mirrors the speaker-on call-tone rules, with one token swapped in the first group.
      if (Build.MODEL.contains("E6790") || Build.MODEL.contains("TC55")
          || (Build.MODEL.contains("RG310")) || Build.MODEL.contains("RG500")) {
        streamType = 3;
      } else if ((Build.MODEL.contains("RG730")) || (Build.MODEL.contains("RG220")) || (Build.MODEL
          .contains("XP7700")) || Build.MODEL.contains("E6782")) {
        streamType = 0;
      } else {
        streamType = getDefaultAudioStream2();
      }

    }



    return streamType;
  }


  /**
   * Matches sModel by substring against a fixed list, so any model string containing a listed
   * token, suffix and all, counts as having a PTT key. sModel must be non-null.
   */
  public static boolean isPttKeySupportedDevice(String sModel) {
    boolean bPttKeySupported = false;
    Logger.logPltFormatted("[DeviceSpecificConfiguration]", "isPTTKeySupportedDevice : " + sModel, new Object[0]);

    /* Add new devices as when needed */
    if ((sModel.contains("SGH-I547C")) || (sModel.contains("SGH-I547")) || (sModel.contains(
            "C811")) || (sModel.contains("E6782")) || (sModel.contains("SM-G870A")) || (sModel.contains(
            "SM-G890A")) || (sModel.contains("SM-G891A")) || (sModel.contains("KC-S701")) || (sModel.contains(
            "E4710")) || (sModel.contains("RG310")) || (sModel.contains("RG160")) || (sModel.contains(
            "RG500")) || (sModel.contains("S50c")) || (sModel.contains("RG730")) || (sModel.contains(
            "E6810")) || (sModel.contains("E6820")) || (sModel.contains("E6790")) || (sModel.contains(
            "Smart-Ex 01")) || (sModel.contains("TC55")) || (sModel.contains("XP7700"))) {
      bPttKeySupported = true;
    }

    return bPttKeySupported;
  }


  public static boolean isCbsNetworkUsable() {
    boolean bReturn = false;

    // True for the three models of isSamsungTabletDevice plus two further tokens.
    if ((isSamsungTabletDevice()) || (Build.MODEL.contains("Nexus 6")) || (Build.MODEL.contains("SM-T537V"))) {
      bReturn = true;
    }

    return bReturn;
  }


  /**
   * Returns the full platform maximum for the four models of isE6782E6560E4710E6790Device. For
   * others, a right shift halves it and rounds down: 15 becomes 7, and 1 becomes 0.
   */
  public static int getMaxVolumeForStream(int streamType) {
    AudioManager audioManager = (AudioManager) ApiManager.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
    if (true == isE6782E6560E4710E6790Device()) {
      return audioManager.getStreamMaxVolume(streamType);
    }
    return audioManager.getStreamMaxVolume(streamType) >> 1;
  }


  public static boolean isDisabledByDefault() {
    return false;
  }


  public static boolean isPendingFeatureCheck() {
    if (GlobalSettingsAgent.getInstance().getUiMode() == 1) {
      return false;
    }

    return false;
  }


  public static boolean isOneTouch4033Device() {
    return Build.MODEL.contains("ONE TOUCH 4033X") || Build.MODEL.contains("ONE TOUCH 4033A") || Build.MODEL
        .contains("5050A");
  }


  public static boolean isOneTouchStreamSupported(int streamType) {
    // Only stream type 27 on a model matched by isOneTouch4033Device qualifies; any other stream
    // or model gives false.
    return (isOneTouch4033Device()) && (streamType == 27);
  }


  public static boolean isMobileDataInterface(String iface) {
    // Substring test on the interface name: rmnet0 or ppp0 count as mobile data, wlan0 does not.
    // iface must be non-null.
    return iface.contains("ccmni") || iface.contains("seth") || iface.contains("rmnet") || iface.contains("ppp");
  }


  public static long getMediaLatencyMillis() {
    // One model gets 1600 ms, and every other model gets 700 ms.
    return Build.MODEL.contains("E6790") ? 1600L : 700L;
  }

  public static boolean isLegacyAndroidDevice() {
    boolean bReturn = false;
    // True only below SDK 23 and for models outside the four excluded tokens; from SDK 23 on it is
    // always false.
    if ((Build.VERSION.SDK_INT < 23) && !(getModel().contains("E6790")) && !(getModel().contains("S50c")) && !(
            getModel().contains("E4710"))
        && !(getModel().contains("XT1068"))) {
      bReturn = true;
    }

    return bReturn;
  }

  public static boolean isBrowserInstalled() {
    boolean bReturn = false;
    // Resolves a VIEW intent for a bare http URI with flag 65536. Any activity that resolves
    // counts as a browser, and its label is logged.
    Intent SwitchBrowserApp = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
    ResolveInfo resolveInfo = ApiManager.getInstance().getContext().getPackageManager().resolveActivity(
        SwitchBrowserApp, 65536);

    if (resolveInfo != null) {
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", "....Browser supported phone default browser: " + resolveInfo
          .loadLabel(ApiManager.getInstance().getContext().getPackageManager()).toString(), new Object[0]);
      bReturn = true;
    } else {
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", "....Browser not installed....", new Object[0]);
    }

    return bReturn;
  }

  public static boolean isOneTouchModelDevice() {
    // Same tokens as isOneTouch4033Device plus one more.
    return getModel().contains("ONE TOUCH 4033X") || getModel().contains("ONE TOUCH 4033A") || getModel()
        .contains("ONE TOUCH 5036A") || getModel().contains("5050A");
  }


  public static boolean hasTouchscreen() {
    boolean isTouchScreenDevice = false;
    // Needs both the platform touchscreen feature and a model outside the six listed tokens; a
    // listed model that reports a touchscreen still returns false.
    if (ApiManager.getInstance().getContext().getPackageManager().hasSystemFeature("android.hardware.touchscreen")) {
      if ((Build.MODEL.contains("DH-A101B-SA")) || (Build.MODEL.contains("RG310")) || (Build.MODEL
          .contains("RG160")) || (Build.MODEL.contains("DH-B310K")) || (Build.MODEL.contains("DH-B210B-SA"))
          || (Build.MODEL.contains("RG400"))) {
        Logger.logPltFormatted("[DeviceSpecificConfiguration]", "Touch-Screen NON Supported Device DEVICE_MODEL_BRAVO_KTPOWERTEL",
            new Object[0]);
      } else {
        isTouchScreenDevice = true;
        Logger.logPltFormatted("[DeviceSpecificConfiguration]", "Touch-Screen Supported Device", new Object[0]);
      }
    } else {
      Logger.logPltFormatted("[DeviceSpecificConfiguration]", "Hard Key Supported Device", new Object[0]);
    }

    return isTouchScreenDevice;
  }

  /**
   * Returns the key-code list of the first matching model rule, or null when no rule matches.
   * Arrays.asList lists are fixed-size, so callers can read them but cannot add to them.
   */
  public static List<Integer> getKeyCodesForModel(String sModel) {
    List<Integer> ptkKeys = null;
    if (sModel.contains("E4710")) {
      ptkKeys = Arrays.asList(new Integer[]{82, 21, 22, 66, 6, 1, 2, 23, 5});
    } else if (sModel.contains("RG310")) {
      // Four model tokens share this same seven-key list.
      ptkKeys = Arrays.asList(new Integer[]{21, 6, 22, 23, 4, 82, 5});
    } else if (sModel.contains("RG160")) {
      ptkKeys = Arrays.asList(new Integer[]{21, 6, 22, 23, 4, 82, 5});
    } else if (sModel.contains("DH-B310K")) {
      ptkKeys = Arrays.asList(new Integer[]{21, 6, 22, 23, 4, 82, 5});
    } else if (sModel.contains("RG400")) {
      ptkKeys = Arrays.asList(new Integer[]{21, 6, 22, 23, 4, 82, 5});
    } else if (sModel.contains("DH-A101B-SA")) {
      ptkKeys = Arrays.asList(new Integer[]{1, 23, 21, 22, 4});
    } else if (Build.MODEL.contains("DH-B210B-SA")) {
      ptkKeys = Arrays.asList(new Integer[]{21, 6, 22, 23, 4, 82, 5, 223});
    } else if (Build.MODEL.contains("cp200_row")) {
      ptkKeys = Arrays.asList(new Integer[]{21, 22, 6, 5});
    }


    return ptkKeys;
  }

  public static boolean isE4710Model() {
    return Build.MODEL.contains("E4710");
  }

  public static boolean isMotoE2OrS50cDevice() {
    // The SDK must be above 19, so SDK 19 itself gives false even for a matching model.
    return (Build.VERSION.SDK_INT > 19)
        && ((Build.MODEL.contains("MotoE2")) || (Build.MODEL.contains("S50c")));
  }

  public static int getScreenVariantCode() {
    // 1001 for the device names accepted by isFZX1VariantDevice, 1002 for every other device.
    return isFZX1VariantDevice() ? 1001 : 1002;
  }

  public static boolean isG925VOrG900VDevice() {
    return getModel().contains("SM-G925V") || getModel().contains("SM-G900V");
  }

  public static int getTc75Code(boolean isContainingTC75) {
    // Three outcomes: -2 when the model lacks the token; otherwise 0 when isContainingTC75 is true
    // and 3 when it is false.
    return (getModel().contains("TC75")) ? (isContainingTC75 ? 0 : 3) : -2;
  }

  public static boolean isE4710Variant() {
    return Build.MODEL.contains("E4710");
  }

  public static boolean isRg500Rg310Rg740Device() {
    return Build.MODEL.contains("RG500") || Build.MODEL.contains("RG310") || Build.MODEL.contains("RG740");
  }

  public static boolean isG890AE4710OrB210Device() {
    return getModel().contains("SM-G890A") ||  getModel().contains("E4710") || getModel().contains("DH-B210B-SA");
  }

  public static boolean isE4710Product() {
    return getModel().contains("E4710");
  }


  public static boolean isBluetoothHeadsetIntent(Intent intent) {
    // getType exists from SDK 18, hence the guard. Only a device typed LE-only counts, so
    // dual-mode or classic devices and intents with no device extra give false.
    if(Build.VERSION.SDK_INT >= 18) {
      BluetoothDevice BTdevice = intent
          .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

      if(BTdevice != null) {
        int bluetoothclass = BTdevice.getType();
        if (bluetoothclass == BluetoothDevice.DEVICE_TYPE_LE) {
          return true;
        }
      }
    }
    return false;
  }


  public static boolean shouldDisableForceData() {
    boolean isForceDataSupportToBeDisabled = false;
    // All three conditions must hold: SDK below 21, carrier 2 or 6, and one of two models. The
    // result is logged either way.
    if ((Build.VERSION.SDK_INT < 21) && (ApiManager.getInstance().isCarrier(2) || ApiManager.getInstance().isCarrier(
        6)) && ((Build.MODEL.contains("E6782")) || (Build.MODEL.contains("S50c")))) {
      isForceDataSupportToBeDisabled = true;
      Logger.logPltFormatted("DeviceSpecificConfiguration", "------ isForceDataSupportToBeDisabled return True",
          new Object[0]);
    } else {
      Logger.logPltFormatted("DeviceSpecificConfiguration", "------ isForceDataSupportToBeDisabled return False",
          new Object[0]);
    }

    return isForceDataSupportToBeDisabled;
  }

  public static boolean isFdsDisabledForVzw() {
    boolean mIsFDSToBeDisabledforVzW = false;
    // Requires SDK below 21 and a running package name equal to one fixed name; each call logs its
    // result.
    if ((Build.VERSION.SDK_INT < 21)
        && ApiManager.getInstance().getContext().getPackageName().equals("com.verizon.pushtotalkplus")) {
      mIsFDSToBeDisabledforVzW = true;
      Logger.logPltFormatted("DeviceSpecificConfiguration", "------ isFDSToBeDisabledForVzW return True",
          new Object[0]);
    } else {
      Logger.logPltFormatted("DeviceSpecificConfiguration", "------ isFDSToBeDisabledForVzW return False",
          new Object[0]);

    }

    return mIsFDSToBeDisabledforVzW;
  }

  public static boolean isVerizonOverrideDisabled() {
    return false;
  }

  public static boolean isCbsNetworkUsable2() {
    boolean bReturn = false;

    // Pairs a model token with a package-name request code: 2 for the first model, 7 for either of
    // two others. Any other pairing gives false.
    if (((getModel().contains("E4710")) && PlatformApiAgent.getInstance().isPackageNameRequested2(2)) ||
        ((getModel().contains("E6830") || getModel().contains("E6833")) && PlatformApiAgent.getInstance().isPackageNameRequested2(7))) {
      bReturn = true;
      Logger.logPltFormatted("DeviceSpecificConfiguration", "------ isCBSNetworkToBeUsed : " + bReturn,
          new Object[0]);
    }

    return bReturn;
  }

  public static boolean isNotNexus6Device() {
    boolean bReturn = true;
    if (getModel().contains("Nexus 6")) {
      bReturn = false;
    }

    return bReturn;
  }

  public static boolean isUnusedFeatureFlag() {
    if (true == isLargeScreenDevice()) {
      return false;
    }

    return false;
  }

  public static boolean isSleepingLogicRequired() {
    boolean bReturn = false;
    // Two model tokens turn this on, and a match is logged.
    if (getModel().contains("Nexus 6") || getModel().contains("XT1585")) {
      Logger.logPltFormatted("DeviceSpecificConfiguration", "------- isSleepingLogicRequired returned true",
          new Object[0]);
      bReturn = true;
    }

    return bReturn;
  }

  public static boolean shouldResetToNormalMode() {
    boolean bReturn = false;
    // True for eleven listed model tokens, and a match is logged.
    if (getModel().contains("E4710") || getModel().contains("E6820") || getModel().contains("E6810") || getModel()
        .contains("KC-S701") || getModel().contains("SM-N915W8") || getModel().contains("SM-J320A") || getModel()
        .contains("XP7700") || getModel().contains("RG500") || getModel().contains("RG160") || getModel().contains(
            "RG740") || getModel().contains("RG310")) {
      Logger.logPltFormatted("DeviceSpecificConfiguration", "------- ResetToNormalMode...", new Object[0]);
      bReturn = true;
    }

    return bReturn;
  }

  public static boolean isFeatureCompatibleDevice() {
    // True unless the model holds any of the nineteen excluded tokens.
    return (!Build.MODEL.contains("SM-T217A") && !Build.MODEL.contains("LG-V930") && !Build.MODEL.contains(
            "AX1030") && !Build.MODEL.contains("AX570") && !Build.MODEL.contains("RG310") && !Build.MODEL.contains(
            "RG160") && !Build.MODEL.contains("DH-B310K") && !Build.MODEL.contains("RG500") && !Build.MODEL.contains(
            "SM-J320A") && !Build.MODEL.contains("SM-T377A") && !Build.MODEL.contains("cp200_row") && !Build.MODEL
        .contains("RG220") && !Build.MODEL.contains("SCH-I545") && !Build.MODEL.contains("KC-S701") && !Build.MODEL
        .contains("Smart-Ex 01") && !getModel().contains("E6820") && !getModel().contains("XP7700") && !getModel().contains("LG-V520") &&
        !getModel().contains("E6810"));
  }

  public static boolean isCcFeatureEnabledForIpv6() {
    Logger.logPltFormatted("DeviceSpecificConfiguration", "------- isCCFeatureEnabledForIPV6Clients---------False", new Object[0]);
    return false;
  }

  public static boolean isHomeMccMncNotAvailable() {
    boolean bReturn = false;
    // True only when the package name equals one fixed name and the model holds one token; logs
    // either way.
    if (ApiManager.getInstance().getContext().getPackageName().equals("com.verizon.pushtotalkplus") && getModel()
        .contains("S50c")) {
      Logger.logPltFormatted("DeviceSpecificConfiguration", "------- isHomeMCCMNCNotAvailable---------True", new Object[0]);
      bReturn = true;
    } else {
      Logger.logPltFormatted("DeviceSpecificConfiguration", "------- isHomeMCCMNCNotAvailable---------false", new Object[0]);
    }

    return bReturn;
  }

  public static boolean isVibratorSupported2() {
    // Looks up the vibrator service on each call and logs the answer. buildUiConfigInfoJson uses
    // it to turn vibrate alerts off.
    Vibrator mVibrator = (Vibrator) ApiManager.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
    boolean isVibrator = mVibrator.hasVibrator();
    Logger.logPltFormatted("DeviceSpecificConfiguration", "----isVibratorSupported()-----" + isVibrator, new Object[0]);
    return isVibrator;
  }

  public static boolean isTabletOrNexus6Device() {
    // Inverts isNotNexus6Device, so the result is true for a large screen or for the one model
    // that method excludes.
    return isLargeScreenDevice() || !isNotNexus6Device();
  }

  /**
   * True for a key code in the model's PTT key list; models without a list have none.
   */
  public static boolean isPttKeyCode(int keyCode) {
    // Uses getModel, so the list always follows the running device.
    List<Integer> keyCodes = getKeyCodesForModel(getModel());
    return (keyCodes != null) && keyCodes.contains(keyCode);
  }

  public static boolean isSpareSimEnabled() {
    return false;
  }

  /**
   * The headset key acts as PTT key (feature log: wiredAccessorySupported: true).
   */
  public static boolean isHeadsetPttEnabled() {
    return true;
  }

  /**
   * Feature log: btAccessorySupported: true.
   */
  public static boolean isBtAccessorySupported() {
    return true;
  }

  /**
   * Large-screen devices have no earpiece (no GSM calls, see buildUiConfigInfoJson), so the
   * speaker cannot be switched off there without a headset.
   */
  public static boolean isSpeakerToggleAllowed() {
    return !isLargeScreenDevice();
  }

}

/*
 * Drives the settings plugin of a newly launched app host with the same bridge calls the page
 * makes, and checks each setting by reading it back. Setting values are read through the plugin's
 * getters, the object getSettingsData answers, the default shared preferences or the scripts the
 * app sends to the page. A successful answer is S01 followed by a type letter and the value: s for
 * a string, n for a number, t or f for a boolean. A rejected call answers F09, and many tests
 * check that it leaves the value set before unchanged. Some jobs go through more steps: a long
 * press on a digit key, an activity result answered by the host, or an address-book row inserted
 * through the content resolver.
 */
package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import obfuscated.GlobalSettingsAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings jobs of SettingsMgrPlugin from the launched app: each setting is set, then read back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class SettingsJobsTest {

    /**
     * Service name of the settings plugin on the bridge.
     */
    private static final String S = "SettingsMgrPlugin";
    private final AppHost host = new AppHost();

    @Before
    public void launch() throws Exception {
        host.launch();
    }

    @After
    public void close() {
        host.close();
    }

    /**
     * Strips the four-character "S01 " prefix, checked first, and returns the single object in the
     * JSON array.
     */
    private JSONObject settings() throws Exception {
        String answer = host.call(S, "getSettingsData", "[]");
        assertTrue(answer, answer.startsWith("S01 "));
        return new JSONArray(answer.substring(4)).getJSONObject(0);
    }

    /**
     * Uses true as the fallback, so a key never written counts as on, and only an explicit false
     * passes the alert test's check.
     */
    private boolean stored(String key) {
        return PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean(key, true);
    }

    @Test
    public void alertsAreStoredAndReadBack() throws Exception {
        // All six alert switches are turned off; four have getters, while the message and geofence
        // switches are read from preferences.
        for (String set : new String[] {"setVibrateAlert", "setAudibleAlert", "setIpaAlert", "setMissCallAlert",
                "setMessageAudibleAlert", "setGeoFenceAudibleAlert"}) {
            assertEquals(set, "S01 sOK", host.call(S, set, "[false]"));
        }
        assertEquals("S01 f", host.call(S, "isVibrateAlertEnabled", "[]"));
        assertEquals("S01 f", host.call(S, "isAudibleAlertEnabled", "[]"));
        assertEquals("S01 f", host.call(S, "isIpaAlertEnabled", "[]"));
        assertEquals("S01 f", host.call(S, "isMissCallAlertEnabled", "[]"));
        assertFalse(stored("messageAudioAlertEnabled") || stored("geoFenceAudioAlertEnabled"));
        // The setter echoes its argument as a string ("s2"), and the getter answers a number
        // ("n2").
        assertEquals("S01 s2", host.call(S, "setAlertRepeat", "[\"2\"]"));
        assertEquals("S01 n2", host.call(S, "getAlertRepeatMode", "[]"));
        assertEquals("S01 sOK", host.call(S, "setIpaAlert", "[true]"));
        assertEquals("S01 t", host.call(S, "isIpaAlertEnabled", "[]"));
        // A word where a boolean belongs fails with F09, and the vibrate alert stays off.
        assertEquals("F09", host.call(S, "setVibrateAlert", "[\"loud\"]").substring(0, 3));
        assertEquals("S01 f", host.call(S, "isVibrateAlertEnabled", "[]"));
    }

    @Test
    public void tonesAreSelectedAndReadBack() throws Exception {
        assertEquals("S01 sOK", host.call(S, "setSelectedAlertTone", "[\"1\"]"));
        assertEquals("1", settings().getString("selectedTone"));
        assertEquals("S01 sOK", host.call(S, "setSelectedMessageAlertTone", "[\"2\"]"));
        assertEquals("S01 sOK", host.call(S, "setSelectedGeoFenceAlertTone", "[\"3\"]"));
        // The message and geofence tones have no getter here, so their preference keys are read
        // and joined, giving "2;3".
        assertEquals("2;3", PreferenceManager.getDefaultSharedPreferences(host.app).getString("str_msg_tone_sel_key", "")
                + ";" + PreferenceManager.getDefaultSharedPreferences(host.app).getString("str_geofence_tone_sel_key", ""));
        assertEquals("S01 s1", host.call(S, "setIpaTonePlayMode", "[\"1\"]"));
        assertEquals("S01 n1", host.call(S, "getIpaTonePlayMode", "[]"));
        assertEquals("S01 s2", host.call(S, "setMcaTonePlayMode", "[\"2\"]"));
        assertEquals("S01 n2", host.call(S, "getMcaTonePlayMode", "[]"));
        // An empty argument list fails, and the alert tone stays "1".
        assertEquals("F09", host.call(S, "setSelectedAlertTone", "[]").substring(0, 3));
        assertEquals("1", settings().getString("selectedTone"));
    }

    @Test
    public void wifiUseIsSetFromSettingsAndFromTheDialog() throws Exception {
        assertEquals("S01 sOK", host.call(S, "setUseWiFi", "[true]"));
        assertEquals("S01 t", host.call(S, "isUseWiFiEnabled", "[]"));
        assertTrue(settings().getBoolean("usewifienabled"));
        // The dialog variant writes the same setting: after false from the dialog, the getter
        // answers f.
        assertEquals("S01 sOK", host.call(S, "setUseWiFiFromDialog", "[false]"));
        assertEquals("S01 f", host.call(S, "isUseWiFiEnabled", "[]"));
        assertEquals("F09", host.call(S, "setUseWiFi", "[]").substring(0, 3));
        assertEquals("S01 f", host.call(S, "isUseWiFiEnabled", "[]"));
    }

    @Test
    public void autoStartIsStoredAndReadBack() throws Exception {
        assertEquals("S01 sOK", host.call(S, "setAutoStart", "[false]"));
        assertEquals("S01 f", host.call(S, "isAutoStartEnabled", "[]"));
        assertEquals("S01 sOK", host.call(S, "setAutoStart", "[true]"));
        assertEquals("S01 t", host.call(S, "isAutoStartEnabled", "[]"));
        assertEquals("F09", host.call(S, "setAutoStart", "[\"sometimes\"]").substring(0, 3));
    }

    @Test
    public void speakerIsSwitchedAndReadBack() throws Exception {
        assertEquals("S01 sOK", host.call(S, "setSpeakerEnable", "[false]"));
        // Switching the speaker also tells the page through CallStatusCB, with the new state.
        assertTrue(host.take().contains("javascript:CallStatusCB.onSuccessToggleSpeakerCB(false)"));
        assertEquals("S01 f", host.call(S, "isSpeakerEnabled", "[]"));
        assertEquals("S01 sOK", host.call(S, "setSpeakerEnable", "[true]"));
        assertEquals("S01 t", host.call(S, "isSpeakerEnabled", "[]"));
    }

    @Test
    public void volumeKeyAsPttKeyIsStoredAndReadBack() throws Exception {
        assertEquals("S01 sOK", host.call(S, "setVolKeyAsPttKey", "[true]"));
        assertEquals("S01 t", host.call(S, "isVolKeyAsPttKeyEnabled", "[]"));
        assertEquals("S01 sOK", host.call(S, "setVolKeyAsPttKey", "[false]"));
        assertEquals("S01 f", host.call(S, "isVolKeyAsPttKeyEnabled", "[]"));
    }

    @Test
    public void theOtherSwitchesAreStoredAndReadBack() throws Exception {
        for (String set : new String[] {"setBluetooth", "setGrpCntColor", "setAutoDownload", "setCallReconnectEnable"}) {
            assertEquals(set, "S01 sOK", host.call(S, set, "[false]"));
        }
        // Avatar goes on while the four others go off, so the mixed read-back shows that each
        // switch is stored on its own.
        assertEquals("S01 sOK", host.call(S, "setAvatar", "[true]"));
        assertEquals("S01 f", host.call(S, "isBluetoothEnabled", "[]"));
        assertEquals("S01 f", host.call(S, "isGrpCntColorEnabled", "[]"));
        assertEquals("S01 t", host.call(S, "isAvatarEnabled", "[]"));
        // The compatibility value is echoed as a string and reported back as the string "1" in the
        // settings data.
        assertEquals("S01 s1", host.call(S, "setAcessoryCompatibility", "[\"1\"]"));
        JSONObject data = settings();
        assertFalse(data.getBoolean("autodownload") || data.getBoolean("callreconnectenabled"));
        assertEquals("1", data.getString("accessorycompatibility"));
        assertEquals("F09", host.call(S, "setCallReconnectEnable", "[]").substring(0, 3));
    }

    @Test
    public void anAudioProfileChangeRestartsTheApp() throws Exception {
        // Profile 0 leaves the process running; profile 2 makes take() hold "process killed", and
        // the new value can still be read back.
        assertEquals("S01 s0", host.call(S, "setAudioProfile", "[\"0\"]"));
        assertFalse(host.take().contains("process killed"));
        assertEquals("S01 s2", host.call(S, "setAudioProfile", "[\"2\"]"));
        assertTrue(host.take().contains("process killed"));
        assertEquals("2", settings().getString("audioprofile"));
    }

    @Test
    public void sortOrdersAndHiddenOfflineContactsReadBack() throws Exception {
        assertEquals("S01 s1", host.call(S, "setContactSortType", "[\"1\"]"));
        assertEquals("S01 n1", host.call(S, "getContactSortType", "[]"));
        // The history order is kept as text, here ASC, and comes back as historysorttype.
        assertEquals("S01 sASC", host.call(S, "setHistorySortType", "[\"ASC\"]"));
        assertEquals("S01 sOK", host.call(S, "setHideOfflineContact", "[true]"));
        assertEquals("S01 t", host.call(S, "isHideOfflineContactEnabled", "[]"));
        JSONObject data = settings();
        assertEquals("1;ASC", data.getString("contactsorttype") + ";" + data.getString("historysorttype"));
        // A word for the contact order is echoed as given, yet the getter then answers n0 rather
        // than the earlier 1.
        assertEquals("S01 sbyName", host.call(S, "setContactSortType", "[\"byName\"]"));
        assertEquals("S01 n0", host.call(S, "getContactSortType", "[]"));
    }

    @Test
    public void privacyModeIsStoredAndReadBack() throws Exception {
        assertEquals("S01 s0", host.call(S, "setPrivacyMode", "[\"0\"]"));
        assertEquals("S01 n0", host.call(S, "getPrivacyMode", "[]"));
        assertEquals("S01 s2", host.call(S, "setPrivacyMode", "[\"2\"]"));
        assertEquals("S01 n2", host.call(S, "getPrivacyMode", "[]"));
        // An unknown mode "x" is echoed, and the getter then answers 1, not the earlier 2.
        assertEquals("S01 sx", host.call(S, "setPrivacyMode", "[\"x\"]"));
        assertEquals("S01 n1", host.call(S, "getPrivacyMode", "[]"));
    }

    @Test
    public void speedDialSlotsReachThePageAndTheLongPress() throws Exception {
        // Two slots are assigned through the call handler, and take() drops their output so the
        // later checks see only what follows.
        host.exec("CallHandlerPlugin", "assignContact", "[{\"teluri\":\"tel:+15551230002\",\"channelIndex\":\"speedDialTwo\"}]");
        host.exec("CallHandlerPlugin", "assignContact", "[{\"teluri\":\"tel:+15551230009\",\"channelIndex\":\"speedDialNine\"}]");
        host.take();
        // The bridge answer is null; the slots reach the page instead as a setSpeedDialDataCB
        // script, slot two first, then slot nine.
        assertNull(host.call(S, "getSpeedDialData", "[]"));
        assertTrue(host.take().contains("javascript:AppSettingsCB.setSpeedDialDataCB([{\"channelIndex\":\"speedDialTwo\","
                + "\"teluri\":\"tel:+15551230002\"},{\"channelIndex\":\"speedDialNine\",\"teluri\":\"tel:+15551230009\"}])"));
        // A long press on 9 sends the page the speedDialNine slot with its number; on 3, a slot
        // never assigned, speedDialThree comes with an empty teluri.
        host.longPress(KeyEvent.KEYCODE_9);
        assertTrue(host.take().contains(
                "javascript:AppSettingsCB.makeSpeedDialDataCB([{\"channelIndex\":\"speedDialNine\",\"teluri\":\"tel:+15551230009\"}])"));
        host.longPress(KeyEvent.KEYCODE_3);
        assertTrue(host.take().contains(
                "javascript:AppSettingsCB.makeSpeedDialDataCB([{\"channelIndex\":\"speedDialThree\",\"teluri\":\"\"}])"));
        // A long press on 1 sends nothing, so take() is empty.
        host.longPress(KeyEvent.KEYCODE_1);
        assertEquals(0, host.take().size());
        // The slot name is stored as given under defaultSpeedDial.
        assertEquals("S01 sOK", host.call(S, "setDefaultSpeedDial", "[\"speedDialNine\"]"));
        assertEquals("speedDialNine", PreferenceManager.getDefaultSharedPreferences(host.app).getString("defaultSpeedDial", ""));
        assertEquals("F09", host.call(S, "setDefaultSpeedDial", "[]").substring(0, 3));
    }

    @Test
    public void restoreSettingsBringsBackTheDefaults() throws Exception {
        // Four settings are moved off their defaults, with the answers ignored, so the restore has
        // something to undo.
        host.call(S, "setVibrateAlert", "[false]");
        host.call(S, "setAlertRepeat", "[\"2\"]");
        host.call(S, "setContactSortType", "[\"1\"]");
        host.call(S, "setAutoStart", "[false]");
        // restoreSettings answers true; afterwards vibrate and auto start are on again, repeat and
        // sort are 0, and the history order is DESC.
        assertEquals("S01 t", host.call(S, "restoreSettings", "[]"));
        assertEquals("S01 t", host.call(S, "isVibrateAlertEnabled", "[]"));
        assertEquals("S01 n0", host.call(S, "getAlertRepeatMode", "[]"));
        assertEquals("S01 n0", host.call(S, "getContactSortType", "[]"));
        assertEquals("S01 t", host.call(S, "isAutoStartEnabled", "[]"));
        assertEquals("DESC", settings().getString("historysorttype"));
    }

    @Test
    public void settingsUsageAndNetworkTimeAnswerThePage() throws Exception {
        JSONObject data = settings();
        // The avatar path in the data equals the one the settings singleton holds.
        assertEquals(GlobalSettingsAgent.getInstance().getAvatarPath(), data.getString("avatarprivatepath"));
        assertEquals(".png", data.getString("avatarfileextension"));
        String usage = host.call(S, "getUsageInfo", "[]");
        JSONObject info = new JSONArray(usage.substring(4)).getJSONObject(0);
        // The usage limits read back as 100 public contacts and 20 favorite groups.
        assertEquals(100, info.getInt("maxpubliccontacts"));
        assertEquals(20, info.getInt("maxfavgroups"));
        // No sync gateway in this build (the Couchbase Lite stand-in), so no network time: an empty error.
        assertEquals("F09 s", host.call(S, "getNetworkTimeStamp", "[]"));
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsCroppedSavedAndCleared() throws Exception {
        // A 120 by 90 PNG in the cache directory plays the picked image, handed over as a file
        // URI.
        File picked = new File(host.app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", picked);
        String uri = android.net.Uri.fromFile(picked).toString();
        // Source 2 is the gallery; an OK result with the same URI is answered twice before the
        // page output is read.
        assertEquals("S01 sOK", host.call(S, "selectAvatarImageVia", "[2]"));
        host.result(android.app.Activity.RESULT_OK, uri);
        host.result(android.app.Activity.RESULT_OK, uri);
        List<String> out = host.take();
        String prefix = "javascript: AppSettingsCB.cameraGalleryAvatarSelectionSuccessCB(";
        String name = null;
        // The last matching script wins; the avatar name is what lies between the prefix and the
        // closing parenthesis.
        for (String line : out) {
            if (line.startsWith(prefix)) {
                name = line.substring(prefix.length(), line.length() - 1);
            }
        }
        assertTrue(out.toString(), name != null);
        // The saved file is the avatar path, then the name, then .png.
        File saved = new File(GlobalSettingsAgent.getInstance().getAvatarPath() + name + ".png");
        assertTrue(saved.isFile());
        assertEquals("S01 sOK", host.call(S, "clearTempAvatar", "[\"" + name + "\"]"));
        assertFalse(saved.exists());
        // Clearing a name whose file is already gone still answers OK.
        assertEquals("S01 sOK", host.call(S, "clearTempAvatar", "[\"" + name + "\"]"));
    }

    @Test
    public void anAddressBookPhotoBecomesTheAvatar() throws Exception {
        // The first line of the address book starts with the row id of the first contact added.
        host.addressBookContact("Bob Brown", "5551230011");
        host.addressBookContact("Carol", "5551230012");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        // The first word of the first address-book line is taken as the raw contact id for the
        // photo row.
        String bob = host.addressBook().get(0).split(" ")[0];
        // A photo data row holding a 64 by 64 PNG is inserted for that raw contact.
        android.content.ContentValues photo = new android.content.ContentValues();
        photo.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, Long.parseLong(bob));
        photo.put(android.provider.ContactsContract.Data.MIMETYPE,
                android.provider.ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        photo.put(android.provider.ContactsContract.CommonDataKinds.Photo.PHOTO, png.toByteArray());
        host.app.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, photo);
        host.take();
        assertEquals("S01 sOK", host.call(S, "getNativeContactAvatar", "[\"" + bob + "\"]"));
        // Here the script quotes the name, so two characters, the quote and the parenthesis, are
        // cut from the end instead of one.
        String prefix = "javascript: AppSettingsCB.cameraGalleryAvatarSelectionSuccessCB('";
        String name = null;
        for (String line : host.take()) {
            if (line.startsWith(prefix)) {
                name = line.substring(prefix.length(), line.length() - 2);
            }
        }
        assertTrue(new File(GlobalSettingsAgent.getInstance().getAvatarPath() + name + ".png").isFile());
        // The id one above the first contact's and the unknown id 99 still answer OK, but neither
        // sends a success script.
        for (String other : new String[] {String.valueOf(Long.parseLong(bob) + 1), "99"}) {
            assertEquals("S01 sOK", host.call(S, "getNativeContactAvatar", "[\"" + other + "\"]"));
            for (String line : host.take()) {
                assertFalse(line, line.startsWith(prefix));
            }
        }
    }

    @Test
    public void aCancelledOrUnknownAvatarSourceSelectsNothing() throws Exception {
        // Source 1 is answered with a cancel, and source 3 is not a known source; neither sends a
        // success script.
        assertEquals("S01 sOK", host.call(S, "selectAvatarImageVia", "[1]"));
        host.result(android.app.Activity.RESULT_CANCELED, null);
        assertEquals("S01 sOK", host.call(S, "selectAvatarImageVia", "[3]"));
        for (String line : host.take()) {
            assertFalse(line, line.contains("cameraGalleryAvatarSelectionSuccessCB"));
        }
        // No activity is left waiting for a result afterwards.
        assertNull(org.robolectric.Shadows.shadowOf(host.activity).getNextStartedActivityForResult());
    }

    @Test
    public void unsupportedAndUnknownActionsAreErrors() throws Exception {
        // Each of these actions fails with F09, whether the plugin lacks it or does not support
        // it.
        for (String action : new String[] {"volumeBoostConfig", "setDrxMode", "setIncomingCallVibrate",
                "sendSettingUIStat", "getGCMInfo", "setEverything"}) {
            assertEquals(action, "F09", host.call(S, action, "[true]").substring(0, 3));
        }
    }
}

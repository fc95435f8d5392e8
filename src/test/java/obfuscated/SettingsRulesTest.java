/*
 * Launches the app under Robolectric and reads settings back through plugin calls. It covers the
 * defaults stored at first start, the features start-up turns off for the device model, the audio
 * stream a listed model uses by default, and how the config XML handler fills the secret options.
 * Answers are parsed out of the lines the page receives. Models are set before launch with lazy
 * application loading, and tearDown restores the static feature flags that start-up may clear.
 */
package obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvimex.mirs4g.ptt.AppHost;
import com.fenvimex.mirs4g.ptt.RecordingWebView;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowBuild;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Settings as the app stores and reads them back: defaults, the per-model switch-off, the custom config XML. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class SettingsRulesTest {

    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
        // The flags are build-time values that start-up adjusts once per process: the next test's process starts anew.
        FeatureFlags.forceDataSupported = true;
        FeatureFlags.callPrioritySupported = true;
        FeatureFlags.pttKeyUserAssignSupported = true;
        FeatureFlags.audioProfileSupported = true;
        FeatureFlags.accessoryCompatibilitySupported = true;
    }

    /** The JSON object of the last answer to a plugin call that answers with an array. */
    private JSONObject answer(String service, String action) throws Exception {
        // take() first drops earlier page lines, so get(0) after the call is the first line sent
        // in reply to it.
        host.take();
        host.exec(service, action, "[]");
        String last = host.take().get(0);
        // The array starts at the first '['; with no '[' on the line indexOf gives -1, substring
        // throws, and the test fails.
        return new JSONArray(last.substring(last.indexOf('['))).getJSONObject(0);
    }

    private JSONObject featuresSentToThePage() throws Exception {
        host.take();
        // Calling domInitialized is what the test relies on to get setFeaturesAccessibility sent
        // to the page.
        host.exec("LifeCyclePlugin", "domInitialized", "[]");
        for (String line : host.take()) {
            int at = line.indexOf("CdeLifeCycleCB.setFeaturesAccessibility(");
            if (at >= 0) {
                // The JSON runs from the first '[' after the call name to the last ']' on the
                // line, which drops any text after the array.
                String json = line.substring(line.indexOf('[', at), line.lastIndexOf(']') + 1);
                return new JSONArray(json).getJSONObject(0);
            }
        }
        throw new AssertionError("no setFeaturesAccessibility");
    }

    @Test
    public void defaultsAreStoredAtFirstStartAndReadBack() throws Exception {
        host.launch();
        JSONObject settings = answer("SettingsMgrPlugin", "getSettingsData");
        assertEquals("0", settings.getString("alertrepeattype"));
        assertTrue(settings.getBoolean("autostartenabled"));
        assertFalse(settings.getBoolean("usewifienabled"));
        assertEquals("0", settings.getString("audioprofile"));
        // The secret defaults come from a second plugin; logLevel 3 and autolog 0 are the
        // first-start values.
        JSONObject secret = answer("SecretOptionPlugin", "getSecretDefaultData");
        assertFalse(secret.getBoolean("loggerenable"));
        assertEquals(3, secret.getInt("logLevel"));
        assertEquals(0, secret.getInt("autolog"));
    }

    @Test
    public void theStartUpSwitchesFeaturesOffPerModel() throws Exception {
        host.launch();
        // no telephony here: call priority is off; the model has no PTT key and is not a known model
        JSONObject features = featuresSentToThePage();
        assertFalse(features.getBoolean("callPriority"));
        assertTrue(features.getBoolean("pttKeyUserAssign"));
        assertTrue(features.getBoolean("audioProfile"));
        assertTrue(features.getBoolean("accessoryCompatible"));
        // A feature switched off is also left out of the settings answer: the key is absent, not
        // false.
        assertFalse(answer("SettingsMgrPlugin", "getSettingsData").has("callpriority"));
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void aKnownModelWithAPttKeyHasTheModelFeaturesOff() throws Exception {
        // With LazyLoad.ON Robolectric creates the Application only when it is first used, so this
        // model is already set when launch starts the app.
        ShadowBuild.setModel("E6782");
        host.launch();
        JSONObject features = featuresSentToThePage();
        assertFalse(features.getBoolean("pttKeyUserAssign"));
        assertFalse(features.getBoolean("audioProfile"));
        assertFalse(features.getBoolean("accessoryCompatible"));
        JSONObject settings = answer("SettingsMgrPlugin", "getSettingsData");
        assertFalse(settings.has("audioprofile"));
        // Both settings keys of the switched-off model features are missing from the answer.
        assertFalse(settings.has("accessorycompatibility"));
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void aListedModelPlaysOnTheMusicStreamByDefault() throws Exception {
        ShadowBuild.setModel("TC75");
        host.launch();
        // The answer begins with four characters before its JSON array, which substring(4) skips.
        String answer = host.call("SecretOptionPlugin", "audiodebug", "[true]");
        // 3 is the value of AudioManager.STREAM_MUSIC.
        assertEquals(3, new JSONArray(answer.substring(4)).getJSONObject(0).getInt("audioStream"));
    }

    private static void parse(String xml) throws Exception {
        // Feeds an XML string to the app's ConfigXmlHandler through a plain SAX parser, outside
        // start-up.
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(new ConfigXmlHandler());
        reader.parse(new InputSource(new StringReader(xml)));
    }

    @Test
    public void theCustomConfigXmlIsParsedIntoTheSettings() throws Exception {
        host.launch();
        // the shipped file, parsed at start-up
        assertEquals("user@example.com", answer("SecretOptionPlugin", "getSecretDefaultData").getString("emailId"));

        // Every field of the file is given: the email address and password, the publish state, the
        // engineering password and mos-score-testing.
        parse("<pocdefaults id=\"1\"><mos-score-testing>1</mos-score-testing>"
                + "<auto_log_publish_email_id>ops@example.org</auto_log_publish_email_id>"
                + "<auto_log_publish_email_passwd>pw1</auto_log_publish_email_passwd>"
                + "<auto-log-publish-state>2</auto-log-publish-state><poc-eng-pwd>1234</poc-eng-pwd></pocdefaults>");
        JSONObject secret = answer("SecretOptionPlugin", "getSecretDefaultData");
        // psswrd comes from the password element and autolog from the publish state;
        // mos-score-testing 1 turns the metrics support on.
        assertEquals("ops@example.org", secret.getString("emailId"));
        assertEquals("pw1", secret.getString("psswrd"));
        assertEquals(2, secret.getInt("autolog"));
        assertEquals(1, GlobalSettingsAgent.getInstance().getMetricoSupport());

        // once this version has been launched, the publishing values of the file are left as the user set them
        ApiManager.getInstance().saveApplicationVersion();
        // Here the padded " 1 " leaves metrics at 1, while the new address and publish state are
        // ignored.
        parse("<pocdefaults id=\"1\"><mos-score-testing> 1 </mos-score-testing>"
                + "<auto_log_publish_email_id>other@example.org</auto_log_publish_email_id>"
                + "<auto-log-publish-state>0</auto-log-publish-state></pocdefaults>");
        secret = answer("SecretOptionPlugin", "getSecretDefaultData");
        assertEquals("ops@example.org", secret.getString("emailId"));
        assertEquals(2, secret.getInt("autolog"));
        assertEquals(1, GlobalSettingsAgent.getInstance().getMetricoSupport());
        parse("<pocdefaults id=\"1\"><mos-score-testing>0</mos-score-testing></pocdefaults>");
        // A bare 0 turns metrics off, so mos-score-testing is still applied after the version has
        // been saved.
        assertEquals(0, GlobalSettingsAgent.getInstance().getMetricoSupport());
    }
}

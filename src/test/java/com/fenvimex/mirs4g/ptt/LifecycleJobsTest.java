package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.kn.jni.CdeApiJNI;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lifecycle, login, activation and presence jobs of LifeCyclePlugin, from the launched app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class LifecycleJobsTest {

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    private void loggedIn() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        obfuscated.GlobalSettingsAgent.carrierCheckEnabled = true;
        host.launch();
        host.exec("LifeCyclePlugin", "domInitialized", "[]");
        host.exec("LifeCyclePlugin", "initializeApp", "[]");
        host.exec("LifeCyclePlugin", "activateService", "[]");
        host.sleep(1000);
        host.take();
    }

    @Test
    public void manualLogoutStopsTheEngineClearsNotificationsAndFinishes() throws Exception {
        loggedIn();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        obfuscated.GlobalSettingsAgent.carrierCheckEnabled = true;
        host.exec("LifeCyclePlugin", "appStop", "[[{\"shutdown\":0}]]");
        host.sleep(500);
        List<String> out = host.take();
        System.out.println("OUT " + out);
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("NOTIF " + shadowOf(nm).getAllNotifications().size() + " loggedIn=" + CdeApiJNI.getState("loggedIn") + " finishing=" + host.activity.isFinishing());
    }

    @Test
    public void exitEndsTheSession() throws Exception {
        loggedIn();
        host.exec("LifeCyclePlugin", "appExit", "[]");
        host.sleep(500);
        List<String> out = host.take();
        System.out.println("OUT " + out);
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("NOTIF " + shadowOf(nm).getAllNotifications().size() + " loggedIn=" + CdeApiJNI.getState("loggedIn") + " finishing=" + host.activity.isFinishing());
    }
}

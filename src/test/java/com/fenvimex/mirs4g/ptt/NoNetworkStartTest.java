package com.fenvimex.mirs4g.ptt;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app started without a network, in a process of its own (the first launch registers its network receivers). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class NoNetworkStartTest {

    private final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    /**
     * The app waits for a network (10 s at most), tells the page it is not initialized and answers the network
     * state with an error; the first network up (Wi-Fi, with "use Wi-Fi" on) brings the page on.
     */
    @Test
    public void aStartWithoutNetworkInitializesOnTheFirstNetworkUp() throws Exception {
        host.launch();
        host.network("wifi", null);
        host.network("mobile", null);
        host.exec("LifeCyclePlugin", "domInitialized", "[]");
        host.exec("SettingsMgrPlugin", "setUseWiFi", "[true]");
        host.exec("LifeCyclePlugin", "initializeApp", "[]");
        host.sleep(10000);
        host.awaitPage("javascript: CdeLifeCycleCB.onAppNotInitializedCB(1053)");
        assertEquals("F09", host.call("GenericPlugin", "getNetworkState", "[]").substring(0, 3));
        host.network("wifi", "192.168.49.5");
        host.awaitPage("javascript: CdeLifeCycleCB.onAppInitSuccessCB(");
    }
}

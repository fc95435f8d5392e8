/*
 * Checks the app's service locator after launch. For each interface type it checks the exact class
 * of the registered object, the types its callers cast it to, and that repeated lookups give one
 * instance. A second test exercises two callers of interfaces registered late in start-up: a
 * plugin call that needs the sync gateway, and the geolocation interface's delayed retry after a
 * location provider is enabled.
 */
package obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.fenvimex.mirs4g.ptt.AppHost;
import com.fenvimex.mirs4g.ptt.RecordingWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

/** The interface registry: each type the code fetches is served by the class its callers cast it to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ServiceLocatorTest {

    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    private static void served(InterfaceType type, Class<?> server, Class<?>... castTo) {
        // A null object is mapped to a null class, so assertEquals fails with the type's name
        // instead of a NullPointerException.
        Object object = ServiceLocator.getInstance().getInterface(type);
        assertEquals(type.name(), server, object == null ? null : object.getClass());
        for (Class<?> c : castTo) {
            // Each listed class must be a supertype of the object, so any caller's cast succeeds.
            assertTrue(type + " as " + c.getSimpleName(), c.isInstance(object));
        }
        // A second lookup must return the same reference, not an equal new object.
        assertTrue(type + " is one object", object == ServiceLocator.getInstance().getInterface(type));
    }

    @Test
    public void eachFetchedTypeIsServedByItsClass() throws Exception {
        host.launch();
        served(InterfaceType.ENUM_GROUPS_INTERFACE, GroupsManager.class, ContactDataSource.class);
        served(InterfaceType.ENUM_CONTACTS_INTERFACE, ContactsManager.class, GroupManager.class);
        served(InterfaceType.ENUM_CALLS_INTERFACE, CallsManager.class, ContactController.class);
        served(InterfaceType.ENUM_CDE_INTERFACE, CdeLifecycleManager.class, CallSession.class);
        served(InterfaceType.ENUM_FAVORITES_INTERFACE, FavoritesManager.class);
        served(InterfaceType.ENUM_TRANSPORT_INTERFACE, TransportManager.class, EventListener.class);
        served(InterfaceType.ENUM_CBLITE_INTERFACE, CbLiteManager.class, ChannelController.class);
        served(InterfaceType.ENUM_GEOLOCATION_INTERFACE, GeoLocationManager.class, Refreshable.class);
    }

    @Test
    public void theCallersOfTheLateRegisteredTypesReachThem() throws Exception {
        host.launch();
        // no sync gateway: the page is told so instead of the plugin failing on a missing interface
        host.exec("SettingsMgrPlugin", "getNetworkTimeStamp", "[]");
        // The expected answer is matched as a substring of the first line taken from the page
        // after the call.
        assertTrue(host.take().contains("answer 24 F09 SettingsMgrPlugin1 s"));

        // a location provider comes on: ten seconds later the geolocation interface asks for updates again
        LocationManager locations = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(locations);
        // GPS is enabled on the shadow before the providers-changed broadcast, which carries no
        // extras, so a receiver that queries the manager finds the provider on.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        host.broadcast(LocationManager.PROVIDERS_CHANGED_ACTION, null);
        // The count is taken after the broadcast, so only requests made later by the delayed retry
        // can raise it.
        int before = shadow.getLocationRequests(LocationManager.GPS_PROVIDER).size();
        // 10100 ms runs 100 ms past the ten-second delay on the host's clock.
        host.sleep(10100);
        assertTrue(shadow.getLocationRequests(LocationManager.GPS_PROVIDER).size() > before);
    }
}

package com.fenvimex.mirs4g.ptt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The system's part in a binding: the app's connection gets the binder that the bound service's onBind returns
 * (Robolectric alone hands it the binder set beforehand, null by default), once while it stays bound. The host
 * serves the binding.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ServiceBinding extends ShadowContextImpl {

    /** Set by the host: runs the bound service if needed and returns what its onBind returns. */
    static Function<Intent, IBinder> host;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (host == null || intent.getComponent() == null) {
            return super.bindService(intent, connection, flags);
        }
        Application app = RuntimeEnvironment.getApplication();
        if (shadowOf(app).getBoundServiceConnections().contains(connection)) {
            // a connection that is bound already is not connected again
            return true;
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), host.apply(intent));
        return super.bindService(intent, connection, flags);
    }
}

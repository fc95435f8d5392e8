/*
 * Implements the native VendorCallback by passing each request for vendor implementations to the
 * matching static CdeApi call, using the same interface object. Every method logs on entry. When
 * its argument is null, it returns 0 without calling CdeApi. Otherwise it returns CdeApi's result
 * and logs that value. The factory, hook and Bluetooth methods catch any exception from the call,
 * print it, and return 0.
 */
package obfuscated;

import com.kn.jni.CdeApi;
import com.kn.jni.VendorCallback;
import com.kn.jni.kn_plt_audio_device_interface;
import com.kn.jni.kn_plt_kap_bt_interface;
import com.kn.jni.kn_plt_platform_interface;
import com.kn.jni.kn_plt_vendor_hook_funcs;
import com.kn.jni.kn_vendor_alarm_interface;

class CdeVendorCallback extends VendorCallback {
    final CdeLifecycleManager owner;

    CdeVendorCallback(CdeLifecycleManager owner) {
        this.owner = owner;
    }

    @Override
    public short kn_plt_vendor_getFactoryImpls(kn_plt_platform_interface i, kn_plt_audio_device_interface ai) {
        // Stays 0 unless CdeApi is reached and returns normally.
        short vendorFuncRetVal = (short) 0;

        Logger.logPltFormatted(CdeLifecycleManager.logTag, "---------kn_plt_vendor_getFactoryImpls ----- ");

        // Both the platform and the audio interface must be present; if either is null, CdeApi is
        // not called.
        if (i != null && ai != null) {
            try {
                vendorFuncRetVal = CdeApi.kn_plt_vendor_getFactoryImpls(i, ai);
                Logger.logPltFormatted(CdeLifecycleManager.logTag, "---------CdeApi.kn_plt_vendor_getFactoryImpls return value  ----- " + vendorFuncRetVal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vendorFuncRetVal;
    }

    @Override
    public short kn_plt_vendor_alarm_funcs(kn_vendor_alarm_interface i) {
        // Stays 0 when the alarm interface is null.
        short vendorFuncRetVal = (short) 0;
        Logger.logPltFormatted(CdeLifecycleManager.logTag, "---------kn_plt_vendor_alarm_funcs ----- ");
        if (i != null) {
            vendorFuncRetVal = CdeApi.kn_plt_vendor_alarm_funcs(i);
            Logger.logPltFormatted(CdeLifecycleManager.logTag, "---------CdeApi.kn_plt_vendor_alarm_funcs return value  ----- " + vendorFuncRetVal);
        }
        return vendorFuncRetVal;
    }

    @Override
    public short kn_plt_vendor_getHookImpls(kn_plt_vendor_hook_funcs i) {
        short vendorFuncRetVal = (short) 0;
        Logger.logPltFormatted(CdeLifecycleManager.logTag, "---------kn_plt_vendor_getHookImpls ----- ");
        if (i != null) {
            try {
                // If this throws, the exception is printed and the initial 0 is returned.
                vendorFuncRetVal = CdeApi.kn_plt_vendor_getHookImpls(i);
                Logger.logPltFormatted(CdeLifecycleManager.logTag, "---------CdeApi.kn_plt_vendor_getHookImpls return value  ----- " + vendorFuncRetVal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vendorFuncRetVal;
    }

    @Override
    public short kn_plt_vendor_getKapBtImpls(kn_plt_kap_bt_interface i) {
        short vendorFuncRetVal = (short) 0;
        Logger.logPltFormatted(CdeLifecycleManager.logTag, "---------kn_plt_vendor_getKapBtImpls ----- ");
        if (i != null) {
            try {
                // Follows the same pattern as the hook method: a null argument or an exception
                // yields 0.
                vendorFuncRetVal = CdeApi.kn_plt_vendor_getKapBtImpls(i);
                Logger.logPltFormatted(CdeLifecycleManager.logTag, "---------CdeApi.kn_plt_vendor_getKapBtImpls return value  ----- " + vendorFuncRetVal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vendorFuncRetVal;
    }
}

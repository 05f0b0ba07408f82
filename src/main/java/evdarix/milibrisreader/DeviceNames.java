package evdarix.milibrisreader;

import android.content.Context;
import android.os.Build;

import com.obverel.mobile.android.internal.extensions.ContextExtensionsKt;
import com.obverel.mobile.android.internal.utils.tracker.DevicePlatformInfo;

/** Names of the device and of its system, as the device information sent to the SDKs gives them. */
public final class DeviceNames {
    private DeviceNames() {
    }

    private static boolean isFireTv(Context context) {
        return DevicePlatformInfo.FIRE_TV.getPlatform().equals(ContextExtensionsKt.getDevicePlatform(context));
    }

    /** "Fire TV" on an Amazon television, else the device model. */
    public static String deviceName(Context context) {
        return isFireTv(context) ? "Fire TV" : Build.MODEL;
    }

    /** "Fire OS" on an Amazon television, else "Android". */
    public static String osName(Context context) {
        return isFireTv(context) ? "Fire OS" : "Android";
    }
}

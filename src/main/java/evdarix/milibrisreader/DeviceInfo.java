package evdarix.milibrisreader;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * What the ad and media code reads of the device: Android version, maker, screen size class and
 * orientation.
 */
public final class DeviceInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final int SDK_INT = sdkInt;
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String MANUFACTURER = manufacturer;
    /** Device, model, maker and Android version, as the player's logs print them. */
    public static final String debugInfo = Build.DEVICE + ", " + Build.MODEL + ", " + manufacturer + ", " + sdkInt;

    private DeviceInfo() {
    }

    /** True on screens at least 600 dp wide at their smallest. */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Fills the metrics with the screen's and names its orientation; a square screen gives the
     * default.
     */
    public static String getOrientation(DisplayMetrics metrics, String defaultValue) {
        metrics.setTo(Resources.getSystem().getDisplayMetrics());
        if (metrics.widthPixels == metrics.heightPixels) {
            return defaultValue;
        }
        return metrics.widthPixels > metrics.heightPixels ? "landscape" : "portrait";
    }

    /** True when the device runs in television mode. */
    public static boolean isTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getApplicationContext().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}

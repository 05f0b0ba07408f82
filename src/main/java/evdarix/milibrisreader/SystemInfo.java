package evdarix.milibrisreader;

import android.os.Build;

/**
 * The Android version the device runs.
 */
public final class SystemInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private SystemInfo() {
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }
}

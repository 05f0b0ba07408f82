package evdarix.milibrisreader;

import android.content.Context;

/**
 * The settings of the ad partner SDK's metrics: the device and SDK they are tagged with, and
 * whether and how often events are kept.
 */
public final class ApsMetricsConfig {
    public static ApsDeviceInfo deviceInfo;
    public static ApsSdkInfo sdkInfo;
    public static Context context;
    public static boolean enabled = true;
    public static double sampleRate = 1.0;

    private ApsMetricsConfig() {
    }

    public static void applyOverride(ApsMetricsOverride override) {
        enabled = override.enabled;
        sampleRate = override.sampleRate;
    }
}

package evdarix.milibrisreader;

import android.util.Log;

/**
 * The ad partner SDK's metrics. They are not sent anywhere: once started, each sampled event is
 * written to the device log.
 */
public final class ApsMetrics {
    private static volatile boolean started;

    private ApsMetrics() {
    }

    public static void start() {
        started = true;
    }

    public static void recordEvent(String name, String value, String extra) {
        if (started && ApsMetricsConfig.enabled && Math.random() < ApsMetricsConfig.sampleRate) {
            Log.d("ApsMetrics", name + "=" + value + (extra != null ? " " + extra : ""));
        }
    }
}

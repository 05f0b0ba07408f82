package evdarix.milibrisreader;

import org.json.JSONObject;

/**
 * A stored override of the ad partner's metrics settings: whether metrics are sent and the share
 * of events sampled.
 */
public final class ApsMetricsOverride {
    public final boolean enabled;
    public final double sampleRate;

    public ApsMetricsOverride(boolean enabled, double sampleRate) {
        this.enabled = enabled;
        this.sampleRate = sampleRate;
    }

    public static ApsMetricsOverride fromJson(JSONObject json) {
        return new ApsMetricsOverride(json.optBoolean("enabled", true), json.optDouble("sample_rate", 1.0));
    }
}

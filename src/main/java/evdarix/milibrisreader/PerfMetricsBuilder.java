package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the JSON properties of an ad request's performance metrics: its event id, details and each measured step's time. */
public final class PerfMetricsBuilder {
    public final PerfMetricsPayload payload;

    public PerfMetricsBuilder(PerfMetricsPayload payload) {
        this.payload = payload;
    }

    public JSONObject toJson() throws JSONException {
        PerfMetrics metrics = payload.metrics;
        JSONObject json = new JSONObject();
        json.putOpt("eventId", metrics.eventId);
        json.putOpt("details", metrics.details);
        putMetric(json, "fe", metrics.feMetric);
        putMetric(json, "ae", metrics.aeMetric);
        putMetric(json, "ce", metrics.ceMetric);
        putMetric(json, "be", metrics.beMetric);
        putMetric(json, "vce", metrics.vceMetric);
        return json;
    }

    private static void putMetric(JSONObject json, String name, TimedEvent metric) throws JSONException {
        if (metric != null) {
            json.put(name, metric.elapsedTime);
        }
    }
}

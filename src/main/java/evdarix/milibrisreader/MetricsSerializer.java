package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes an ad web view's timings as the properties of a funnel event; unset values are left out. */
public final class MetricsSerializer {
    public final MetricsSnapshot snapshot;

    public MetricsSerializer(MetricsSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            putIfSet(json, "loadStart", snapshot.loadStart);
            putIfSet(json, "loadEnd", snapshot.loadEnd);
            putIfSet(json, "renderStart", snapshot.renderStart);
            putIfSet(json, "renderEnd", snapshot.renderEnd);
            putIfSet(json, "failureReason", snapshot.failureReason);
        } catch (JSONException e) {
            throw new IllegalStateException("Metrics could not be written", e);
        }
        return json;
    }

    private static void putIfSet(JSONObject json, String key, Object value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }
}

package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event for the recommendation widget's remote log: each report names its event and adds its
 * fields to the body this base starts.
 */
public abstract class KustoReportBase {
    public KustoReportBase() {
    }

    public abstract String getEventName();

    /**
     * Starts the body with the event name; subclasses add their fields.
     */
    public JSONObject getJsonBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("eventName", getEventName());
        return body;
    }
}

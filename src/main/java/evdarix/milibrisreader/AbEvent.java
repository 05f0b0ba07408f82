package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

/** One A/B test event for the page: its name and its data. */
public final class AbEvent {
    public final String name;
    public final JSONObject data;

    public AbEvent(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("name", name).put("data", data);
    }
}

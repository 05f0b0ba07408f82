package evdarix.milibrisreader;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A value object that turns into a map keyed by field index; its string form is that map as JSON.
 */
public abstract class MapConvertible {
    public abstract HashMap toMap();

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            for (Object entry : toMap().entrySet()) {
                java.util.Map.Entry e = (java.util.Map.Entry) entry;
                json.put(String.valueOf(e.getKey()), e.getValue() == null ? JSONObject.NULL : e.getValue());
            }
        } catch (org.json.JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}

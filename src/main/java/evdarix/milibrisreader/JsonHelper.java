package evdarix.milibrisreader;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes values into the JSON objects sent to the ad measurement scripts. */
public final class JsonHelper {
    private JsonHelper() {
    }

    /** Puts the value under the key; a value JSON cannot hold leaves the object unchanged. */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger2.error(e);
        }
    }
}

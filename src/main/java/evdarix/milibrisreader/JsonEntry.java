package evdarix.milibrisreader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Key-value pairs read from one JSON object of a list; values are kept as strings.
 */
public final class JsonEntry {
    public final HashMap<String, String> values = new HashMap<>();

    public JsonEntry(JSONObject data) {
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            String key = it.next();
            values.put(key, data.optString(key));
        }
    }

    public String get(String key) {
        return values.get(key);
    }
}

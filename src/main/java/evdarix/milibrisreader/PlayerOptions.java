package evdarix.milibrisreader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Options of the embedded player page, held as the JSON object the page reads.
 */
public final class PlayerOptions {
    public final JSONObject options;

    public PlayerOptions(JSONObject options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return options.toString();
    }

    /** Whether two JSON objects hold the same keys with equal values, nested ones included. */
    public static boolean jsonEquals(JSONObject a, JSONObject b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        Iterator<String> keys = a.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!b.has(key) || !valueEquals(a.opt(key), b.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean valueEquals(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            return jsonEquals((JSONObject) a, (JSONObject) b);
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!valueEquals(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        return a == null ? b == null : a.equals(b);
    }
}

package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An index-keyed value object that can also be read back from its JSON string form.
 */
public abstract class FlagsBase extends MapConvertible {
    /** Reads {"0": 12, "1": true} into {0=12L, 1=true}; null for a blank or malformed string. */
    public static HashMap parse(String str) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(str);
            HashMap<Integer, Object> map = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = json.get(key);
                if (value instanceof Number) {
                    value = ((Number) value).longValue();
                } else if (value == JSONObject.NULL) {
                    value = null;
                }
                map.put(Integer.valueOf(key), value);
            }
            return map;
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
    }
}

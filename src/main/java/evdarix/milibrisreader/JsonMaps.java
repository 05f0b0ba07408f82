package evdarix.milibrisreader;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/** Turns a JSON object into a map of its top-level keys and values. */
public final class JsonMaps {
    private JsonMaps() {
    }

    public static HashMap toMap(JSONObject object) {
        HashMap map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.opt(key));
        }
        return map;
    }
}

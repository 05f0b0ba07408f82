package evdarix.milibrisreader;

import org.json.JSONObject;

/**
 * Turns values into JSON objects and back. The shared instance keeps JSON objects as they are and
 * reads typed objects from JSON text with the app's mapper.
 */
public interface JsonSerializer {
    /** The shared serializer. */
    JsonSerializer instance = new JsonSerializer() {
        @Override
        public Object fromJson(JSONObject json) {
            return json;
        }

        @Override
        public JSONObject toJson(Object value) {
            return (JSONObject) value;
        }
    };

    Object fromJson(JSONObject json);

    JSONObject toJson(Object value);

    /** Reads an object of the given type from JSON text. */
    default Object fromJson(Class type, String json) {
        return ConfigHolder.DEFAULT_CONFIG.fromJson(type, json);
    }

    static JsonSerializer getDefault() {
        return instance;
    }

    static JsonSerializer create() {
        return instance;
    }

    static JsonSerializer getInstance() {
        return instance;
    }
}

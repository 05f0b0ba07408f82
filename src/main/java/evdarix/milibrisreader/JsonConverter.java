package evdarix.milibrisreader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Reads objects from JSON text and writes them back with Gson's default settings.
 */
public final class JsonConverter {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, TypeToken<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(Reader reader, TypeToken<T> type) {
        return gson.fromJson(reader, type);
    }

    public <T> T decode(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }
}

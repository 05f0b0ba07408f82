package evdarix.milibrisreader;

import com.google.gson.Gson;

/** Reads a JSON text into an object of the given class (through Gson). */
public final class JsonDecoder {
    private final Gson gson = new Gson();

    /** Throws a JsonSyntaxException when the text is not valid JSON for the class. */
    public Object decode(Class<?> type, String json) {
        return gson.fromJson(json, type);
    }
}

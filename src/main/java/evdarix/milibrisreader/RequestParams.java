package evdarix.milibrisreader;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request payload made of a feature code and a parameter map, written as a JSON "params" object
 * whose first member "firstline" holds the code, followed by the map entries.
 */
public final class RequestParams implements JsonWritable {
    public final int code;
    public Map params;

    public RequestParams(int code, Map params) {
        this.code = code;
        this.params = params;
    }

    public RequestParams(int code) {
        this.code = code;
    }

    @Override
    public void writeTo(JsonWriter jg) throws IOException {
        final Map params = this.params;
        jg.name("params");
        jg.beginObject();
        jg.name("firstline");
        jg.beginObject();
        jg.name("code").value(code);
        jg.endObject();
        JsonWriters.writeMap(jg, params);
        jg.endObject();
    }

    /**
     * code is read as a feature bitmask. Deferred maps win and take the ordering flag; otherwise
     * the ordering flag picks LinkedHashMap over HashMap.
     */
    public Map createMap(int initialCapacity) {
        JsonFeature ordering = JsonFeature.PRESERVE_FIELD_ORDERING;
        boolean preserveOrder = ordering.isEnabled(code);
        JsonFeature deferred = JsonFeature.USE_DEFERRED_MAPS;

        if (deferred.isEnabled(code))
            return new LazyEntryMap(preserveOrder);
        if (preserveOrder)
            return new LinkedHashMap(initialCapacity);
        return new HashMap(initialCapacity);
    }

    public RequestParams ensureMap() {
        // An instance that already has a map is left unchanged; a fresh one with the same code and
        // a new empty map is returned instead.
        if (params != null)
            return new RequestParams(code).ensureMap();
        // The capacity of 12 is used only as the starting size for the hash-based maps.
        params = createMap(12);
        return this;
    }
}

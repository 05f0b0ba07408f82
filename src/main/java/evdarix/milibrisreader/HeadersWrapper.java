package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Header values being gathered for a request, by name in insertion order, before they are frozen
 * into the request's headers.
 */
public final class HeadersWrapper {
    public final Map<String, List<String>> entries;

    public HeadersWrapper() {
        this.entries = new LinkedHashMap<>();
    }

    /** Starts from the headers of an existing request. */
    public HeadersWrapper(Headers headers) {
        this.entries = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : ((Map<String, List<String>>) headers.entries).entrySet()) {
            entries.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    /** Adds a value to the header, keeping its earlier values. */
    public HeadersWrapper add(String name, String value) {
        List<String> values = entries.get(name);
        if (values == null) {
            values = new ArrayList<>();
            entries.put(name, values);
        }
        values.add(value);
        return this;
    }
}

package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Map;

/** The extra headers of an image request, by name; immutable. */
public final class Headers {
    public static final Headers EMPTY = new Headers(Collections.emptyMap());

    public final Map entries;

    public Headers(Map entries) {
        this.entries = entries;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Headers && entries.equals(((Headers) o).entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }
}

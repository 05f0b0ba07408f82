package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the values of one key of a multimap being built.
 */
public final class ListAccumulator {
    private final ArrayList<Object> values = new ArrayList<>();

    public ListAccumulator add(Object value) {
        values.add(value);
        return this;
    }

    public List<Object> build() {
        return Collections.unmodifiableList(new ArrayList<>(values));
    }
}

package evdarix.milibrisreader;

import java.util.ArrayList;

/** Collects values in order and builds an immutable list of them. */
public final class FrozenListBuilder {
    private final ArrayList<Object> values = new ArrayList<>();

    public FrozenListBuilder add(Object value) {
        values.add(value);
        return this;
    }

    public ReadOnlyList build() {
        return new ArrayBackedList(values.toArray(), values.size());
    }
}

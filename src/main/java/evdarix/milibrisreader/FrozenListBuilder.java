package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects values in order and builds an unmodifiable list of them. */
public final class FrozenListBuilder {
    private final ArrayList<Object> values = new ArrayList<>();

    public FrozenListBuilder add(Object value) {
        values.add(value);
        return this;
    }

    public List<Object> build() {
        return Collections.unmodifiableList(new ArrayList<>(values));
    }
}

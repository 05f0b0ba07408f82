package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Collects elements in order and builds an immutable list of them.
 */
public final class ImmutableListBuilder {
    private final ArrayList<Object> elements = new ArrayList<>();

    public ImmutableListBuilder add(Object element) {
        if (element == null) {
            throw new NullPointerException("element is null");
        }
        elements.add(element);
        return this;
    }

    public ImmutableList2 build() {
        return ImmutableList2.copyOf(elements);
    }
}

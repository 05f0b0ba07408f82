package evdarix.milibrisreader;

import java.util.List;

/** Helpers the lite protocol-buffer messages share. */
public final class MessageLiteSupport {
    private MessageLiteSupport() {
    }

    /** Adds the values to a repeated field's list, refusing a null value. */
    public static void addAll(Iterable values, List list) {
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException("Element at index " + list.size() + " is null.");
            }
            list.add(value);
        }
    }
}

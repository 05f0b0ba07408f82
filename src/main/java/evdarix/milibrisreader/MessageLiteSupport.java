package evdarix.milibrisreader;

import java.util.List;

/** Helpers the lite protocol-buffer messages share. */
public final class MessageLiteSupport {
    private MessageLiteSupport() {
    }

    /** Adds the values to a repeated field's list, refusing a null value. */
    public static void addAll(Iterable values, List list) {
        int begin = list.size();
        for (Object value : values) {
            if (value == null) {
                String message = "Element at index " + (list.size() - begin) + " is null.";
                for (int i = list.size() - 1; i >= begin; i--) {
                    list.remove(i);
                }
                throw new NullPointerException(message);
            }
            list.add(value);
        }
    }
}

package evdarix.milibrisreader;

import java.util.Collections;
import java.util.List;

/** Unmodifiable copies of lists, safe from later changes to their source. */
public final class ListCopier {
    private ListCopier() {
    }

    public static <T> List<T> copyOf(List<? extends T> list) {
        return Collections.unmodifiableList(new java.util.ArrayList<T>(list));
    }
}

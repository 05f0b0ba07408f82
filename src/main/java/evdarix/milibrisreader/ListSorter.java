package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list in place in the order a comparator gives.
 */
public final class ListSorter {
    private ListSorter() {
    }

    public static <T> void sort(Comparator<? super T> comparator, List<T> list) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}

package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list in place with the given order.
 */
public final class CollectionSorter {

    private CollectionSorter() {
    }

    public static <T> void sort(Comparator<? super T> comparator, List<T> list) {
        Collections.sort(list, comparator);
    }
}

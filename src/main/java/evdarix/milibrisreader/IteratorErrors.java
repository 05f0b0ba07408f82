package evdarix.milibrisreader;

import java.util.Iterator;

/** The failure left where a listener of a type no code creates is cast: takes the element and gives the cast error. */
final class IteratorErrors {
    static RuntimeException fromNext(Iterator<?> iterator) {
        iterator.next();
        return new ClassCastException();
    }
}

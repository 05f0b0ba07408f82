package evdarix.milibrisreader;

import java.util.NoSuchElementException;

/** Thrown from iterators and finders that ran out of elements. */
public final class ExhaustiveHelper {
    private ExhaustiveHelper() {
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}

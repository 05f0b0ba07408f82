package evdarix.milibrisreader;

import java.util.NoSuchElementException;

/** Thrown by the byte iterators past their last element. */
public final class IterationErrors {
    private IterationErrors() {
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}

package evdarix.milibrisreader;

import java.util.concurrent.Callable;

/**
 * A source whose single value (or none, as null) is known when it is assembled.
 */
public interface ScalarSupplier<T> extends Callable<T> {
    @Override
    T call();
}

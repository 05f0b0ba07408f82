package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;

/** A future its producer completes with a value or an exception; Guava's abstract future does the rest. */
public class FutureBase extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }
}

package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * A future completed from outside: {@link #complete(Object)} with a value or {@link #fail(Throwable)}
 * with an error, the first call winning.
 */
public class BaseFuture extends AbstractFuture<Object> {

    public boolean complete(Object value) {
        return set(value);
    }

    public boolean fail(Throwable error) {
        return setException(error);
    }
}

package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;

/** Future that a {@link Completer} completes; listeners run once it is done. */
public final class CompleterFuture extends AbstractFuture<Object> {
    boolean complete(Object value) {
        return set(value);
    }

    boolean fail(Throwable throwable) {
        return setException(throwable);
    }

    boolean cancelQuietly() {
        return cancel(false);
    }
}

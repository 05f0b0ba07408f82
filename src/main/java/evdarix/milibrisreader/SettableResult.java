package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;

/** A result that is set once from outside, with a value or a failure; listeners run when it is. */
public class SettableResult extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}

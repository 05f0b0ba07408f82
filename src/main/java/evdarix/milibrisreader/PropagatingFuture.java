package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;

/** A future an executor can fail from outside, as when it rejects the task that would complete it. */
public abstract class PropagatingFuture extends AbstractFuture<Object> {
    public final boolean setFailure(Throwable failure) {
        return setException(failure);
    }
}

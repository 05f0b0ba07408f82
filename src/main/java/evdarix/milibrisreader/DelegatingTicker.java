/*
 * Base TickSource that forwards all four calls to a wrapped TickSource; isStarted and isFinished
 * are final, while subclasses may override offsetBy and elapsed.
 */
package evdarix.milibrisreader;

public abstract class DelegatingTicker implements TickSource {
    public final TickSource delegate;

    public DelegatingTicker(TickSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isStarted() {
        return delegate.isStarted();
    }

    @Override
    public final boolean isFinished() {
        return delegate.isFinished();
    }

    @Override
    public TickPosition offsetBy(long offset) {
        return delegate.offsetBy(offset);
    }

    @Override
    public long elapsed() {
        return delegate.elapsed();
    }
}

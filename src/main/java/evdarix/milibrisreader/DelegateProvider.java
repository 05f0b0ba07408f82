package evdarix.milibrisreader;

/**
 * Provider that stands in for one not built yet (cycles between providers); the real one is set
 * once with {@link #setDelegate} and every request is handed on to it.
 */
public final class DelegateProvider implements Provider2 {
    private Provider2 delegate;

    public void setDelegate(Provider2 delegate) {
        if (delegate == null) {
            throw new NullPointerException();
        }
        if (this.delegate != null) {
            throw new IllegalStateException();
        }
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (this.delegate == null) {
            throw new IllegalStateException();
        }
        return this.delegate.get();
    }
}

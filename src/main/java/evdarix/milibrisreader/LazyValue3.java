/*
 * Holds a ValueProvider that starts as UNSET and collects listeners until a real provider is
 * present; get delegates to whichever provider is current.
 */
package evdarix.milibrisreader;

public final class LazyValue3 implements ValueProvider {
    public static final ModeHandler DEFAULT_FACTORY = new ModeHandler(13);
    public static final ModeProvider UNSET = new ModeProvider(6);
    public ProviderHandler waiters;
    public volatile ValueProvider value;

    public LazyValue3(ModeHandler builder, ValueProvider provider) {
        this.waiters = builder;
        this.value = provider;
    }

    /**
     * The volatile read is a fast path that is checked again under the lock. Listeners arriving
     * after a value is set run at once; earlier ones are chained onto waiters in a
     * TaskDispatcher2.
     */
    public final void addListener(final ProviderHandler listener) {
        ValueProvider current = this.value;
        if (current != LazyValue3.UNSET) {
            listener.onAvailable(current);
            return;
        }
        ValueProvider newVal;
        ValueProvider v = null;
        synchronized (this) {
            newVal = this.value;
            if (newVal != LazyValue3.UNSET) {
                v = newVal;
            } else {
                ProviderHandler prev = this.waiters;
                this.waiters = new TaskDispatcher2(8, prev, listener);
            }
        }
        // The listener is called outside the lock.
        if (v != null)
            listener.onAvailable(newVal);
    }

    @Override
    public final Object get() {
        return this.value.get();
    }
}

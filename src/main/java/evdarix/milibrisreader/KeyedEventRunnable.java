package evdarix.milibrisreader;

/**
 * Delivers one broadcast event to its listener with the key it was sent under.
 */
public final class KeyedEventRunnable implements Runnable {
    public final int kind;
    public final ExecutorEventListener listener;
    public final Object key;

    public KeyedEventRunnable(int kind, ExecutorEventListener listener, Object key) {
        this.kind = kind;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public final void run() {
        this.listener.onEvent(this.key);
    }
}

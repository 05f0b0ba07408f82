package evdarix.milibrisreader;

/**
 * A small value pair. As a reflective call argument it holds a declared type and its value; as
 * map-entry metadata it holds the key and value wire types; as a task (variant 15) it queues a
 * URL record on its provider.
 */
public final class ReflectArg<T> implements Runnable {
    public final int variant;
    public final Class<T> type;
    public final T value;
    public final Object first;
    public final Object second;

    public ReflectArg(Class<T> type, T value) {
        this.variant = 0;
        this.type = type;
        this.value = value;
        this.first = type;
        this.second = value;
    }

    public ReflectArg(int variant, Object first, Object second) {
        this.variant = variant;
        this.type = null;
        this.value = null;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (variant != 15) {
            throw new IllegalStateException("Not a task: variant " + variant);
        }
        ((UrlProvider) first).insert((UrlRecord) second);
    }
}

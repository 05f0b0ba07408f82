package evdarix.milibrisreader;

/**
 * Provider of one instance given up front.
 */
public final class InstanceHolder implements Provider2 {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }

    public static InstanceHolder create(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceHolder(instance);
    }

    @Override
    public Object get() {
        return this.instance;
    }
}

package evdarix.milibrisreader;

/** A provider that hands out an object it was given up front. */
public interface InstanceProvider extends Provider2 {
    /** A provider that always returns {@code instance}, which must not be null. */
    static InstanceProvider create(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return () -> instance;
    }
}

package evdarix.milibrisreader;

/**
 * Small callbacks merged into one class, told apart by {@link #variant}; each holds the object
 * it acts for in {@link #target}.
 */
public final class TypedWrapper {
    public final Object target;
    public final int variant;

    public TypedWrapper(Object target, int variant) {
        this.target = target;
        this.variant = variant;
    }
}

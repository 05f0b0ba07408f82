package evdarix.milibrisreader;

/** Base of the wrappers of a node or a repository; a copy shares what it wraps. */
public abstract class WrapperBase implements Cloneable {
    protected final WrappedNode node;
    protected final DataRepository repository;

    public WrapperBase(WrappedNode node) {
        this.node = node;
        this.repository = null;
    }

    public WrapperBase(DataRepository repository) {
        this.node = null;
        this.repository = repository;
    }

    /** A shallow copy of this wrapper. */
    protected final Object copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

package evdarix.milibrisreader;

/**
 * Base of the adapters over a protocol-buffer data repository. An adapter is open-ended unless a
 * subclass fixes it; a fixed one reports its own count.
 */
public abstract class AdapterBase {
    public final DataRepository repository;

    protected AdapterBase() {
        this(null);
    }

    protected AdapterBase(DataRepository repository) {
        this.repository = repository;
    }

    /** Whether the number of items is fixed by the subclass rather than read from the repository. */
    public boolean isFixed() {
        return false;
    }

    /** Number of items: the repository's one message, or none without a repository. */
    public int getCount() {
        return repository != null ? 1 : 0;
    }
}

package evdarix.milibrisreader;

/**
 * Base of the repositories built over one data message.
 */
public abstract class RepositoryBase {
    public final DataRepository repository;

    protected RepositoryBase(DataRepository repository) {
        this.repository = repository;
    }
}

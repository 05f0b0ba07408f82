package evdarix.milibrisreader;

/** Base of the context wrappers that answer through a data repository. */
public abstract class ContextDelegate {
    public final DataRepository repository;

    protected ContextDelegate(DataRepository repository) {
        this.repository = repository;
    }
}

package evdarix.milibrisreader;

/**
 * Builder base for the messages built on {@link DataRepository}; the building itself is
 * {@link BaseFailure}'s.
 */
public abstract class AbstractRepositoryAdapter extends BaseFailure {
    protected AbstractRepositoryAdapter(DataRepository defaultInstance) {
        super(defaultInstance);
    }
}

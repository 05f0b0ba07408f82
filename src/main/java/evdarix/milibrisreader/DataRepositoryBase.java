package evdarix.milibrisreader;

/**
 * Builder base for a {@link DataRepository} message; the building itself is {@link BaseFailure}'s.
 */
public abstract class DataRepositoryBase extends BaseFailure {
    protected DataRepositoryBase(DataRepository defaultInstance) {
        super(defaultInstance);
    }
}

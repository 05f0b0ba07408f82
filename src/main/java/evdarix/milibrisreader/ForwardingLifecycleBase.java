package evdarix.milibrisreader;

/**
 * Builder base of the lite messages that answer the runtime without the extra argument
 * ({@link DataRepository}); building works as for every {@link BaseFailure}.
 */
public abstract class ForwardingLifecycleBase extends BaseFailure {
    public ForwardingLifecycleBase(DataRepository defaultInstance) {
        super(defaultInstance);
    }
}

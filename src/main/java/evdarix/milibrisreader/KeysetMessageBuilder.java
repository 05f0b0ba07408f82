package evdarix.milibrisreader;

/**
 * Builder of a {@link KeysetMessage}, the keyset a keyset manager adds keys to.
 */
public final class KeysetMessageBuilder extends BaseFailure {
    public KeysetMessageBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}

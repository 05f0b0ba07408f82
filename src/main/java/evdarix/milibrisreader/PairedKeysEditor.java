package evdarix.milibrisreader;

/** Builder of {@link PairedKeysMessage} messages. */
public final class PairedKeysEditor extends BaseFailure {
    public PairedKeysEditor(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}

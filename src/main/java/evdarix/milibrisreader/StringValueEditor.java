package evdarix.milibrisreader;

/** Builder of StringValueMessage messages: setters write to a copy of the message, build() hands it out. */
public final class StringValueEditor extends BaseFailure {
    public StringValueEditor(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}

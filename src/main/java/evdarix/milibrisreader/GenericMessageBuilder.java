package evdarix.milibrisreader;

/** Builder of SettingsMessage4 messages: setters write to a copy of the message, build() hands it out. */
public final class GenericMessageBuilder extends BaseFailure {
    public GenericMessageBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}

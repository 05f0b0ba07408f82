package evdarix.milibrisreader;

/** Builder of SettingsMessage3 messages: setters write to a copy of the message, build() hands it out. */
public final class SettingsMessageBuilder extends BaseFailure {
    public SettingsMessageBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}

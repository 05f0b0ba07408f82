package evdarix.milibrisreader;

/** Builder of SettingsMessage8 messages: setters write to a copy of the message, build() hands it out. */
public final class SettingsMessage8Builder extends BaseFailure {
    public SettingsMessage8Builder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}

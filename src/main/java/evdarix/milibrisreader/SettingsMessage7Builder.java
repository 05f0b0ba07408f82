package evdarix.milibrisreader;

/** Builder of SettingsMessage7 messages: setters write to a copy of the message, build() hands it out. */
public final class SettingsMessage7Builder extends BaseFailure {
    public SettingsMessage7Builder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}

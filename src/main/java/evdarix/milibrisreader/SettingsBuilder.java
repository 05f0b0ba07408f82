package evdarix.milibrisreader;

/** Builder of SettingsMessage5 messages: setters write to a copy of the message, build() hands it out. */
public final class SettingsBuilder extends BaseFailure {
    public SettingsBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }
}

package evdarix.milibrisreader;

/**
 * Builder of {@link ConfigMessage}.
 */
public final class ConfigMessageBuilder extends BaseFailure {
    public ConfigMessageBuilder(FailureCause defaultInstance) {
        super(defaultInstance);
    }

    public final ConfigMessageBuilder setConfig(SettingsMessage6 config) {
        copyOnWrite();
        ((ConfigMessage) this.instance).setConfig(config);
        return this;
    }

    public final ConfigMessageBuilder addItems(ConfigItem item) {
        copyOnWrite();
        ((ConfigMessage) this.instance).addItems(item);
        return this;
    }
}

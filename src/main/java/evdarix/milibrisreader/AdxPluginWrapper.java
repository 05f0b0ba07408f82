package evdarix.milibrisreader;

/**
 * An optional ad exchange plugin found at run time, with the SDK configuration it works under.
 */
public final class AdxPluginWrapper {
    public final Object plugin;
    public final ConfigManager configManager;

    public AdxPluginWrapper(Object plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
    }
}

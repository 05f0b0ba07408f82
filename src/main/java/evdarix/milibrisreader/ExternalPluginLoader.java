package evdarix.milibrisreader;

/**
 * Holds the optional external ad-exchange plugin of the recommendation SDK, found at run time when
 * the configuration enables it (adxPlugin stays null while none is loaded).
 */
public final class ExternalPluginLoader {
    public static final String TAG = "ExternalPluginLoader";

    public final ConfigManager configManager;
    public AdxPluginWrapper adxPlugin;

    public ExternalPluginLoader(ConfigManager configManager) {
        this.configManager = configManager;
    }
}

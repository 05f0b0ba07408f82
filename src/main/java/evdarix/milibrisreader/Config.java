package evdarix.milibrisreader;

/**
 * Turns the app's objects into JSON and back (a saved election city, for instance), with the
 * app's default JSON settings.
 */
public final class Config {
    public static final Config DEFAULT_CONFIG = new Config(ConfigHolder.DEFAULT_CONFIG);

    private final BuilderOptions options;

    public Config(BuilderOptions options) {
        this.options = options;
    }

    public <T> T deserialize(Class<T> type, String json) {
        return options.fromJson(type, json);
    }

    public String serialize(Object value) {
        return options.toJson(value);
    }
}

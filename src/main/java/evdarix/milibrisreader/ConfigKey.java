package evdarix.milibrisreader;

/**
 * A key of the ad SDK's configuration: its name and the value used until the configuration says
 * otherwise. Values are looked up by key in the SDK's value maps.
 */
public final class ConfigKey {
    public final String name;
    public final Object defaultValue;

    public ConfigKey(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The configured value, or the default until the configuration sets one. */
    public Object get() {
        Object value = AppComponents.INSTANCE.configValues.get(this);
        return value != null ? value : defaultValue;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ConfigKey && ((ConfigKey) obj).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}

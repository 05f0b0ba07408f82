package evdarix.milibrisreader;

/**
 * Settings a client is built with when it has no context of its own; {@link #DEFAULT} is the
 * plain set.
 */
public abstract class BaseSettings {
    public static final BaseSettings DEFAULT = new DefaultSettings();

    protected BaseSettings() {
    }
}

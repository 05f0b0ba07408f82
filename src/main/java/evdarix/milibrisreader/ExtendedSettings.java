package evdarix.milibrisreader;

/**
 * The settings a client of kind 2 is built with when it has no context of its own.
 */
public final class ExtendedSettings extends BaseSettings {
    public static final ExtendedSettings DEFAULT = new ExtendedSettings();
}

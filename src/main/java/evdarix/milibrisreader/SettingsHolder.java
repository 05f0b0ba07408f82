package evdarix.milibrisreader;

/**
 * Holds what a component was configured with: its loaded settings, or the value (such as the
 * transport factory) it was given; each null until set.
 */
public final class SettingsHolder {
    public volatile Object settings;
    public volatile Object value;
}

package evdarix.milibrisreader;

/**
 * Whether the ad signal collection is switched on.
 */
public final class Settings {
    public final boolean enabled;

    public Settings(boolean enabled) {
        this.enabled = enabled;
    }
}

package evdarix.milibrisreader;

/** The forced track choices of a player, keyed by track group. */
public final class TrackOverrides implements BundleValue {
    public final Object overrides;

    public TrackOverrides(Object overrides) {
        this.overrides = overrides;
    }
}

package evdarix.milibrisreader;

/**
 * Track selection parameters of a player; two are equal when they select alike.
 */
public final class TrackParams {
    public final boolean overrideEnabled;

    public TrackParams(TrackParamsBuilder builder) {
        this.overrideEnabled = builder.overrideEnabled;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TrackParams && ((TrackParams) other).overrideEnabled == overrideEnabled;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(overrideEnabled);
    }
}

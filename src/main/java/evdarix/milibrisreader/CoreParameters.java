package evdarix.milibrisreader;

/** Parameters a player core runs with, taken from a {@link CoreParametersBuilder}. */
public final class CoreParameters {
    public final boolean playWhenReady;

    public CoreParameters(CoreParametersBuilder builder) {
        this.playWhenReady = builder.playWhenReady;
    }
}

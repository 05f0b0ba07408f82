package evdarix.milibrisreader;

/** Builder of a player core's parameters; the core starts from the defaults it holds. */
public final class CoreParametersBuilder {
    /** Whether playback starts as soon as media is ready. */
    public boolean playWhenReady = true;
}

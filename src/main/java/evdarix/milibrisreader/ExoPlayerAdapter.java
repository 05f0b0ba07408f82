package evdarix.milibrisreader;

/** Adapts an ExoPlayer to an ad's video player; its listener hears the player's events. */
public final class ExoPlayerAdapter {
    public EventSink listener;
}

package evdarix.milibrisreader;

/** Hears a playback period: it is prepared, or it wants to load more. */
public interface PlaybackPeriodCallback {
    void onPrepared(SequentialLoader period);

    void onContinueLoadingRequested(PlaybackPeriod source);
}

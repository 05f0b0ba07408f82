package evdarix.milibrisreader;

/**
 * An update the playback thread sends to the player: the new playback info, how many pending
 * operations it acknowledges, and the discontinuity and play-when-ready reasons it carries.
 */
public final class PlaybackUpdate {
    public Object playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public boolean hasPlayWhenReadyChangeReason;
    public int playWhenReadyChangeReason;

    public PlaybackUpdate(Object playbackInfo) {
        this.playbackInfo = playbackInfo;
    }
}

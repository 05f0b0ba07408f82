package evdarix.milibrisreader;

/**
 * The media periods queued in the media player, oldest first; the last one is the period being
 * loaded. The player replaces {@link #periods} whenever its queue changes.
 */
public class MediaQueueTracker {
    public volatile Object periods;
}

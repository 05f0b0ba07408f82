package evdarix.milibrisreader;

/**
 * The media periods queued in the player, oldest first, as the analytics see them; the last one
 * is the period being loaded. The player replaces {@link #periods} whenever its queue changes.
 */
public class QueueTracker {
    public volatile Object periods;
}

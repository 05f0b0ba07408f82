package evdarix.milibrisreader;

/** The timeline a media source publishes to the player: its windows and periods. */
public abstract class PlaybackTimeline extends Timeline {
}

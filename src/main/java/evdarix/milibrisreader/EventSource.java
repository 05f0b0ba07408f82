package evdarix.milibrisreader;

/** What a playback event comes from: the player, or the time and period stamped on the event. */
public interface EventSource {
}

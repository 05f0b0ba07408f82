package evdarix.milibrisreader;

/** The clock a player's position checks are timed with. */
public interface PlayerTracker {
}

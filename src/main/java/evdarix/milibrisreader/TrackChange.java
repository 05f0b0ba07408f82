package evdarix.milibrisreader;

/** The tracks a player switched to, as analytics listeners are told. */
public interface TrackChange {
}

package evdarix.milibrisreader;

/**
 * Selection of tracks of one track group, handed to media periods when tracks are selected.
 */
public interface TrackSelection {
}

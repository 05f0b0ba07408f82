package evdarix.milibrisreader;

/**
 * Builds the track entries of one renderer from a group of tracks and their support levels.
 */
public interface TrackFactory {
    EntrySetView buildTracks(int rendererIndex, TrackSet trackSet, int[] supports);
}

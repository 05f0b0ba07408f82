package evdarix.milibrisreader;

/**
 * Builds the track entries of one renderer from a group of tracks and their support levels.
 */
public interface TrackFactory {
    ReadOnlyList buildTracks(int rendererIndex, TrackSet trackSet, int[] supports);
}

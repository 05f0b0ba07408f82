package evdarix.milibrisreader;

/** Builds the track infos the selector chooses from, for one group of one renderer. */
public interface TrackInfoFactory {
    ReadOnlyList createTrackInfos(int rendererIndex, TrackSet group, int[] supports);
}

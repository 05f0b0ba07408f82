package evdarix.milibrisreader;

/**
 * One track group of the current tracks, with each track's support level, the group's track type
 * and which of its tracks are selected; restored from a bundle.
 */
public final class TrackGroupStatus implements BundleValue {
    public final TrackGroupInfo group;
    public final int[] trackSupport;
    public final int trackType;
    public final boolean[] trackSelected;

    public TrackGroupStatus(TrackGroupInfo group, int[] trackSupport, int trackType, boolean[] trackSelected) {
        int length = group.length;
        if (trackSupport.length != length || trackSelected.length != length) {
            throw new IllegalArgumentException();
        }
        this.group = group;
        this.trackSupport = trackSupport.clone();
        this.trackType = trackType;
        this.trackSelected = trackSelected.clone();
    }
}

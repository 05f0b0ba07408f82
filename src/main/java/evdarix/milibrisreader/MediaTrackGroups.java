package evdarix.milibrisreader;

/**
 * The track groups a media period exposes, in order.
 */
public final class MediaTrackGroups {
    public final MediaTrackGroup[] groups;
    public final int count;

    public MediaTrackGroups(MediaTrackGroup... groups) {
        this.groups = groups;
        this.count = groups.length;
    }

    public MediaTrackGroup get(int index) {
        return this.groups[index];
    }
}

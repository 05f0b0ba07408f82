package evdarix.milibrisreader;

/** The track groups a media period exposes, in order. */
public final class TrackGroups {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroups(TrackGroup... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroup get(int index) {
        return groups[index];
    }
}

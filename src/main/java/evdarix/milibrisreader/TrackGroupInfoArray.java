package evdarix.milibrisreader;

import java.util.Arrays;

/** The track groups of a media period, in order; the key names them in a bundle. */
public final class TrackGroupInfoArray implements BundleValue {
    public static final String FIELD_KEY = Integer.toString(0, 36);

    public final int length;
    public final TrackGroupInfo[] groups;

    public TrackGroupInfoArray(TrackGroupInfo... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroupInfo get(int index) {
        return groups[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TrackGroupInfoArray && Arrays.equals(groups, ((TrackGroupInfoArray) other).groups);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(groups);
    }
}

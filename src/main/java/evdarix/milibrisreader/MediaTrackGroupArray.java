package evdarix.milibrisreader;

import java.util.Arrays;

/** The track groups of a media period, in order; the key names them in a bundle. */
public final class MediaTrackGroupArray implements BundleResult {
    public static final String FIELD_KEY = Integer.toString(0, 36);

    public final int length;
    public final MediaTrackGroup[] groups;

    public MediaTrackGroupArray(MediaTrackGroup... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public MediaTrackGroup get(int index) {
        return groups[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaTrackGroupArray && Arrays.equals(groups, ((MediaTrackGroupArray) other).groups);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(groups);
    }
}

package evdarix.milibrisreader;

import java.util.Arrays;

/** A group of tracks that carry the same content in different formats, under one id. */
public final class MediaTrackGroup implements BundleResult {
    public static final String FIELD_TRACKS = Integer.toString(0, 36);
    public static final String FIELD_ID = Integer.toString(1, 36);
    public static final BundleRestorer CREATOR = new BundleRestorer(1);

    public final String id;
    public final int length;
    public final TrackFormat[] formats;
    private int hashCode;

    public MediaTrackGroup(String id, TrackFormat... formats) {
        if (formats.length == 0) {
            throw new IllegalArgumentException("A track group holds at least one format");
        }
        this.id = id;
        this.formats = formats;
        this.length = formats.length;
    }

    /** The index of the format in this group, or -1 when it is not in it. */
    public int indexOf(TrackFormat format) {
        for (int i = 0; i < formats.length; i++) {
            if (format == formats[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        MediaTrackGroup group = (MediaTrackGroup) other;
        return id.equals(group.id) && Arrays.equals(formats, group.formats);
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            hashCode = 31 * (527 + id.hashCode()) + Arrays.hashCode(formats);
        }
        return hashCode;
    }
}

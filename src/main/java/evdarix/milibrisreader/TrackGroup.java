package evdarix.milibrisreader;

import java.util.Arrays;

/** A group of tracks that carry the same content in different formats, e.g. one video at several sizes. */
public final class TrackGroup {
    public final String id;
    public final int length;
    public final TrackFormat[] formats;
    private int hash;

    public TrackGroup(String id, TrackFormat... formats) {
        Preconditions.checkArgument(formats.length > 0);
        this.id = id;
        this.formats = formats;
        this.length = formats.length;
    }

    public TrackFormat getFormat(int index) {
        return formats[index];
    }

    /** Index of the format in this group, or -1 when it is not one of them. */
    public int indexOf(TrackFormat format) {
        for (int i = 0; i < formats.length; i++) {
            if (formats[i] == format) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != TrackGroup.class) {
            return false;
        }
        TrackGroup other = (TrackGroup) obj;
        return id.equals(other.id) && Arrays.equals(formats, other.formats);
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            hash = (527 + id.hashCode()) * 31 + Arrays.hashCode(formats);
        }
        return hash;
    }
}

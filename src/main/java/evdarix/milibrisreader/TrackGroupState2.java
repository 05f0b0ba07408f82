/*
 * A snapshot of one track group: the group itself, whether adaptive switching is supported, each
 * track's support level and each track's selection flag. The constructor checks that both arrays
 * match the group's length and copies them. equals and hashCode compare the array contents. The
 * static FIELD_ keys are base-36 strings of small integers.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class TrackGroupState2 implements BundleConvertible, BundleResult {
    public static final String FIELD_GROUP;
    public static final String FIELD_ADAPTIVE;
    public static final String FIELD_SUPPORTED;
    public static final String FIELD_SELECTED;
    public final TrackGroupInfo mediaTrackGroup;
    public final boolean adaptiveSupported;
    public final int[] trackSupport;
    public final boolean[] trackSelected;
    public final int length;

    public TrackGroupState2(TrackGroupInfo trackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
        length = trackGroup.length;

        // Each track needs exactly one support entry and one selection flag; for example, a group
        // of 3 passes only when both arrays have length 3.
        Checks.checkArgument(length == trackSupport.length && length == trackSelected.length);

        mediaTrackGroup = trackGroup;
        // Adaptive support is kept only for groups with more than one track, so a single-track
        // group stores false even when true is passed in.
        this.adaptiveSupported = adaptiveSupported && length > 1;
        // Copying means later changes to the caller's arrays cannot alter this object or its hash.
        this.trackSupport = trackSupport.clone();
        this.trackSelected = trackSelected.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            TrackGroupState2 other = (TrackGroupState2) o;
            return adaptiveSupported == other.adaptiveSupported
                    && mediaTrackGroup.equals(other.mediaTrackGroup)
                    && Arrays.equals(trackSupport, other.trackSupport)
                    && Arrays.equals(trackSelected, other.trackSelected);
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31 over the same four fields that equals compares, so equal
        // objects get equal hashes.
        int result = mediaTrackGroup.hashCode();
        result = 31 * result + (adaptiveSupported ? 1 : 0);
        result = 31 * result + Arrays.hashCode(trackSupport);
        result = 31 * result + Arrays.hashCode(trackSelected);
        return result;
    }

    static {
        int sdkInt = DeviceInfo.sdkInt;
        // In radix 36, the values 0, 1, 3 and 4 become the one-character keys "0", "1", "3" and
        // "4".
        FIELD_GROUP = Integer.toString(0, 36);
        FIELD_ADAPTIVE = Integer.toString(1, 36);
        FIELD_SUPPORTED = Integer.toString(3, 36);
        FIELD_SELECTED = Integer.toString(4, 36);
    }

}

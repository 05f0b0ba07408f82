/*
 * Holds one track group with per-track support and selection flags, compared by value.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class TrackGroupState {
    public final TrackGroup trackGroup;
    public final int length;
    public final boolean adaptive;
    public final int[] supportedFlags;
    public final boolean[] selectedFlags;

    public TrackGroupState(TrackGroup group, boolean adaptive, int[] supported, boolean[] selected) {
        this.length = group.length;
        // Both flag arrays must match the group length, so a 3-track group needs three supported
        // values and three selected values.
        Preconditions.checkArgument(this.length == supported.length && this.length == selected.length);
        trackGroup = group;
        // Adaptive is forced to false for a single-track group even if true is passed.
        this.adaptive = adaptive && this.length > 1;
        // The arrays are cloned, so later changes to the caller's arrays don't alter this state.
        supportedFlags = supported.clone();
        selectedFlags = selected.clone();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (TrackGroupState.class == obj.getClass()) {
                TrackGroupState other = (TrackGroupState) obj;
                if (adaptive == other.adaptive && trackGroup.equals(other.trackGroup) && Arrays.equals(supportedFlags, other.supportedFlags) && Arrays.equals(selectedFlags, other.selectedFlags)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds adaptive, group, supported and selected in that order with factor 31, the same
        // fields equals compares, so equal states hash alike.
        return ((Arrays.hashCode(selectedFlags) + (((Arrays.hashCode(supportedFlags) + (((trackGroup.hashCode() * 31) + (adaptive ? 1 : 0)) * 31)) * 31))));
    }

    static {
        MimeTypes.keyOf(0);
        MimeTypes.keyOf(1);
        MimeTypes.keyOf(3);
        MimeTypes.keyOf(4);
    }
}

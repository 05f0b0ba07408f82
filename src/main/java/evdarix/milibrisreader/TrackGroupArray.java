/*
 * Ordered, hashable collection of track groups, compared by content. The constructor keeps its own
 * clone of the given array and logs an error for each identical pair rather than rejecting it;
 * hashCode is computed once and cached.
 */
package evdarix.milibrisreader;

public final class TrackGroupArray implements BundleResult {
    public static final String FIELD_KEY;
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public int cachedHashCode;
    public final int length;
    public final EntrySetView trackGroups;

    static {
        int i = MediaUtil.SDK_INT;
        // Integer 0 written in base 36 gives the key "0".
        FIELD_KEY = Integer.toString(0, 36);
    }

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = new EntrySetView(trackGroups.clone(), trackGroups.length);
        this.length = trackGroups.length;
        // Compares every pair once, so n groups cost n(n-1)/2 equals calls; three groups make
        // three comparisons.
        for (int i = 0; i < this.trackGroups.size; i = i + 1) {
            for (int j = i + 1; j < this.trackGroups.size; j = j + 1) {
                if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(j))) {
                    AudioLog.logErrorWithThrowable("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }
    }

    public final TrackGroup getTrackGroup(int i) {
        return (TrackGroup) this.trackGroups.get(i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        }
        TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
        if (this.length == trackGroupArray.length && this.trackGroups.equals(trackGroupArray.trackGroups)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.cachedHashCode;
        // Zero means not yet computed, so a true hash of 0 is recomputed on every call.
        if (i != 0) {
            return i;
        }
        int iHashCode = this.trackGroups.hashCode();
        this.cachedHashCode = iHashCode;
        return iHashCode;
    }
}

package evdarix.milibrisreader;

/**
 * Immutable, ordered collection of track groups with value equality and a cached hash. EMPTY
 * serves as the shared zero-length instance.
 */
public final class TrackGroupArray2 {
    public static final TrackGroupArray2 EMPTY = new TrackGroupArray2(new TrackGroup[0]);
    public final int length;
    public final ImmutableList2 trackGroups;
    public int hash;

    static {
        MimeTypes.keyOf(0);
    }

    /**
     * Every earlier group is compared with every later one, an O(n²) pass. Duplicates are only
     * logged as a warning, and construction still succeeds.
     */
    public TrackGroupArray2(TrackGroup ... trackGroups) {
        int n;
        this.trackGroups = ImmutableList2.copyOf(trackGroups);
        this.length = trackGroups.length;
        int n2 = 0;
        while (n2 < this.trackGroups.size()) {
            n = n2++ + 1;
            do {
                if (n >= this.trackGroups.size()) break;
                if (((TrackGroup) this.trackGroups.get(n2 - 1)).equals(this.trackGroups.get(n))) {
                    androidx.media3.common.util.Log.w("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
                ++n;
            } while (true);
        }
    }

    public final TrackGroup getTrackGroup(int n) {
        return (TrackGroup) this.trackGroups.get(n);
    }

    public final int indexOfTrackGroup(TrackGroup trackGroup) {
        int n = this.trackGroups.indexOf(trackGroup);
        // indexOf already yields -1 when absent, so the result is either a valid index or -1.
        if (n >= 0) {
            return n;
        }
        return -1;
    }

    @Override
    public final boolean equals(Object object) {
        TrackGroupArray2 trackGroupArray2;
        if (this != object) {
            if (object == null || object.getClass() != TrackGroupArray2.class) {
                return false;
            }
            trackGroupArray2 = (TrackGroupArray2)object;
            // length always equals the list size, so the list comparison decides equality.
            return this.length == trackGroupArray2.length && this.trackGroups.equals(trackGroupArray2.trackGroups);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed on first use. A list whose hash is 0 is recomputed on every call.
        if (this.hash == 0) {
            this.hash = this.trackGroups.hashCode();
        }
        return this.hash;
    }

    @Override
    public final String toString() {
        return this.trackGroups.toString();
    }
}

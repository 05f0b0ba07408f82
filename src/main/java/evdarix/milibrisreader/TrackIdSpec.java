package evdarix.milibrisreader;

/**
 * Gives the track ids of a stream's readers: ids start at firstTrackId and grow by
 * trackIdIncrement each time a reader takes a new one. programNumber is Integer.MIN_VALUE when
 * the stream has no program.
 */
public final class TrackIdSpec {
    public final String formatIdPrefix;
    public final int firstTrackId;
    public final int trackIdIncrement;
    private int trackId = Integer.MIN_VALUE;
    private String formatId;

    /** The last argument tells which of the others were given; all three are used as passed. */
    public TrackIdSpec(int programNumber, int firstTrackId, int trackIdIncrement, int given) {
        this.formatIdPrefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }

    public void generateNewId() {
        this.trackId = this.trackId == Integer.MIN_VALUE ? this.firstTrackId : this.trackId + this.trackIdIncrement;
        this.formatId = this.formatIdPrefix + this.trackId;
    }

    public int getTrackId() {
        if (this.trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        return this.trackId;
    }

    public String getFormatId() {
        getTrackId();
        return this.formatId;
    }
}

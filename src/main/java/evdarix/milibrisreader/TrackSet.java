package evdarix.milibrisreader;

/**
 * A group of tracks that carry the same content in different formats; length is the number of
 * formats.
 */
public final class TrackSet {
    public final String id;
    public final TrackFormat[] formats;
    public final int length;

    public TrackSet(String id, TrackFormat... formats) {
        if (formats.length == 0) {
            throw new IllegalArgumentException("A track group needs at least one format");
        }
        this.id = id;
        this.formats = formats;
        this.length = formats.length;
    }
}

package evdarix.milibrisreader;

/**
 * A frame of ID3 metadata (comment, link, text...), known by its four-letter frame id.
 */
public abstract class MetadataFrame {
    /** The frame id, e.g. "COMM". */
    public final String id;
    /** The same frame id, under the name the comment frames read. */
    public final String frameId;

    public MetadataFrame(String id) {
        this.id = id;
        this.frameId = id;
    }

    @Override
    public String toString() {
        return id;
    }
}

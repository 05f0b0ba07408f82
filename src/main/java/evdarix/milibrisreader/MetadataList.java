package evdarix.milibrisreader;

/**
 * The metadata entries found in a media item (ID3 frames, comments, locations…), in stream
 * order.
 */
public final class MetadataList {
    public final ParcelableType[] entries;

    public MetadataList(ParcelableType... entries) {
        this.entries = entries;
    }

    public int length() {
        return entries.length;
    }
}

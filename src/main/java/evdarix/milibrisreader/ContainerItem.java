package evdarix.milibrisreader;

/**
 * One media item of a motion photo's XMP container directory: its MIME type, its length in bytes
 * (0 for the primary image, which runs to the start of the next item) and the padding after it.
 */
public final class ContainerItem {
    public final String mime;
    public final long length;
    public final long padding;

    public ContainerItem(String mime, long length, long padding) {
        this.mime = mime;
        this.length = length;
        this.padding = padding;
    }
}

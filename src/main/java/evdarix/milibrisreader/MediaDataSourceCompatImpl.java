package evdarix.milibrisreader;

/**
 * What an image fetcher found: the image's bytes, its MIME type when known, and the code of
 * where it came from.
 */
public final class MediaDataSourceCompatImpl {
    public final StreamImageSource source;
    public final String mimeType;
    public final int dataSource;

    public MediaDataSourceCompatImpl(StreamImageSource source, String mimeType, int dataSource) {
        this.source = source;
        this.mimeType = mimeType;
        this.dataSource = dataSource;
    }
}

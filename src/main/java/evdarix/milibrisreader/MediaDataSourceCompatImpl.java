package evdarix.milibrisreader;

/**
 * What an image fetcher found: the image's bytes, its MIME type when known, and where it came
 * from (a data source code: 3 is the disk).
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

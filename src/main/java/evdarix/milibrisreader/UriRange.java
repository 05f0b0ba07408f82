package evdarix.milibrisreader;

/** A byte range of a media resource: its address, first byte and length (-1 to the end). */
public final class UriRange {
    public final String uri;
    public final long start;
    public final long length;

    public UriRange(String uri, long start, long length) {
        this.uri = uri;
        this.start = start;
        this.length = length;
    }
}

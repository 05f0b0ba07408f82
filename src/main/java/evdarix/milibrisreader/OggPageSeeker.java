package evdarix.milibrisreader;

/**
 * Seeks in an Ogg stream by its pages: it knows the byte range of the stream's payload, the total
 * number of granules in it and the reader that gives the granule rate.
 */
public final class OggPageSeeker {
    public final Object streamReader;
    public final long payloadStart;
    public final long payloadEnd;
    public long totalGranules;

    public OggPageSeeker(Object streamReader, long payloadStart, long payloadEnd, long totalGranules) {
        this.streamReader = streamReader;
        this.payloadStart = payloadStart;
        this.payloadEnd = payloadEnd;
        this.totalGranules = totalGranules;
    }
}

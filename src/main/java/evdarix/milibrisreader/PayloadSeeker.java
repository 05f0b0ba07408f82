package evdarix.milibrisreader;

/**
 * Seeks in the payload of an Ogg stream: byte range of the payload and its length in granules.
 */
public final class PayloadSeeker {
    public final Object reader;
    public final long startPosition;
    public final long endPosition;
    public final long durationTicks;

    public PayloadSeeker(Object reader, long startPosition, long endPosition, long durationTicks) {
        this.reader = reader;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.durationTicks = durationTicks;
    }
}

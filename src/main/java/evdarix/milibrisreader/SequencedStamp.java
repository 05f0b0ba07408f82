/*
 * Immutable pair of a sequence number and a millisecond time, compared only by identity.
 */
package evdarix.milibrisreader;

public final class SequencedStamp {
    public final int sequence;
    public final long timeMillis;

    public SequencedStamp(final int sequence, final long timeMillis) {
        super();
        this.sequence = sequence;
        this.timeMillis = timeMillis;
    }
}

/*
 * An immutable pair of a timestamp and a count, both set once in the constructor.
 */
package evdarix.milibrisreader;

public final class TimestampedCount {
    public final int count;
    public final long timestamp;

    public TimestampedCount(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }
}

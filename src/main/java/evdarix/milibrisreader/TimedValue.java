package evdarix.milibrisreader;

/**
 * An immutable pair of an int value and a long timestamp.
 */
public final class TimedValue {
    public final int value;
    public final long timestamp;

    public TimedValue(final int value, final long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}

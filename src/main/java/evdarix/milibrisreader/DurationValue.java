package evdarix.milibrisreader;

/**
 * Duration held as a count of milliseconds; ordering, equality and text come from
 * {@link SecondsValue}.
 */
public class DurationValue extends SecondsValue {
    public final long value;

    public DurationValue(long value) {
        this.value = value;
    }
}

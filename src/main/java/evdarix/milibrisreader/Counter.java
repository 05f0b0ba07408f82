package evdarix.milibrisreader;

/** A count of events or calls, with a stored long value for counters kept across days. */
public final class Counter {
    public int count;
    private long value;

    public synchronized void increment() {
        count++;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void clearValue() {
        value = 0L;
    }
}

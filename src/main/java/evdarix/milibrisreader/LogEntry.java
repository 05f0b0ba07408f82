package evdarix.milibrisreader;

/**
 * One entry of the vision SDK's usage log: the model's age and scale, its flags, when it was
 * logged and since when it ran remotely, with optional detail texts and counters.
 */
public final class LogEntry {
    public final int age;
    public final int scale;
    public final int flags;
    public final long timestampMillis;
    public final long sinceMillis;
    public final String detail;
    public final String extraDetail;
    public final int count;
    public final int index;

    public LogEntry(int age, int scale, int flags, long timestampMillis, long sinceMillis, String detail,
            String extraDetail, int count, int index) {
        this.age = age;
        this.scale = scale;
        this.flags = flags;
        this.timestampMillis = timestampMillis;
        this.sinceMillis = sinceMillis;
        this.detail = detail;
        this.extraDetail = extraDetail;
        this.count = count;
        this.index = index;
    }
}

package evdarix.milibrisreader;

/** One recorded impression of an in-app message campaign: its campaign id and when it was shown. */
public class Impression {
    private final String id;
    private final long timestampMillis;

    public Impression(String id, long timestampMillis) {
        this.id = id;
        this.timestampMillis = timestampMillis;
    }

    public String getId() {
        return id;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    @Override
    public String toString() {
        return id + "@" + timestampMillis;
    }
}

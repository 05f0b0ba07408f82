package evdarix.milibrisreader;

/**
 * An impression recorded with its time; a negative time means it was not recorded.
 */
public class TimedImpression implements ImpressionEntry {
    public final long timeMillis;

    public TimedImpression(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }
}

package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Holds entries checked against the latest reading of a sampled value; an entry is dropped when
 * {@link #shouldRemove} says so for the reading and the time since the previous pass.
 */
public abstract class SampleCollector {
    public final ArrayList entries = new ArrayList();
    public SampleSnapshot latestSnapshot;
    public long lastTimestamp = -1L;

    /** Whether the entry is done, given the value read and the milliseconds since the last pass. */
    public abstract boolean shouldRemove(SampleEntry entry, double value, long elapsedMs);
}

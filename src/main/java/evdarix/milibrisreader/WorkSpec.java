package evdarix.milibrisreader;

/** Settings of a work request being built: its input, constraints and initial delay. */
public final class WorkSpec extends WorkSpecEntry {
    /** Conditions the device must meet before the work runs; null for none. */
    public NetworkConstraints constraints;
    /** Delay before the first run, in milliseconds. */
    public long initialDelay;
}

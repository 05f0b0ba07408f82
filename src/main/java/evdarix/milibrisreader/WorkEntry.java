package evdarix.milibrisreader;

/** One stored piece of work: its spec. */
public final class WorkEntry {
    public final WorkSpec workSpec;

    public WorkEntry(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }
}

package evdarix.milibrisreader;

/** Told when a piece of background work has finished running, and whether it must run again. */
public interface ExecutionListener {
    void onExecuted(WorkId workId, boolean needsReschedule);
}

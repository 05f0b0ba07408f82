package evdarix.milibrisreader;

/**
 * Told when a work run has finished, and whether the work must be scheduled again.
 */
public interface ExecutionCallback {
    void onExecuted(WorkSpecKey workSpecId, boolean needsReschedule);
}

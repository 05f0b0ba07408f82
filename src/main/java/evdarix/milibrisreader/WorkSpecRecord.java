package evdarix.milibrisreader;

/**
 * The stored description of one unit of background work: its id, the worker class to run and
 * the input data handed to it.
 */
public final class WorkSpecRecord {
    public final String workSpecId;
    public final String workerClassName;
    public WorkData input;
    public WorkData inputData;

    public WorkSpecRecord(String workSpecId, String workerClassName) {
        this.workSpecId = workSpecId;
        this.workerClassName = workerClassName;
    }
}

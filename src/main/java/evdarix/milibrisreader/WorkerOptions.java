package evdarix.milibrisreader;

/** The options a background worker was started with. */
public class WorkerOptions {
    public final Object inputData;

    public WorkerOptions(Object inputData) {
        this.inputData = inputData;
    }
}

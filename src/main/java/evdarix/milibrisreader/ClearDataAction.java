package evdarix.milibrisreader;

/** Asks for the data a task helper keeps to be cleared, on the helper's task queue. */
public final class ClearDataAction {
    public final TaskCallback helper;

    public ClearDataAction(TaskCallback helper) {
        this.helper = helper;
    }
}

package evdarix.milibrisreader;

/** Asks for the value a helper holds to be cleared, on the helper's task queue. */
public final class ClearingAction {
    public final TaskCallback helper;

    public ClearingAction(TaskCallback helper) {
        this.helper = helper;
    }
}

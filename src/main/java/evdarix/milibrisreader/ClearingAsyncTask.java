package evdarix.milibrisreader;

public final class ClearingAsyncTask extends OwnerAsyncTask {
    /**
     * The task's result is always null.
     */
    public ClearingAsyncTask(TaskCallback helper) {
        super(helper);
    }

    // Clears the owner's value in the background
    public final Object doInBackground(Object[] objArr) {
        this.owner.lastState = null;
        return null;
    }
}

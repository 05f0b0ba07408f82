package evdarix.milibrisreader;

public final class ClearingAsyncTask extends OwnerAsyncTask {
    /**
     * The task's result is always null.
     */
    public ClearingAsyncTask(ToStringHelper toStringHelper) {
        super(toStringHelper);
    }

    // Clears the owner's value in the background
    public final Object doInBackground(Object[] objArr) {
        this.owner.value = null;
        return null;
    }
}

package evdarix.milibrisreader;

public final class ClearDataTask extends SerialBackgroundTask {

    public ClearDataTask(TaskCallback helper) {
        super(helper);
    }

    /** Drops the helper's pending data; there is no result to return. */
    @Override
    public final Object doInBackground(Object[] params) {
        helper.pending = null;
        return null;
    }
}

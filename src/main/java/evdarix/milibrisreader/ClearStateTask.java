package evdarix.milibrisreader;

/** Queued task that forgets the last state a helper published, so the next one is sent whole. */
public final class ClearStateTask extends QueuedAsyncTask {
    public ClearStateTask(TaskCallback callback) {
        super(callback);
    }

    @Override
    public Object doInBackground(Object[] params) {
        callback.lastState = null;
        return null;
    }
}

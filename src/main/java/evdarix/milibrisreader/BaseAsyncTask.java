package evdarix.milibrisreader;

import android.os.AsyncTask;

/**
 * A background task of the publishing queue: it builds its result off the main thread, hands it
 * on in onResult, then lets the queue start the next task.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Void, Object> {
    public final JsonStateHolder stateHolder;

    protected BaseAsyncTask(JsonStateHolder stateHolder) {
        this.stateHolder = stateHolder;
    }

    /** Handles the result; subclasses call this last so the queue moves on. */
    public void onResult(String result) {
        stateHolder.onTaskFinished(this);
    }
}

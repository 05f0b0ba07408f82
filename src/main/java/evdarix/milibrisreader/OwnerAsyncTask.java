package evdarix.milibrisreader;

import android.os.AsyncTask;

/** A background task working on the value its owner holds. */
public abstract class OwnerAsyncTask extends SerialAsyncTask {
    public final TaskCallback owner;

    public OwnerAsyncTask(TaskCallback owner) {
        this.owner = owner;
    }
}

package evdarix.milibrisreader;

import android.os.AsyncTask;

/** A background task working on the value its owner holds. */
public abstract class OwnerAsyncTask extends SerialAsyncTask {
    public final ToStringHelper owner;

    public OwnerAsyncTask(ToStringHelper owner) {
        this.owner = owner;
    }
}

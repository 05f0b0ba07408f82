package evdarix.milibrisreader;

import android.os.AsyncTask;

/** A background task run one at a time from a queue holder; {@link #queue} is that holder. */
public abstract class SerialAsyncTask extends AsyncTask {
    public Object queue;
}

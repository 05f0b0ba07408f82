package evdarix.milibrisreader;

import android.os.AsyncTask;

/**
 * A queued background job on a cache: it runs on its owner's executor and knows the holder whose
 * cache it works on.
 */
public abstract class BackgroundTask extends AsyncTask {
    public final CacheHolder holder;
    /** The queue holder that runs this task and starts the next one. */
    public Object owner;

    public BackgroundTask(CacheHolder holder) {
        this.holder = holder;
    }
}

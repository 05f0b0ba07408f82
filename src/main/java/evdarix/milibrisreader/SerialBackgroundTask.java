package evdarix.milibrisreader;

import android.os.AsyncTask;

/**
 * A queued background job of a task helper: it runs on its owner's executor and knows the
 * helper whose data it works on.
 */
public abstract class SerialBackgroundTask extends AsyncTask {
    public final TaskCallback helper;
    /** The queue holder that runs this task and starts the next one. */
    public Object owner;

    public SerialBackgroundTask(TaskCallback helper) {
        this.helper = helper;
    }
}

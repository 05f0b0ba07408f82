package evdarix.milibrisreader;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

/**
 * Keeps the ping URLs whose sending was deferred, each with its session and time, until they are
 * sent; the records are written on this provider's own thread, where callers submit the work.
 */
public final class UrlProvider {
    private final ArrayList records = new ArrayList();
    private Handler handler;

    /** Runs the task on this provider's thread. */
    public void submit(Runnable task) {
        handler().post(task);
    }

    public void post(Runnable task) {
        submit(task);
    }

    /** Stores a deferred URL; called on this provider's thread. */
    public void insert(UrlRecord record) {
        synchronized (this.records) {
            this.records.add(record);
        }
    }

    private synchronized Handler handler() {
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread("UrlProvider");
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
        return this.handler;
    }
}

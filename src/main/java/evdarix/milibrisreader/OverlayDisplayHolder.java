package evdarix.milibrisreader;

import android.os.Handler;
import android.os.HandlerThread;
import java.util.ArrayList;

/**
 * The connection to the overlay display service: its logger, the listeners waiting on it, and
 * the thread its connection events are handled on.
 */
public final class OverlayDisplayHolder {
    public final Object logger;
    public final ArrayList listeners = new ArrayList();
    private final Handler handler;

    public OverlayDisplayHolder(Object logger) {
        this.logger = logger;
        HandlerThread thread = new HandlerThread("OverlayDisplayService");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /** Runs the work on the connection's thread. */
    public void post(Runnable work) {
        this.handler.post(work);
    }
}

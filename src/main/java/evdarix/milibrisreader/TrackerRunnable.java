package evdarix.milibrisreader;

/**
 * Timed work of a scroll visibility tracker: kind 0 stops it; kind 1 polls it, again every
 * 400 ms while it runs.
 */
public final class TrackerRunnable implements Runnable {
    public final ScrollVisibilityTracker tracker;
    public final int kind;

    public TrackerRunnable(ScrollVisibilityTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void run() {
        ScrollVisibilityTracker tracker = this.tracker;
        if (this.kind == 0) {
            tracker.stop();
            return;
        }
        synchronized (tracker) {
            if (tracker.running) {
                tracker.handler.postDelayed(this, 400L);
            }
        }
    }
}

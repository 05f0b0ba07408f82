/*
 * Watches a view's scrolling between start() and stop(), recording the start time and posting
 * delayed work on a main-looper handler. Both methods are synchronized and guarded by the running
 * flag, so a repeated start or stop is ignored.
 */
package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class ScrollVisibilityTracker {
    public boolean running = false;
    public boolean hasScrolled = false;
    public long startTimeMillis;
    public long lastScrollOffset = 0L;

    public final Handler handler;
    public final View view;

    public final TrackerScrollListener scrollListener = new TrackerScrollListener(this, 0);
    public final TrackerRunnable stopRunnable = new TrackerRunnable(this, 0);
    public final TrackerRunnable pollRunnable = new TrackerRunnable(this, 1);

    public ScrollVisibilityTracker(View view) {
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final synchronized void start() {
        if (running) return;
        running = true;
        startTimeMillis = System.currentTimeMillis();
        // The first poll runs after 100 × 4 = 400 ms, and the scroll listener is attached only
        // after it is posted.
        handler.postDelayed(pollRunnable, ((long) 100) * 4L);
        view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    public final synchronized void stop() {
        if (!running) return;
        running = false;

        view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // Both runnables are cancelled so no queued callback fires after stopping.
        handler.removeCallbacks(stopRunnable);
        handler.removeCallbacks(pollRunnable);
    }
}

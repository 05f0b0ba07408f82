/*
 * Reports which vertical slice of a view is on screen by polling it on the main looper. When the
 * view is attached and partly visible, a ViewabilityPollTask passes a VisibleRect with the view's
 * local top and bottom to the callback. The task then reposts itself 150 ms later. The monitor's
 * pollTask field acts as the switch, and a task stops rescheduling once pollTask no longer refers
 * to it.
 */
package tv.melsadex.sdk.internal;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import evdarix.milibrisreader.ActionConsumer;

/**
 * Polls the host `FeedWebAdView` on a `150ms` interval via `postDelayed`. Reports
 * the visible rect on every cycle in which the view is visible — no value-dedup.
 * Polling continues for as long as the task is the monitor's current `pollTask`.
 */
public final class ViewabilityMonitor
{

    public static final class ViewabilityPollTask implements Runnable
    {

        public ViewabilityPollTask(ViewabilityMonitor monitor)
        {
            this.monitor = monitor;
        }

        @Override
        public void run()
        {
            ViewabilityMonitor monitor = this.monitor;
            try {
                VisibleRect visibleRect;
                View view = monitor.view;
                // The first getLocalVisibleRect result only gates the branch, together with
                // isAttachedToWindow. The rect is read again below for the reported values.
                if (view.getLocalVisibleRect(new Rect()) && view.isAttachedToWindow()) {
                    view.getMeasuredWidth();
                    view.getMeasuredHeight();
                    Rect localVis = new Rect();
                    if (view.getLocalVisibleRect(localVis)) {
                        visibleRect = new VisibleRect(localVis.top, localVis.bottom);
                    } else {
                        visibleRect = null;
                    }
                } else {
                    visibleRect = null;
                }
                if (visibleRect != null) {
                    monitor.callback.invoke(visibleRect);
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so the rescheduling below still runs.
                Log.e("ViewabilityPolling", "Error in viewability polling", e);
            }
            // Identity decides whether polling continues, so putting a new task in pollTask stops
            // the old one after its current run instead of running two loops.
            if (monitor.pollTask == this) {
                monitor.handler.postDelayed(this, 150L);
            }
        }

        public final ViewabilityMonitor monitor;
    }

    public ViewabilityMonitor(final FeedWebAdView view, final ActionConsumer callback)
    {
        this.view = view;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final FeedWebAdView view;
    public final ActionConsumer callback;
    public final Handler handler;
    public ViewabilityPollTask pollTask;
}

package tv.melsadex.sdk.internal;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Polls whether a feed widget is viewable (at least half of it on screen) every second and
 * reports each change. The poll chain runs while its runnable is the task's current one.
 */
public final class ViewabilityPolitTask {
    public final FeedWebAdView view;
    public final Consumer<Boolean> onViewableChanged;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PollRunnable pollRunnable;
    public Boolean lastViewable;

    public ViewabilityPolitTask(FeedWebAdView view, Consumer<Boolean> onViewableChanged) {
        this.view = view;
        this.onViewableChanged = onViewableChanged;
    }

    /**
     * One poll; it posts itself again a second later while it is the task's current runnable.
     */
    public static final class PollRunnable implements Runnable {
        public final ViewabilityPolitTask task;

        public PollRunnable(ViewabilityPolitTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            FeedWebAdView view = task.view;
            Rect visible = new Rect();
            boolean viewable = view.isShown() && view.getHeight() > 0
                    && view.getLocalVisibleRect(visible) && visible.height() * 2 >= view.getHeight();
            if (task.lastViewable == null || task.lastViewable != viewable) {
                task.lastViewable = viewable;
                task.onViewableChanged.accept(viewable);
            }
            if (task.pollRunnable == this) {
                task.handler.postDelayed(this, 1000L);
            }
        }
    }
}

package com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calculates the visibility of a given view, using a custom reference view (one of its ancestors)
 * or the default reference view(determined from the view's current context).
 */
public class SCSViewabilityManager implements SCSViewabilityManagerInterface {
    private static final String TAG = SCSViewabilityManager.class.getSimpleName();
    public static final int TIMER_INTERVAL_MS = 250;
    @NonNull
    private View referenceView;
    private @NonNull
    View view;
    private @Nullable
    SCSViewabilityManagerListener listener;
    private @Nullable
    Timer timer;
    private @Nullable
    SCSViewabilityStatus lastViewabilityStatus;

    /**
     * Gets the current bounds of the view relative to the reference view.
     *
     * @return the current bounds of the view relative to the reference view.
     */
    private @NonNull
    Rect currentBounds() {
        Rect bounds = new Rect();
        // The top padding is moved out of the bounds: the top edge goes down by it and the height
        // shrinks by it. Example: screen y 300, reference top 100, padding 20, height 200 gives
        // top 220 and bottom 400.
        int defaultTopInset = view.getPaddingTop();

        int[] viewLocationOnScreen = new int[2];
        view.getLocationOnScreen(viewLocationOnScreen);

        Rect referenceViewRect = referenceViewRect();
        // Offsets are relative to the reference rect, which has already been shrunk by the
        // reference view's padding.
        int leftOffset = viewLocationOnScreen[0] - referenceViewRect.left;
        int topOffset = viewLocationOnScreen[1] - referenceViewRect.top + defaultTopInset;

        bounds.set(leftOffset, topOffset,
                leftOffset + view.getWidth(),
                topOffset + view.getHeight() - defaultTopInset);

        return bounds;
    }

    public SCSViewabilityManager(@NonNull View view,
                                 @NonNull View referenceView,
                                 @Nullable SCSViewabilityManagerListener listener) {
        this.view = view;
        this.referenceView = referenceView;
        this.listener = listener;
    }

    /**
     * Returns the default viewability manager instance for a given view.
     *
     * @param context  the view context
     * @param view     the view
     * @param listener the listener for this instance
     * @return a default viewability manager instance for a given view.
     */
    public static @Nullable
    SCSViewabilityManager fromDefaultReferenceView(@NonNull Context context,
                                                   @NonNull View view,
                                                   @Nullable SCSViewabilityManagerListener listener) {
        // Returns null when neither the root nor its android.R.id.content child is a FrameLayout;
        // callers must handle that.
        FrameLayout defaultReferenceView = getDefaultReferenceView(context, view);

        if (defaultReferenceView == null) {
            return null;
        }

        return new SCSViewabilityManager(view, defaultReferenceView, listener);
    }

    /**
     * Returns the default reference view for the given context.
     *
     * @param context the context.
     * @param view    the view whose hierarchy will be traversed to find the reference view.
     * @return the default reference view for the given context.
     */
    private static @Nullable
    FrameLayout getDefaultReferenceView(@NonNull Context context,
                                        @NonNull View view) {
        View activityContentView = getRootContentView(context, view);

        // The root itself is used when it is a FrameLayout; otherwise the content frame below it
        // is searched for.
        if (activityContentView instanceof FrameLayout) {
            return (FrameLayout) activityContentView;
        }

        if (activityContentView != null) {
            View contentFrameLayout = activityContentView.findViewById(android.R.id.content);
            if (contentFrameLayout instanceof FrameLayout) {
                return (FrameLayout) contentFrameLayout;
            }
        }

        return null;
    }

    /**
     * Returns the root content view, by traversing the hierarchy of a view;
     * or from the currently active {@link Activity} from the given {@link Context}.
     *
     * @param context the context.
     * @param view    the view whose hierarchy will be traversed to find the root view.
     * @return The root content View or {@code null} if it cannot be found.
     */
    private static @Nullable
    View getRootContentView(@NonNull Context context,
                            @NonNull View view) {
        // An Activity context gives that window's decor view; any other context falls back to the
        // view's own root, which is the view itself while detached.
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView();
        }

        return view.getRootView();
    }

    /**
     * Performs some basic viewability checks for a given.
     *
     * @param view - the provided view
     * @return true if the view qualifies for further viewability checks, false otherwise.
     */
    private boolean isIndividualViewViewable(View view) {
        return view.getVisibility() == View.VISIBLE &&
                view.getAlpha() > 0f;
    }

    /**
     * This method runs some simple viewability checked for a given view, and traverses the hierarchy
     * while the checks are true in said hierarchy.
     *
     * @param view - the starting view
     * @return true if the view, and its parent hierarchy (for as long as applicable) signal that the view could be viewable,
     * provided it's laid-out.
     */
    private boolean isViewAndHierarchyViewable(View view) {
        boolean isViewHierarchyViewable = true;
        do {
            if (!isIndividualViewViewable(view)) {
                isViewHierarchyViewable = false;
                break;
            }
            // Walks up to the root. The root's parent is not a View, which ends the loop; one
            // hidden or fully transparent ancestor makes the whole chain non-viewable.
            view = (view.getParent() instanceof View ? (View) view.getParent() : null);
        } while (view != null);
        return isViewHierarchyViewable;
    }

    /**
     * It calculates the current position of the reference ViewGroup.
     *
     * @return the current Rect of the reference view
     */
    private Rect referenceViewRect() {
        Rect referenceViewRect = new Rect();
        // Only the left/top of the visible rect are kept; right/bottom are rebuilt from the full
        // size, then padding is removed. Example: origin (0,80), 1080x1800, top padding 24 gives
        // top 104 and bottom 1880.
        referenceView.getGlobalVisibleRect(referenceViewRect);
        referenceViewRect.right = referenceViewRect.left +
                referenceView.getWidth();
        referenceViewRect.bottom = referenceViewRect.top +
                referenceView.getHeight();
        referenceViewRect.top = referenceViewRect.top +
                referenceView.getPaddingTop();
        referenceViewRect.bottom = referenceViewRect.bottom -
                referenceView.getPaddingBottom();
        referenceViewRect.left = referenceViewRect.left +
                referenceView.getPaddingLeft();
        referenceViewRect.right = referenceViewRect.right -
                referenceView.getPaddingRight();

        return referenceViewRect;
    }

    /**
     * Starts the timer that will trigger a viewability check every TIMER_INTERVAL_MS milliseconds.
     * This timer will be kept alive until {@link #stopViewabilityTimer()} is called.
     */
    private void startViewabilityTimer() {
        // A null check keeps a second start from creating another timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks run on the Timer thread; the check is posted to the main looper
                    // because View state must be read on the UI thread.
                    SCSUtil.getMainLooperHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            viewabilityStatusUpdate();
                        }
                    });
                }
            }, 0, TIMER_INTERVAL_MS);
        }
    }

    /**
     * Stops the viewability timer.
     */
    private void stopViewabilityTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Checks, if necessary, if the current viewability status is different from the last one, and
     * delivers it if the check returns true.
     */
    private void viewabilityStatusUpdate() {
        SCSViewabilityStatus viewabilityStatus = getViewabilityStatus();

        // A null last status (reset on start) makes the first check after start always notify;
        // after that, only a different status does.
        if (lastViewabilityStatus == null || !viewabilityStatus.equals(lastViewabilityStatus)) {
            if (listener != null) {
                listener.onViewabilityStatusChange(viewabilityStatus);
            }
        }

        // Stored even without a listener, so a listener set later hears nothing until the status
        // changes.
        lastViewabilityStatus = viewabilityStatus;
    }

    /**
     * Gets the listener associated with the viewability manager events.
     *
     * @return the listener.
     */
    public @Nullable
    SCSViewabilityManagerListener getListener() {
        return listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @NonNull
    SCSViewabilityStatus getViewabilityStatus() {
        double percentage = 0;

        Rect rect = new Rect();
        // When nothing is visible the percentage stays 0.
        if (view.getLocalVisibleRect(rect)) {
            Rect currentBounds = currentBounds();
            double totalViewArea = Math.abs((double) currentBounds.width() * currentBounds.height());
            double actualViewArea = Math.abs((double) rect.width() * rect.height());

            // Example: 300x125 visible of a 300x250 view gives 0.5. A zero-size view divides by
            // 0.0 and gives NaN or Infinity, not an exception.
            percentage = actualViewArea / totalViewArea;
        }

        boolean viewable = isViewable(percentage);

        return new SCSViewabilityStatus(viewable, percentage, rect);
    }

    /**
     * Checks if a view should be deemed as viewable or not.
     */
    boolean isViewable(double percentage) {
        // Requires a visible percentage above 0, the view and every ancestor to be VISIBLE with
        // alpha above 0, and the window to be VISIBLE.
        return percentage > 0 && isViewAndHierarchyViewable(view)
                && view.getWindowVisibility() == View.VISIBLE;
    }

    /**
     * Sets the listener associated with the viewability manager events.
     *
     * @param listener the listener to set.
     */
    public void setListener(@Nullable SCSViewabilityManagerListener listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startViewabilityTracking() {
        // Clearing the last status makes the first tick after a (re)start deliver the current
        // status.
        lastViewabilityStatus = null;
        startViewabilityTimer();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopViewabilityTracking() {
        stopViewabilityTimer();

        // One last check is posted so the listener gets the final status. It runs after this call
        // returns, and a tick already posted may also run after the stop.
        SCSUtil.getMainLooperHandler().post(new Runnable() {
            @Override
            public void run() {
                viewabilityStatusUpdate();
            }
        });
    }
}

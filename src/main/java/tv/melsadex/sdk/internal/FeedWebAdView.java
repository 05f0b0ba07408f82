/*
 * Wraps the shared ad web view for the feed format. The constructor sets the view up as a feed
 * unit, sends click and height callbacks on to the feed placement, and starts a viewability poll
 * on the helper's handler. The poll is cancelled on detach and restarted on attach, and the
 * helper's pollRunnable field is the one record of what is queued. Viewability results come back
 * through a consumer that calls reportViewable.
 */
package tv.melsadex.sdk.internal;

import android.content.Context;
import android.os.Handler;

import java.util.function.Consumer;

import org.json.JSONException;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementFeed;

/**
 * The WebView for format FEED.<br/>
 * <h3>Roles and Responsibilities</h3>
 * Constructor <br/>
 * - register the events listener <br/>
 * - set the unit format [setUnitFormat()]<br/>
 * - start polling for viewability states <br/>
 * <br/>
 */
public class FeedWebAdView extends AdWebView {

    public static final int DEFAULT_VALUE = 0;

    public final MelsadexAdPlacementFeed placementFeed;
    public final ViewabilityPolitTask pollHelper;

    public FeedWebAdView(
            Context context,
            String sdkBaseUrl,
            String widgetId,
            int widgetIndex,
            String rid,
            MelsadexAdPlacementFeed delegate,
            MelsadexAdPlacementFeed listener,
            boolean isDarkMode,
            String userId,
            String extId,
            String extSecondaryId,
            String obPubImp

    ) {
        super(context, sdkBaseUrl, widgetId, widgetIndex, rid, delegate, isDarkMode, userId, extId, extSecondaryId, obPubImp);
        // The delegate goes both to the superclass and to this field, and the click and height
        // events below are forwarded to it.
        placementFeed = delegate;

        // The listener argument is registered apart from the delegate, so the two may be different
        // objects.
        super.setSfWebViewEventsListener(listener);
        feedMode = true;
        super.setUnitFormat("feed");
        feedEnabled = true;

        // Each viewability change the poll task reports is passed straight to reportViewable on
        // this view.
        final Consumer<Boolean> onViewableChanged = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) {
                reportViewable(value);
            }
        };
        this.pollHelper = new ViewabilityPolitTask(this, onViewableChanged);

        // start polling for viewability states
        ViewabilityPolitTask.PollRunnable pending = pollHelper.pollRunnable;
        Handler handler = pollHelper.handler;
        // Any runnable already recorded is cancelled before the new one is posted, so at most one
        // runnable recorded here stays queued on the handler.
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        ViewabilityPolitTask.PollRunnable runnable = new ViewabilityPolitTask.PollRunnable(pollHelper);
        pollHelper.pollRunnable = runnable;
        handler.post(runnable);
    }

    @Override
    public final void onRecClick(Context context, String uri) {
        placementFeed.onRecClick(uri);
    }

    @Override
    public final void onHeightChanged(int height) throws JSONException {
        super.onHeightChanged(height);
        // The superclass handles the new height first, and if it throws JSONException the
        // placement is never told of the change.
        placementFeed.didChangeHeight(height);
    }

    /**
     * Restarts the viewability poll task when the view is re-attached to the window.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewabilityPolitTask task = pollHelper;
        Handler handler = task.handler;
        ViewabilityPolitTask.PollRunnable pending = task.pollRunnable;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        // Uses the same cancel-then-post steps as the constructor and stores the new runnable so
        // that a later detach can cancel it.
        handler.post(task.pollRunnable = new ViewabilityPolitTask.PollRunnable(task));
    }

    /**
     * Stop poll task when view detached from window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewabilityPolitTask task = pollHelper;
        ViewabilityPolitTask.PollRunnable pending = task.pollRunnable;
        if (pending != null) {
            task.handler.removeCallbacks(pending);
        }
        // Clearing the field means the next attach finds nothing to cancel and simply posts a
        // fresh runnable.
        task.pollRunnable = null;
    }
}

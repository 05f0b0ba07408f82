/*
 * Bundles many single-method callbacks into one class, where each instance holds a target object
 * and an int mode fixed at construction. Methods that switch on mode cast the target to the type
 * that mode expects, and the others cast it to one fixed type whatever the mode. A mode and target
 * that do not match show up as a ClassCastException only when that callback fires. The behaviours
 * cover refresh-rate timing, metrics-store cleanup, sample forwarding, database creation,
 * cast-state analytics, task completion, latch release and window-inset padding.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.google.android.gms.cast.framework.CastStateListener;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.WelcomePackArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.WelcomePackStoryActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import tv.melsadex.sdk.internal.Y;

public final class InsetsListenerWrapper implements CastStateListener, ResultSupplier, TimedSampleConsumer, CompletionListener, WindowInsetsListener, TaskContinuation, DatabaseFactory, Y.a_2 {

    /**
     * Selects the branch in updateRefreshRate, get, onComplete and onApplyWindowInsets, and is
     * ignored by every other callback.
     */
    public final int mode;
    public final Object target;

    public InsetsListenerWrapper(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    /**
     * Asks the target widget for its bridge through createBridge and posts the message to it.
     */
    @Override
    public void a(String message) {
        ((tv.melsadex.sdk.internal.BridgeWidget) this.target).createBridge().postMessage(message);
    }

    /**
     * Derives frame timing from the display's refresh rate. At 60 Hz, frameDurationNs = 1e9 / 60 =
     * 16,666,666 and the tolerance is 80% of that, 13,333,332 ns. A null display sets both fields
     * to the same large negative sentinel. Mode 5 and the other modes differ only in which logging
     * call reports the null display.
     */
    public final void updateRefreshRate(Display defaultDisplay) {
        int i = this.mode;
        FrameReleaseHelper helper = (FrameReleaseHelper) this.target;
        switch (i) {
            case 5:
                if (defaultDisplay != null) {
                    double refreshRate = defaultDisplay.getRefreshRate();
                    helper.frameDurationNs = (long) (1e9d / refreshRate);
                    helper.releaseTimeToleranceNs = helper.frameDurationNs * 80 / 100;
                    return;
                } else {
                    Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
                    helper.frameDurationNs = -9223372036854775807L;
                    helper.releaseTimeToleranceNs = -9223372036854775807L;
                    return;
                }
            default:
                // Throws NullPointerException at this point when the target is null, before the
                // display is checked.
                helper.getClass();
                if (defaultDisplay != null) {
                    helper.frameDurationNs = (long) (1e9d / defaultDisplay.getRefreshRate());
                    helper.releaseTimeToleranceNs = helper.frameDurationNs * 80 / 100;
                    return;
                } else {
                    AudioLog.logWarning("VideoFrameReleaseHelper", "Unable to query display refresh rate");
                    helper.frameDurationNs = -9223372036854775807L;
                    helper.releaseTimeToleranceNs = -9223372036854775807L;
                    return;
                }
        }
    }

    @Override
    public final Object get() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            // Empties log_event_dropped and stamps global_log_event_state with the store clock's
            // time, both in one transaction. endTransaction in the finally commits only if
            // setTransactionSuccessful was reached, so an exception from either statement rolls
            // both back.
            case 2:
                EventStore metricsStore = (EventStore) ((ChannelBuilderArgs) obj).store;
                SQLiteDatabase writableDatabase = metricsStore.getDatabase();
                writableDatabase.beginTransaction();
                try {
                    writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    writableDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + metricsStore.clock.getTime()).execute();
                    writableDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    writableDatabase.endTransaction();
                }
            default:
                // Every entry the query returns is marked deleted. This branch, like applyVolume below,
                // ignores the stored mode.
                for (Entry entry : (Iterable<Entry>) ((WorkInitializer) obj).store.query()) {
                    ((WorkInitializer) obj).scheduler.markDeleted(entry, 1, false);
                }
                return null;
        }
    }

    /**
     * Passes the timestamp and buffer to SeiReader.consume along with the target's outputs, cast
     * to a SampleOutput array.
     */
    @Override
    public final void applyVolume(long j, InputBuffer buffer) {
        SeiReader.consume(j, buffer, (SampleOutput[]) ((RequestHolder) this.target).outputs);
    }

    /**
     * Builds a LazyDatabaseHandle for the name in the spec, with both trailing flags fixed to
     * true. A null or empty name goes to throwIllegalArgument instead of opening a handle.
     */
    @Override
    public final DatabaseHandle create(DatabaseSpec databaseSpec) {
        Context context = (Context) this.target;
        String str = (String) databaseSpec.name;
        VoteResponseCallback config = (VoteResponseCallback) databaseSpec.config;
        if (str == null || str.length() == 0) {
            LogHelper.throwIllegalArgument("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        } else {
            return new LazyDatabaseHandle(context, str, config, true, true);
        }
    }

    /**
     * Only cast state 4 sends analytics event 20027 through the target activity, and every other
     * state is ignored.
     */
    @Override
    public final void onCastStateChanged(int state) {
        UnifiedVideoActivity unifiedVideoActivity = (UnifiedVideoActivity) this.target;
        String str = UnifiedVideoActivity.currentVideoId;
        if (state == 4) {
            unifiedVideoActivity.sendAnalyticsEvent(20027);
        }
    }

    /**
     * Mode 7 launches the target Intent, and mode 10 completes the held callback with a null
     * result. Any other mode cancels the target ScheduledFuture without interrupting it if it is
     * already running.
     */
    @Override
    public final void onComplete(TaskHandle task) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 7:
                LaunchHelper.launch((Intent) obj);
                return;
            case 10:
                ((CallbackHolder) obj).callback.setResult(null);
                return;
            default:
                ((ScheduledFuture) obj).cancel(false);
                return;
        }
    }

    /**
     * Releases one count of the target latch, so a thread awaiting it proceeds once the count
     * reaches zero. The result is always null.
     */
    @Override
    public final Object then(TaskHandle task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    /**
     * Every branch reads system-bar insets and returns the insets unchanged, so nothing is
     * consumed here. Mode 8 pads the top bar by the top inset and the tablet margin layout by the
     * bottom inset. Mode 9 pads the gradient and the top bar by the top inset. Other modes hand
     * the union of system bars and display cutout to the target callback.
     */
    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 8:
                WelcomePackArticleActivity articleActivity = (WelcomePackArticleActivity) obj;
                androidx.core.graphics.Insets f = windowInsets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                articleActivity.findViewById(R.id.top_bar_layout).setPadding(0, f.top, 0, 0);
                articleActivity.findViewById(R.id.tablet_layout_margin).setPadding(0, 0, 0, f.bottom);
                return windowInsets;
            case 9:
                WelcomePackStoryActivity storyActivity = (WelcomePackStoryActivity) obj;
                int i3 = WelcomePackStoryActivity.DEFAULT_POSITION;
                androidx.core.graphics.Insets f2 = windowInsets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                storyActivity.findViewById(R.id.gradient_layout).setPadding(0, f2.top, 0, 0);
                storyActivity.findViewById(R.id.top_bar_layout).setPadding(0, f2.top, 0, 0);
                return windowInsets;
            default:
                InvokeCallback callback = (InvokeCallback) obj;
                callback.invoke(windowInsets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars() | androidx.core.view.WindowInsetsCompat.Type.displayCutout()));
                return windowInsets;
        }
    }
}

/*
 * Runs one of several timed jobs, chosen by the kind number stored with the target object. run
 * casts target to the class that kind expects, so a mismatched pair throws ClassCastException. A
 * TimerTask runs on its Timer's background thread, so kinds that touch views move their work to
 * the main thread through a Handler post or runOnUiThread, while the others change plain state
 * directly. The kinds cover an ad countdown, a presenter coroutine, video ad expiry, sample
 * pruning, screenshot reporting, page holder updates and a print-dismiss event.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.utils.ThreadExtKt;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchTask2 extends TimerTask {

    /**
     * Picks the branch in run: 0 to 8 each have their own case, and any other value falls through
     * to the default page holder update.
     */
    public final int kind;
    public final Object target;

    public DispatchTask2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.TimerTask
    public final void run() {
        switch (this.kind) {
            case 0:
                UnloadCountDown countdown = (UnloadCountDown) this.target;
                if ((AdState) countdown.state != AdState.PAUSED) {
                    // Each run removes 250 ms unless the countdown is paused. Example: with 600
                    // left, the first two runs tick at 350 and 100. The third reaches -150, sets
                    // ENDED, calls onFinish and cancels the timer, so no further runs are
                    // scheduled.
                    long remaining = countdown.remainingMillis - 250;
                    countdown.remainingMillis = remaining;
                    if (remaining > 0) {
                        ((TickCallback) countdown.onTick).invoke(Long.valueOf(remaining));
                        break;
                    } else {
                        countdown.state = AdState.ENDED;
                        ((VoidCallback2) countdown.onFinish).invoke();
                        ((Timer) countdown.timer).cancel();
                        break;
                    }
                }
                break;
            case 1:
                // The presenter task runs in a coroutine, not on the timer thread.
                CoroutineLauncher.launchWithContext(CoroutineUtils2.wrapWithDefault(AdScope.context), null, null, new ReaderPresenterTask((ReaderPresenter) this.target, null, 0), 3);
                break;
            case 2:
                VideoAdView videoAdView = (VideoAdView) this.target;
                // The expired flag is set before the listener receives onExpired(true), so a
                // listener that reads the flag already sees true; playback is stopped last.
                videoAdView.expired = true;
                videoAdView.listener.onExpired(true);
                videoAdView.stop();
                break;
            case 3:
                // The work is in TaskRunnable2 kind 22, posted to the main handler so that it runs
                // on the main thread instead of the timer thread.
                ReaderUtil.getMainHandler().post(new TaskRunnable2(this, 22));
                break;
            case 4:
                SampleCollector sampleCollector = (SampleCollector) this.target;
                SampleSnapshot sampleSnapshot = sampleCollector.latestSnapshot;
                // With no snapshot, nothing is pruned and lastTimestamp stays unchanged.
                if (sampleSnapshot != null) {
                    boolean valid = sampleSnapshot.valid;
                    double d = sampleSnapshot.value;
                    // Holding the collector's monitor keeps the timestamp update and the pruning
                    // together against any other code that synchronizes on the collector.
                    synchronized (sampleCollector) {
                        if (!valid) {
                            // An invalid snapshot counts as the value 0.0 when removals are
                            // decided.
                            d = 0.0d;
                        }
                        // lastTimestamp only advances while entries exist. elapsed is -1 on the
                        // first pass and otherwise the gap since the last pass; for example, last
                        // 1000 and now 1250 give 250.
                        if (sampleCollector.entries.size() > 0) {
                            long currentTimeMillis = System.currentTimeMillis();
                            long last = sampleCollector.lastTimestamp;
                            long elapsed = -1;
                            if (last != -1) {
                                elapsed = currentTimeMillis - last;
                            }
                            sampleCollector.lastTimestamp = currentTimeMillis;
                            // Entries to remove are gathered first and removed after the scan, so
                            // removing during the indexed loop cannot shift later entries past i.
                            ArrayList arrayList = new ArrayList();
                            ArrayList entries = sampleCollector.entries;
                            int size = entries.size();
                            for (int i = 0; i < size; i++) {
                                SampleEntry sampleEntry = (SampleEntry) entries.get(i);
                                if (sampleCollector.shouldRemove(sampleEntry, d, elapsed)) {
                                    arrayList.add(sampleEntry);
                                }
                            }
                            sampleCollector.entries.removeAll(arrayList);
                        }
                    }
                    break;
                }
                break;
            case 5:
                ((ToolbarFader) this.target).handler.post(new TaskRunnable2(this, 27));
                break;
            case 6:
                // Builds a JSON record of the current activity's screen and passes it to the SDK
                // executor. Each read of the capture object is skipped once its class is in
                // CrashGuard.crashingObjects, and any throwable from such a read goes to
                // CrashGuard.handleThrowable.
                ScreenshotCapture screenshotCapture = (ScreenshotCapture) this.target;
                Exception failure;
                Throwable crash;
                // Failures of the guarded calls are handed to CrashGuard; other failures are only logged.
                guarded: {
                    String payload;
                    try {
                        Reference reference;
                        if (!CrashGuard.crashingObjects.contains(ScreenshotCapture.class)) {
                            try {
                                reference = screenshotCapture.activityReference;
                            } catch (Throwable th) {
                                CrashGuard.handleThrowable(ScreenshotCapture.class, th);
                                reference = null;
                            }
                        } else {
                            reference = null;
                        }
                        // A missing reference, a collected activity or an absent root view ends
                        // the run with nothing sent.
                        if (reference == null) {
                            return;
                        }
                        Activity activity = (Activity) reference.get();
                        View rootView = MediaUtils.getDecorRootView(activity);
                        if (activity == null || rootView == null) {
                            return;
                        }
                        String simpleName = activity.getClass().getSimpleName();
                        FeatureGate gate = FeatureGate.instance;
                        // The gate defaults to off, so a failed read or a crashing FeatureGate
                        // class disables capture.
                        boolean enabled = false;
                        if (!CrashGuard.crashingObjects.contains(FeatureGate.class)) {
                            try {
                                enabled = FeatureGate.enabled.get();
                            } catch (Throwable th) {
                                CrashGuard.handleThrowable(FeatureGate.class, th);
                            }
                        }
                        if (!enabled) {
                            return;
                        }
                        FutureTask futureTask = new FutureTask(new ScreenshotTask(rootView));
                        Handler handler = null;
                        if (!CrashGuard.crashingObjects.contains(ScreenshotCapture.class)) {
                            try {
                                handler = screenshotCapture.handler;
                            } catch (Throwable th) {
                                CrashGuard.handleThrowable(ScreenshotCapture.class, th);
                            }
                        }
                        // The screenshot is taken by a task posted to the capture's handler. This
                        // thread waits at most one second; a timeout or failure is logged and
                        // leaves the screenshot as an empty string.
                        handler.post(futureTask);
                        String screenshot = "";
                        try {
                            screenshot = (String) futureTask.get(1L, TimeUnit.SECONDS);
                        } catch (Exception e) {
                            Log.e(ScreenshotCapture.tag(), "Failed to take screenshot.", e);
                        }
                        // If building the JSON fails, the error is logged and the payload still
                        // holds whatever fields were added before the failure.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("screenname", simpleName);
                            json.put("screenshot", screenshot);
                            JSONArray views = new JSONArray();
                            views.put(com.facebook.appevents.codeless.internal.ViewHierarchy.getDictionaryOfView(rootView));
                            json.put("view", views);
                        } catch (JSONException e) {
                            Log.e(ScreenshotCapture.tag(), "Failed to create JSONObject");
                        }
                        payload = json.toString();
                        // Sending is skipped when either the capture class or this capture
                        // instance is marked as crashing.
                        Set set = CrashGuard.crashingObjects;
                        if (set.contains(ScreenshotCapture.class)) {
                            return;
                        }
                        try {
                            if (set.contains(screenshotCapture)) {
                                return;
                            }
                        } catch (Throwable th) {
                            crash = th;
                            break guarded;
                        }
                    } catch (Exception e) {
                        Log.e(ScreenshotCapture.tag(), "UI Component tree indexing failure!", e);
                        return;
                    }
                    try {
                        com.facebook.FacebookSdk.getExecutor().execute(new ReportRunnable(22, payload, screenshotCapture));
                        return;
                    } catch (Throwable th) {
                        try {
                            CrashGuard.handleThrowable(screenshotCapture, th);
                            return;
                        } catch (Throwable th2) {
                            crash = th2;
                        }
                    }
                }
                // As a last resort the crash goes to CrashGuard for the class, and an Exception
                // thrown from there is only logged.
                try {
                    CrashGuard.handleThrowable(ScreenshotCapture.class, crash);
                    return;
                } catch (Exception e) {
                    failure = e;
                }
                Log.e(ScreenshotCapture.tag(), "UI Component tree indexing failure!", failure);
                return;
            case 7:
                // Kind 7 acts on the holder of the first fully shown page, only when binding,
                // layout manager and a PdfPageViewHolder are all present.
                ReaderFragment readerFragment = (ReaderFragment) this.target;
                ArticlesViewBinding articlesViewBinding = readerFragment.binding;
                if (articlesViewBinding != null) {
                    LinearLayoutManager pagesLayoutManager = readerFragment.getPagesLayoutManager();
                    if (pagesLayoutManager != null) {
                        androidx.recyclerview.widget.RecyclerView.ViewHolder findViewHolderForAdapterPosition = ((RecyclerView) articlesViewBinding.pagesRecyclerView).findViewHolderForAdapterPosition(pagesLayoutManager.findFirstCompletelyVisibleItemPosition());
                        if (findViewHolderForAdapterPosition instanceof PdfPageViewHolder) {
                            // PageHolderTask variant 0 is queued while the toolbar is shown and
                            // variant 2 while it is hidden; both go to the UI thread because run
                            // executes on the timer's thread. When no item is completely visible
                            // the position is -1, no holder is found and nothing happens.
                            if (!readerFragment.toolbarHidden) {
                                PdfPageViewHolder pdfPageViewHolder = (PdfPageViewHolder) findViewHolderForAdapterPosition;
                                ThreadExtKt.runOnUiThread(new PageHolderTask(pdfPageViewHolder, 0));
                                break;
                            } else {
                                ThreadExtKt.runOnUiThread(new PageHolderTask((PdfPageViewHolder) findViewHolderForAdapterPosition, 2));
                                break;
                            }
                        }
                    }
                }
                break;
            case 8:
                ((ReaderViewModel) this.target).eventFlow.set(PrintDismissEvent.INSTANCE);
                break;
            default:
                // Every other kind treats target as a PdfPageViewHolder and queues PageHolderTask
                // variant 3 on the UI thread.
                ThreadExtKt.runOnUiThread(new PageHolderTask((PdfPageViewHolder) this.target, 3));
                break;
        }
    }
}

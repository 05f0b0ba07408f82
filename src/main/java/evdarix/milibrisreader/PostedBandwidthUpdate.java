/*
 * Runs one of many small deferred jobs, picked by the integer kind and applied to target, which
 * each branch casts to the class that kind expects. Kinds 0 to 28 have their own branches, and any
 * other value goes to the default branch. Jobs include countdowns guarded by a lock, ad and config
 * fetches that write a cached file, one frame of spring motion that schedules the next frame, a
 * selector wakeup handshake, analytics events and listener teardown. Any Throwable from a branch
 * leaves run through rethrowUnchecked with its type unchanged.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.media.MediaCodec;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.ActivityHandler;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.evdarix.onereader.feature.article.BaseArticleFragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.AdSplashscreenItem;
import fr.fentefen.lefigarov3.ui.activities.AdSplashscreenActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.LogUtil;
import org.prebid.mobile.rendering.utils.helpers.AdvertisingIdManager;

import tv.melsadex.sdk.internal.C;

/**
 * The kind and target must match, because run casts target to the class that kind expects. A
 * mismatch throws ClassCastException, which run passes on.
 */
public final class PostedBandwidthUpdate implements Runnable {
    /**
     * Chooses the branch in run: 0 to 28 each have a case, and anything else, including negative
     * values, uses the default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Takes target first and kind second, the reverse of the next constructor's order.
     */
    public PostedBandwidthUpdate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public PostedBandwidthUpdate(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always sets kind to 18, so run reads collector from this BandwidthListener and sends the
     * bandwidth analytics event.
     */
    public PostedBandwidthUpdate(BandwidthListener target, int marker, long buffered, long bitrate) {
        kind = 18;
        this.target = target;
    }

    /**
     * Counts one arrival on a CountdownWork while holding its lock. It returns at once if the work
     * is already finished, and returns quietly while the counter is still positive. Example: a
     * counter of 2 drops to 1 on the first call and returns; the second call reaches 0 and calls
     * complete.
     */
    private final void decrementAndNotify() {
        CountdownWork work = (CountdownWork) target;
        synchronized (work.lock) {
            if (work.finished) {
                return;
            }
            final long newCounter = --work.counter;
            if (newCounter > 0) {
                return;
            }
            // This line is reached only when the counter is zero or below, and exactly zero means
            // every expected arrival came in.
            if (newCounter >= 0) {
                work.complete();
                return;
            }
            // A counter below zero means more decrements than expected arrived before finished was
            // set, so an IllegalStateException is stored as error instead of completing.
            IllegalStateException ise = new IllegalStateException();
            synchronized (work.lock) {
                work.error = ise;
            }
        }
    }

    /**
     * Runs the same countdown as decrementAndNotify, but on an ExpiringWork with its own lock,
     * counter, finished flag and error.
     */
    private final void decrementAndNotifyOther() {
        ExpiringWork work = (ExpiringWork) target;
        synchronized (work.lock) {
            if (work.finished) {
                return;
            }
            final long newCounter = --work.counter;
            if (newCounter > 0) {
                return;
            }
            if (newCounter >= 0) {
                work.complete();
                return;
            }
            IllegalStateException ise = new IllegalStateException();
            synchronized (work.lock) {
                work.error = ise;
            }
        }
    }

    /**
     * Runs fetchAd on the calling thread. Any Exception is logged and caught here, so it never
     * reaches run's rethrow.
     */
    private final void fetchDtbAd() {
        DtbAdRequest request = (DtbAdRequest) target;
        DtbLog.info("Fetching DTB ad.");
        try {
            request.fetchAd();
            DtbLog.debug("DTB Ad call is complete");
        } catch (Exception ex) {
            DtbLog.error("ng1", "Unknown exception in DTB ad call process.");
        }
    }

    /**
     * Downloads aps_mobile_client_config.json, may cache it on disk, and then passes the text to
     * applyConfig. Every failure, including a status other than 200, ends in the outer catch and
     * becomes an error report, and applyConfig is then skipped.
     */
    private final void loadApsConfig() {
        ConfigLoader p = (ConfigLoader) target;
        try {
            ConfigRequest s = new ConfigRequest(AmazonAdHelper.buildBaseUrl("aps_mobile_client_config.json").concat("aps_mobile_client_config.json"), 0);
            // Set before execute; responseText is read below as the body.
            s.keepResponseText = true;
            s.execute();
            if (s.statusCode != 200) {
                throw new RuntimeException("resource aps_mobile_client_config.json not available");
            }
            String json = (String) s.responseText;
            // The text is first written to a temporary file in the files directory, which then
            // replaces config/aps_mobile_client_config.json by a delete and a rename. If
            // createTempFile fails, tempFile stays null: the FileWriter step fails into its catch,
            // and both the delete and the rename are skipped, so the old cached file is kept.
            if (ApsFeatures.configCaching.isEnabled()) {
                File file = ApsGlobals.appContext.getFilesDir();
                File tempFile = null;
                try {
                    tempFile = File.createTempFile("temp", "json", file);
                } catch (Exception e) {
                    ApsLogger.error("xg1", "Error creating the temporary file");
                }
                try (FileWriter writer = new FileWriter(tempFile)) {
                    writer.write(json);
                } catch (Exception e) {
                    ApsLogger.error("xg1", "Error creating the temporary file");
                }
                File oldFile = new File(file.getAbsolutePath() + "/config/aps_mobile_client_config.json");
                if (tempFile != null && oldFile.exists()) {
                    oldFile.delete();
                }
                // renameTo reports failure by returning false, which is only logged; the
                // downloaded json is still applied below.
                if (tempFile != null && !tempFile.renameTo(oldFile)) {
                    DtbLog.warn("Rename failed");
                }
            }
            // Receives the freshly downloaded text whether or not caching succeeded.
            p.applyConfig(json);
        } catch (Exception e) {
            ErrorReporter.report(1, 1, "Error loading the configuration from web", e);
        }
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0: {
                    ActivityHandler handler = (ActivityHandler) target;
                    // The SDK's start-up task: the handler's private initI, reached as the SDK's own lambda does.
                    java.lang.reflect.Method init = ActivityHandler.class.getDeclaredMethod("initI");
                    // initI is private, so setAccessible is needed, or invoke would throw
                    // IllegalAccessException.
                    init.setAccessible(true);
                    init.invoke(handler);
                    break;
                }
                case 1: {
                    AdSplashscreenActivity a = (AdSplashscreenActivity) target;
                    // When currentItem is null, adType is null, and areEqual compares it without
                    // throwing.
                    String adType = a.currentItem != null ? a.currentItem.getAdType() : null;
                    // An image ad closes at once. Any other type arms closeOnBack and shows the
                    // close button, so the user closes the ad.
                    if (Intrinsics.areEqual(adType, AdSplashscreenItem.AD_TYPE.IMAGE.getType())) {
                        a.closeAd();
                    } else {
                        a.closeOnBack = true;
                        a.findViewById(R.id.close_ad).setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 2: {
                    RequiredValueHolder holder = (RequiredValueHolder) target;
                    // getClass throws NullPointerException when required is null; that check is
                    // the only effect of this branch.
                    holder.required.getClass();
                    break;
                }
                case 3: {
                    AdvertisingIdManager.FetchTask fetchTask = (AdvertisingIdManager.FetchTask) target;
                    AsyncTask.Status fetchTaskStatus = fetchTask.getStatus();
                    // This works as a timeout: a fetch that has not FINISHED is cancelled with
                    // interruption and AdvertisingIdManager.b is set to null. A finished task is
                    // left alone.
                    if (fetchTaskStatus != AsyncTask.Status.FINISHED) {
                        LogUtil.d(3, "AdvertisingIdManager", "Canceling advertising id fetching due to timeout.");
                        fetchTask.cancel(true);
                        AdvertisingIdManager.b = null;
                    }
                    break;
                }
                case 4: {
                    PlayerAnalyticsCollector collector = (PlayerAnalyticsCollector) target;
                    // Event 1036 is sent first, before the listener set is released.
                    collector.sendEvent(collector.playingPeriodEventTime(), 1036, new AnalyticsEventCall(26));
                    PlayerListenerSet registry = collector.listenerSet;
                    CopyOnWriteArraySet entries = registry.listenerSet;
                    // Each entry is marked released, and gets finishedCallback with its flags only
                    // if needsFinishEvent is set. Clearing the set after the loop is allowed
                    // because a CopyOnWriteArraySet iterator works over a snapshot.
                    for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) entries) {
                        IterationFinishedEvent finishedEvent = (IterationFinishedEvent) registry.finishedCallback;
                        entry.released = true;
                        if (entry.needsFinishEvent) {
                            finishedEvent.invoke(entry.listener, entry.flags);
                        }
                    }
                    entries.clear();
                    registry.released = true;
                    break;
                }
                case 5: {
                    FrameCallbackScheduler frameCallbackScheduler = (FrameCallbackScheduler) target;
                    long currentTime = SystemClock.uptimeMillis();
                    ArrayList arrayList = frameCallbackScheduler.callbacks;
                    // j is the cut-off for delayed starts, and currentTime is the frame time given
                    // to each motion.
                    long j = SystemClock.uptimeMillis();
                    // Index loop over callbacks, which may hold null slots left by motions that
                    // finished. Nulls are skipped here and removed only after the pass, so indexes
                    // stay stable during it.
                    for (int i = 0; i < arrayList.size(); i++) {
                        SpringMotion m = (SpringMotion) arrayList.get(i);
                        if (m == null) {
                            continue;
                        }
                        StartTimeMap startTimes = frameCallbackScheduler.delayedStartTimes;
                        Long l = startTimes.get(m);
                        if (l != null) {
                            // A start time at or after j means the motion is still delayed and
                            // skips this frame. Once that time has passed, its entry is removed
                            // and the motion runs from then on.
                            if (l >= j) {
                                continue;
                            }
                            startTimes.remove(m);
                        }
                        boolean finished = true;
                        long lastFrameTime = m.lastFrameTime;
                        // A lastFrameTime of 0 marks a first frame: it records the time and pushes
                        // the current value without moving the physics forward.
                        if (lastFrameTime == 0L) {
                            m.lastFrameTime = currentTime;
                            m.setPropertyValue(m.value);
                        } else {
                            m.lastFrameTime = currentTime;
                            float durationScale = FrameCallbackScheduler.getInstance().durationScale;
                            // The elapsed time is divided by the duration scale, and a scale of 0
                            // gives 2147483647 as the delta. Example: frames 16 ms apart with a
                            // scale of 0.5 give a delta of 32.
                            long clampedDeltaTime = durationScale == 0.0F
                                    ? 2147483647L
                                    : (long) ((currentTime - lastFrameTime) / durationScale);
                            // An end request snaps the value to the spring's final position,
                            // taking any pending position first, and sets velocity to zero.
                            // finished stays true, so the end handling below runs this frame.
                            if (m.endRequested) {
                                if (m.pendingPosition != Float.MAX_VALUE) {
                                    m.spring.finalPosition = m.pendingPosition;
                                    m.pendingPosition = Float.MAX_VALUE;
                                }
                                m.value = (float) m.spring.finalPosition;
                                m.velocity = 0.0f;
                                m.endRequested = false;
                            } else {
                                SpringConfig spring = m.spring;
                                float positionCopy = m.value;
                                float velocityCopy = m.velocity;
                                // A pending position splits the step in two. The first half moves
                                // toward the old final position; the pending position then becomes
                                // final, and the second half starts from the midpoint state.
                                // Example: a delta of 17 gives two steps of 8, because of integer
                                // division.
                                if (m.pendingPosition != Float.MAX_VALUE) {
                                    MotionState midState = spring.updateValues(positionCopy, velocityCopy, clampedDeltaTime / 2);
                                    SpringConfig nextSpring = m.spring;
                                    nextSpring.finalPosition = m.pendingPosition;
                                    m.pendingPosition = Float.MAX_VALUE;
                                    MotionState endState = nextSpring.updateValues(midState.value, midState.velocity, clampedDeltaTime / 2);
                                    m.value = endState.value;
                                    m.velocity = endState.velocity;
                                } else {
                                    MotionState endState = spring.updateValues(positionCopy, velocityCopy, clampedDeltaTime);
                                    m.value = endState.value;
                                    m.velocity = endState.velocity;
                                }
                                m.value = Math.max(m.value, m.minValue);
                                m.value = Math.min(m.value, m.maxValue);
                                float velocityCopy2 = m.velocity;
                                SpringConfig currentSpring = m.spring;
                                currentSpring.getClass();
                                finished = false;
                                // The motion counts as settled only when both the speed and the
                                // distance to finalPosition are below their thresholds. The value
                                // then snaps to finalPosition and velocity is set to zero.
                                if (Math.abs(velocityCopy2) < currentSpring.velocityThreshold) {
                                    if (Math.abs(m.value - (float) currentSpring.finalPosition) < currentSpring.valueThreshold) {
                                        m.value = (float) m.spring.finalPosition;
                                        m.velocity = 0.0f;
                                        finished = true;
                                    }
                                }
                            }
                            // Clamped again after any snap, so the value passed to
                            // setPropertyValue stays between minValue and maxValue.
                            m.value = Math.min(m.value, m.maxValue);
                            m.value = Math.max(m.value, m.minValue);
                            m.setPropertyValue(m.value);
                            // Removes the finished motion from the scheduler returned by
                            // getInstance. Its delay entry is deleted, and its slot in callbacks
                            // is set to null rather than removed, so the index loop is not
                            // shifted. listDirty asks for the list to be compacted after the pass.
                            // lastFrameTime and startValueSet are reset, so a restart begins as a
                            // first frame.
                            if (finished) {
                                ArrayList endListeners = m.endListeners;
                                m.running = false;
                                FrameCallbackScheduler b = FrameCallbackScheduler.getInstance();
                                b.delayedStartTimes.remove(m);
                                int position = b.callbacks.indexOf(m);
                                if (position >= 0) {
                                    b.callbacks.set(position, null);
                                    b.listDirty = true;
                                }
                                m.lastFrameTime = 0L;
                                m.startValueSet = false;
                                // Each non-null end listener moves its transition on. If the final
                                // value is below 1, the pending id becomes current and the chain
                                // after the first node is detached. onSettled runs if it is set,
                                // pendingNodes is cleared, and the detached next node is told END.
                                // A value of 1 or more only tells the host END.
                                for (int listenerIndex = 0; listenerIndex < endListeners.size(); ++listenerIndex) {
                                    if (endListeners.get(listenerIndex) != null) {
                                        SpringEndListener listener = (SpringEndListener) endListeners.get(listenerIndex);
                                        float val = m.value;
                                        TransitionState transition = listener.transition;
                                        TransitionEvent endEvent = TransitionEvent.END;
                                        TransitionHost host = transition.host;
                                        if (val < 1.0F) {
                                            long pendingId = host.pendingId;
                                            TransitionNode firstNode = host.nodeAt(0);
                                            TransitionNode nextNode = firstNode.next;
                                            firstNode.next = null;
                                            host.updateIds(-1L, transition.currentId);
                                            host.updateIds(pendingId, -1L);
                                            transition.currentId = pendingId;
                                            SettleAction onSettled = transition.onSettled;
                                            if (onSettled != null) {
                                                onSettled.run();
                                            }

                                            host.pendingNodes.clear();
                                            if (nextNode != null) {
                                                nextNode.notifyState(nextNode, endEvent, true);
                                            }
                                        } else {
                                            host.notifyState(host, endEvent, false);
                                        }
                                    }
                                }

                                // Runs back to front, so removing a null does not shift indexes
                                // not yet checked.
                                for (int listenerIndex = endListeners.size() - 1; listenerIndex >= 0; --listenerIndex) {
                                    if (endListeners.get(listenerIndex) == null) {
                                        endListeners.remove(listenerIndex);
                                    }
                                }
                            }
                        }
                    }

                    // Compaction happens only after the full pass and removes null slots back to
                    // front. If the list ends up empty, durationScaleHolder is also unregistered
                    // on API 33 and above.
                    if (frameCallbackScheduler.listDirty) {
                        for (int k = arrayList.size() - 1; k >= 0; --k) {
                            if (arrayList.get(k) == null) {
                                arrayList.remove(k);
                            }
                        }

                        if (arrayList.size() == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                frameCallbackScheduler.durationScaleHolder.unregister();
                            }
                        }

                        frameCallbackScheduler.listDirty = false;
                    }

                    // Another frame is requested only while callbacks is non-empty. frameCallback
                    // is wrapped in FrameCallbackBridge before it is posted to the Choreographer.
                    if (frameCallbackScheduler.callbacks.size() > 0) {
                        FrameProvider c1 = frameCallbackScheduler.frameProvider;
                        Runnable runnable = frameCallbackScheduler.frameCallback;
                        ((Choreographer) c1.choreographer).postFrameCallback(new FrameCallbackBridge(runnable));
                    }
                    break;
                }
                // Turns an app-events Graph request into CAPI gateway events and sends them, on the
                // SDK's own conversions API transformer.
                case 6: {
                    com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
                            .transformGraphRequestAndSendToCAPIGEndPoint((com.facebook.GraphRequest) target);
                    break;
                }
                case 7: {
                    PendingTask task = (PendingTask) target;
                    TaskHub.INSTANCE.queue.enqueue(task);
                    break;
                }
                case 8: {
                    SelectorWakeup task = (SelectorWakeup) target;
                    try {
                        AtomicBoolean isSelectingValue = task.selecting;
                        Semaphore wakeupSemaphore = task.wakeups;
                        boolean tryAcquire;
                        // Takes a permit without waiting. The selector is woken whether or not one
                        // was available, and with no permit the branch ends right there.
                        tryAcquire = wakeupSemaphore.tryAcquire();
                        Selector selector = task.selector;
                        selector.wakeup();
                        if (!tryAcquire) {
                            return;
                        }
                        // Only the caller that flips selecting from false to true runs the wait
                        // loop; a concurrent caller just wakes the selector again.
                        boolean val = isSelectingValue.getAndSet(true);
                        if (!val) {
                            int attempts = 0;
                            try {
                                // Every timed tryAcquire counts as an attempt, whether or not it
                                // gets a permit. Example: with no permits released, the loop waits
                                // about 100 × 10 ms, roughly one second, unless interrupted.
                                while (attempts < 100) {
                                    try {
                                        wakeupSemaphore.tryAcquire(10, TimeUnit.MILLISECONDS);
                                        attempts++;
                                    } catch (InterruptedException ignored) {
                                        break;
                                    }
                                }

                                selector.wakeup();
                            } finally {
                                // Resets selecting in finally, so an exception in the loop cannot
                                // leave it stuck at true.
                                isSelectingValue.set(false);
                            }
                        } else {
                            selector.wakeup();
                        }
                    } catch (Exception ex) {
                    }
                    break;
                }
                case 9: {
                    ((MediaCodec) target).start();
                    break;
                }
                case 10: {
                    decrementAndNotifyOther();
                    break;
                }
                case 11: {
                    decrementAndNotify();
                    break;
                }
                case 12: {
                    ResponseStatus status = (ResponseStatus) target;
                    int responseCode = status.statusCode;
                    // The debug hook and a trace capture run only when DebugFlags.enabled is set.
                    if (DebugFlags.enabled) {
                        DebugHooks.INSTANCE.onNetworkError();
                        DebugTrace.capture();
                    }

                    Integer boxedCode = responseCode;
                    String message = StringConcat.appendInt(responseCode, "status code = ");
                    NetworkErrorException error = new NetworkErrorException(message);
                    NetworkFailure failure = new NetworkFailure(boxedCode);
                    break;
                }
                case 13: {
                    ReceiverRegistration registration = (ReceiverRegistration) target;
                    ((Context) registration.context).unregisterReceiver((android.content.BroadcastReceiver) registration.receiver);
                    break;
                }
                case 14: {
                    StateReceiver receiver = (StateReceiver) target;
                    // State 3 is applied only when the receiver's settings are enabled.
                    if (receiver.settings.enabled) {
                        receiver.owner.controller.applyState(3, false);
                    }
                    break;
                }
                case 15: {
                    ((DeferredTask) target).run();
                    break;
                }
                case 16: {
                    PlayerListenerSet controller = (PlayerListenerSet) target;
                    // The command is sent only when run executes on the controller's own thread;
                    // on any other thread this branch does nothing.
                    if (Thread.currentThread() == ((Thread) controller.thread)) {
                        controller.sendEvent(-1, new ControlCommand(6));
                    }
                    break;
                }
                case 17: {
                    LoaderHolder holder = (LoaderHolder) target;
                    LoaderTask loaderTask = holder.loader;
                    if (loaderTask != null) {
                        LoaderStatus nullableLoader = (LoaderStatus) loaderTask.status;
                        // A loader is cancelled only if it has neither finished nor been
                        // cancelled. callback is cleared in every case, even when there is no
                        // loader.
                        if (!nullableLoader.finished && !nullableLoader.cancelled) {
                            loaderTask.cancel();
                        }
                    }
                    holder.callback = null;
                    break;
                }
                case 18: {
                    PlayerAnalyticsCollector collector = ((BandwidthListener) target).collector;
                    MediaPeriodKey noPeriod = null;
                    PeriodQueueTracker periodTracker = collector.periodTracker;

                    // The loading period is the last entry in the tracker's queue, or null when
                    // the queue is empty. Event 1006 carries that period's event time.
                    MediaPeriodKey loadingPeriod = !((PeriodList) periodTracker.queue).isEmpty()
                            ? CollectionUtils.last((PeriodList) periodTracker.queue)
                            : noPeriod;
                    collector.sendEvent(collector.eventTimeFor(loadingPeriod), 1006, new AnalyticsEventCall(26));
                    break;
                }
                case 19:
                    BaseArticleFragment fragment = (BaseArticleFragment) target;
                    try {
                        RecyclerView recyclerView = fragment.getArticlesRecycler();
                        if (recyclerView != null) {
                            PersonalizeViewModel personalizeViewModel = fragment.viewModel;
                            // Scrolls to the view model's position, or to 0 if there is no view
                            // model. A null recycler skips the scroll, and any exception is
                            // swallowed.
                            int i = 0;
                            if (personalizeViewModel != null) {
                                i = personalizeViewModel.position;
                            }

                            recyclerView.scrollToPosition(i);
                        }
                    }
                    catch (Exception ex) {
                        // Suppress the exception
                    }
                    break;
                case 20: {
                    C sdkComponent = (C) target;
                    // i is called only while K is false.
                    if (!sdkComponent.K) {
                        sdkComponent.i();
                    }
                    break;
                }
                case 21: {
                    ((CarouselLayoutManager) target).requestLayout();
                    break;
                }
                case 22: {
                    ((ToggleController) target).setEnabled(true);
                    break;
                }
                case 23: {
                    ShieldedTask shieldedTask = (ShieldedTask) target;
                    // Skipped entirely once CrashShield lists ShieldedTask as crashing. Otherwise,
                    // any Throwable from runTask goes to handleThrowable instead of leaving run.
                    boolean crashing = CrashShield.crashingClasses.contains(ShieldedTask.class);
                    if (!crashing) {
                        try {
                            shieldedTask.runTask();
                        } catch (Throwable th) {
                            CrashShield.handleThrowable(ShieldedTask.class, th);
                        }
                    }
                    break;
                }
                case 24: {
                    OneShotRunner runner = (OneShotRunner) target;
                    Runnable pendingRunnable = runner.pending;
                    // pending is cleared only after it returns. If it throws, pending stays set
                    // and the exception leaves through rethrowUnchecked.
                    if (pendingRunnable != null) {
                        pendingRunnable.run();
                        runner.pending = null;
                    }
                    break;
                }
                case 25: {
                    ReleaseTask.perform((ReleaseTask) target);
                    break;
                }
                case 26: {
                    fetchDtbAd();
                    break;
                }
                case 27: {
                    loadApsConfig();
                    break;
                }
                case 28: {
                    ((ApsConfigRefresher) target).refresh();
                    break;
                }
                default: {
                    // Event 1028 is sent before listeners is cleared.
                    PlaybackAnalytics collector = (PlaybackAnalytics) target;
                    collector.sendEvent(collector.currentEventTime(), 1028, new AnalyticsEventCall(11));
                    collector.listeners.clear();

                    break;
                }
            }
        } catch (Throwable thrown) {
            // Checked and unchecked throwables both leave as they are, with no wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so it does nothing at runtime and the original throwable is
        // thrown. The RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}

/*
 * One Runnable type that performs one of thirty actions on a single target object, chosen by kind:
 * values 0 to 28 each select a case, and any other value runs the lazy initializer in the default
 * branch. Each branch casts target to the type it expects, so the kind and target given to the
 * constructor must match. The actions range from clearing scheduler flags and firing pending
 * callbacks, through draining a task runner, feeding serial AsyncTask queues and rebuilding menus,
 * to lifecycle analytics events, volume updates, wake-lock timeouts and window resizing. The
 * runnable keeps no state of its own between runs.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.ConditionVariable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.textfield.TextInputLayout;
import com.cyratra.android.tblweb.TBLWebUnit;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

public final class TaskRunnable3 implements Runnable {
    /**
     * Fixed at construction; a kind whose branch casts target to another type only throws
     * ClassCastException once run is called.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable3(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public TaskRunnable3(ConnectionHandler connectionHandler) {
        this.kind = 20;
        // Checking here makes a null handler fail at construction rather than later, on whichever
        // thread runs the failure report.
        Objects.requireNonNull(connectionHandler);
        this.target = connectionHandler;
    }

    // Skips the work if another run is already in progress.
    private final void runGuarded() {
        GuardedWorker worker = (GuardedWorker) this.target;
        // The test-and-set under the worker's lock lets only one thread into runOnce; a call
        // arriving while a run is in progress returns at once and is dropped, not queued.
        synchronized (worker.lock) {
            if (worker.running) {
                return;
            }
            worker.running = true;
        }
        // An Exception from runOnce is reported with code 2023 and -1 instead of propagating, so
        // the running flag below still gets cleared.
        try {
            worker.runOnce();
        } catch (Exception e) {
            ((GuardedWorker) this.target).errorReporter.report(2023, -1L, e);
        }
        GuardedWorker currentWorker = (GuardedWorker) this.target;
        // Clearing the flag under the same lock lets the next call proceed.
        synchronized (currentWorker.lock) {
            currentWorker.running = false;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((UpdateScheduler) this.target).updateScheduled = false;
                return;
            case 1:
                ((RefreshScheduler) this.target).refreshScheduled = false;
                return;
            case 2: {
                CallbackHolder holder = (CallbackHolder) this.target;
                RequestCallback callback = holder.pendingCallback;
                // The callback receives 2 at most once, because clearing it afterwards makes a
                // second run do nothing.
                if (callback != null) {
                    ((VideoFenbelixCallback) callback).onFetchResult(2);
                    holder.pendingCallback = null;
                }
                return;
            }
            case 3:
                ((WebUnitQueue) this.target).isBusy = false;
                return;
            case 4: {
                TBLWebUnit webUnit = (TBLWebUnit) this.target;
                // The value is read a second time and cast to the fetch listener, which receives 2
                // before c is called with the unit.
                if (TBLWebUnit.b(webUnit) != null) {
                    ((com.cyratra.android.tblweb.TBLWebUnitFetchListener) TBLWebUnit.b(webUnit)).onFetchEnded(2);
                    TBLWebUnit.c(webUnit);
                }
                return;
            }
            case 5:
                // Drains tasks one at a time until awaitTaskToRun returns null. Each task is taken
                // while holding the runner's monitor, but runs after the monitor is released.
                while (true) {
                    TaskRunner runner = (TaskRunner) this.target;
                    RunnerTask task;
                    synchronized (runner) {
                        task = runner.awaitTaskToRun();
                    }
                    if (task == null) {
                        return;
                    }
                    RunnerQueue queue = task.queue;
                    // getClass throws NullPointerException right away if the task has no queue.
                    queue.getClass();
                    TaskRunner currentRunner = (TaskRunner) this.target;
                    boolean isLoggable = TaskRunner.logger.isLoggable(Level.FINE);
                    long nanoTime;
                    // Timing is recorded only when FINE logging is on; otherwise -1 marks the
                    // start time as unused.
                    if (isLoggable) {
                        nanoTime = System.nanoTime();
                        TaskLogging.log(task, queue, "starting");
                    } else {
                        nanoTime = -1L;
                    }
                    try {
                        currentRunner.runTask(task);
                    } catch (Throwable th) {
                        try {
                            // Hand the loop over to a fresh thread before propagating the failure.
                            ((ThreadPoolExecutor) ((TaskQueue) currentRunner.backend).executor).execute(this);
                            throw th;
                        } finally {
                            if (isLoggable) {
                                TaskLogging.log(task, queue,
                                        "failed a run in ".concat(TaskLogging.formatDuration(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (isLoggable) {
                        TaskLogging.log(task, queue,
                                "finished run in ".concat(TaskLogging.formatDuration(System.nanoTime() - nanoTime)));
                    }
                }
            case 6: {
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                View view = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
                // jumpDrawablesToCurrentState finishes at once any drawable state transition that
                // the programmatic click started.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            }
            case 7:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 8: {
                ToolbarMenuHost menuHost = (ToolbarMenuHost) this.target;
                Window.Callback callback = menuHost.windowCallback;
                Menu menu = menuHost.getMenu();
                // Only a DispatchingMenu can pause updates; any other menu is rebuilt with updates
                // live.
                DispatchingMenu dispatchingMenu = menu instanceof DispatchingMenu ? (DispatchingMenu) menu : null;
                if (dispatchingMenu != null) {
                    // Updates stay suspended for the whole rebuild, and the finally block resumes
                    // them even if a callback throws.
                    dispatchingMenu.suspendUpdates();
                }
                try {
                    menu.clear();
                    // If either the create or the prepare callback declines panel 0, the menu is
                    // emptied again so no half-built menu remains.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (dispatchingMenu != null) {
                        dispatchingMenu.resumeUpdates();
                    }
                }
                return;
            }
            case 9:
                // getAndSet is evaluated first, so the flag is set on the first run even when
                // autoLifecycleTracking is off, and every later run skips the block.
                if (!((AtomicBoolean) ((ObjectPair) this.target).first).getAndSet(true)
                        && ((TdTracker) ((ObjectPair) this.target).second).autoLifecycleTracking) {
                    TdTracker tdTracker = (TdTracker) ((ObjectPair) this.target).second;
                    // A missing default database or table falls back to a fixed name and logs a
                    // warning, rather than dropping the events.
                    String database = "td";
                    if (tdTracker.defaultDatabase == null) {
                        TdLogger.warn("ru7", "Default database is not set, app lifecycle events will be uploaded to td");
                    } else {
                        database = tdTracker.defaultDatabase;
                    }
                    String table = "td_android";
                    if (tdTracker.defaultTable == null) {
                        TdLogger.warn("ru7", "Default table is not set, auto app lifecycle events will be uploaded to td_android");
                    } else {
                        table = tdTracker.defaultTable;
                    }
                    String appVersion = tdTracker.appVersion;
                    int appBuild = tdTracker.appBuild;
                    SharedPreferences preferences = TdTracker.getPreferences(tdTracker.context);
                    String previousVersion = preferences.getString("version", null);
                    int previousBuild = preferences.getInt("build", 0);
                    // A stored build of 0, meaning nothing saved yet, gives an install event; a
                    // different stored build gives an update event that carries the previous build
                    // and version; the same build gives neither. An open event always follows. For
                    // example, stored 0 with app build 42 gives install and open, then 42 is
                    // saved; a later run with build 43 gives update with previous 42, then open.
                    if (previousBuild == 0) {
                        HashMap installEvent = AnalyticsParams.mapOf("td_android_event", "TD_ANDROID_APP_INSTALL");
                        installEvent.put("td_app_ver_num", appBuild);
                        installEvent.put("td_app_ver", appVersion);
                        installEvent.put("__is_app_lifecycle_event", Boolean.TRUE);
                        tdTracker.addEvent(database, table, installEvent);
                    } else if (appBuild != previousBuild) {
                        HashMap updateEvent = AnalyticsParams.mapOf("td_android_event", "TD_ANDROID_APP_UPDATE");
                        updateEvent.put("td_app_ver_num", appBuild);
                        updateEvent.put("td_app_ver", appVersion);
                        updateEvent.put("td_prev_app_ver_num", previousBuild);
                        updateEvent.put("td_prev_app_ver", previousVersion);
                        updateEvent.put("__is_app_lifecycle_event", Boolean.TRUE);
                        tdTracker.addEvent(database, table, updateEvent);
                    }
                    HashMap openEvent = AnalyticsParams.mapOf("td_android_event", "TD_ANDROID_APP_OPEN");
                    openEvent.put("td_app_ver_num", appBuild);
                    openEvent.put("td_app_ver", appVersion);
                    openEvent.put("__is_app_lifecycle_event", Boolean.TRUE);
                    tdTracker.addEvent(database, table, openEvent);
                    // Saving the current build and version makes the next run compare against
                    // them; apply writes the change asynchronously.
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("build", appBuild);
                    edit.putString("version", appVersion);
                    edit.apply();
                }
                return;
            case 10: {
                // Cases 10 to 13 share one pattern: the new task is tied to its queue holder and
                // appended to the pending deque, and it starts only when nothing is active;
                // otherwise it waits its turn in first-in, first-out order.
                CacheHolder helper = ((ClearCacheRequest) this.target).helper;
                ExecutorHolder3 holder = (ExecutorHolder3) helper.queueHolder;
                BackgroundTask task = new ClearCacheTask(helper);
                task.owner = holder;
                ArrayDeque pending = holder.pending;
                pending.add(task);
                // With no active task, the head of the deque becomes active and runs on the
                // holder's executor; when the deque was empty, that head is the task just added.
                if ((BackgroundTask) holder.active == null) {
                    AsyncTask next = (BackgroundTask) pending.poll();
                    holder.active = next;
                    if (next != null) {
                        next.executeOnExecutor((ThreadPoolExecutor) holder.executor);
                    }
                }
                return;
            }
            case 11: {
                TaskCallback taskCallback = ((ClearDataAction) this.target).helper;
                ExecutorHolder holder = (ExecutorHolder) taskCallback.queueHolder;
                SerialBackgroundTask task = new ClearDataTask(taskCallback);
                task.owner = holder;
                ArrayDeque pending = holder.pending;
                pending.add(task);
                if ((SerialBackgroundTask) holder.active == null) {
                    AsyncTask next = (SerialBackgroundTask) pending.poll();
                    holder.active = next;
                    if (next != null) {
                        next.executeOnExecutor((ThreadPoolExecutor) holder.executor);
                    }
                }
                return;
            }
            case 12: {
                TaskCallback helper = ((ClearingAction) this.target).helper;
                Holder2 holder2 = (Holder2) helper.queueHolder;
                SerialAsyncTask clearingAsyncTask = new ClearingAsyncTask(helper);
                clearingAsyncTask.queue = holder2;
                ArrayDeque pending = (ArrayDeque) holder2.pending;
                pending.add(clearingAsyncTask);
                if ((SerialAsyncTask) holder2.active == null) {
                    AsyncTask next = (SerialAsyncTask) pending.poll();
                    holder2.active = next;
                    if (next != null) {
                        next.executeOnExecutor((ThreadPoolExecutor) holder2.executor);
                    }
                }
                return;
            }
            case 13: {
                TaskCallback taskCallback = ((QueuedAction) this.target).helper;
                TaskQueue taskQueue = (TaskQueue) taskCallback.queueHolder;
                QueuedAsyncTask queuedTask = new ClearStateTask(taskCallback);
                queuedTask.taskQueue = taskQueue;
                ArrayDeque pending = (ArrayDeque) taskQueue.pending;
                pending.add(queuedTask);
                if ((QueuedAsyncTask) taskQueue.active == null) {
                    AsyncTask next = (QueuedAsyncTask) pending.poll();
                    taskQueue.active = next;
                    if (next != null) {
                        next.executeOnExecutor((ThreadPoolExecutor) taskQueue.executor);
                    }
                }
                return;
            }
            case 14:
                ((StateMachine) this.target).moveTo(0);
                return;
            case 15: {
                ViewPager viewPager = (ViewPager) this.target;
                androidx.viewpager.widget.ViewPagerScroll.setScrollState(viewPager, 0);
                androidx.viewpager.widget.ViewPagerScroll.populate(viewPager);
                return;
            }
            case 16: {
                VolumeObserver observer = (VolumeObserver) this.target;
                AudioManager audioManager = observer.audioManager;
                int streamVolume = audioManager.getStreamVolume(3);
                int streamMaxVolume = audioManager.getStreamMaxVolume(3);
                float volume = 0.0F;
                if (streamMaxVolume > 0 && streamVolume > 0) {
                    // For example, volume 7 of a maximum of 15 gives about 0.467; a zero maximum
                    // or zero volume leaves 0.0, and the ratio is clamped at 1.0.
                    volume = (float) streamVolume / streamMaxVolume;
                    if (volume > 1.0F) {
                        volume = 1.0F;
                    }
                }
                observer.updatePending.set(false);
                // lastVolume must already hold a Float, since its old value is unboxed here; the
                // update is posted only when the new volume differs from the stored one.
                if (((Float) observer.lastVolume.getAndSet(Float.valueOf(volume))).floatValue() != volume) {
                    observer.handler.post(new VolumeUpdate(this, volume, 0));
                }
                return;
            }
            case 17: {
                VolumeObserver observer = (VolumeObserver) this.target;
                AudioManager audioManager = observer.audioManager;
                int streamVolume = audioManager.getStreamVolume(3);
                int streamMaxVolume = audioManager.getStreamMaxVolume(3);
                float volume = 0.0F;
                if (streamMaxVolume > 0 && streamVolume > 0) {
                    volume = (float) streamVolume / streamMaxVolume;
                    if (volume > 1.0F) {
                        volume = 1.0F;
                    }
                }
                observer.updatePending.set(false);
                if (((Float) observer.lastVolume.getAndSet(Float.valueOf(volume))).floatValue() != volume) {
                    // Identical to case 16 except that VolumeUpdate receives 1 instead of 0.
                    observer.handler.post(new VolumeUpdate(this, volume, 1));
                }
                return;
            }
            case 18:
                ((ClientConnection) this.target).process();
                return;
            case 19: {
                PayloadHolder payloadHolder = (PayloadHolder) this.target;
                Client client = ((ClientConnection) payloadHolder.data).client;
                // The disconnect reason names the client's runtime class.
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 20: {
                // A failure result with code 4, no pending intent and no message goes straight to
                // the handler's callbacks.
                ConnectionResult result = new ConnectionResult(4, null, null);
                ((ConnectionHandler) this.target).callbacks.onConnectionFailed(result);
                return;
            }
            case 21: {
                Updatable reader = (Updatable) this.target;
                Thread.currentThread();
                reader.update();
                return;
            }
            case 22: {
                WakeLockHolder wakeLock = (WakeLockHolder) this.target;
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.clearReferences();
                        // If the lock is still held after clearReferences, forcing refCount to 1
                        // lets a single releaseInternal call drop it fully.
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1;
                            wakeLock.releaseInternal();
                        }
                    }
                }
                return;
            }
            case 23:
                ((Flushable2) this.target).flush();
                return;
            case 24: {
                ActivityCloser closer = (ActivityCloser) this.target;
                if (closer.shouldFinish) {
                    closer.activity.finish();
                }
                return;
            }
            case 25:
                ((ListenerRelay) this.target).listener.zza();
                return;
            case 26:
                ((UsageCounter) this.target).count--;
                return;
            case 27: {
                BottomBarViews hsdpLoadingPanel = (BottomBarViews) this.target;
                Activity activity = (Activity) hsdpLoadingPanel.activity;
                View loadingView = (View) hsdpLoadingPanel.loadingView;
                if (loadingView != null) {
                    // In picture-in-picture mode the loading view is hidden instead of resized.
                    if (activity.isInPictureInPictureMode()) {
                        hsdpLoadingPanel.hideLoadingView();
                    } else {
                        try {
                            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) loadingView.getLayoutParams();
                            if (layoutParams != null) {
                                // The height is the smaller of the dimension resource and 60% of
                                // screen height; for example, a 900 px dimension gives 900 on a
                                // 2,000 px screen and 720 on a 1,200 px screen.
                                layoutParams.height = Math.min(activity.getResources().getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height), (int) (AppHelper.getScreenHeight(activity) * 0.6f));
                                // Screens wider than 640 dp cap the width at 640 dp converted to
                                // pixels; otherwise -1 (MATCH_PARENT) makes the view fill its
                                // parent.
                                if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                                    layoutParams.width = AppHelper.dpToPx(activity, 640);
                                } else {
                                    layoutParams.width = -1;
                                }
                                ((WindowManager) hsdpLoadingPanel.windowManager).updateViewLayout(loadingView, layoutParams);
                                Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                            }
                        } catch (RuntimeException e) {
                            // Any runtime failure, such as a failed cast or a failed layout
                            // update, is logged and the view keeps its old size.
                            Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", e);
                        }
                    }
                }
                return;
            }
            case 28:
                runGuarded();
                return;
            default: {
                AdShieldLoader loader = (AdShieldLoader) this.target;
                // Double-checked: the unlocked test skips locking once the flag is set, and the
                // re-check under initLock stops two threads from both creating the client.
                if (loader.adShieldEnabled == null) {
                    ConditionVariable conditionVariable = AdShieldLoader.initLock;
                    synchronized (conditionVariable) {
                        if (loader.adShieldEnabled == null) {
                            boolean enabled = false;
                            // A config read that throws IllegalStateException is treated as
                            // disabled.
                            try {
                                enabled = ((Boolean) ConfigKeys.ADSHIELD_ENABLED.get()).booleanValue();
                            } catch (IllegalStateException ignored) {
                            }
                            if (enabled) {
                                try {
                                    AdShieldLoader.adShieldClient = AdShieldFactory.create(((AdShieldLoader) this.target).environment.context, "ADSHIELD");
                                } catch (Throwable ignored) {
                                    // Any failure while creating the client also counts as
                                    // disabled; the flag is set either way, so initialization is
                                    // never retried.
                                    enabled = false;
                                }
                            }
                            ((AdShieldLoader) this.target).adShieldEnabled = enabled;
                            // open releases every thread blocked on this condition variable.
                            AdShieldLoader.initLock.open();
                        }
                    }
                }
                return;
            }
        }
    }
}

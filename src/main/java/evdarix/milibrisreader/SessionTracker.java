/*
 * Measures how long one activity, including its recreations within the same task, stays resumed
 * with focus, and reports analytics events as that time passes each threshold and once more when
 * the activity is finally destroyed. The constructor registers the tracker for lifecycle
 * callbacks, and finishSession unregisters it. Elapsed time is accumulated time plus the live
 * segment since the last resume. Timing runs only while tracking, hasFocus and running allow it
 * and finished is false.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

public final class SessionTracker implements Application.ActivityLifecycleCallbacks {
	
	// ---------------------------------------------------------------------------
    // Config.
    public static final String SESSION_KEY = SessionTracker.class.getName() + ".session";
    /**
     * Ascending thresholds in milliseconds; stepIndex walks them, and each one is reported once as
     * event 8003.
     */
    public static final long[] DURATION_STEPS = { 0L, 5_000L, 10_000L };

    // ---------------------------------------------------------------------------
    // State.

    // Timer and metrics data.
    public long accumulatedMillis;
    /**
     * elapsedRealtime at the start of the current running segment; read only while running.
     */
    public long resumeTimeMillis;
    public boolean running;  // Timer actif

    //  Visibility State
    public boolean tracking;
    public boolean hasFocus;
    /**
     * Ranges from 0 to 3; at 3 no further tick is posted.
     */
    public int stepIndex; // Index du prochain palier
    /**
     * Once set, every callback returns early and no more events are sent.
     */
    public boolean finished;

    // Session Identification
    public boolean restored;
    /**
     * Random per tracker and written into saved state, so a recreated activity carrying it is
     * recognised as the same session.
     */
    public final String sessionId = UUID.randomUUID().toString();

    // Parameters Used to Tie Activities to the Same Session
    public final Application application;
    /**
     * Only activities created in this task can join the session.
     */
    public final int taskId;
    /**
     * Copied here, and copied again for each report, so display_duration never lands in the base
     * map.
     */
    public final HashMap extraParams;

    // System Callbacks
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main-looper handler by scheduleTick and removed by pauseTimer and
     * finishSession.
     */
    public final IndexedRunnable tickRunnable = new IndexedRunnable(this, 28);
    /**
     * Weak so the tracker doesn't keep the activity alive; replaced when a recreated activity is
     * adopted.
     */
    public WeakReference activityRef;

    // ---------------------------------------------------------------------------
    // Publicly Accessible Configuration

    public boolean allowRestore = true;

    // ---------------------------------------------------------------------------
    // Logic.

    public SessionTracker(Activity activity, HashMap extraParams) {
        this.application = activity.getApplication();
        this.taskId = activity.getTaskId();
        this.activityRef = new WeakReference(activity);
        this.hasFocus = activity.hasWindowFocus();
        this.extraParams = new HashMap(extraParams);

        // Registered last; the timer still waits for resumeTimer.
        application.registerActivityLifecycleCallbacks(this);
    }

    // Timer lifecycle.

    public final void resumeTimer() {
        // The running check keeps resumeTimeMillis from being reset, which would drop the live
        // segment.
        if (!tracking || !hasFocus || running || finished) {
            return;
        }
        running = true;
        resumeTimeMillis = SystemClock.elapsedRealtime();

        scheduleTick();
    }

    public final void pauseTimer() {
        if (running) {
            // Folds the live segment into the total before running is cleared, because
            // getElapsedMillis only counts it while running.
            accumulatedMillis = getElapsedMillis();
            running = false;
        }
        handler.removeCallbacks(tickRunnable);
    }

    // Timer scheduling.

    public final void scheduleTick() {
        if (!tracking || !running || finished) {
            return;
        }
        long now = getElapsedMillis();
        // On ne rapporte et ne déplace l'index que lorsqu'on a atteint un palier.
        reportStepsUpTo(now);
        // Calcule the delay for the next step
        if (stepIndex < DURATION_STEPS.length) {
            long next = DURATION_STEPS[stepIndex];
            // Elapsed time is read again after reporting. Example: accumulated 3000 at stepIndex 1
            // gives a delay of 5000 - 3000 = 2000.
            long delay = Math.max(0L, next - getElapsedMillis());
            handler.postDelayed(tickRunnable, delay);
        }
    }

    public final void reportStepsUpTo(long millis) {
        // On émet un event pour chaque palier qui a été atteint.
        while (stepIndex < DURATION_STEPS.length && millis >= DURATION_STEPS[stepIndex]) {
            reportDuration(8003, DURATION_STEPS[stepIndex++]);
        }
    }

    public final long getElapsedMillis() {
        // max guards against a negative live segment.
        return accumulatedMillis + (running ? Math.max(0L, SystemClock.elapsedRealtime() - resumeTimeMillis) : 0L);
    }

    // Métric reporting.

    public final void reportDuration(int reason, long display_millis) {
        HashMap newExtraParams = new HashMap(extraParams);
        StringBuilder builder = new StringBuilder();
        // Integer division truncates, so 9999 ms is reported as 9 seconds.
        newExtraParams.put("display_duration", ViewFinder.join(display_millis / 1000L, "s", builder));
        Analytics2.trackEvent(application, reason, newExtraParams);
    }

    public final void finishSession() {
        // Makes finishing idempotent.
        if (finished) {
            return;
        }
        finished = true;
        // Pauses first, so the final report includes the live segment.
        pauseTimer();
        handler.removeCallbacks(tickRunnable);
        application.unregisterActivityLifecycleCallbacks(this);
        activityRef.clear();
        if (!tracking) return;
        // Reports thresholds passed but not yet ticked, then the total as event 8004.
        reportStepsUpTo(accumulatedMillis);
        reportDuration(8004, accumulatedMillis);
    }

    // ---------------------------------------------------------------------------
    // Implémentation de android.app.Application.ActivityLifecycleCallbacks

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if ((finished) || (activity != activityRef.get())) /*-------------- Instance différente */
            return;
        hasFocus = false;
        pauseTimer();
        // Catches thresholds reached between the last tick and the pause.
        if (tracking) reportStepsUpTo(accumulatedMillis);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if ((finished) || (activity != activityRef.get())) /*-------------- Instance différente */
            return;
        hasFocus = true;
        resumeTimer();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (finished) return;
        if (activity.getTaskId() != taskId) /*------------------------ Activité d'une autre tâche */
            return;
        // restore is true only when the saved state carries this session's id, meaning a
        // recreation of the tracked activity.
        boolean restore = (savedInstanceState != null) && (sessionId.equals(savedInstanceState.getString(SESSION_KEY)));
        // An activity without the id is adopted at most once, and only while allowRestore is true.
        if (!restore && (restored || !allowRestore)) /*-- Already restored or restoration forbidden */
            return;
        pauseTimer();
        activityRef = new WeakReference(activity);
        // Focus stays false until onActivityResumed for the new instance.
        hasFocus = false;
        if (!restore) restored = true;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if ((finished) || (activity != activityRef.get())) /*-------------- Instance différente */
            return;
        outState.putString(SESSION_KEY, sessionId);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if ((finished) || (activity != activityRef.get())) /*-------------- Instance différente */
            return;
        // On a configuration change the session survives: time is paused and the new instance
        // rejoins through onActivityCreated.
        if (activity.isChangingConfigurations()) { // Rotation, language change, etc.
            onActivityPaused(activity);
            activityRef.clear();
            return;
        }
        // A real destroy ends the session and sends the final report.
        finishSession();
    }
}

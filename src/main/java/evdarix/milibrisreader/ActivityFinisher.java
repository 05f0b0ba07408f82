package evdarix.milibrisreader;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A pending request to finish one activity, carried out on a later click unless it was cancelled;
 * {@link #onDone} runs after the activity finished. The activity is held weakly.
 */
public final class ActivityFinisher {
    public boolean cancelled;
    public boolean pending;
    public WeakReference<Activity> activityRef;
    public FinishCallback onDone;

    public ActivityFinisher(Activity activity, FinishCallback onDone) {
        this.activityRef = new WeakReference<>(activity);
        this.onDone = onDone;
        this.pending = true;
    }

    /** Cancels the request; a later click finishes nothing. */
    public void cancel() {
        cancelled = true;
        clear();
    }

    /** Ends the request: nothing is pending and neither the activity nor the callback is kept. */
    public void clear() {
        pending = false;
        activityRef.clear();
        onDone = null;
    }
}

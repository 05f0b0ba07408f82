package evdarix.milibrisreader;

import android.view.View;

/**
 * Keeps a bottom sheet settling towards {@link #targetState}: each animation frame checks the
 * drag helper again until the sheet has arrived.
 */
public final class SettleTracker {
    public final Object behavior;
    public final View sheet;
    public int targetState;
    public boolean posted;

    public SettleTracker(Object behavior, View sheet) {
        this.behavior = behavior;
        this.sheet = sheet;
    }

    /** Settles towards the state, checking again on the next animation frame. */
    public void continueSettling(int state) {
        targetState = state;
        if (!posted) {
            posted = true;
            sheet.postOnAnimation(new DispatchRunnable4(this, 8));
        }
    }
}

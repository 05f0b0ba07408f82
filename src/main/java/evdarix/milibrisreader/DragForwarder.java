package evdarix.milibrisreader;

import android.view.View;

/**
 * Forwards a drag that starts on sourceView to a popup: after a long press the popup takes over
 * the touch stream (forwarding becomes true).
 */
public abstract class DragForwarder {
    public final View sourceView;
    public boolean forwarding;
    /** Posted on touch down: stops the parents from intercepting the gesture. */
    public final LongPressRunnable disallowIntercept;
    /** Posted on touch down: starts forwarding once the long-press delay has passed. */
    public final LongPressRunnable triggerLongPress;

    public DragForwarder(View sourceView) {
        this.sourceView = sourceView;
        this.disallowIntercept = new LongPressRunnable(this, 0);
        this.triggerLongPress = new LongPressRunnable(this, 1);
    }

    /** Cancels both pending runnables. */
    public final void clearCallbacks() {
        sourceView.removeCallbacks(disallowIntercept);
        sourceView.removeCallbacks(triggerLongPress);
    }

    /** Shows the popup the drag goes to; false when it could not be shown. */
    public abstract boolean onForwardingStarted();
}

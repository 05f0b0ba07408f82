package evdarix.milibrisreader;

/**
 * Ties a frame scheduler to the listener told when the animator duration scale changes; the
 * listener is registered once.
 */
public final class DurationScaleHolder {
    public FrameCallbackScheduler scheduler;
    public Object listener;

    /** Stops listening to the animator duration scale; a later registration starts afresh. */
    public void unregister() {
        if (listener != null) {
            android.animation.ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) listener);
            listener = null;
        }
    }
}

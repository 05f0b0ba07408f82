package evdarix.milibrisreader;

/**
 * Ties a frame scheduler to the listener told when the animator duration scale changes; the
 * listener is registered once.
 */
public final class DurationScaleHolder {
    public FrameCallbackScheduler scheduler;
    public Object listener;
}

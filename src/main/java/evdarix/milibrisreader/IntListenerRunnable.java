package evdarix.milibrisreader;

/** Tells one DRM listener of a notifier's session being acquired in a given state (kind 3). */
public final class IntListenerRunnable implements Runnable {
    public final ListenerNotifier notifier;
    public final SessionEventListener listener;
    public final int value;
    public final int kind;

    public IntListenerRunnable(ListenerNotifier notifier, SessionEventListener listener, int value, int kind) {
        this.notifier = notifier;
        this.listener = listener;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onDrmSessionAcquired(notifier.eventType, notifier.callbackSink, value);
    }
}

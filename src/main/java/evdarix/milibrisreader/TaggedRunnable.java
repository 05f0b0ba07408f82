package evdarix.milibrisreader;

/**
 * One event with an argument, posted to a listener's handler: a session error of a dispatcher
 * (kind 13), a DRM session error of a notifier (14) or a DRM session event of a notifier (15).
 */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final SessionEventListener listener;
    public final Object argument;

    public TaggedRunnable(int kind, Object owner, SessionEventListener listener, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                ListenerDispatcher dispatcher = (ListenerDispatcher) owner;
                listener.onError(dispatcher.sessionId, dispatcher.sink, (Exception) argument);
                return;
            }
            case 14: {
                ListenerNotifier notifier = (ListenerNotifier) owner;
                listener.onDrmSessionManagerError(notifier.eventType, notifier.callbackSink, (Exception) argument);
                return;
            }
            case 15: {
                ListenerNotifier notifier = (ListenerNotifier) owner;
                listener.onDrmSessionEvent(notifier.eventType, notifier.callbackSink, (TimeoutStrategy) argument);
                return;
            }
            default:
                throw new IllegalStateException("No listener event of kind " + kind);
        }
    }
}

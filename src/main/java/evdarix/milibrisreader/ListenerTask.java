package evdarix.milibrisreader;

/**
 * Tells one session listener of a dispatcher's event, on the listener's own thread: completion
 * (0), ready (1) or prepared (2).
 */
public final class ListenerTask implements Runnable {
    public final Object owner;
    public final Object listener;
    public final int kind;

    public ListenerTask(Object owner, Object listener, int kind) {
        this.owner = owner;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        ListenerDispatcher dispatcher = (ListenerDispatcher) owner;
        SessionEventListener sessionListener = (SessionEventListener) listener;
        switch (kind) {
            case 0:
                sessionListener.onComplete(dispatcher.sessionId, dispatcher.sink);
                return;
            case 1:
                sessionListener.onReady(dispatcher.sessionId, dispatcher.sink);
                return;
            case 2:
                sessionListener.onPrepared(dispatcher.sessionId, dispatcher.sink);
                return;
            default:
                throw new IllegalStateException("No session event of kind " + kind);
        }
    }
}

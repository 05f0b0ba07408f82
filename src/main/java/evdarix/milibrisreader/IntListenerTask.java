package evdarix.milibrisreader;

/** Tells one session listener of a dispatcher's progress value, on the listener's own thread. */
public final class IntListenerTask implements Runnable {
    public final ListenerDispatcher dispatcher;
    public final SessionEventListener listener;
    public final int value;
    public final int kind;

    public IntListenerTask(ListenerDispatcher dispatcher, SessionEventListener listener, int value, int kind) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onProgress(dispatcher.sessionId, dispatcher.sink, value);
    }
}

package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps track of the device's network type, which the connectivity receiver reports, for the
 * listeners registered with it. The same type also carries the state of a gzip header read (the
 * inflater, its input and the dispatcher of the header fields) and of a debounced text task.
 */
public final class TaskHandler extends TelephonyStateObserver {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Object lock = new Object();
    public int networkType;

    public final Object inflater;
    public final Object input;
    public final Object dispatcher;
    public final boolean checksumEnabled;

    public final Handler handler;
    public Runnable pendingTask;

    public TaskHandler() {
        this(null, null, null, null);
    }

    /** A header read of a gzip stream, made only when the stream checks its checksums. */
    public TaskHandler(Object inflater, Object input, Object dispatcher) {
        this(inflater, input, dispatcher, null);
    }

    /** Runs the task once the handler has been quiet for the debounce delay. */
    public TaskHandler(Handler handler, Runnable pendingTask) {
        this(null, null, null, handler);
        this.pendingTask = pendingTask;
    }

    private TaskHandler(Object inflater, Object input, Object dispatcher, Handler handler) {
        this.inflater = inflater;
        this.input = input;
        this.dispatcher = dispatcher;
        this.checksumEnabled = inflater != null;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /** Registers a listener, held weakly, with the executor it is told on. */
    public void register(ResultListener2 listener, java.util.concurrent.Executor executor) {
        this.listeners.add(new WeakListenerHolder(this, listener, executor));
    }

    /**
     * Records a new network type, tells it to each live listener on its executor and forgets the
     * listeners that are gone.
     */
    public void updateNetworkType(int networkType) {
        synchronized (this.lock) {
            if (this.networkType == networkType) {
                return;
            }
            this.networkType = networkType;
        }
        for (Object holder : this.listeners) {
            ResultListener2 listener = (ResultListener2) ((WeakListenerHolder) holder).listenerRef.get();
            if (listener == null) {
                this.listeners.remove(holder);
            } else {
                ((WeakListenerHolder) holder).executor.execute(() -> listener.onNetworkTypeChanged(networkType));
            }
        }
    }

    /** The telephony display-info callback's answer is the new network type. */
    @Override
    public void reportError(int networkType) {
        updateNetworkType(networkType);
    }

    @Override
    public int getNetworkType() {
        synchronized (this.lock) {
            return this.networkType;
        }
    }

    /** Hands a task's code and data on; no file gives what a task does and none posts one. */
    public void handle(int code, TaskData data) {
    }
}

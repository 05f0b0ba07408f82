package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

/**
 * Binds to a remote service on demand and runs the requests waiting for it on its own thread
 * (see {@link #execute}); the bind itself is driven by the connection handler. The same type also
 * follows the audio output's capabilities, re-read whenever the observed settings change.
 */
public final class ServiceConnectionManager {
    public final Object context;
    public final Object serviceName;
    public final Object bindIntent;
    public final ArrayList pendingCallbacks = new ArrayList();
    public final ArrayList pendingRequests = this.pendingCallbacks;
    public Object service;
    public Object connection;
    public boolean binding;

    public Object policy;
    public Object routedDevice;
    public Object state;

    private Handler handler;

    public ServiceConnectionManager(Context context, String serviceName, Intent bindIntent) {
        this.context = context;
        this.serviceName = serviceName;
        this.bindIntent = bindIntent;
    }

    /** Runs the task on this manager's thread, started on first use. */
    public void execute(Runnable task) {
        synchronized (this) {
            if (this.handler == null) {
                HandlerThread thread = new HandlerThread((String) this.serviceName, 10);
                thread.start();
                this.handler = new Handler(thread.getLooper());
            }
        }
        this.handler.post(task);
    }

    public Object currentState() {
        return this.state;
    }

    /** Keeps the newly resolved capabilities when they differ from the current ones. */
    public void applyState(Object newState) {
        if (newState != null && !newState.equals(this.state)) {
            this.state = newState;
        }
    }

    public void onObservedChange() {
        Context appContext = (Context) this.context;
        applyState(AudioCapabilitySet.fromContext(appContext));
    }

    public void onSecondaryObservedChange() {
        onObservedChange();
    }
}

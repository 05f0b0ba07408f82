/*
 * Pairs a task handler and executor with a weakly held result listener; once the listener is
 * collected, listenerRef yields null.
 */
package evdarix.milibrisreader;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class WeakListenerHolder {
    public final TaskHandler handler;
    public final WeakReference listenerRef;
    public final Executor executor;

    public WeakListenerHolder(TaskHandler handler, ResultListener2 listener, Executor executor) {
        this.handler = handler;
        this.listenerRef = new WeakReference<>(listener);
        this.executor = executor;
    }
}

/*
 * Broadcasts session events to registered listeners. Each notify method walks the copy-on-write
 * list of DrmListenerEntry items and builds a runnable carrying this notifier, the entry's
 * listener and any argument. It hands that runnable to media3's Util.postOrRun, which runs it at
 * once when the entry's handler belongs to the calling thread and posts it otherwise.
 */
package evdarix.milibrisreader;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerNotifier {
    /**
     * Iteration reads a snapshot, so listeners added or removed during a notify call do not change
     * that call's loop.
     */
    public final CopyOnWriteArrayList listeners;
    public final int eventType;
    public final EventTarget callbackSink;

    public ListenerNotifier(CopyOnWriteArrayList copyOnWriteArrayList, int i, EventTarget callback) {
        this.listeners = copyOnWriteArrayList;
        this.eventType = i;
        this.callbackSink = callback;
    }

    public final void notifyError(Exception error) {
        // Each listener runs on its own handler's thread, so delivery order across listeners with
        // different handlers is not fixed by this loop.
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) this.listeners) {
            SessionEventListener listener = entry.listener;
            androidx.media3.common.util.Util.postOrRun(entry.handler, new TaggedRunnable(14, this, listener, error));
        }
    }

    public final void notifyProgress(int i) {
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) this.listeners) {
            SessionEventListener listener = entry.listener;
            androidx.media3.common.util.Util.postOrRun(entry.handler, new IntListenerRunnable(this, listener, i, 3));
        }
    }

    public final void notifyComplete() {
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) this.listeners) {
            SessionEventListener listener = entry.listener;
            androidx.media3.common.util.Util.postOrRun(entry.handler, new ListenerRunnable(this, listener, 0));
        }
    }

    public final void notifyStart() {
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) this.listeners) {
            SessionEventListener listener = entry.listener;
            androidx.media3.common.util.Util.postOrRun(entry.handler, new ListenerRunnable(this, listener, 1));
        }
    }

    public final void notifyEvent(TimeoutStrategy timeoutStrategy) {
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) this.listeners) {
            SessionEventListener listener = entry.listener;
            androidx.media3.common.util.Util.postOrRun(entry.handler, new TaggedRunnable(15, this, listener, timeoutStrategy));
        }
    }
}

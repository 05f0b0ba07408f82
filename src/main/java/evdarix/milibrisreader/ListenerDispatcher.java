/*
 * Fans each event out to every registered listener entry by building a task and handing it to
 * MimeTypes.postOrRun along with the entry's handler. The five notify methods differ only in the
 * task built: ListenerTask with case number 2, 1 or 0, IntListenerTask carrying the progress value
 * with 4, or TaggedRunnable with 13 carrying the error. Each task also receives this dispatcher,
 * whose sessionId and sink stay fixed.
 */
package evdarix.milibrisreader;

import androidx.media3.common.util.Util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches events to {@link SessionEventListener listeners}.
 */
public final class ListenerDispatcher {

    public final CopyOnWriteArrayList listeners;
    public final int sessionId;
    public final TaggedPeriodId sink;

    public ListenerDispatcher(CopyOnWriteArrayList listeners, int sessionId, TaggedPeriodId sink) {
        this.listeners = listeners;
        this.sessionId = sessionId;
        this.sink = sink;
    }

    public void notifyPrepared() {
        // The loop runs over a snapshot of the CopyOnWriteArrayList, so entries added or removed
        // while events go out do not disturb it; each element must be a DrmListenerEntry.
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) listeners) {
            final SessionEventListener listener = entry.listener;
            MimeTypes.postOrRun(entry.handler, new ListenerTask(this, listener, 2));
        }
    }

    public void notifyReady() {
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) listeners) {
            final SessionEventListener listener = entry.listener;
            MimeTypes.postOrRun(entry.handler, new ListenerTask(this, listener, 1));
        }
    }

    public void notifyProgress(int progress) {
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) listeners) {
            final SessionEventListener listener = entry.listener;
            MimeTypes.postOrRun(entry.handler, new IntListenerTask(this, listener, progress, 4));
        }
    }

    public void notifyError(Exception error) {
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) listeners) {
            final SessionEventListener listener = entry.listener;
            MimeTypes.postOrRun(entry.handler, new TaggedRunnable(13, this, listener, error));
        }
    }

    public void notifyComplete() {
        for (DrmListenerEntry entry : (CopyOnWriteArrayList<DrmListenerEntry>) listeners) {
            final SessionEventListener listener = entry.listener;
            MimeTypes.postOrRun(entry.handler, new ListenerTask(this, listener, 0));
        }
    }

}

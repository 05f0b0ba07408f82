/*
 * Wraps an asynchronous fetch so it can be cancelled once and can record when a true state change
 * arrives. The constructor starts the fetch and keeps the chained future in cancellationSignal.
 * cancel() reads its inputs under the object lock and runs the callbacks outside it. The state
 * field holds different objects depending on which member reads it.
 */
package evdarix.milibrisreader;

import android.os.CancellationSignal;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class CancelableFetch implements BooleanListener {

    /**
     * Shared instance made with the no-argument constructor; its signal is a SignalHolder and its
     * state stays null.
     */
    public static final CancelableFetch EMPTY;

    static {
        SignalHolder signalHolder = new SignalHolder(5);
        CancelableFetch empty = new CancelableFetch();
        empty.cancellationSignal = signalHolder;
        EMPTY = empty;
    }

    public boolean cancelled;
    public Object cancellationSignal;
    public Object state;
    public boolean cancelling;

    public CancelableFetch(TaskQueue taskQueue, FetchSource fetchSource, FetchOptions param) {
        cancelled = false;
        cancelling = false;
        state = param;
        // The fetch starts right away. FetchTask transforms its result and FetchErrorHandler
        // handles any Exception, both on the options' executor.
        ListenableFuture2 fo = ((FetchFactory) fetchSource.factory).fetch(
            param.key,
            param.request,
            null
        );
        FetchTask fTask = new FetchTask(
            this,
            fetchSource,
            taskQueue,
            param,
            6
        );
        Executor e = param.executor;
        cancellationSignal = FutureUtils.catching(
            FutureUtils.transform(
                fo,
                fTask,
                e
            ),
            Exception.class,
            new FetchErrorHandler(
                this,
                fetchSource
            ),
            e
        );
    }

    /**
     * Only the first call does any work; later calls return at once. Callbacks run without holding
     * the lock. The finally block clears cancelling and calls notifyAll even if a callback throws.
     */
    public void cancel() {
        CancelCallbacks cbs;
        CancellationSignal cs;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            cancelling = true;
            cbs = (CancelCallbacks)state;
            cs = (CancellationSignal)cancellationSignal;
        }
        try {
            if (cbs != null) {
                Runnable onCancel = (Runnable)cbs.cancelAction;
                CancellableCall call = (CancellableCall)cbs.pendingCall;
                Runnable onFinish = (Runnable)cbs.finishAction;
                // With no cancel action, the pending call is cancelled and the finish action runs
                // in its place.
                if (onCancel == null) {
                    call.cancel();
                    onFinish.run();
                } else {
                    onCancel.run();
                }
            }
            if (cs != null) {
                cs.cancel();
            }
        } finally {
            synchronized (this) {
                cancelling = false;
                notifyAll();
            }
        }
    }

    @Override
    public void onStateChanged(boolean b) {
        // The time is recorded only for a true value outside a cancel, and only if it is later
        // than the stored Date. A cancelled instance also passes a clone to each processed item.
        // After that, cancelling is set to b in every case.
        if (!cancelling && b) {
            Date date = new Date();
            Date date3 = (Date)this.state;
            if (date3 == null || date.after(date3)) {
                this.state = date;
                if (cancelled) {
                    EventListsHolder eventListsHolder = EventListsHolder.INSTANCE;
                    Iterator it = Collections.unmodifiableCollection((eventListsHolder).processedItems).iterator();
                    while (it.hasNext()) {
                        EventItem c = (EventItem)it.next();
                        c.dateReceiver.updateDate(
                            (this.state != null) ? (Date) ((Date)this.state).clone() : null
                        );
                    }
                }
            }
        }
        cancelling = b;
    }

    public CancelableFetch() {}
}

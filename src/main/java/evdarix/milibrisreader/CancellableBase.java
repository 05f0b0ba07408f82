package evdarix.milibrisreader;

/**
 * Base of cancellable work: it ends once, either completed (markComplete) or cancelled (cancel).
 * Cancelling also cancels the parent it depends on, and it counts as cancelled when that parent
 * is.
 */
public class CancellableBase implements CancellableHandle {
    public boolean done;
    public boolean cancelledFlag;
    private CancellableHandle parent;

    /** Marks the work completed; false when it was cancelled first. */
    public boolean markComplete() {
        synchronized (this) {
            if (cancelledFlag) {
                return false;
            }
            if (done) {
                return true;
            }
            done = true;
            parent = null;
        }
        return true;
    }

    @Override
    public boolean cancel() {
        CancellableHandle cancelledParent;
        synchronized (this) {
            if (done) {
                return false;
            }
            if (cancelledFlag) {
                return true;
            }
            cancelledFlag = true;
            cancelledParent = parent;
            parent = null;
        }
        if (cancelledParent != null) {
            cancelledParent.cancel();
        }
        return true;
    }

    /** Future's form of cancel; whether a running thread may be interrupted is not used. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return cancel();
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean isCancelled() {
        synchronized (this) {
            return cancelledFlag || (parent != null && parent.isCancelled());
        }
    }

    /** Makes this work depend on parent, unless it has already finished. */
    public CancellableBase setParent(CancellableHandle parent) {
        synchronized (this) {
            if (!done) {
                this.parent = parent;
            }
        }
        return this;
    }
}

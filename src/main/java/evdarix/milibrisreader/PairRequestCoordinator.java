/*
 * Runs a full request and a thumbnail request behind one Request interface, with their states kept
 * in fullState and thumbState under a shared lock. begin starts only the full request. When the
 * full request succeeds, the thumbnail request begins, and only the thumbnail's success is passed
 * to the parent. Each can* check asks the parent first, passing this coordinator, before applying
 * its own rule.
 */
package evdarix.milibrisreader;

public final class PairRequestCoordinator implements RequestCoordinator, Request {
    /**
     * Both requests are assigned from outside. They must be non-null before begin, clear,
     * isComplete or isEquivalentTo is called.
     */
    public volatile Request fullRequest;
    public volatile Request thumbRequest;
    /**
     * Both states start at 3, the value clear() restores. begin sets 1, pause sets 2, a failure
     * sets 4 and a success sets 5.
     */
    public int fullState = 3;
    public int thumbState = 3;
    /**
     * Supplied by the caller. It guards both states, and parent calls are made while holding it.
     */
    public final Object lock;
    public final RequestCoordinator parent;

    public PairRequestCoordinator(Object obj, RequestCoordinator requestCoordinator) {
        this.lock = obj;
        this.parent = requestCoordinator;
    }

    @Override
    public final boolean canNotifyCompleted(Request request) {
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // Completion depends only on the parent. With no parent it is always allowed.
            return requestCoordinator == null || requestCoordinator.canNotifyCompleted(this);
        }
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            boolean z = false;
            if (requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this)) {
                boolean z2;
                // Until the full request succeeds, only the full request may report status
                // changes. After that, only the thumbnail may, and only once it is in state 4 or
                // 5. For example, fullState 5 with thumbState 1 gives the thumbnail false.
                if (this.fullState != 5) {
                    z2 = request.equals(this.fullRequest);
                } else if (request.equals(this.thumbRequest)) {
                    int i = this.thumbState;
                    z2 = i == 4 || i == 5;
                } else {
                    z2 = false;
                }
                if (z2) {
                    z = true;
                }
            }
            return z;
        }
    }

    @Override
    public final boolean canSetImage(Request request) {
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // Only the full request may set an image, and then only if the parent allows it.
            return (requestCoordinator == null || requestCoordinator.canSetImage(this)) && request.equals(this.fullRequest);
        }
    }

    @Override
    public final void clear() {
        // The full request is always cleared. The thumbnail is cleared only if it has left state
        // 3, meaning it was started.
        synchronized (this.lock) {
            this.fullState = 3;
            this.fullRequest.clear();
            if (this.thumbState != 3) {
                this.thumbState = 3;
                this.thumbRequest.clear();
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        // Walks up through the parents and returns the topmost coordinator, or this one if there
        // is no parent.
        RequestCoordinator requestCoordinator = this;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator2 = this.parent;
            if (requestCoordinator2 != null) {
                requestCoordinator = requestCoordinator2.getRoot();
            }
        }
        return requestCoordinator;
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            // A request already in state 1 is not begun twice. A paused or cleared full request is
            // restarted.
            if (this.fullState != 1) {
                this.fullState = 1;
                this.fullRequest.begin();
            }
        }
    }

    @Override
    public final boolean isCancelled() {
        boolean z;
        synchronized (this.lock) {
            // True only when both requests are in state 3, meaning neither has started or both
            // were cleared.
            z = this.fullState == 3 && this.thumbState == 3;
        }
        return z;
    }

    @Override
    public final boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            // The pair counts as complete as soon as either request is complete.
            z = this.fullRequest.isComplete() || this.thumbRequest.isComplete();
        }
        return z;
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        // No lock is taken here. Both the full requests and the thumbnail requests must match
        // pairwise.
        if (request instanceof PairRequestCoordinator) {
            PairRequestCoordinator pairRequestCoordinator = (PairRequestCoordinator) request;
            if (this.fullRequest.isEquivalentTo(pairRequestCoordinator.fullRequest) && this.thumbRequest.isEquivalentTo(pairRequestCoordinator.thumbRequest)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = true;
            // Running if either request is in state 1.
            if (this.fullState != 1 && this.thumbState != 1) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            // True when either request is in state 4, the state set by onRequestFailed.
            z = this.fullState == 4 || this.thumbState == 4;
        }
        return z;
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Only requests in state 1 are paused. Requests in any other state are left as they
            // are.
            if (this.fullState == 1) {
                this.fullState = 2;
                this.fullRequest.pause();
            }
            if (this.thumbState == 1) {
                this.thumbState = 2;
                this.thumbRequest.pause();
            }
        }
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // The failure is recorded against whichever request matches. The parent is notified in
            // every case, with this coordinator as the failed request.
            if (request.equals(this.fullRequest)) {
                this.fullState = 4;
            } else if (request.equals(this.thumbRequest)) {
                this.thumbState = 4;
            }
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestFailed(this);
            }
        }
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // Only the thumbnail's success travels up to the parent.
            if (request.equals(this.thumbRequest)) {
                this.thumbState = 5;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestSuccess(this);
                }
                return;
            }
            // Any request other than the thumbnail is treated as the full request. Its success
            // starts the thumbnail unless the thumbnail is already running, and the parent is not
            // notified yet.
            this.fullState = 5;
            if (this.thumbState != 1) {
                this.thumbState = 1;
                this.thumbRequest.begin();
            }
        }
    }
}

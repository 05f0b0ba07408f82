/*
 * Undoes the registration of a PendingRequest with a BackPressDispatcher. It removes the request
 * from the dispatcher's callback deque, cancels it if it is the active one, removes itself from
 * the request's cancellables, and runs then clears the request's enabled-changed callback.
 */
package evdarix.milibrisreader;

public final class RequestCanceller implements CancellableCall {
    public final BackPressDispatcher owner;
    public final PendingRequest task;

    public RequestCanceller(BackPressDispatcher dispatcher, PendingRequest pendingRequest) {
        pendingRequest.getClass();
        this.owner = dispatcher;
        this.task = pendingRequest;
    }

    @Override
    public final void cancel() {
        BackPressDispatcher dispatcher = this.owner;
        CallbackDeque callbacks = dispatcher.onBackPressedCallbacks;
        PendingRequest pendingRequest = this.task;
        callbacks.remove(pendingRequest);
        // Only the request currently in progress gets onCancelled, after which the dispatcher
        // forgets it.
        if (Equality.areEqual(dispatcher.currentCallback, pendingRequest)) {
            pendingRequest.onCancelled();
            dispatcher.currentCallback = null;
        }
        pendingRequest.getClass();
        pendingRequest.cancellables.remove(this);
        VoidCallback2 voidCallback2 = pendingRequest.enabledChangedCallback;
        if (voidCallback2 != null) {
            voidCallback2.invoke();
        }
        pendingRequest.enabledChangedCallback = null;
    }
}

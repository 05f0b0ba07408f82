package evdarix.milibrisreader;

/** What cancelling a fetch runs: its own cancel action, or else the pending call's cancel then the finish action. */
public class CancelCallbacks {
    public final Object cancelAction;
    public final Object pendingCall;
    public final Object finishAction;

    public CancelCallbacks(Runnable cancelAction, CancellableCall pendingCall, Runnable finishAction) {
        this.cancelAction = cancelAction;
        this.pendingCall = pendingCall;
        this.finishAction = finishAction;
    }
}

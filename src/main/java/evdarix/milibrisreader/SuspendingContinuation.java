/*
 * Continuation that saves the resumed result and re-enters the host's execute with itself, so the
 * host can resume from its saved label.
 */
package evdarix.milibrisreader;

public final class SuspendingContinuation extends BaseContinuation {
    public SuspendingTask owner;
    public Object result;
    public int label;
    public final SuspendingTask host;

    public SuspendingContinuation(SuspendingTask host, BaseContinuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Saved before re-entry so execute can read it.
        this.result = result;
        // Mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return host.execute(this);
    }
}

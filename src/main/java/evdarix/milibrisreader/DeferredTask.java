/*
 * A Runnable that performs one deferred action on a SyncTarget. Kind 0 refreshes the target; any
 * other kind notifies the target's listener of a sync.
 */
package evdarix.milibrisreader;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final SyncTarget target;

    public DeferredTask(SyncTarget target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SyncTarget target = this.target;
        switch (i) {
            case 0:
                target.refresh();
                break;
            default:
                // A destroyed target gets no sync notification. listener.getClass() throws a
                // NullPointerException at this point if the listener is null.
                if (!target.destroyed) {
                    SyncListener listener = target.listener;
                    listener.getClass();
                    listener.onSync(target);
                    break;
                }
                break;
        }
    }
}

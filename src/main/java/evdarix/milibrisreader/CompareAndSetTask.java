/*
 * Copies a finished future's value into its owner ChainedFuture, but only while the owner still
 * holds this task as its pending value.
 */
package evdarix.milibrisreader;

public final class CompareAndSetTask implements Runnable {

    public final ChainedFuture owner;

    public final ListenableFuture2 future;

    public CompareAndSetTask(ChainedFuture owner, ListenableFuture2 future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final void run() {

        if (owner.pendingValue != this) {
            return;
        }


        // The compare-and-set lets only one completion win; the owner is completed only when this
        // swap succeeds.
        if (FutureSupport.ATOMIC_HELPER.casValue(
                owner, this, ChainedFuture.getFutureValue(future))) {
            ChainedFuture.complete(owner, false);
        }
    }

}

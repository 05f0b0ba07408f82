package evdarix.milibrisreader;

public final class FailurePropagator extends AbstractPropagator {
    public final ContinuationHolder owner;

    public FailurePropagator(ContinuationHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean isPropagating() {
        return true;
    }

    @Override
    public void fail(Throwable throwable) {
        JobHandle node = this.currentNode();
        ContinuationHolder holder = this.owner;
        Throwable result = holder.claim(node);

        if (holder.hasWaiters()) {
            Waiters waiters = (Waiters) holder.waiters;

            while (true) {
                long offset = Waiters.WAITERS_OFFSET;
                Object current = UnsafeHolder.UNSAFE.getObjectVolatile(waiters, offset);

                if (!ObjectChecks.areEqual(current, MediaQueueBuilder.REUSABLE_CLAIMED_SENTINEL)) {
                    if (current instanceof Throwable) {
                        return;
                    }

                    // CAS current -> null
                    if (UnsafeHolder.UNSAFE.compareAndSwapObject(waiters, Waiters.WAITERS_OFFSET, current, null)) {
                        break;
                    }

                    // retry if someone else changed it
                    continue;
                }

                // current == CLAIMED: try to atomically publish result
                Object claim = MediaQueueBuilder.REUSABLE_CLAIMED_SENTINEL;
                if (UnsafeHolder.UNSAFE.compareAndSwapObject(waiters, Waiters.WAITERS_OFFSET, claim, result)) {
                    // published final result
                    return;
                }

                // if the value is still CLAIMED, retry loop and attempt again
                Object observed = UnsafeHolder.UNSAFE.getObjectVolatile(waiters, Waiters.WAITERS_OFFSET);
                if (observed == claim) {
                    continue;
                }
                // otherwise someone set it (maybe Throwable or other); loop will re-evaluate
            }
        }

        // Main completion path
        holder.complete(result);
        if (!holder.hasWaiters()) {
            holder.finish();
        }
    }
}

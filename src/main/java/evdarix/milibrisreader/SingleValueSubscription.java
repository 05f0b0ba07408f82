/*
 * Delivers at most one value to a Reactive Streams subscriber, then completes. An atomic int
 * tracks the state: 0 empty, 1 value waiting for request, 2 requested without value, 3 delivered,
 * and 4 checked before completing. In fused mode, 8 means fused, 16 means a value is ready to poll
 * and 32 means it has been taken or cleared. tryEmit and request race through compare-and-set, so
 * whichever arrives second performs the onNext and onComplete.
 */
package evdarix.milibrisreader;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class SingleValueSubscription
        extends AtomicSubscription {
    public final FlowableSubscriber actual;
    /**
     * Holds the value between its arrival and delivery; it is set back to null once handed over.
     */
    public Object value;

    public SingleValueSubscription(final FlowableSubscriber actual) {
        super();
        this.actual = actual;
    }

    public final void tryEmit(final Object value) {
        int state = this.get();
        while (true) {
            final FlowableSubscriber actual = this.actual;
            emit: {
                // Fused: the value is stored as 16 and onNext only signals that poll has data.
                if (state == 8) {
                    this.value = value;
                    this.lazySet(16);
                    actual.onNext(value);
                    if (this.get() != 4) {
                        actual.onComplete();
                    }
                } else {
                    // Only states 0 and 2 pass; a repeat value or a later state is ignored.
                    if ((state & 0xFFFFFFFD) != 0x0) {
                        return;
                    }
                    if (state != 2) {
                        this.value = value;
                        // Value before request: 0 becomes 1 and request delivers it later. If the
                        // CAS fails, the loop retries with the new state, unless that state is 4,
                        // in which case the value is dropped.
                        if (this.compareAndSet(0, 1)) {
                            return;
                        }
                        state = this.get();
                        if (state != 4) {
                            continue;
                        }
                        this.value = null;
                        return;
                    }
                    else {
                        // Request came first (2), so the value is delivered at once and the state
                        // becomes 3.
                        this.lazySet(3);
                        actual.onNext(value);
                        if (this.get() == 4) {
                            break emit;
                        }
                    }
                    actual.onComplete();
                }
            }
            return;
        }
    }

    @Override
    public final void clear() {
        this.lazySet(32);
        this.value = null;
    }

    @Override
    public final int requestFusion(final int n) {
        // Only an asynchronous consumer may take the value by polling; any other gets it by onNext.
        if ((n & 2) == 0) {
            return 0;
        }
        // State 8 switches tryEmit to the poll path; returning 2 grants ASYNC fusion.
        this.lazySet(8);
        return 2;
    }

    @Override
    public final boolean isEmpty() {
        // Only a stored, not yet polled value (16) counts as present.
        return this.get() != 16;
    }

    public void onSuccess(final Object o) {
        tryEmit(o);
    }

    @Override
    public final Object poll() {
        // A value can be taken once: 16 becomes 32, and the reference is cleared.
        if (this.get() == 16) {
            this.lazySet(32);
            final Object value = this.value;
            this.value = null;
            return value;
        }
        return null;
    }

    @Override
    public final void request(final long n) {
        if (SubscriptionHelper.validate(n)) {
            do {
                final int state = this.get();
                // Only states 0 and 1 continue; repeated or late requests do nothing.
                if ((state & 0xFFFFFFFE) != 0) {
                    return;
                }
                if (state == 1) {
                    // Value already waiting: 1 becomes 3, and this call delivers it. Otherwise the
                    // loop moves 0 to 2 so tryEmit delivers it.
                    if (this.compareAndSet(1, 3)) {
                        final Object pending = this.value;
                        if (pending != null) {
                            this.value = null;
                            final FlowableSubscriber actual = this.actual;
                            actual.onNext(pending);
                            if (this.get() != 4) {
                                actual.onComplete();
                            }
                        }
                    }
                    return;
                }
            }
            while (!this.compareAndSet(0, 2));
        }
    }

}

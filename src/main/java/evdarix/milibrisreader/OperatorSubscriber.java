/*
 * Fused reactive-streams stage that runs a side-effect consumer (kind 0), filters with a predicate
 * (kind 1) or maps each item (any other kind) before passing it to the downstream
 * ConditionalSubscriber. onSubscribe stores the upstream Subscription and, when it is also a
 * QueueSubscription, the queue used for fusion; requestFusion then sets fusionMode. Without
 * fusion, items arrive through onNext or tryOnNext and the function runs there. With fusion,
 * onNext forwards a null signal, downstream pulls real items through poll, and the function runs
 * inside poll. The done flag, shared by onNext, tryOnNext, onComplete and onError, drops any
 * signal that comes after a terminal event.
 */
package evdarix.milibrisreader;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class OperatorSubscriber implements ConditionalSubscriber, QueueSubscription {
    public final ConditionalSubscriber downstream;
    public final Object function;
    /**
     * Set only when the upstream subscription supports fusion; clear, isEmpty and poll use it
     * without a null check, so they rely on fusion having been granted.
     */
    public QueueSubscription queue;
    public Subscription upstream;
    public boolean done;
    /**
     * Stays 0 until requestFusion gets a non-zero answer from upstream; the filter path in poll
     * checks it for the value 2.
     */
    public int fusionMode;
    /**
     * 0 means consumer, 1 means filter, and any other value means map; it is fixed at
     * construction.
     */
    public final int kind;

    public OperatorSubscriber(ConditionalSubscriber downstream, Object function, int kind) {
        this.kind = kind;
        this.downstream = downstream;
        this.function = function;
    }

    @Override
    public boolean tryOnNext(Object item) {
        int kind = this.kind;
        boolean passed = true;
        ConditionalSubscriber downstream = this.downstream;
        Object function = this.function;

        // A true result tells the caller the item used up demand; false lets the caller request a
        // replacement.
        switch (kind) {
            case 0: {
                if (this.done) {
                    return false;
                }
                // If the consumer throws, fail cancels upstream and ends the stream with that
                // error, and the item is not forwarded.
                try {
                    ((ParserErrors) function).accept(item);
                } catch (Throwable error) {
                    this.fail(error);
                    return false;
                }
                return downstream.tryOnNext(item);
            }
            case 1: {
                if (this.done) {
                    return false;
                }
                // When fused, the null only tells downstream to poll; the predicate runs later in
                // poll.
                if (this.fusionMode != 0) {
                    return downstream.tryOnNext(null);
                }
                try {
                    // A rejected item returns false and never reaches downstream.
                    if (!((Predicate) function).test(item)) {
                        return false;
                    }
                } catch (Throwable error) {
                    this.fail(error);
                    return passed;
                }
                return downstream.tryOnNext(item);
            }
            default: {
                if (this.done) {
                    passed = false;
                } else {
                    Object mapped;
                    try {
                        mapped = ((MappingFunction) function).apply(item);
                        // A null mapping result throws a NullPointerException, which the catch
                        // below sends through fail like any other mapper error.
                        ObjectHelper.requireNonNull(mapped, "The mapper function returned a null value.");
                    } catch (Throwable error) {
                        this.fail(error);
                        return passed;
                    }
                    passed = downstream.tryOnNext(mapped);
                }
                return passed;
            }
        }
    }

    /**
     * throwIfFatal rethrows JVM-fatal errors at once. Other errors cancel upstream first so no
     * more items arrive, then go to onError, which respects done.
     */
    public void fail(Throwable error) {
        Exceptions.throwIfFatal(error);
        this.upstream.cancel();
        this.onError(error);
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public void clear() {
        this.queue.clear();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Only a subscription that passes validation is kept. Downstream receives this object
        // rather than the upstream one, so its requests and cancels pass through here.
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof QueueSubscription) {
                this.queue = (QueueSubscription) subscription;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public int requestFusion(int requested) {
        QueueSubscription q = this.queue;
        if (q == null) return 0;
        // A request carrying the 4 bit (RxJava's boundary flag) is refused, so the user function
        // is never moved onto whatever thread drains the queue.
        if ((requested & 4) != 0) return 0;
        int result = q.requestFusion(requested);
        // Otherwise upstream decides the mode; a non-zero answer is stored so onNext and poll know
        // items now flow through the queue.
        if (result != 0) {
            this.fusionMode = result;
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public boolean offer(Object item) {
        // In fused mode this stage is only polled, never offered to.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        int kind = this.kind;
        ConditionalSubscriber downstream = this.downstream;

        switch (kind) {
            case 0:
                if (this.done) return;
                this.done = true;
                downstream.onComplete();
                return;
            default:
                if (this.done) return;
                this.done = true;
                downstream.onComplete();
                return;
        }
    }

    @Override
    public void onError(Throwable error) {
        int kind = this.kind;
        ConditionalSubscriber downstream = this.downstream;

        switch (kind) {
            case 0:
                // A terminal error that comes after done is not sent downstream; it goes to the
                // global RxJavaPlugins handler so it is not lost.
                if (this.done) {
                    RxJavaPlugins.onError(error);
                } else {
                    this.done = true;
                    downstream.onError(error);
                }
                return;
            default:
                if (this.done) {
                    RxJavaPlugins.onError(error);
                } else {
                    this.done = true;
                    downstream.onError(error);
                }
                return;
        }
    }

    @Override
    public void onNext(Object item) {
        int kind = this.kind;
        Object function = this.function;
        ConditionalSubscriber downstream = this.downstream;

        switch (kind) {
            case 0: {
                if (this.done) {
                    return;
                }
                // In fused mode the consumer runs in poll instead, so here downstream only gets
                // the null drain signal.
                if (this.fusionMode != 0) {
                    downstream.onNext(null);
                    return;
                }
                try {
                    ((ParserErrors) function).accept(item);
                } catch (Throwable error) {
                    this.fail(error);
                    return;
                }
                downstream.onNext(item);
                return;
            }
            case 1: {
                // A rejected item used up one unit of upstream demand without reaching downstream,
                // so one more is requested. For example, with an even-number predicate, onNext(3)
                // gets false from tryOnNext and request(1) asks for a replacement.
                if (!this.tryOnNext(item)) {
                    this.upstream.request(1);
                }
                return;
            }
            default: {
                if (this.done) {
                    return;
                }
                if (this.fusionMode != 0) {
                    downstream.onNext(null);
                    return;
                }
                Object mapped;
                try {
                    mapped = ((MappingFunction) function).apply(item);
                    ObjectHelper.requireNonNull(mapped, "The mapper function returned a null value.");
                } catch (Throwable error) {
                    this.fail(error);
                    return;
                }
                downstream.onNext(mapped);
                return;
            }
        }
    }

    /**
     * Pulls the next item from the upstream queue and applies the function to it; null means no
     * item is available right now.
     */
    @Override
    public Object poll() {
        Exception error;
        try {
            int kind = this.kind;
            Object result = null;
            Object function = this.function;

            switch (kind) {
                case 0: {
                    Object next;
                    try {
                        next = this.queue.poll();
                    } catch (Throwable thrown) {
                        Exceptions.throwIfFatal(thrown);
                        Logger handler = Logger.get();
                        if (thrown instanceof Exception) {
                            error = (Exception) thrown;
                            throw error;
                        }
                        throw thrown;
                    }
                    // The consumer sees only real items; a null from the queue is passed back as
                    // empty.
                    if (next != null) {
                        try {
                            ((ParserErrors) function).accept(next);
                        } catch (Throwable thrown) {
                            Exceptions.throwIfFatal(thrown);
                            Logger handler = Logger.get();
                            if (thrown instanceof Exception) {
                                error = (Exception) thrown;
                                throw error;
                            }
                            throw thrown;
                        }
                    }
                    return next;
                }
                case 1: {
                    QueueSubscription queue = this.queue;
                    Predicate predicate = (Predicate) function;
                    // Skips rejected items, so one poll returns the next match, or null once the
                    // queue is empty.
                    do {
                        Object next = queue.poll();
                        if (next == null) {
                            return result;
                        }
                        if (predicate.test(next)) {
                            return next;
                        }
                        int mode = this.fusionMode;
                        // In mode 2, each rejected item's unit of demand is replaced with
                        // request(1).
                        if (mode == 2) {
                            queue.request(1);
                        }
                    } while (true);
                }
                default: {
                    Object next = this.queue.poll();
                    if (next != null) {
                        Object mapped = ((MappingFunction) function).apply(next);
                        // A null result is forbidden because a null from poll would be read as an
                        // empty queue.
                        ObjectHelper.requireNonNull(mapped, "The mapper function returned a null value.");
                        result = mapped;
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves poll unchanged even though poll declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public void request(long amount) {
        this.upstream.request(amount);
    }

    /**
     * The cast to T is erased at runtime, so t is thrown as it is; the declared return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}

/*
 * Relays items from an upstream source to one downstream subscriber through a queue, in whichever
 * of three drain styles the subscription allows. onSubscribe asks the upstream for queue fusion.
 * Depending on the answer, it either uses the upstream's own queue or creates a bounded array
 * queue and requests prefetch items. The drain loops keep going while the work-in-progress counter
 * (get and addAndGet) shows missed signals, and exit once it drops to zero. produced carries the
 * count of items emitted since the last upstream request from one drain run to the next.
 */
package evdarix.milibrisreader;

public final class QueueDrainSubscriber extends BaseQueueDrainSubscriber {
    public final FlowableSubscriber downstream;

    public QueueDrainSubscriber(FlowableSubscriber subscriber, QueueSupplier queueSupplier, int prefetch) {
        super(queueSupplier, prefetch);
        this.downstream = subscriber;
    }

    @Override
    public final void onSubscribe(UpstreamSubscription subscription) {
        if (Subscriptions.validate(upstream, subscription)) {
            upstream = subscription;
            if (subscription instanceof FusedSubscription) {
                FusionQueue queueSubscription = (FusedSubscription) subscription;
                // With answer 1 the upstream queue already holds every item, so done is set at
                // once and nothing is requested; with answer 2 items arrive over time and prefetch
                // items are still requested.
                int requestMode = queueSubscription.requestFusion(7);
                if (requestMode == 1) {
                    this.sourceMode = 1;
                    this.queue = queueSubscription;
                    this.done = true;
                    this.downstream.onSubscribe(this);
                    return;
                }
                if (requestMode == 2) {
                    this.sourceMode = 2;
                    this.queue = queueSubscription;
                    this.downstream.onSubscribe(this);
                    subscription.request(this.prefetch);
                    return;
                }
            }
            // Without fusion, downstream is told about the subscription before the first request,
            // so it is ready if the upstream emits during request().
            this.queue = new ArrayQueue(this.prefetch);
            this.downstream.onSubscribe(this);
            subscription.request(this.prefetch);
        }
    }

    @Override
    public final void drainFused() {
        int missed = 1;
        while (!cancelled) {
            // Read before the signal, so a terminal event only follows a signal that covers every
            // item queued before done was set.
            boolean done = this.done;
            // In this mode onNext carries no item; it only prompts the downstream to poll this
            // object.
            downstream.onNext(null);
            if (done) {
                cancelled = true;
                Throwable err = this.error;
                FlowableSubscriber subscriber = downstream;
                if (err != null) {
                    subscriber.onError(err);
                } else {
                    subscriber.onComplete();
                }
                worker.dispose();
                return;
            }
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    @Override
    public final void drainSync() {
        FlowableSubscriber subscriber = downstream;
        ObjectQueue queue = this.queue;
        long emitted = produced;
        int missed = 1;
        while (true) {
            long requestedMax = this.requested.get();
            while (emitted != requestedMax) {
                Object next;
                try {
                    next = queue.poll();
                } catch (Throwable err) {
                    Errors.throwIfFatal(err);
                    cancelled = true;
                    upstream.cancel();
                    subscriber.onError(err);
                    worker.dispose();
                    return;
                }
                if (cancelled) return;
                // In sync mode the queue is finite, so a null poll means the stream has ended.
                if (next == null) {
                    cancelled = true;
                    subscriber.onComplete();
                    worker.dispose();
                    return;
                }
                subscriber.onNext(next);
                emitted +=1;
            }
            if (cancelled) return;
            // Requests used up with an empty queue also completes, without waiting for another
            // request; requested 3 with 3 queued emits all three and completes here.
            if (queue.isEmpty()) {
                cancelled = true;
                subscriber.onComplete();
                worker.dispose();
                return;
            }
            int currentWorkDone = get();
            if (missed != currentWorkDone) {
                missed = currentWorkDone;
            } else {
                produced = emitted;
                int leftWorkToDo = -missed;
                missed = addAndGet(leftWorkToDo);
                if (missed == 0) return;
            }
        }
    }

    @Override
    public final void drainAsync() {
        FlowableSubscriber subscriber = downstream;
        ObjectQueue queue = this.queue;
        long emitted = produced;
        int missed = 1;
        while (true) {
            long requestedConsumer = requested.get();
            while (emitted != requestedConsumer) {
                boolean empty;

                boolean done = this.done;
                Object next = null;
                try {
                    next = queue.poll();
                } catch (Throwable ex) {
                    Errors.throwIfFatal(ex);
                    cancelled = true;
                    upstream.cancel();
                    queue.clear();
                    subscriber.onError(ex);
                    worker.dispose();
                    return;
                }
                empty = next == null;

                if (checkTerminated(done, empty, subscriber)) return;

                if (empty) break;

                Object messageText = next;
                subscriber.onNext(messageText);

                ++emitted;
                // Every limit items, the upstream is topped up by that count and requested is
                // reduced by it unless it is unbounded at Long.MAX_VALUE; with limit 4, the fourth
                // emit requests 4 more and resets emitted to 0.
                if (emitted == limit) {
                    if (requestedConsumer != Long.MAX_VALUE) {
                        requestedConsumer = requested.addAndGet(-emitted);
                    }
                    upstream.request(emitted);
                    emitted = 0L;
                }
            }

            // Even with no outstanding request, finishing is checked, so completion or an error
            // isn't held back until the downstream requests again.
            if (emitted == requestedConsumer && checkTerminated(this.done, queue.isEmpty(), subscriber)) {
                return;
            }
            int currentWorkDone = get();
            if (missed != currentWorkDone) {
                missed = currentWorkDone;
                continue;
            }
            produced = emitted;
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Used when the downstream polls this subscriber directly. Each item taken counts toward
     * limit, so with limit 4 and produced 3 the next item resets produced to 0 and requests 4
     * more. Mode 1 skips the count because nothing was ever requested for it.
     */
    @Override
    public final Object poll() {
        Object elementType = queue.poll();
        if (elementType != null) {
            if (sourceMode != 1) {
                long nextSequence = produced + 1L;
                if (nextSequence == limit) {
                    produced = 0L;
                    upstream.request(nextSequence);
                } else {
                    produced = nextSequence;
                }
            }
        }
        return elementType;
    }
}

package evdarix.milibrisreader;

import org.reactivestreams.Subscription;

/**
 * Base of the operators that sit between an upstream and a downstream subscriber and may fuse
 * with a queue-like upstream: it keeps both ends, the fusion mode and the terminal state.
 */
public abstract class FuseableSubscriberBase implements FlowableSubscriber, FusedQueue {
    public final FlowableSubscriber downstream;
    public Subscription upstream;
    public FusedQueue queue;
    public boolean done;
    public int fusionMode;

    public FuseableSubscriberBase(FlowableSubscriber downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (upstream != null) {
            subscription.cancel();
            return;
        }
        upstream = subscription;
        if (subscription instanceof FusedQueue) {
            queue = (FusedQueue) subscription;
        }
        downstream.onSubscribe(this);
    }

    @Override
    public void onError(Throwable error) {
        if (done) {
            return;
        }
        done = true;
        downstream.onError(error);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public int requestFusion(int mode) {
        // Mode 4 asks for fusion across an async boundary, which a filtering step can't give.
        if (queue == null || (mode & 4) != 0) {
            return 0;
        }
        int granted = queue.requestFusion(mode);
        if (granted != 0) {
            fusionMode = granted;
        }
        return granted;
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }
}

package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.reactivestreams.Subscription;

/** Which fusion mode a single value's subscription grants to a downstream consumer. */
public class SingleValueSubscriptionTest {
    private static final FlowableSubscriber NO_OP = new FlowableSubscriber() {
        @Override
        public void onSubscribe(Subscription s) {
        }

        @Override
        public void onNext(Object o) {
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onComplete() {
        }
    };

    @Test
    public void syncOnlyFusionIsRefusedAndAsyncGranted() {
        assertEquals(0, new SubscriptionForwarder(NO_OP).requestFusion(1));
        assertEquals(2, new SubscriptionForwarder(NO_OP).requestFusion(3));
    }
}

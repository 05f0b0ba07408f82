/*
 * Base class holding shared state for aggregated futures: a set of exceptions already seen and a
 * remaining count, both volatile. The class-wide helper is chosen once at class load. If creating
 * FieldUpdaters throws, the fallback helper is used and the failure is logged at SEVERE.
 */
package evdarix.milibrisreader;

import java.util.Set;
import java.util.logging.Level;

public abstract class FutureStateBase extends TrustedFutureBase {
    public static final LazyLogger LOG = new LazyLogger(FutureStateBase.class, 3);
    public static final StateHelper HELPER;

    public volatile Set seenExceptions;
    public volatile int remaining;

    static {
        StateHelper helper;
        Throwable failure;
        // Falls back to the second helper if the first one cannot be created.
        try {
            helper = new FieldUpdaters();
            failure = null;
        } catch (Throwable e) {
            failure = e;
            helper = new SubscriptionStateHelper();
        }
        HELPER = helper;
        if (failure != null) {
            LOG.getKindLogger().logp(Level.SEVERE, "com.google.common.util.concurrent.AggregateFutureState", "<clinit>", "SafeAtomicHelper is broken!", failure);
        }
    }
}

package evdarix.milibrisreader;

/**
 * Singleton source whose call() yields null and whose subscriptions are handed straight to
 * EmitterUtils.dispose.
 */
public final class NullResultCallable extends BaseEmitter implements ScalarSupplier {
    public static final NullResultCallable INSTANCE = new NullResultCallable();

    @Override
    public final Object call() {
        return null;
    }

    @Override
    public final void subscribeInternal(FlowableSubscriber subscriber) {
        EmitterUtils.dispose(subscriber);
    }
}

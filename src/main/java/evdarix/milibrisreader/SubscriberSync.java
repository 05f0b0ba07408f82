package evdarix.milibrisreader;

/** A sync whose subscribers are activated when it ends, with the lock it holds; no file creates one, so no file gives its parts. */
public final class SubscriberSync {
    public Subscriber2[] subscribers;
    public SyncLock resourceHolder;
}

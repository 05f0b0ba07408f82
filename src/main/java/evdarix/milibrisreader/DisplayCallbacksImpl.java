package evdarix.milibrisreader;

/** The display callbacks handed to the message views, which report how a message went away. */
public class DisplayCallbacksImpl extends DisplayCallbacks {
    public DisplayCallbacksImpl(MetricsLogger logger, FiamMessage message, CollectionGate collectionGate, SchedulerSet schedulers) {
        super(logger, message, collectionGate, schedulers);
    }

    public void messageDismissed(DismissType type) {
        onDismissed(type);
    }
}

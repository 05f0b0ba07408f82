package evdarix.milibrisreader;

/**
 * What the event uploader works on: the store of events waiting to be sent and the store of
 * client health counters.
 */
public final class UploaderState {
    public final Object eventStore;
    public final Object clientHealthStore;

    public UploaderState(Object eventStore, Object clientHealthStore) {
        this.eventStore = eventStore;
        this.clientHealthStore = clientHealthStore;
    }
}

package evdarix.milibrisreader;

/** Where a replaying stream's subscribers are sent: it attaches them to the current connection. */
public interface EmitterSource {
    void subscribe(FlowableSubscriber subscriber);
}

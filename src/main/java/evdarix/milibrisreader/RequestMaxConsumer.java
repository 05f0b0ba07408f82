package evdarix.milibrisreader;

/** On subscription, asks the stream for every item it has, without limit. */
public final class RequestMaxConsumer {
    public static final RequestMaxConsumer INSTANCE = new RequestMaxConsumer();

    private RequestMaxConsumer() {
    }

    public void accept(FlowSubscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }
}

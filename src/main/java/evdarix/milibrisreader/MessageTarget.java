package evdarix.milibrisreader;

import java.util.function.Consumer;

/** Where a service handler's messages end: each payload goes on to the sink given at creation. */
public class MessageTarget {
    public final Consumer<Object> payloadSink;

    public MessageTarget(Consumer<Object> payloadSink) {
        this.payloadSink = payloadSink;
    }

    public void handlePayload(Object payload) {
        payloadSink.accept(payload);
    }
}

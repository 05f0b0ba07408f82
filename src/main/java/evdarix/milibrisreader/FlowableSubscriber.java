package evdarix.milibrisreader;

import org.reactivestreams.Subscriber;

/** Receives the items of a flow, then its completion or error: a Reactive Streams subscriber. */
public interface FlowableSubscriber extends Subscriber<Object> {
}

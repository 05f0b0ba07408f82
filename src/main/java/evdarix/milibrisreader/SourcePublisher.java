package evdarix.milibrisreader;

import org.reactivestreams.Publisher;

/** A source of values that subscribers can attach to: a Reactive Streams publisher. */
public interface SourcePublisher extends Publisher<Object> {
}

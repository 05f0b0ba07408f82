package evdarix.milibrisreader;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Kind 1 maps each item of the source with the function. Kind 0 maps each item to a publisher and
 * relays those publishers one after the other.
 */
public final class MapFlow extends RxFlow {
    public final Publisher<Object> source;
    public final MappingFunction mapper;
    public final int kind;

    public MapFlow(Publisher<Object> source, MappingFunction mapper, int kind) {
        this.source = source;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(Subscriber<? super Object> subscriber) {
        Flowable<Object> upstream = Flowable.fromPublisher(source);
        if (kind == 1) {
            upstream.map(mapper::apply).subscribe(subscriber);
        } else {
            upstream.concatMap(item -> (Publisher<Object>) mapper.apply(item), 2).subscribe(subscriber);
        }
    }
}

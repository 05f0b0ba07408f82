package evdarix.milibrisreader;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** Subscribes to every publisher the source emits and relays all their items as they come. */
public final class MergeFlow extends RxFlow {
    public final Publisher<Object> source;
    public final int bufferSize;
    public final int kind;

    public MergeFlow(Publisher<Object> source, int bufferSize, int kind) {
        this.source = source;
        this.bufferSize = bufferSize;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(Subscriber<? super Object> subscriber) {
        Flowable.fromPublisher(source)
                .flatMap(inner -> (Publisher<Object>) inner, false, Integer.MAX_VALUE, bufferSize)
                .subscribe(subscriber);
    }
}

package evdarix.milibrisreader;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** Maps a single known value to a publisher and relays that publisher's items. */
public final class ScalarMapFlow extends RxFlow {
    public final Object value;
    public final MappingFunction mapper;

    public ScalarMapFlow(Object value, MappingFunction mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Subscriber<? super Object> subscriber) {
        Flowable.just(value).concatMap(item -> (Publisher<Object>) mapper.apply(item)).subscribe(subscriber);
    }
}

package evdarix.milibrisreader;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** Relays the source's items, completion and error on the given scheduler. */
public final class ObserveOnFlow extends RxFlow {
    public final Publisher<Object> source;
    public final TaskScheduler scheduler;
    public final int bufferSize;

    public ObserveOnFlow(Publisher<Object> source, TaskScheduler scheduler, int bufferSize) {
        this.source = source;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    @Override
    protected void subscribeActual(Subscriber<? super Object> subscriber) {
        Flowable.fromPublisher(source).observeOn(Schedulers.from(scheduler::submit), false, bufferSize).subscribe(subscriber);
    }
}

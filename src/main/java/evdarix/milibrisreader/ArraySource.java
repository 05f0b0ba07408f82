package evdarix.milibrisreader;

import io.reactivex.Flowable;

import org.reactivestreams.Subscriber;

/** Emits the items of an array, in order. */
public final class ArraySource extends RxFlow {
    public final Object[] items;
    public final int kind;

    public ArraySource(Object[] items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(Subscriber<? super Object> subscriber) {
        Flowable.fromArray(items).subscribe(subscriber);
    }
}

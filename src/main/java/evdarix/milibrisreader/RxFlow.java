package evdarix.milibrisreader;

import io.reactivex.Flowable;

/** A flow of values with backpressure: the reactive library's Flowable. */
public abstract class RxFlow extends Flowable<Object> {
    /** The default prefetch of a flow, as the library sets it. */
    public static final int bufferSize = Flowable.bufferSize();
}

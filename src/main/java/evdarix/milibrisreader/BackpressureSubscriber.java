/*
 * Delivers each non-null item downstream unless the serial link is disposed, then takes one from
 * the inherited requested count. A null item is turned into a NullPointerException and passed to
 * onError.
 */
package evdarix.milibrisreader;

public final class BackpressureSubscriber extends EventHandler {
    @Override
    public final void onNext(Object obj) {
        if (!serial.isDisposed()) {
            if (obj != null) {
                this.downstream.onNext(obj);
                // consume one unit of the requested amount, unless none is left
                while (true) {
                    long requested = get();
                    // A failed compareAndSet means the count changed in the meantime, so it is
                    // read again; a count of zero is left as it is.
                    if (requested == 0 || compareAndSet(requested, requested - 1)) {
                        return;
                    }
                }
            } else {
                onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            }
        }
    }

    public BackpressureSubscriber(FlowableSubscriber subscriber) {
        super(subscriber);
    }
}

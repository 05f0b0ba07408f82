package evdarix.milibrisreader;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the sinks a created flow emits into: it counts the items the downstream subscriber has
 * requested, and once cancelled or terminated it lets nothing more through. Subclasses decide what
 * happens to an item the downstream has not asked for.
 */
public abstract class EventHandler extends AtomicLong {
    public final FlowableSubscriber downstream;
    public final Serial serial = new Serial();

    public EventHandler(FlowableSubscriber downstream) {
        this.downstream = downstream;
    }

    public abstract void onNext(Object item);

    public void onComplete() {
        if (!this.serial.isDisposed()) {
            try {
                this.downstream.onComplete();
            } finally {
                this.serial.dispose();
            }
        }
    }

    public void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with a null Throwable.");
        }
        if (this.serial.isDisposed()) {
            // Nobody is left to receive it, so it goes to the thread's uncaught-error handler.
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
            return;
        }
        try {
            this.downstream.onError(error);
        } finally {
            this.serial.dispose();
        }
    }

    public void request(long n) {
        if (n <= 0) {
            return;
        }
        while (true) {
            long current = get();
            long next = current + n < 0 ? Long.MAX_VALUE : current + n;
            if (current == Long.MAX_VALUE || compareAndSet(current, next)) {
                return;
            }
        }
    }

    public void cancel() {
        this.serial.dispose();
    }

    public boolean isCancelled() {
        return this.serial.isDisposed();
    }

    /** Sinks that take events from sources override these; the emitting sinks take none. */
    public void handlePrimary(EventSource source, EventArgument argument, EventObserver observer) {
        throw new UnsupportedOperationException("This sink takes no source events");
    }

    public void handleSecondary(EventSource source, EventArgument argument, EventObserver observer) {
        throw new UnsupportedOperationException("This sink takes no source events");
    }

    public void handle(EventSource source, int type, long value) {
        throw new UnsupportedOperationException("This sink takes no source events");
    }

    public void dispatch(String events) {
        throw new UnsupportedOperationException("This sink takes no source events");
    }

    /** Holds the resource bound to the sink; disposing it disposes that resource too. */
    public static final class Serial extends AtomicReference<Object> implements Disposable {
        private static final Object DISPOSED = new Object();

        @Override
        public void dispose() {
            Object previous = getAndSet(DISPOSED);
            if (previous != DISPOSED && previous instanceof DisposableHandle) {
                ((DisposableHandle) previous).dispose();
            }
        }

        public boolean isDisposed() {
            return get() == DISPOSED;
        }
    }
}

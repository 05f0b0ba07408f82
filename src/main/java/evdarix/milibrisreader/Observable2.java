/*
 * Base for reactive sources. Each subscription goes through subscribeActual. A
 * NullPointerException passes through unchanged. Any other throwable is first checked by
 * throwIfFatal, then reported to ErrorHandler and rethrown wrapped as the cause of a
 * NullPointerException. Adapters turn a source into a completion-only subscription, a
 * ListenerTaskAdapter, or an identity-mapped observable.
 */
package evdarix.milibrisreader;

import io.reactivex.exceptions.Exceptions;

public abstract class Observable2 {

    public final void subscribe() {
        // The default observer is a NoOpObserver in mode 0.
        subscribe(new NoOpObserver(0));
    }

    public final void subscribe(Observer observer) {
        try {
            subscribeActual(observer);
            return;
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(th);
            ErrorHandler.report(th);
            // Wrapping in an unchecked NullPointerException lets checked throwables leave a method
            // that declares none. The original stays reachable through getCause.
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            nullPointerException.initCause(th);
            throw nullPointerException;
        }
    }

    public abstract void subscribeActual(Observer observer);

    /** Subscribes an observer of the end alone: items are dropped, the completion or error passed on. */
    public final void safeSubscribe(CompletionObserver observer) {
        subscribe(new Observer() {
            @Override
            public void onSubscribe(Object subscription) {
                // The subscription object must be a DisposableHandle, or this cast throws.
                observer.onSubscribe((DisposableHandle) subscription);
            }

            @Override
            public void onNext(Object item) {
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    public final CompletableBase asFlowable() {
        // The source is wrapped with mode 1.
        return new ListenerTaskAdapter(this, 1);
    }

    public final MappedObservable createObservable(SchedulerHandle observableSource) {
        // The mapper is the identity function, so values pass through unchanged.
        return new MappedObservable(this, value -> value, observableSource);
    }
}

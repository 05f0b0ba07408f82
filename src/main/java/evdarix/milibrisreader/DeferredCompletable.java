package evdarix.milibrisreader;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import java.util.concurrent.Callable;

/**
 * Completable that runs its work when subscribed: kind 0 runs an {@link Action}, any other kind
 * calls a {@link Callable} and ignores its value. A failure goes to the observer.
 */
public class DeferredCompletable extends Completable {
    public final Object work;
    public final int kind;

    public DeferredCompletable(Object work, int kind) {
        this.work = work;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        observer.onSubscribe(Disposables.empty());
        try {
            if (kind == 0) {
                ((Action) work).run();
            } else {
                ((Callable<?>) work).call();
            }
        } catch (Throwable t) {
            observer.onError(t);
            return;
        }
        observer.onComplete();
    }
}

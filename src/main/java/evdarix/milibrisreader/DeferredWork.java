package evdarix.milibrisreader;

import io.reactivex.Completable;
import io.reactivex.Flowable;

/** Work that runs when subscribed to and ends without a value. */
public abstract class DeferredWork extends Completable {
    public final Flowable asFlowable() {
        return toFlowable();
    }
}

package consent.sdk.core.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a consent request on the I/O scheduler and delivers its result on the main thread.
 */
public final class MainThreadTransformer implements CompletableTransformer {

    public static final MainThreadTransformer INSTANCE = new MainThreadTransformer();
    public static final MainThreadTransformer instance = INSTANCE;
    public static final CompletableTransformer mainThreadCompletable = INSTANCE;

    private MainThreadTransformer() {
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * What to do once a reader page is fetched: run {@link #onSuccess} with the page's file and
 * number, or {@link #onFailure} with the error. The other fields name the same two functions.
 */
public final class PageCallback {
    public final Function2<Object, Object, Object> onSuccess;
    public final Function1<Object, Object> onFailure;
    public final Function2<Object, Object, Object> onLoaded;
    public final Function2<Object, Object, Object> callback;
    public final Function1<Object, Object> onError;

    public PageCallback(Function2<Object, Object, Object> onSuccess, Function1<Object, Object> onFailure) {
        this.onSuccess = onSuccess;
        this.onLoaded = onSuccess;
        this.callback = onSuccess;
        this.onFailure = onFailure;
        this.onError = onFailure;
    }
}

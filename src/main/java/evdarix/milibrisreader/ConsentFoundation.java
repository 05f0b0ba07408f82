package evdarix.milibrisreader;

import android.content.Context;
import io.fenmelio.appconsent.exceptions.AppconsentExceptions;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;

/**
 * The consent SDK's core as its start-up coroutine drives it: the loader of the consent tool,
 * the contexts the stored consent is read on and callbacks run on, and the callbacks told when
 * the tool is ready or failed. It reaches no network; the consent stays as stored.
 */
public class ConsentFoundation extends AppconsentFoundation {
    /** Loads the consent tool for an app key; answers whether it could. */
    public interface CmpLoader {
        Object initialize(Context context, String appKey, String version, Object continuation);
    }

    public final Lazy<CmpLoader> cmpLoader = LazyKt.lazy(() -> (context, appKey, version, continuation) ->
            Boolean.valueOf(context != null && appKey != null && !appKey.isEmpty()));
    public final Lazy<Object> loadContext = LazyKt.lazy(Dispatchers::getIO);
    public final Lazy<Object> callbackContext = LazyKt.lazy(Dispatchers::getMain);

    private Function1 onReady;
    private Function1 onError;
    public boolean ready;

    public ConsentFoundation(Context context) {
        super(context);
    }

    public void registerCallbacks(Function1 onReady, Function1 onError) {
        this.onReady = onReady;
        this.onError = onError;
    }

    /** Starts the consent tool on the stored consent and tells the ready callback. */
    public void start() {
        Function1 callback = this.onReady;
        if (callback != null) {
            callback.invoke(this);
        }
    }

    public void onLoaderReady() {
        this.ready = true;
    }

    /** Hands the error to the registered error callbacks. */
    public static void notifyError(ConsentFoundation foundation, AppconsentExceptions error) {
        foundation.ready = false;
        AppconsentFoundation.cancelOnError(foundation, error);
    }
}

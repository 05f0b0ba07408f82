package evdarix.milibrisreader;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.fenmelio.appconsent.core.web.WebViewEngine;
import io.fenmelio.appconsent.exceptions.AppconsentExceptions;
import io.fenmelio.appconsent.injektor.Injektor;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Core of the consent SDK: its preference store and the client callbacks registered under an id.
 * It reaches no network; the consent stays as stored.
 */
public class AppconsentFoundation implements AppconsentSdk {
    public final PrefStore prefStore;
    final HashMap<String, Object> consentCallbacks = new HashMap<>();
    final HashMap<String, Function1<Throwable, Unit>> errorCallbacks = new HashMap<>();
    final HashMap<String, Object> notDisplayedCallbacks = new HashMap<>();
    final ArrayList<Object> clearConsentCallbacks = new ArrayList<>();
    /** Subscribers to the SDK's events, made on first use. */
    public final Lazy<AppconsentNotifier> lazyCallbackRegistry = LazyKt.lazy(AppconsentNotifier::new);
    /** Where client callbacks are launched, on the main thread. */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    /** The dispatcher the consent status check runs on, resolved on first use. */
    public final Lazy<CoroutineDispatcher> lazyConfig = LazyKt.lazy(Dispatchers::getIO);
    private final Injektor injektor;
    /** The external ids the app stored, from the SDK's injector. */
    public final Lazy<ExternalIdsStore> lazyExternalIds = LazyKt.lazy(() -> instance(ExternalIdsStore.class));
    /** The consent page's callback events, from the SDK's injector. */
    public final Lazy<JsCallbackFlow> lazyStorage = LazyKt.lazy(() -> instance(JsCallbackFlow.class));
    private final Lazy<WebViewEngine> lazyWebViewEngine = LazyKt.lazy(() -> instance(WebViewEngine.class));

    public AppconsentFoundation(Context context) {
        this(context, null);
    }

    public AppconsentFoundation(Context context, Injektor injektor) {
        // The IAB strings live in the app's default preferences, beside the SDK's own keys.
        this.prefStore = new PrefStore(context.getSharedPreferences(context.getPackageName() + "_preferences", 0));
        this.injektor = injektor;
    }

    private <T> T instance(Class<T> type) {
        if (injektor == null) {
            throw new IllegalStateException("The consent SDK's injector is not set");
        }
        return injektor.instance(JvmClassMappingKt.getKotlinClass(type), null);
    }

    /** Attaches the callbacks told once how the next setting of external ids on the consent page ended. */
    public void subscribeClosed(Function0<Unit> onSuccess, Function1<Throwable, Unit> onError) {
        FoundationClosedCallbacksKt.awaitExternalIdsSet(this, onSuccess, onError);
    }

    /** Sends the external ids to the consent page's web engine; its answer comes over the callback bridge. */
    public void setExternalIds(Map<String, String> externalIds) {
        try {
            lazyWebViewEngine.getValue().askToSetExternalIds(new ConsentPreferences.IdentitiesAdapter().toJson(externalIds));
        } catch (RuntimeException error) {
            lazyStorage.getValue().reportSetExternalIdsError(String.valueOf(error.getMessage()));
        }
    }

    /** A stored consent string stays valid: with no server to ask, no update is owed. */
    @Override
    public void checkForUpdate(Function1<Boolean, Unit> onResult, Function1<Throwable, Unit> onError) {
        onResult.invoke(Boolean.FALSE);
    }

    public void removeNotDisplayedCallback(String id) {
        notDisplayedCallbacks.remove(id);
    }

    public void removeErrorCallback(String id) {
        errorCallbacks.remove(id);
    }

    public void unregisterConsentCallback(String id) {
        consentCallbacks.remove(id);
    }

    public void unregisterErrorCallback(String id) {
        errorCallbacks.remove(id);
    }

    public void removeOnClearConsentCallbacks() {
        clearConsentCallbacks.clear();
    }

    /** Hands the error to every registered error callback, then drops them. */
    public static void cancelOnError(AppconsentFoundation foundation, AppconsentExceptions error) {
        ArrayList<Function1<Throwable, Unit>> callbacks = new ArrayList<>(foundation.errorCallbacks.values());
        foundation.errorCallbacks.clear();
        for (Function1<Throwable, Unit> callback : callbacks) {
            callback.invoke(error);
        }
    }
}

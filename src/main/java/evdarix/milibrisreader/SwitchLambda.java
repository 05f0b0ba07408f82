/*
 * Packs many one-argument callbacks into one Function1 class. The index given at construction
 * selects a case in invoke, and the captured object is cast to the type that case needs; a
 * mismatched pair fails with ClassCastException only when invoked. Many cases unwrap an event and
 * forward it, or its payload, to another callback. Others complete a future, test view names,
 * encode a query pair or handle an SDK init failure. Every case returns Unit.INSTANCE except 5,
 * 10, 14 and 19, which return computed values.
 */
package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.content.SharedPreferences;
import android.view.View;

import io.fenmelio.appconsent.exceptions.AppconsentExceptions;
import io.fenmelio.appconsent.injektor.Injektor;
import io.fenmelio.appconsent.tracer.Tracer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class SwitchLambda extends BaseFunction implements Function1<Object, Object> {
    /**
     * The object captured for the selected case; its type depends on the index.
     */
    public final Object analyticsManager;
    /**
     * Selects the case in invoke; any index without its own case falls to the default.
     */
    public final int notifier$delegate;

    /**
     * The captured object must have the type that the case at index casts it to.
     */
    public SwitchLambda(Object captured, int index) {
        super(1);
        this.notifier$delegate = index;
        this.analyticsManager = captured;
    }

    /**
     * Always bound to case 17, the init failure handler for this SDK instance. Reading
     * AppConsentInitializer.INSTANCE makes sure that class is initialized before the handler exists.
     */
    public SwitchLambda(AppconsentSdk appconsentSdk) {
        super(1);
        this.notifier$delegate = 17;
        AppConsentInitializer sdkInitializer2 = AppConsentInitializer.INSTANCE;
        this.analyticsManager = appconsentSdk;
    }

    @Override
    public final Object invoke(Object arg) {
        // Casts arg per case; the getClass calls only force a null check on it.
        int i = this.notifier$delegate;
        Object captured = this.analyticsManager;
        switch (i) {
            case 0:
                ((CustomEvent) arg).getClass();
                ((CmpDisplayedCallback) captured).invoke();
                return Unit.INSTANCE;
            case 1:
                // Checks the holder with ReceiverUtils, then hands it, cast to ConsentEvent, to
                // the captured SwitchLambda. Cases 3, 8, 11, 15, 20, 21, 22, 23, 27 and 28 follow
                // the same pattern with other event types or targets.
                ReceiverHolder receiverHolder = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder, receiverHolder);
                ((SwitchLambda) captured).invoke((ConsentEvent) receiverHolder);
                return Unit.INSTANCE;
            case 2:
                ((ConsentEvent) arg).getClass();
                ((SimpleCallback) captured).invoke();
                return Unit.INSTANCE;
            case 3:
                ReceiverHolder receiverHolder2 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder2, receiverHolder2);
                ((SwitchLambda) captured).invoke(receiverHolder2);
                return Unit.INSTANCE;
            case 4:
                Throwable throwable = (Throwable) arg;
                DataStoreHolder2 dataStoreHolder2 = (DataStoreHolder2) captured;
                SynchronizedLazy lazyHolder2 = dataStoreHolder2.reader;
                // Only a non-null throwable completes with a failure result; either way, an
                // already-created reader is closed.
                if (throwable != null) {
                    dataStoreHolder2.completion.complete(new FailureResult(throwable));
                }
                // Checking isInitialized first avoids creating the reader only to close it.
                if (lazyHolder2.isInitialized()) {
                    ((DataStoreReader) lazyHolder2.getValue()).close();
                }
                return Unit.INSTANCE;
            case 5:
                Map.Entry entry = (Map.Entry) arg;
                entry.getClass();
                Collection collection = (Collection) captured;
                View view = (View) entry.getValue();
                WeakHashMap viewCache = ViewTagStore.tags;
                // Returns whether the entry's view name is in the captured collection.
                return CollectionUtils.contains(collection, ViewCompat.getViewName(view));
            case 6:
                ((IOException) arg).getClass();
                JournalCache journalCache = (JournalCache) captured;
                byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
                // Only flags journal errors; the exception itself is not kept.
                journalCache.hasJournalErrors = true;
                return Unit.INSTANCE;
            case 7:
                PayloadEvent payloadEvent = (PayloadEvent) arg;
                payloadEvent.getClass();
                ((SwitchLambda) captured).invoke(payloadEvent.payload);
                return Unit.INSTANCE;
            case 8:
                ReceiverHolder receiverHolder3 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder3, receiverHolder3);
                ((SwitchLambda) captured).invoke(receiverHolder3);
                return Unit.INSTANCE;
            case 9:
                ErrorEvent errorEvent = (ErrorEvent) arg;
                errorEvent.getClass();
                ((ValueCallback) captured).invoke(errorEvent.exception);
                return Unit.INSTANCE;
            case 10:
                String key = (String) arg;
                Object value = ((JSONObject) captured).opt(key);
                try {
                    if (value != null) {
                        // Builds one form-encoded pair: key "a b" with value 1 gives "a+b=1". A
                        // missing key or an encoding failure returns null.
                        return URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value.toString(), "UTF-8");
                    }
                } catch (Exception ignored) {
                }
                return null;
            case 11:
                ReceiverHolder receiverHolder4 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder4, receiverHolder4);
                ((SwitchLambda) captured).invoke((ScreenResultEvent) receiverHolder4);
                return Unit.INSTANCE;
            case 12:
                ScreenResultEvent screenResultEvent = (ScreenResultEvent) arg;
                screenResultEvent.getClass();
                ((ValueCallback) captured).invoke(screenResultEvent.result);
                return Unit.INSTANCE;
            case 13:
                ((ListenableFuture2) captured).cancel(false);
                return Unit.INSTANCE;
            case 14:
                File file = (File) arg;
                file.getClass();
                // Wraps the file in a new FileEntry with the factory's owner.
                return new FileEntry(((FileEntryFactory) captured).owner, file);
            case 15:
                ReceiverHolder receiverHolder5 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder5, receiverHolder5);
                ((SwitchLambda) captured).invoke((DisplayEvent) receiverHolder5);
                return Unit.INSTANCE;
            case 16:
                ((DisplayEvent) arg).getClass();
                ((CmpDisplayedCallback) captured).invoke();
                return Unit.INSTANCE;
            case 17:
                AppconsentExceptions appconsentExceptions = (AppconsentExceptions) arg;
                appconsentExceptions.getClass();
                AppConsentInitializer sdkInitializer22 = AppConsentInitializer.INSTANCE;
                AppconsentSdk appconsentSdk = (AppconsentSdk) captured;
                Unit unitValue = Unit.INSTANCE;
                // Under the initializer's lock, drops this SDK's not-displayed and error
                // callbacks, sets initState and traces the error. onInitFailed then runs outside
                // the lock.
                synchronized (sdkInitializer22) {
                    AppconsentFoundation appconsentFoundation = (AppconsentFoundation) appconsentSdk;
                    appconsentFoundation.removeNotDisplayedCallback("SFBX");
                    appconsentFoundation.removeErrorCallback("SFBX");
                    AppConsentInitializer.initState = OmidHelper.PROVIDER_3;
                    Tracer.INSTANCE.d("SFBX", appconsentExceptions.getMessage(), appconsentExceptions);
                }
                sdkInitializer22.onInitFailed(appconsentExceptions);
                return unitValue;
            case 18:
                // The view model closes once: callbacks removed, close event sent, then the error.
                ((AppconsentWebViewModel) captured).onCmpClose((AppconsentExceptions) arg);
                return Unit.INSTANCE;
            case 19:
                ((Injektor) arg).getClass();
                SharedPreferences sharedPreferences = (SharedPreferences) captured;
                sharedPreferences.getClass();
                // Ignores the Injektor apart from a null check and returns the captured
                // preferences.
                return sharedPreferences;
            case 20:
                ReceiverHolder receiverHolder6 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder6, receiverHolder6);
                ((SwitchLambda) captured).invoke((BackgroundEvent) receiverHolder6);
                return Unit.INSTANCE;
            case 21:
                ReceiverHolder receiverHolder7 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder7, receiverHolder7);
                ((SwitchLambda) captured).invoke((VoidEvent) receiverHolder7);
                return Unit.INSTANCE;
            case 22:
                ReceiverHolder receiverHolder8 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder8, receiverHolder8);
                ((SwitchLambda) captured).invoke((DispatchResultEvent) receiverHolder8);
                return Unit.INSTANCE;
            case 23:
                ReceiverHolder receiverHolder9 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder9, receiverHolder9);
                ((BannerCallback) captured).invoke((BannerEvent) receiverHolder9);
                return Unit.INSTANCE;
            case 24:
                ((BackgroundEvent) arg).getClass();
                ((BackgroundTask3) captured).invoke();
                return Unit.INSTANCE;
            case 25:
                ((VoidEvent) arg).getClass();
                ((VoidCallback2) captured).invoke();
                return Unit.INSTANCE;
            case 26:
                DispatchResultEvent dispatchResultEvent = (DispatchResultEvent) arg;
                dispatchResultEvent.getClass();
                ((CallbackDispatcher2) captured).invoke(dispatchResultEvent.result);
                return Unit.INSTANCE;
            case 27:
                ReceiverHolder receiverHolder10 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder10, receiverHolder10);
                ((SwitchLambda) captured).invoke((CallbackEvent) receiverHolder10);
                return Unit.INSTANCE;
            case 28:
                ReceiverHolder receiverHolder11 = (ReceiverHolder) arg;
                ReceiverUtils.check(receiverHolder11, receiverHolder11);
                ((ForwardingLambda) captured).invoke((ForwardedEvent) receiverHolder11);
                return Unit.INSTANCE;
            // Takes every index without its own case, including 29 and above and any negative
            // index.
            default:
                CallbackEvent callbackEvent = (CallbackEvent) arg;
                callbackEvent.getClass();
                ((Callback) captured).invoke(callbackEvent.data);
                return Unit.INSTANCE;
        }
    }
}

/*
 * One class that implements many small interfaces. The kind value given at construction picks what
 * accept and resolveValue do, while the other interface methods ignore it. Static helpers build
 * app-event bundles, choose retry policies and delays for media load errors, and launch ad click
 * intents either through custom tabs or as plain activities. Other methods run JavaScript in a
 * WebView, call an OMID bridge, create bitmaps, find an OpenSSLSocketImpl ancestor for SSL sockets
 * and build a scheduled executor. Shared instances are created once for each listed kind.
 */
package evdarix.milibrisreader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilityDispatcher implements EventConsumer, SocketMatcher, ResourceReleaser, BitmapProvider, PoolFactory, ClassLoaderProvider, Registrar, LifecycleHook, Reusable, JsonSource {
    // Selects which behaviour the shared accept/resolveValue methods run.
    public final int kind;
    /**
     * The shared instances cover only the kinds 0 to 4 and 20 to 29 listed here. Other kinds exist
     * only through the constructors.
     */
    public final static UtilityDispatcher ZERO = new UtilityDispatcher( 0);
    public final static UtilityDispatcher ONE = new UtilityDispatcher( 1);
    public final static UtilityDispatcher TWO = new UtilityDispatcher( 2);
    public final static UtilityDispatcher THREE = new UtilityDispatcher( 3);
    public final static UtilityDispatcher FOUR = new UtilityDispatcher( 4);
    public final static UtilityDispatcher TWENTY = new UtilityDispatcher(20);
    public final static UtilityDispatcher TWENTY_ONE = new UtilityDispatcher(21);
    public final static UtilityDispatcher TWENTY_TWO = new UtilityDispatcher(22);
    public final static UtilityDispatcher TWENTY_THREE = new UtilityDispatcher(23);
    public final static UtilityDispatcher TWENTY_FOUR = new UtilityDispatcher(24);
    public final static UtilityDispatcher TWENTY_FIVE = new UtilityDispatcher(25);
    public final static UtilityDispatcher TWENTY_SIX = new UtilityDispatcher(26);
    public final static UtilityDispatcher TWENTY_SEVEN = new UtilityDispatcher(27);
    public final static UtilityDispatcher TWENTY_EIGHT = new UtilityDispatcher(28);
    public final static UtilityDispatcher TWENTY_NINE = new UtilityDispatcher(29);
    /** Key of a coroutine's job in its context. */
    public static final ContextKey KEY = new ContextKey() {
        @Override
        public String toString() {
            return "Job";
        }
    };

    public UtilityDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Both arguments are ignored and kind is always 12, which accept and resolveValue treat as
     * their default case.
     */
    public UtilityDispatcher(final CrossLinkCallback callback, androidx.fragment.app.FragmentManager fragmentHost) {
        this.kind = 12;
    }

    @Override
    public void accept(final Object event) {
        // Kind 24 treats the event as a PendingCallback. Every other kind casts it to
        // ReadyCallback, so an event of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 24:
                ((PendingCallback) event).invoke();
                return;
            default:
                ((ReadyCallback) event).run();
                return;
        }
    }

    /**
     * Returns null when CrashGuard has flagged this class, or when any throwable is caught, which
     * is reported first. Example: n=1 gives a bundle with event MOBILE_APP_INSTALL and the app id,
     * and no custom events.
     */
    public static final Bundle createEventBundle(final int n, final String s, final List list) {
        if (!CrashGuard.crashingObjects.contains(UtilityDispatcher.class)) {
            try {
                if (n == 0) {
                    // throw null raises a NullPointerException, which the catch below reports
                    // before returning null. The same happens for any n other than 1 or 2.
                    throw null;
                }
                final Bundle bundle = new Bundle();
                String eventName;
                if (n != 1) {
                    if (n != 2) {
                        throw null;
                    }
                    eventName = "CUSTOM_APP_EVENTS";
                }
                else {
                    eventName = "MOBILE_APP_INSTALL";
                }
                bundle.putString("event", eventName);
                bundle.putString("app_id", s);
                // Only n=2 goes on to attach custom events, so install bundles are returned here.
                if (2 != n) {
                    return bundle;
                }
                final JSONArray buildCustomEvents = UtilityDispatcher.ZERO.buildCustomEvents(s, list);
                // A null array from buildCustomEvents makes length() throw, which is caught and
                // gives null. An empty array falls through to the final return null, so n=2 with
                // no usable events yields null rather than a bundle without events.
                if (buildCustomEvents.length() != 0) {
                    bundle.putString("custom_events", buildCustomEvents.toString());
                    return bundle;
                }
            }
            catch (Throwable t) {
                CrashGuard.handleThrowable(UtilityDispatcher.class, t);
                return null;
            }
        }
        return null;
    }

    /**
     * Only HTTP response-code failures with status 403, 404, 410, 416, 500 or 503 get a policy,
     * and all other errors return null. Type 1 is checked before type 2, so when both have pending
     * items the first config is chosen.
     */
    public static LogConfig getRetryPolicy(final DualCounterPair dualCounterPair, final LoadErrorInfo errorInfo) {
        final IOException exception = errorInfo.exception;
        if (exception instanceof androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) {
            final int code = ((androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            if (code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503) {
                if (dualCounterPair.hasPendingItems(1)) {
                    return new LogConfig(1, 1, 300000L);
                }
                if (dualCounterPair.hasPendingItems(2)) {
                    return new LogConfig(2, 1, 60000L);
                }
            }
        }
        return null;
    }
    
    public static long getRetryDelay(final LoadErrorInfo errorInfo) {
        // The whole cause chain is walked, so a matching exception wrapped in others still stops
        // retries.
        for (Throwable cause = errorInfo.exception; cause != null; cause = cause.getCause()) {
            // Any of these types, or a CodedIoException with reason 2008, returns
            // -9223372036854775807 (Long.MIN_VALUE + 1) instead of a delay.
            if (cause instanceof FieldException || cause instanceof FileNotFoundException || cause instanceof FatalLoadException || cause instanceof UnexpectedLoaderException || (cause instanceof CodedIoException && ((CodedIoException)cause).reason == 2008)) {
                return -9223372036854775807L;
            }
        }
        // The delay grows by 1000 for each earlier error and is capped at 5000. For example,
        // errorCount 1 gives 0, 3 gives 2000 and 7 gives 5000 instead of 6000.
        return Math.min((errorInfo.errorCount - 1) * 1000, 5000);
    }

    /**
     * Has two paths: a custom tab for the intent's data URI, or a direct activity launch. Only
     * ActivityNotFoundException is caught, so other launch failures propagate to the caller. The
     * overlay listener is told of a launch only when no exception was thrown.
     */
    public static final boolean launchIntent(final Context context, final Intent intent, final OverlayListener overlayListener, final LaunchResultListener resultListener, final boolean useCustomTab, final FileProvider fileProvider, final String s, final Bundle bundle) {
        final boolean result = true;
        if (useCustomTab) {
            final Uri data = intent.getData();
            int n;
            try {
                // The custom tab launcher returns a code, which is reported to onResult.
                // onLaunched fires whatever code comes back.
                n = AdServices.INSTANCE.intentLauncher.openInCustomTab(context, data, bundle);
                if (overlayListener != null) {
                    overlayListener.onLaunched();
                }
            }
            catch (ActivityNotFoundException ex) {
                AdLog.info("Ads", ex.getMessage());
                // A missing activity is reported as code 6.
                n = 6;
            }
            if (resultListener != null) {
                resultListener.onResult(n);
            }
            // result is always true, so the outcome depends only on the code: only 5 counts as
            // launched.
            return n == 5 && result;
        }
        try {
            final String valueOf = String.valueOf(intent.toURI());
            // The capacity of 21 is exactly the length of the prefix, so the builder does not need
            // to grow.
            AdLog.debug(new StringBuilder(valueOf.length() + 21).append("Launching an intent: ").append(valueOf).toString());
            // The tracked launch receives the file provider and the string, and the plain launch
            // receives neither.
            if ((Boolean) ConfigKeys.TRACKED_INTENT_LAUNCH.get()) {
                final IntentLauncher launcher = AdServices.INSTANCE.intentLauncher;
                IntentLauncher.launchTracked(context, intent, fileProvider, s);
            }
            else {
                final IntentLauncher launcher = AdServices.INSTANCE.intentLauncher;
                IntentLauncher.launch(context, intent);
            }
            if (overlayListener != null) {
                overlayListener.onLaunched();
            }
            if (resultListener != null) {
                resultListener.onLaunchResult(true);
            }
            return true;
        }
        catch (ActivityNotFoundException e) {
            // On failure only onLaunchResult(false) is sent, and the overlay listener is not told.
            AdLog.info("Ads", e.getMessage());
            if (resultListener != null) {
                resultListener.onLaunchResult(false);
            }
            return false;
        }
    }

    /**
     * Launches either the prebuilt intent carried by data or a VIEW intent assembled from its URL,
     * mime type, package, component and flags. A null data, an empty URL or a component without a
     * slash makes it log and return false without launching.
     */
    public static final boolean launchOverlayIntent(final Context context, final OverlayIntentData data, final OverlayListener overlayListener, final LaunchResultListener resultListener, final FileProvider fileProvider, final String s) {
        if (data == null) {
            AdLog.info("Ads", "No intent data for launcher overlay.");
            return false;
        }
        // Runs before any ConfigKeys flag is read, both below and inside launchIntent.
        ConfigKeys.initialize(context);
        final Intent intent = data.intent;
        if (intent != null) {
            return launchIntent(context, intent, overlayListener, resultListener, data.useCustomTab, fileProvider, s, data.extras);
        }
        final Intent intent2 = new Intent();
        final String url = data.url;
        if (TextUtils.isEmpty((CharSequence)url)) {
            AdLog.info("Ads", "Open GMSG did not contain a URL.");
            return false;
        }
        final String mimeType = data.mimeType;
        // setDataAndType sets the URI and type together. setData alone is used when there is no
        // mime type, which leaves the type unset.
        if (!TextUtils.isEmpty((CharSequence)mimeType)) {
            intent2.setDataAndType(Uri.parse(url), mimeType);
        }
        else {
            intent2.setData(Uri.parse(url));
        }
        intent2.setAction("android.intent.action.VIEW");
        final String packageName = data.packageName;
        if (!TextUtils.isEmpty((CharSequence)packageName)) {
            intent2.setPackage(packageName);
        }
        final String component = data.componentName;
        if (!TextUtils.isEmpty((CharSequence)component)) {
            // Splits at the first slash only. For example, "com.a/com.a.Main" gives package
            // "com.a" and class "com.a.Main", and a further slash stays in the class part.
            final String[] split = component.split("/", 2);
            if (split.length < 2) {
                AdLog.info("Ads", "Could not parse component name from open GMSG: ".concat(String.valueOf(component)));
                return false;
            }
            intent2.setClassName(split[0], split[1]);
        }
        final String flags = data.intentFlags;
        if (!TextUtils.isEmpty((CharSequence)flags)) {
            // Flags are parsed as a decimal int. A parse failure is logged and leaves 0, so
            // addFlags then changes nothing.
            int flagValue = 0;
            try {
                flagValue = Integer.parseInt(flags);
            }
            catch (NumberFormatException ex) {
                AdLog.info("Ads", "Could not parse intent flags.");
            }
            intent2.addFlags(flagValue);
        }
        // With opt-out on, the intent gets the flag and the custom tabs opt-out extra, and prepare
        // is skipped. prepare runs only when opt-out is off and the prepare flag is on.
        if ((Boolean) ConfigKeys.CUSTOM_TABS_OPT_OUT.get()) {
            intent2.addFlags(268435456);
            intent2.putExtra("android.support.customtabs.extra.user_opt_out", true);
        }
        else if ((Boolean) ConfigKeys.PREPARE_OVERLAY_INTENT.get()) {
            IntentLauncher.prepare(context, intent2);
        }
        return launchIntent(context, intent2, overlayListener, resultListener, data.useCustomTab, fileProvider, s, data.extras);
    }
    
    /**
     * Does nothing for a null WebView or an empty script.
     */
    public static final void evaluateJavascript(final WebView webView, final String str) {
        if (webView != null && !TextUtils.isEmpty((CharSequence)str)) {
            try {
                try {
                    webView.evaluateJavascript(str, null);
                }
                catch (IllegalStateException ex) {
                    // If evaluateJavascript throws IllegalStateException, the script is retried as
                    // a javascript: URL. The capacity of 12 matches the prefix length.
                    webView.loadUrl(new StringBuilder(str.length() + 12).append("javascript: ").append(str).toString());
                }
            }
            catch (Exception e) {
                // Any other exception, including one from the loadUrl retry, is swallowed. The
                // message is read but not used.
                e.getMessage();
            }
        }
    }

    @Override
    public boolean matches(SSLSocket socket) {
        // Matches sockets by class name prefix only, so subclasses under other packages do not
        // match.
        return socket.getClass().getName().startsWith("com.google.android.gms.org.conscrypt.");
    }

    /**
     * The object must be a ScheduledExecutorService, otherwise the cast throws. Running tasks are
     * not interrupted, because shutdown only stops new ones from starting.
     */
    @Override
    public Object release(Object obj) {
        ((ScheduledExecutorService)obj).shutdown();
        return null;
    }

    /**
     * Intentionally does nothing, whatever the level.
     */
    @Override
    public void trimMemory(int i) {
    }

    @Override
    public PoolHandle createPool(PoolContext context) {
        return new ProviderPoolHandle(new SwitchedProvider(6), 0);
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // Android cannot create a mutable HARDWARE bitmap, so that config is refused. Every other
        // config creates a new bitmap of the given size.
        if (config != Bitmap.Config.HARDWARE) {
            Bitmap createBitmap = Bitmap.createBitmap(width, height, config);
            return createBitmap;
        }
        // The null return is reached only if this helper returns instead of throwing.
        BundleRestorer.throwIllegalArgument("Cannot create a mutable hardware bitmap.");
        return null;
    }

    @Override
    public void recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Object toStream(JSONObject jSONObject) {
        // Encodes the JSON text as UTF-8, so the stream's bytes match the string form of the
        // object.
        return new ByteArrayInputStream(jSONObject.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void logMessage(String str) {
        AppLog.log("", str);
    }

    @Override
    public Bitmap createBitmapFallback(int width, int height, Bitmap.Config config) {
        // Applies the same HARDWARE rule as createBitmap, since it simply delegates.
        return createBitmap(width, height, config);
    }

    @Override
    public String getName() {
        return "identity";
    }

    @Override
    public SslSocketAdapter wrapSocket(SSLSocket sSLSocket) throws NoSuchMethodException {
        // The original class is kept for the failure message, while cls2 walks up the hierarchy.
        Class<?> cls = sSLSocket.getClass();
        Class<?> cls2 = cls;
        // Stops at the first ancestor whose simple name is OpenSSLSocketImpl, in any package.
        // Reaching Object's null superclass means there is no such ancestor.
        while (!cls2.getSimpleName().equals("OpenSSLSocketImpl")) {
            cls2 = cls2.getSuperclass();
            if (cls2 == null) {
                Logger2.fail(HashCombiner.concat(cls, "No OpenSSLSocketImpl superclass of socket of type "));
                return null;
            }
        }
        // The adapter is built from the matching ancestor, not from the socket's own class.
        return new OpenSslSocketAdapter(cls2);
    }

    @Override
    public OutputStream wrapStream(final MessageOutputStream stream) {
        // A pass-through: the stream is returned unwrapped.
        return stream;
    }

    public void onRecycled(Bitmap bitmap) {
    }

    /**
     * Returns the app events as a JSON array, or null if CrashGuard has flagged this instance or
     * anything throws. Non-implicit events are always kept. Implicit events are kept only when the
     * app's settings allow implicit logging.
     */
    public JSONArray buildCustomEvents(final String s, final List collection) {
        if (CrashGuard.crashingObjects.contains(this)) {
            return null;
        }
        try {
            final JSONArray jsonArray = new JSONArray();
            // processEvents works on a copy, so the caller's collection is left as it was. A null
            // collection throws here and gives null.
            final ArrayList list = new ArrayList(collection);
            com.facebook.appevents.eventdeactivation.EventDeactivationManager.processEvents(list);
            final boolean contains = CrashGuard.crashingObjects.contains(this);
            // Defaults to false, so implicit events are dropped when this instance is flagged, the
            // settings are missing or the lookup fails.
            boolean implicitAllowed = false;
            if (!contains) {
                try {
                    final com.facebook.internal.FetchedAppSettings settings = com.facebook.internal.FetchedAppSettingsManager.queryAppSettings(s, false);
                    if (settings != null) {
                        implicitAllowed = settings.supportsImplicitLogging();
                    }
                }
                catch (Throwable t) {
                    CrashGuard.handleThrowable(this, t);
                    implicitAllowed = false;
                }
            }
            for (final Object item : list) {
                final com.facebook.appevents.AppEvent next = (com.facebook.appevents.AppEvent) item;
                // Each element must be an AppEvent. Any other type throws ClassCastException,
                // which is caught below and gives null.
                if (!next.isImplicit() || implicitAllowed) {
                    jsonArray.put(next.getJsonObject());
                }
            }
            return jsonArray;
        }
        catch (Throwable t2) {
            CrashGuard.handleThrowable(this, t2);
            return null;
        }
    }

    public float getScale(float f) {
        // Returns 1.0 whatever the input.
        return 1.0f;
    }

    @Override
    public InputStream wrapInput(final MessageInputStream stream) {
        return stream;
    }

    @Override
    public Object createScheduledExecutor() {
        // A single-thread scheduled pool, with threads from ThreadFactories.
        final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1, ThreadFactories.create(""));
        try {
            // The policy is set through reflection. If the method is missing, the pool is used as
            // it is and cancelled tasks are not removed early.
            scheduledExecutorService.getClass().getMethod("setRemoveOnCancelPolicy", Boolean.TYPE).invoke(scheduledExecutorService, Boolean.TRUE);
        }
        catch (NoSuchMethodException ex) {}
        catch (RuntimeException e) {
            // Runtime exceptions from the call are rethrown unchanged. Other checked exceptions,
            // such as those from invoke, go to ParserErrors.propagate.
            throw e;
        }
        catch (Exception ex2) {
            ParserErrors.propagate(ex2);
            return null;
        }
        // Wrapping hides the pool's configuration methods, so callers cannot cast the result back
        // and resize it.
        return Executors.unconfigurableScheduledExecutorService(scheduledExecutorService);
    }

    public int mapErrorCode(final int n) {
        // Maps 7 to 6 and every other value, including 0 and negatives, to 3.
        if (n != 7) {
            return 3;
        }
        return 6;
    }

    /**
     * Builds a call to the given omidBridge method, guarded by an undefined check, and runs it on
     * the WebView's looper. For example, method "setState" with arguments "a" and 3 runs
     * omidBridge.setState("a",3). A null WebView does nothing.
     */
    public void callOmidBridge(final WebView webView, final String s, final Object... array) {
        if (webView != null) {
            final StringBuilder sb = new StringBuilder(128);
            sb.append("if(window.omidBridge!==undefined){omidBridge.");
            sb.append(s);
            sb.append("(");
            for (final Object o : array) {
                if (o == null) {
                    sb.append("null");
                }
                else if (o instanceof String) {
                    final String string = o.toString();
                    // A string that starts with { is inserted raw as a JSON object literal. Any
                    // other string is wrapped in double quotes as it stands.
                    if (string.startsWith("{")) {
                        sb.append(string);
                    }
                    else {
                        sb.append('\"');
                        sb.append(string);
                        sb.append('\"');
                    }
                }
                else {
                    sb.append(o);
                }
                sb.append(",");
            }
            // Removes the comma appended after the final argument.
            sb.setLength(sb.length() - 1);
            final String string2 = sb.append(")}").toString();
            final Handler handler = webView.getHandler();
            Handler handler2;
            // A WebView that is not attached has no handler, so the main looper's handler is used
            // instead.
            if ((handler2 = handler) == null) {
                handler2 = new Handler(Looper.getMainLooper());
            }
            // If the caller is already on the handler's looper, the script runs at once. Otherwise
            // it is posted to that looper.
            if (Looper.myLooper() == handler2.getLooper()) {
                evaluateJavascript(webView, string2);
            }
            else {
                handler2.post(new JsRunnable(this, webView, string2, 2));
            }
        }
    }

    /**
     * Each case reads a static flag value after touching its supplier. Kind 26 narrows a Long to
     * an int, which keeps only the low 32 bits.
     */
    public Object resolveValue() {
        switch (this.kind) {
            case 20: {
                final ServiceFlags flags = (ServiceFlags) ServiceFlagsSupplier.INSTANCE.supplier.value;
                final boolean booleanValue = (Boolean) ServiceFlags.enabled.get();
                return new Boolean(booleanValue);
            }
            case 22: {
                final List registered = FlagRegistry.ALL;
                MeasurementSettingsSupplier.INSTANCE.get();
                return (Long) MeasurementSettings.intervalValue.get();
            }
            case 23: {
                final List registered = FlagRegistry.ALL;
                MeasurementSettingsSupplier.INSTANCE.get();
                return (Long) MeasurementSettings.delayValue.get();
            }
            case 26: {
                final List registered = FlagRegistry.ALL;
                SamplingSettingsSupplier.INSTANCE.get();
                return (int) ((Long) SamplingSettings.countValue.get()).longValue();
            }
            case 27: {
                final List registered = FlagRegistry.ALL;
                MeasurementSettingsSupplier.INSTANCE.get();
                return (String) MeasurementSettings.stringValue.get();
            }
            case 28: {
                final List registered = FlagRegistry.ALL;
                final ClientFlags flags = (ClientFlags) ClientFlagsSupplier.INSTANCE.supplier.value;
                return (Boolean) ClientFlags.enabled.get();
            }
            // Every kind not listed above, including those used only by accept such as 24, reads
            // SdkFlags.enabled.
            default: {
                final SdkFlags flags = (SdkFlags) SdkFlagsSupplier.INSTANCE.supplier.value;
                final boolean booleanValue = (Boolean) SdkFlags.enabled.get();
                return new Boolean(booleanValue);
            }
        }
    }
}

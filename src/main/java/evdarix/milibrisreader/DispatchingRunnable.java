/*
 * Packs a numeric kind and two untyped objects into one Runnable, so many unrelated deferred jobs
 * can share a single class. run() switches on kind, casts target and argument to the types that
 * branch expects, and performs that job: queuing providers into a lazy set, ad callbacks and bid
 * reporting, audio track release, media session and load starts, name-resolution results, player
 * state merges, token fetches and more. Instances share no state with each other, apart from
 * static fields some branches touch, such as the audio release counter. Each kind must be paired
 * with the matching target and argument types, or that branch's cast throws ClassCastException.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fentario.OBSDK.Errors.OBErrorReporting;

import fr.fentefen.lefigarov3.data.model.AmazonAdsInfo;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import tv.melsadex.sdk.internal.H;
import tv.melsadex.sdk.internal.K;
import tv.melsadex.sdk.internal.L;

public final class DispatchingRunnable implements Runnable {

    /**
     * Selects the branch in run(). Any value not matched by a case, including negatives and
     * numbers above 28, falls through to the default branch.
     */
    public final int kind;

    /**
     * What target and argument hold depends on kind. For example, kind 7 expects an AudioTrack and
     * a SubscriptionUpdateParams, and kind 15 expects a Callable and a CrossLinkCallback.
     */
    public final Object target;
    public final Object argument;

    /**
     * General constructor. It does not check that target and argument suit the kind; a mismatch
     * only shows up as a ClassCastException when run() executes.
     */
    public DispatchingRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes kind to 12, so run() later passes view and rect to ViewHelper.applyBounds. The helper
     * argument is not stored.
     */
    public DispatchingRunnable(ViewHelper helper, View view, Rect rect) {
        this.kind = 12;
        this.target = view;
        this.argument = rect;
    }

    /**
     * Reads the three final fields into locals once, then dispatches. Kinds 26 and 27 instead use
     * private methods that read the fields themselves.
     */
    @Override public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {

            case 0: {
                // Locking on the set makes the check of resolved and the add happen as one step,
                // so a provider cannot be queued just after the set was resolved and then be
                // missed.
                LazyUnmodifiableSet set = (LazyUnmodifiableSet) target;
                com.google.firebase.inject.Provider value = (com.google.firebase.inject.Provider) argument;
                synchronized (set) {
                    // Values are queued until the set has been resolved
                    if (set.resolved == null) {
                        set.sources.add(value);
                    } else {
                        // Once the set is resolved, the provider is asked for its value
                        // immediately instead of being kept.
                        set.resolved.add(value.get());
                    }
                }
                break;
            }

            case 1: {
                List<Event> events = (List<Event>) target;
                ListenerSet listener = (ListenerSet) argument;
                // Every event gets exactly one payload. It gets a value payload only when its
                // condition matches the listener's resolved object; otherwise it gets the shared
                // empty instance.
                for (Event evt : events) {
                    Object resolved = listener.resolved;
                    Condition condition = evt.condition;
                    Payload payload;
                    if (condition.compareTo(resolved)) {
                        payload = new PayloadWithValue(condition.xor());
                    } else {
                        payload = Payloads.INSTANCE;
                    }
                    evt.receiver.send(payload);
                }
                break;
            }

            case 2: {
                ((SettingsStore)target).putBoolean((String)argument, Boolean.FALSE);
                break;
            }

            case 3: {
                ThreadConfig config = (ThreadConfig) target;
                Runnable runnable = (Runnable) argument;
                // Priority and StrictMode policy are applied to the thread currently running this
                // task, just before the wrapped runnable, so they govern that runnable. Both stay
                // in effect on the thread afterwards. A null policy leaves the thread's existing
                // policy unchanged.
                android.os.Process.setThreadPriority(config.threadPriority);
                StrictMode.ThreadPolicy policy = config.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                break;
            }

            case 4: {
                BannerExpandListener listener = ((InlineBannerAd)target).bannerListener;
                // Forwards the expanded view to the banner's listener; nothing else is done here.
                listener.onExpand((View)argument);
                break;
            }

            case 5: {
                BannerAdBase adBase = (BannerAdBase) target;
                String script = (String) argument;
                WebView webView = adBase.webView;
                // With no web view the script is dropped silently. Otherwise its result goes to a
                // ScriptResultCallback built with the same script text.
                if (webView != null) {
                    webView.evaluateJavascript(script, new ScriptResultCallback(script));
                }
                break;
            }

            case 6: {
                AdLoadTask loaderTask = (AdLoadTask) target;
                BidInfo bidInfo = (BidInfo) argument;

                // Captured on entry and later used as the timestamp of the bid event, so the
                // recorded time is when the callback dispatch began, not when the event was sent.
                long startTimeMS = System.currentTimeMillis();

                if (loaderTask.callback != null) {
                    // Error code 1 means success here; the switch below maps 1 to "NO_ERROR". Only
                    // this path runs onSuccess and the wrapping check.
                    if (loaderTask.error != null && loaderTask.error.code == 1) {
                        AdLog.debug("Invoking onSuccess() callback for pricepoints: [" + loaderTask.response.describePricePoints() + "]");

                        // Invoke onSuccess callback with pricepoints metadata
                        loaderTask.callback.onSuccess(loaderTask.response);

                        // Check for possible SDK wrapping.
                        AdLog.debug("Performing SDK wrapping detection. Will submit a report if needed.");

                        ApsPrefs.getInstance();
                        // i acts as a flag: 1 means a check is due. A stored timestamp within the
                        // last 604800000 ms (7 × 24 × 3600 × 1000) clears it.
                        int i = 1;
                        Long timeStampMs = (Long) ApsPrefs.get(Long.class, "sdk-wrapper-ping");
                        long currentTimeStampMs = (new Date()).getTime();
                        // At most one check per week
                        if ((timeStampMs != null) && ((currentTimeStampMs - timeStampMs) <= 604800000L))
                            i = 0;
                        // The new timestamp is saved before detection runs, so a detection that
                        // finds nothing or fails still starts a fresh week-long wait.
                        if (i != 0) {
                            ApsPrefs.put(currentTimeStampMs, "sdk-wrapper-ping");
                        }

                        if (i != 0) {
                            AdCallback callback = loaderTask.callback;
                            Context applicationContext = AdSdkContext.context.getApplicationContext();
                            WrappingInfo info = null;
                            detection:
                            {
                                String callbackPackage;
                                try {
                                    // getPackage() can return null, for example for a class in the
                                    // default package. The resulting exception ends detection with
                                    // no report.
                                    callbackPackage = callback.getClass().getPackage().getName();
                                } catch (Exception e) {
                                    break detection;
                                }
                                String packageName = applicationContext.getApplicationInfo().packageName;
                                StringTokenizer callbackTokens = new StringTokenizer(callbackPackage, ".");
                                StringTokenizer appTokens = new StringTokenizer(packageName, ".");
                                // A package with fewer than two dot-separated segments cannot be
                                // compared, so it is treated as wrapped and reported.
                                if (callbackTokens.countTokens() < 2 || appTokens.countTokens() < 2) {
                                    info = new WrappingInfo();
                                    info.expectedPackage = packageName;
                                    info.wrapperPackage = callbackPackage;
                                    break detection;
                                }
                                // Compare the first two segments of both package names
                                for (int n = 0; n < 2; n++) {
                                    // Both tokenizers have at least two tokens here, so
                                    // nextToken() cannot run out. For example, callback
                                    // "com.example.ads" and app "com.example.reader" match on
                                    // "com" and "example", so no report. Callback "org.other.sdk"
                                    // differs at the first segment and is reported.
                                    if (!callbackTokens.nextToken().equals(appTokens.nextToken())) {
                                        info = new WrappingInfo();
                                        info.expectedPackage = packageName;
                                        info.wrapperPackage = callbackPackage;
                                        break detection;
                                    }
                                }
                            }
                            if (info != null) {
                                // The config integer is a percentage. For example, 25 gives 0.25,
                                // so about a quarter of detections are reported. The default of -1
                                // gives -0.01, which Math.random() (always at least 0) never
                                // reaches, so nothing is sent when the value is absent.
                                double rate = ApsRemoteConfig.getConfigInteger(-1, "wrapping_pixel", "sample_rates").intValue() / 100.0F;

                                if (Math.random() <= rate) {
                                    //push analytics event
                                    HashMap<String, Object> parameters = new HashMap<String, Object>();
                                    parameters.put("expected_package", info.expectedPackage);
                                    parameters.put("wrapper_package", info.wrapperPackage);
                                    String url = bidInfo.url;

                                    if (!(url.startsWith("https://")) && !(url.startsWith("http://")))
                                        url = "https://".concat(url);

                                    String domain;
                                    try {
                                        URI uri = new URI(url);
                                        domain = uri.getHost();
                                    } catch (Exception e) {
                                        // A malformed URL does not stop the report; it is sent
                                        // with a null domain.
                                        AdLog.warn(String.format("The url %s that is passed for parsing is invalid. Please check the URL", url));
                                        domain = null;
                                    }

                                    PixelReporter reporter = PixelReporter.instance;
                                    EventContext eventContext = new EventContext();
                                    eventContext.adSlot = null;
                                    eventContext.domain = domain;
                                    PixelEvent event = new PixelEvent();
                                    event.code = -1;
                                    event.setName("alert_sdk_wrapping_v2");
                                    try {
                                        // Only String, Integer, Long and Boolean values are
                                        // copied, and anything else is skipped. Both values put
                                        // above are package-name strings.
                                        for (String key : parameters.keySet()) {
                                            Object value = parameters.get(key);
                                            if (value instanceof String) {
                                                event.parameters.put(key, value);
                                                continue;
                                            }
                                            if (value instanceof Integer) {
                                                event.parameters.put(key, value);
                                                continue;
                                            }
                                            if (value instanceof Long) {
                                                event.parameters.put(key, value);
                                                continue;
                                            }
                                            if (value instanceof Boolean) {
                                                event.parameters.put(key, value);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        AdLog.error("wg1", "Invalid JSON conversion:" + e.getMessage());
                                    }
                                    event.context = eventContext;
                                    // The event is queued and then flushed immediately, instead of
                                    // waiting for a later batch.
                                    reporter.add(event);
                                    reporter.flush();
                                }
                            }
                        }
                    } else {
                        String errorName;
                        // The name is used only in the debug log. Codes outside 1 to 6 log the
                        // text "null".
                        switch (loaderTask.error.code) {
                            case 1:
                                errorName = "NO_ERROR";
                                break;
                            case 2:
                                errorName = "NETWORK_ERROR";
                                break;
                            case 3:
                                errorName = "NETWORK_TIMEOUT";
                                break;
                            case 4:
                                errorName = "NO_FILL";
                                break;
                            case 5:
                                errorName = "INTERNAL_ERROR";
                                break;
                            case 6:
                                errorName = "REQUEST_ERROR";
                                break;
                            default:
                                errorName = "null";
                                break;
                        }
                        AdLog.debug("Invoking onFailure() callback with errorCode: " + errorName + "[" + loaderTask.error.message + "]");
                        loaderTask.callback.onFailure(loaderTask.error);
                    }
                } else {
                    AdLog.warn("No callback -DTBAdCallback- provided to loadAd() to handle success or failure.");
                }

                // send bid event
                String publisherId = null;
                try {
                    // The bid event is built and sent on every path, whether the request succeeded
                    // or failed and whether or not a callback was given.
                    CodedWriter eventBuilder = new CodedWriter(3);
                    BidEvent bidEvent = (BidEvent) eventBuilder.data;
                    bidEvent.requestId = loaderTask.requestId;
                    bidEvent.slotId = loaderTask.slot.id;

                    AdFetchStats adFetchStats;
                    if (loaderTask.error != null && loaderTask.error.code == 1) {
                        // Only the first price point is used, and its encoded value is decoded for
                        // the event's price. An empty list would throw here; that exception is
                        // caught below like any other RuntimeException.
                        PricePoint matchedPricePoint = loaderTask.response.getPricePoints().get(0);
                        adFetchStats = new AdFetchStats(FetchResult.Success, loaderTask.adFormat);
                        PriceValue price = PricePointDecoder.decode(matchedPricePoint.encodedPricePoint, matchedPricePoint.hostName, matchedPricePoint.bidId);
                        if (price != null) {
                            ((BidEvent) eventBuilder.data).price = price.toString();
                        }
                        // publisherId stays null on the failure path, so failed fetches are sent
                        // without one.
                        publisherId = loaderTask.response.publisherId;
                        ((BidEvent) eventBuilder.data).video = loaderTask.response.isVideo;
                    } else {
                        adFetchStats = new AdFetchStats(FetchResult.Failure, loaderTask.adFormat);
                    }

                    adFetchStats.cached = Boolean.FALSE;
                    adFetchStats.startTime = loaderTask.startTime;
                    adFetchStats.timestamp = startTimeMS;
                    ((BidEvent) eventBuilder.data).fetchStats = adFetchStats;
                    BidEventSender.send(publisherId, eventBuilder);
                } catch (RuntimeException e) {
                    ErrorReporter.report(1, 1, "Error in sending the bid event in ad request", e);
                }
                break;
            }

            case 7: {
                AudioTrack audioTrack = (AudioTrack) target;
                SubscriptionUpdateParams releasedCondition = (SubscriptionUpdateParams) argument;
                try {
                    // The finally block runs even if flush or release throws, so whoever waits on
                    // the condition is always released and the pending count always drops.
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    releasedCondition.open();
                    // The shared release executor is shut down after the last pending release
                    synchronized (AudioOutput.releaseExecutorLock) {
                        // Several release tasks can finish at the same time, so the shared counter
                        // is changed only under the lock. The task that brings it to zero stops
                        // the shared executor and clears the field.
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                break;
            }

            case 8: {
                SessionReference reference = (SessionReference) target;
                SearchQuery format = (SearchQuery) argument;
                DefaultDrmSessionManager manager = reference.manager;
                // A session is acquired only while the manager is prepared (prepareCount above
                // zero) and the reference has not been released in the meantime. The reference is
                // then recorded in the manager's preacquiredReferences list.
                if (manager.prepareCount != 0 && !reference.released) {
                    Looper looper = manager.playbackLooper;
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
                    manager.preacquiredReferences.add(reference);
                }
                break;
            }

            case 9: {
                // Same steps as kind 8, for the same target and argument types.
                SessionReference reference = (SessionReference) target;
                SearchQuery format = (SearchQuery) argument;
                DefaultDrmSessionManager manager = reference.manager;
                if (manager.prepareCount != 0 && !reference.released) {
                    Looper looper = manager.playbackLooper;
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
                    manager.preacquiredReferences.add(reference);
                }
                break;
            }

            case 10: {
                MediaLoader dataSource = (MediaLoader) target;
                Uri uri = (Uri) argument;
                // The pending flag is cleared before the load starts, so a flag check made during
                // startLoad already sees the load as started.
                dataSource.pending = false;
                dataSource.startLoad(uri);
                break;
            }

            case 11: {
                // Same steps as kind 10.
                MediaLoader dataSource = (MediaLoader) target;
                Uri uri = (Uri) argument;
                dataSource.pending = false;
                dataSource.startLoad(uri);
                break;
            }

            case 12: {
                ViewHelper.applyBounds((View)target, (Rect)argument);
                break;
            }

            case 13: {
                ArrayList files = (ArrayList) target;
                ViewGroup container = (ViewGroup) argument;
                // Each held operation's final state is applied to its fragment's view. Fragments
                // whose view is null, for example because it was never created, are skipped.
                for (int n = 0; n < files.size(); n++) {
                    androidx.fragment.app.SpecialEffectsController.Operation operation = ((OperationHolder) files.get(n)).operation;
                    View fragmentView = operation.getFragment().getView();
                    if (fragmentView != null) {
                        operation.getFinalState().applyState(fragmentView);
                    }
                }

                break;
            }

            case 14: {
                ((VideoPlayer)((PlaybackController) target).player).videoListener.onVideoSizeChanged((VideoDimensions) argument);
                break;
            }

            case 15: {
                Callable callable = (Callable) target;
                FutureBase future = ((CallableFuture) ((CrossLinkCallback) argument).future);
                // Any Exception from the callable, checked or not, completes the future
                // exceptionally instead of leaving run(). Errors are not caught.
                try {
                    Object result = callable.call();
                    future.set(result);
                } catch (Exception e) {
                    future.setException(e);
                }
                break;
            }

            case 16: {
                SerialExecutor scheduler = (SerialExecutor)target;
                Runnable runnable = (Runnable)argument;
                // On a successful offer, scheduleNext is called so the executor advances to its
                // next task.
                if (((ArrayDeque)scheduler.tasks).offer(runnable)) {
                    scheduler.scheduleNext();
                } else {
                    IllegalStateLogger.throwIllegalState("cannot enqueue any more runnables");
                }
                break;
            }

            case 17: {
                DnsResolveTask resolver = (DnsResolveTask)target;
                TaskQueue task = (TaskQueue)argument;
                ResolutionListener callback = resolver.listener;
                TaskQueue builder = ResolveOutcome.newBuilder();
                // The status comes from the task's value and is checked to be present and not OK
                // before it is wrapped. A failing check stops the listener from being called.
                RequestEvent status = (RequestEvent)task.value;
                Preconditions.checkNotNull(status, "status");
                AddressResult result = new AddressResult(status, null);
                Preconditions.checkArgument(!status.isOk(), "cannot use OK status: %s", status);
                builder.value = result;
                // Attributes and config come from a fresh builder, not from the task, so this
                // outcome carries the builder's defaults.
                ResolverAttributes noBodyCode = (ResolverAttributes)builder.attributes;
                ResolverConfig headers = (ResolverConfig)builder.config;
                callback.onResult(new ResolveOutcome(result, noBodyCode, headers));
                break;
            }

            case 18: {
                DnsResolveTask resolver = (DnsResolveTask)target;
                TaskQueue task = (TaskQueue)argument;
                ResolutionListener callback = resolver.listener;
                // Unlike kind 17, the task's own result, attributes and config are passed through
                // unchanged.
                AddressResult status = (AddressResult)task.value;
                ResolverAttributes noBodyCode = (ResolverAttributes)task.attributes;
                ResolverConfig headers = (ResolverConfig)task.config;
                ResolveOutcome response = new ResolveOutcome(status, noBodyCode, headers);
                callback.onResult(response);
                break;
            }

            case 19: {
                DnsResolveTask resolver = (DnsResolveTask)target;
                IOException exception = (IOException)argument;
                ResolutionListener callback = resolver.listener;
                TaskQueue task = ResolveOutcome.newBuilder();
                // The I/O failure becomes an UNAVAILABLE status whose description names the host
                // being resolved, with the exception kept as its cause.
                RequestEvent status = RequestEvent.UNAVAILABLE.withDescription("Unable to resolve host " + resolver.owner.host).withCause(exception);
                AddressResult result = new AddressResult(status, null);
                Preconditions.checkArgument(!status.isOk(), "cannot use OK status: %s", status);
                task.value = result;
                ResolverAttributes noBodyCode = (ResolverAttributes)task.attributes;
                ResolverConfig headers = (ResolverConfig)task.config;
                ResolveOutcome response = new ResolveOutcome(result, noBodyCode, headers);
                callback.onResult(response);
                break;
            }

            case 20: {
                OmidHelper handler = (OmidHelper)target;
                WebView webView = (WebView)argument;
                OmidAdSession2 session = (OmidAdSession2) handler.session;
                // Without a session, the failure is reported and the branch ends without touching
                // the web view.
                if (session == null) {
                    ErrorReporter.report(1, 2, "OMIDSDK Failed to create ad session on register Ad View", null);
                    break;
                }
                try {
                    // A RuntimeException from registering the view is reported rather than
                    // rethrown.
                    session.setAdView(webView);
                    AdLog.info("y32", "OMSDK : Open measurement ad view registered");
                } catch (RuntimeException e) {
                    ErrorReporter.report(1, 1, "OMIDSDK Failed to register ad view", e);
                }

                break;
            }

            case 21: {
                OmidHelper handler = (OmidHelper)target;
                View container = (View)argument;
                OmidAdSession2 session = (OmidAdSession2) handler.session;
                if (session == null) {
                    ErrorReporter.report(1, 2, "OMIDSDK Failed to create ad session on add Friendly Obstruction", null);
                    break;
                }
                try {
                    // A finished session is left alone, so obstructions are added only while it is
                    // still active.
                    if (!session.finished) {
                        ArrayList obstructions = session.impressions.entries;
                        if (container != null) {
                            // A view is registered only once
                            FriendlyObstruction existing = null;
                            for (int n = 0; n < obstructions.size(); n++) {
                                FriendlyObstruction obstruction = (FriendlyObstruction) obstructions.get(n);
                                // Views are compared by identity, not equals(), so the same view
                                // object is added at most once.
                                if (obstruction.viewRef.get() == container) {
                                    existing = obstruction;
                                    break;
                                }
                            }
                            if (existing == null) {
                                obstructions.add(new FriendlyObstruction(container));
                            }
                        } else {
                            // A null view goes to Checks.fail. Any RuntimeException this raises is
                            // caught below and reported.
                            Checks.fail("FriendlyObstruction is null");
                        }
                    }
                } catch (RuntimeException e) {
                    ErrorReporter.report(1, 1, "OMIDSDK Failed to add friendly obstruction", null);
                }

                break;
            }

            case 22: {
                L detector = (L)argument;
                Context context = (Context)target;
                Log.i("OBSDK", "verifyIronSourceInstallationWithServer...");
                AdvertisingIdClient.Info adInfo = null;
                try {
                    // getAdvertisingIdInfo is a blocking call that the library rejects on the main
                    // thread, so this kind must run on a background thread. Any failure to get the
                    // info leaves adInfo null.
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (IOException | com.google.android.gms.common.GooglePlayServicesNotAvailableException | com.google.android.gms.common.GooglePlayServicesRepairableException ex) {
                    // the advertising id stays unavailable
                } catch (NoClassDefFoundError e) {}

                // Stored even when null, so H.a reflects the latest lookup, including a failed
                // one.
                H.a = adInfo;
                String packageName = context.getPackageName();
                // The server is asked only when an advertising id exists and the user has not
                // limited ad tracking. Otherwise the else branch stores false in both places
                // without any network call.
                if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                    Uri.Builder uriBuilder = new Uri.Builder();
                    uriBuilder.scheme("https");
                    uriBuilder.authority("sync.fentario.com");
                    uriBuilder.appendPath("gaid");
                    uriBuilder.appendPath("read");
                    // The request carries the advertising id and the app's package name as query
                    // parameters.
                    uriBuilder.appendQueryParameter("gaid", adInfo.getId());
                    uriBuilder.appendQueryParameter("appId", packageName);
                    String baseUrl = uriBuilder.build().toString();

                    HttpClient client = K.a(context);
                    HttpRequestBuilder reqBuilder = new HttpRequestBuilder();
                    reqBuilder.url(baseUrl);
                    InterstitialAd req = reqBuilder.build();
                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer calling: " + baseUrl);

                    try {
                        HttpCall response = new HttpCall(client, req, false);
                        HttpResponse resp = response.execute();
                        try {
                            HttpResponseBody body;
                            // Only a successful response with a body is parsed. In any other case
                            // the failure is reported and neither the preference nor detector.e is
                            // changed.
                            if (resp.isSuccessful() && (body = resp.body) != null) {
                                try {
                                    String json = body.string();
                                    JSONObject jsonObject = new JSONObject(json);
                                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer response: " + jsonObject);
                                    // getBoolean throws JSONException when "status" is missing or
                                    // not a boolean. That is caught below, so the stored flag
                                    // keeps its earlier value.
                                    boolean isIronSource = jsonObject.getBoolean("status");
                                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer isIronSourceInstallation: " + isIronSource);

                                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer save to SharedPrefs");
                                    // The same preference file and key are written on both paths,
                                    // so other code can read the result later without repeating
                                    // the request.
                                    SharedPreferences.Editor editor = context.getSharedPreferences("IRON_SOURCE_SHARED_PREFS_NAME", 0).edit();
                                    editor.putBoolean("IS_IRON_SOURCE_INSTALLATION_PREFS_KEY", isIronSource);
                                    editor.apply();

                                    detector.e = isIronSource;
                                } catch (IOException | JSONException e2) {
                                    OBErrorReporting.getInstance().reportErrorToServer("verifyIronSourceInstallationWithServer - Exception when trying to parse response from server: ", e2);
                                }
                            } else {
                                OBErrorReporting.getInstance().reportErrorToServer("verifyIronSourceInstallationWithServer - OKHttp-Error " + baseUrl + ": response code: " + resp.code);
                            }
                        } catch (Throwable e2) {
                            // If handling the response throws, the response is still closed. A
                            // failure while closing is attached to the original exception as
                            // suppressed rather than replacing it.
                            try {
                                resp.close();
                            } catch (Throwable e3) {
                                e2.addSuppressed(e3);
                            }
                            throw e2;
                        }
                        // The normal path closes the response once handling completes.
                        resp.close();
                    } catch (Exception e4) {
                        // Any failure to execute or read the request is reported to the error
                        // server; it does not leave run().
                        OBErrorReporting.getInstance().reportErrorToServer("OKHttp onFailure in verifyIronSourceInstallationWithServer: ", e4);
                    }
                } else {
                    Log.i("OBSDK", "verifyIronSourceInstallationWithServer return false since IDFA is disabled");
                    SharedPreferences.Editor editor = context.getSharedPreferences("IRON_SOURCE_SHARED_PREFS_NAME", 0).edit();
                    editor.putBoolean("IS_IRON_SOURCE_INSTALLATION_PREFS_KEY", false);
                    editor.apply();
                    detector.e = false;
                }
                break;
            }

            case 23: {
                ComponentRegistry4 registry = (ComponentRegistry4) target;
                String component = (String)argument;
                // The entry named by argument is removed from the registry's map; the removed
                // value is not used afterwards.
                ComponentEntry worker = (ComponentEntry) ((LinkedHashMap) registry.setDependencies).remove(component);
                break;
            }

            case 24: {
                ComponentRegistry4 registry = (ComponentRegistry4) target;
                LifecycleEvent event = (LifecycleEvent) argument;
                OneTimeWorkBuilder scheduler = (OneTimeWorkBuilder) registry.scheduler;
                // When the client is disabled, every lifecycle event is ignored.
                if (OpeClient.isEnabled()) {
                    if (event == LifecycleEvent.ON_START) {
                        registry.start();
                        Long periodSeconds = null;
                        RemoteConfig config = (RemoteConfig) ((RemoteConfigLoader) registry.deferredDependencies).config;
                        // Periodic refresh is set up only when the loaded remote config has a tcf
                        // section, and then with a fixed period of 5 seconds. Otherwise
                        // periodSeconds stays null and no task is scheduled.
                        if (config != null && config.tcfConfig != null)
                            periodSeconds = 5L;
                        if (periodSeconds != null && periodSeconds > 0L && OpeClient.isEnabled()) {
                            // Any earlier task is cancelled first, so at most one periodic task
                            // runs. Its first run comes after one full period, so 5 seconds after
                            // start.
                            scheduler.cancel();
                            ConfigReadTask periodicTaskRunnable = new ConfigReadTask(registry, 2);
                            long period = periodSeconds;
                            Object timerSuccesValue;
                            try {
                                timerSuccesValue = ((ScheduledExecutorService) scheduler.executor).scheduleAtFixedRate(periodicTaskRunnable, period, period, TimeUnit.SECONDS);
                                scheduler.future = timerSuccesValue;
                            } catch (Throwable throwable) {
                                // A scheduling failure is turned into a Kotlin failure value
                                // instead of being thrown. The check below then emits diagnostics
                                // only if logging is on.
                                timerSuccesValue = kotlin.ResultKt.createFailure(throwable);
                            }
                            if (ResultWrapper.exceptionOrNull(timerSuccesValue) != null && OpeClient.loggingEnabled) {
                                Diagnostics.INSTANCE.trace();
                                Diagnostics.INSTANCE.flush();
                            }
                        }
                    } else if (event == LifecycleEvent.ON_STOP) {
                        // Stopping cancels the periodic task. Events other than ON_START and
                        // ON_STOP do nothing.
                        scheduler.cancel();
                    }
                }
                break;
            }

            case 25: {
                PlayerImpl player = (PlayerImpl) target;
                PlaybackUpdate playerInfo = (PlaybackUpdate) argument;

                // Updates are applied only once every pending operation has been acknowledged. For
                // example, with 3 pending and an update carrying 2, the count drops to 1 and only
                // the reasons below are kept; the next update carrying 1 brings it to 0 and is
                // applied.
                int pendingAcks = player.pendingOperationAcks -= playerInfo.operationAcks;
                boolean positionTimeIncreased = playerInfo.positionDiscontinuity;
                if (positionTimeIncreased) {
                    // The discontinuity reason and play-when-ready reason are kept on the player,
                    // so reasons from earlier, unapplied updates still reach the final
                    // updatePlaybackInfo call.
                    player.pendingDiscontinuityReason = playerInfo.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }

                boolean playWhenReadyChanged = playerInfo.hasPlayWhenReadyChangeReason;
                if (playWhenReadyChanged) {
                    player.pendingPlayWhenReadyChangeReason = playerInfo.playWhenReadyChangeReason;
                }

                if (pendingAcks == 0) {
                    MediaPeriodInfo mediaPeriodInfo = (MediaPeriodInfo) playerInfo.playbackInfo;

                    //update timeline
                    Timeline timeline2 = mediaPeriodInfo.timeline;
                    // Going from a non-empty to an empty timeline clears the masking window index
                    // and position, so stale masking values are not used against an empty
                    // timeline.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline2.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline2.isEmpty()) {
                        List timelines = Arrays.asList(((ArrayTimeline) timeline2).timelines);
                        // The combined timeline must hold one child per media source holder;
                        // checkState enforces this before each holder receives its child timeline
                        // by index.
                        Preconditions.checkState(timelines.size() == player.mediaSourceHolders.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            player.mediaSourceHolders.get(i).timeline = ((Timeline) timelines.get(i));
                        }
                    }

                    // -9223372036854775807L marks an unset position
                    long positionUs = -9223372036854775807L;
                    boolean positionDiscontinuity = true;
                    if (player.pendingDiscontinuity) {
                        // If the period and position are the same as where the discontinuity
                        // started, nothing actually moved, so no discontinuity is reported.
                        if (mediaPeriodInfo.periodId.equals(player.playbackInfo.periodId) && mediaPeriodInfo.positionUs == player.playbackInfo.discontinuityStartPositionUs) {
                            positionDiscontinuity = false;
                        }

                        if (positionDiscontinuity) {
                            if (!timeline2.isEmpty() && !mediaPeriodInfo.periodId.isAd()) {
                                PeriodId periodId = mediaPeriodInfo.periodId;
                                long requestedPositionUs = mediaPeriodInfo.positionUs;
                                Object periodUid = periodId.periodUid;
                                TimelinePeriod period = player.period;
                                timeline2.getPeriodByUid(periodUid, period);
                                // Period time is turned into window time by adding the period's
                                // offset within its window. For example, 2,000,000 µs into a
                                // period that starts 500,000 µs into the window gives 2,500,000
                                // µs. Ad periods and empty timelines keep the raw position.
                                positionUs = requestedPositionUs + period.positionInWindowUs;
                            } else {
                                positionUs = mediaPeriodInfo.positionUs;
                            }
                        }
                    } else {
                        positionUs = -9223372036854775807L;
                        positionDiscontinuity = false;
                    }

                    // Cleared before the update call, so the next batch of updates starts without
                    // a pending discontinuity.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo((MediaPeriodInfo)playerInfo.playbackInfo,
                            1,
                            player.pendingPlayWhenReadyChangeReason,
                            positionDiscontinuity,
                            player.pendingDiscontinuityReason,
                            positionUs,
                            -1,
                            false);
                }
                break;
            }

            case 26: {
                applySeekPlaybackInfo();
                break;
            }

            case 27: {
                applyPlaybackInfoChange();
                break;
            }

            case 28: {
                FirebaseMessaging firebase = (FirebaseMessaging)target;
                CallbackHandle handle = (CallbackHandle)argument;
                try {
                    // Tasks.await blocks until the token task finishes and is rejected on the main
                    // thread, so this kind must run on a background thread.
                    Object token = com.google.android.gms.tasks.Tasks.await(firebase.getToken());
                    handle.setResult(token);
                } catch (Exception e) {
                    // Any failure, including an interrupted wait or a failed task, goes to the
                    // handle instead of leaving run().
                    handle.setException(e);
                }
                break;
            }

            default: {
                AmazonAdsLoader amazonAds = (AmazonAdsLoader)target;
                AmazonAdsInfo amazonAdsInfo = (AmazonAdsInfo)argument;
                // Only the first delivery is kept. Later runs with any info are ignored, so
                // listeners are notified at most once.
                if (!amazonAds.loaded) {
                    amazonAds.loaded = true;
                    amazonAds.info = amazonAdsInfo;
                    amazonAds.notifyLoaded();
                }
            }
        }
    }

    /**
     * Handles kind 26 with the same acknowledgement counting, timeline update and position steps
     * as kind 25, then hands the result to updatePlaybackInfo with its own argument list.
     */
    private final void applySeekPlaybackInfo() {
        PlayerImpl player = (PlayerImpl) this.target;

        PlaybackUpdate playbackInfo = (PlaybackUpdate) this.argument;

        // Nothing below runs until the pending count reaches zero; the reasons are still recorded
        // on the player first.
        int pendingAcks = player.pendingOperationAcks -= playbackInfo.operationAcks;

        boolean positionTimeIncreased = playbackInfo.positionDiscontinuity;
        if (positionTimeIncreased) {
            player.pendingDiscontinuityReason = playbackInfo.discontinuityReason;
            player.pendingDiscontinuity = true;
        }

        boolean playWhenReadyChanged = playbackInfo.hasPlayWhenReadyChangeReason;
        if (playWhenReadyChanged) {
            player.pendingPlayWhenReadyChangeReason = playbackInfo.playWhenReadyChangeReason;
        }

        if (pendingAcks == 0) {
            MediaPeriodInfo mediaPeriodInfo = (MediaPeriodInfo) playbackInfo.playbackInfo;

            //update timeline
            Timeline timeline2 = mediaPeriodInfo.timeline;
            if (!player.playbackInfo.timeline.isEmpty() && timeline2.isEmpty()) {
                player.maskingWindowIndex = -1;
                player.maskingWindowPositionMs = 0L;
            }
            if (!timeline2.isEmpty()) {
                List timelines = Arrays.asList(((ArrayTimeline) timeline2).timelines);
                Preconditions.checkState(timelines.size() == player.mediaSourceHolders.size());
                for (int i = 0; i < timelines.size(); i++) {
                    player.mediaSourceHolders.get(i).timeline = (Timeline) timelines.get(i);
                }
            }

            // -9223372036854775807L marks an unset position
            long positionUs = -9223372036854775807L;
            boolean positionDiscontinuity = true;
            // A discontinuity is reported only if one is pending and the period or position
            // differs from where it started.
            if (player.pendingDiscontinuity) {
                if (mediaPeriodInfo.periodId.equals(player.playbackInfo.periodId) && mediaPeriodInfo.positionUs == player.playbackInfo.discontinuityStartPositionUs) {
                    positionDiscontinuity = false;
                }

                if (positionDiscontinuity) {
                    if (!timeline2.isEmpty() && !mediaPeriodInfo.periodId.isAd()) {
                        PeriodId periodId = mediaPeriodInfo.periodId;
                        long requestedPositionUs = mediaPeriodInfo.positionUs;
                        Object periodUid = periodId.periodUid;
                        TimelinePeriod period = player.period;
                        timeline2.getPeriodByUid(periodUid, period);
                        positionUs = requestedPositionUs + period.positionInWindowUs;
                    } else {
                        positionUs = mediaPeriodInfo.positionUs;
                    }
                }
            } else {
                positionUs = -9223372036854775807L;
                positionDiscontinuity = false;
            }

            // Cleared before the update so later batches start fresh.
            player.pendingDiscontinuity = false;
            player.updatePlaybackInfo((MediaPeriodInfo) playbackInfo.playbackInfo,
                    1,
                    player.pendingPlayWhenReadyChangeReason,
                    false,
                    positionDiscontinuity,
                    player.pendingDiscontinuityReason,
                    positionUs,
                    -1);
        }
    }

    /**
     * Handles kind 27 with AnchorInfo as the update. Its position field is the acknowledgement
     * count, valid marks a discontinuity, coordinate holds the reason and layoutManager holds the
     * playback info. Unlike kinds 25 and 26, it does not touch the play-when-ready reason.
     */
    private final void applyPlaybackInfoChange() {
        PlayerImpl player = (PlayerImpl) this.target;

        AnchorInfo playbackInfo = (AnchorInfo) this.argument;

        int pendingAcks = player.pendingOperationAcks -= playbackInfo.position;

        boolean positionTimeIncreased = playbackInfo.valid;
        if (positionTimeIncreased) {
            player.pendingDiscontinuityReason = playbackInfo.coordinate;
            player.pendingDiscontinuity = true;
        }

        if (pendingAcks == 0) {
            MediaPeriodInfo mediaPeriodInfo = (MediaPeriodInfo) playbackInfo.layoutManager;

            //update timeline
            Timeline timeline2 = ((MediaPeriodInfo) playbackInfo.layoutManager).timeline;
            boolean oldTimelineEmpty = player.playbackInfo.timeline.isEmpty();
            // Stays -1 unless a discontinuity is actually reported, in which case it takes the
            // player's current window index before the update is applied.
            int windowIndex = -1;
            if (!oldTimelineEmpty && timeline2.isEmpty()) {
                player.maskingWindowIndex = -1;
                player.maskingWindowPositionMs = 0L;
            }
            if (!timeline2.isEmpty()) {
                List timelines = Arrays.asList(((ArrayTimeline) timeline2).timelines);
                Preconditions.checkState(timelines.size() == player.mediaSourceHolders.size());
                for (int i = 0; i < timelines.size(); i++) {
                    player.mediaSourceHolders.get(i).timeline = ((Timeline) timelines.get(i));
                }
            }

            // -9223372036854775807L marks an unset position
            long positionUs = -9223372036854775807L;
            boolean positionDiscontinuity = true;
            if (player.pendingDiscontinuity) {
                // Beyond the same-period, same-position test, a change where both the old and the
                // new timelines are empty also counts as no discontinuity.
                boolean oldTimelineIsEmpty = ((MediaPeriodInfo) playbackInfo.layoutManager).timeline.isEmpty() && player.playbackInfo.timeline.isEmpty();
                boolean samePeriod = ((MediaPeriodInfo) playbackInfo.layoutManager).periodId.equals(player.playbackInfo.periodId);
                boolean samePosition = ((MediaPeriodInfo) playbackInfo.layoutManager).positionUs == player.playbackInfo.discontinuityStartPositionUs;

                if (oldTimelineIsEmpty || samePeriod && samePosition) {
                    positionDiscontinuity = false;
                }
                if (positionDiscontinuity) {
                    windowIndex = player.currentWindowIndex();

                    if (!timeline2.isEmpty() && !((MediaPeriodInfo) playbackInfo.layoutManager).periodId.isAd()) {
                        MediaPeriodInfo info = (MediaPeriodInfo) playbackInfo.layoutManager;
                        PeriodId periodId = info.periodId;
                        long requestedPositionUs = info.positionUs;
                        Object periodUid = periodId.periodUid;
                        TimelinePeriod period = player.period;
                        timeline2.getPeriodByUid(periodUid, period);
                        // Same period-to-window conversion as kind 25: the period's offset in its
                        // window is added to the requested position.
                        positionUs = requestedPositionUs + period.positionInWindowUs;
                    } else {
                        positionUs = ((MediaPeriodInfo) playbackInfo.layoutManager).positionUs;
                    }
                }
            } else {
                windowIndex = -1;
                positionDiscontinuity = false;
            }

            // Cleared before the update, as in the other two merge paths.
            player.pendingDiscontinuity = false;
            player.updatePlaybackInfo(mediaPeriodInfo,
                    1,
                    positionDiscontinuity,
                    player.pendingDiscontinuityReason,
                    positionUs,
                    windowIndex,
                    false);
        }
    }

    /** An event waiting on a condition; its receiver gets the payload once the set resolves. */
    public static final class Event {
        /**
         * Matched against the listener's resolved object in kind 1; on a match, the value in the
         * payload comes from condition.xor().
         */
        public Condition condition;
        /**
         * Receives exactly one payload per run of kind 1.
         */
        public Receiver receiver;

        /**
         * Lets kind 1 hand a payload to any receiver without knowing its type.
         */
        public interface Receiver {
            void send(Payload payload);
        }
    }
}

/*
 * Static entry point for a tracking and targeting SDK. start runs once: it fixes the client id,
 * stores the application context and remote-config URL, creates the preference store, registers
 * the config listener and fetches the remote config asynchronously. fetchTargeting and
 * setAttribute log an error and do nothing until start has run. isEnabled, setVisitorId and
 * fetchTargeting's consent parameters read PrefsHolder.preferenceManager and raise an
 * uninitialized error while it is unset. isTrackingActive combines the enabled preference, the
 * remote opt-out flag and a permission check.
 */
package evdarix.milibrisreader;

import com.obverel.mobile.android.Ope;
import okhttp3.HttpUrl;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OpeClient {
    public static String clientId;
    public static boolean loggingEnabled = true;
    public static boolean initialized;
    public static final ConfigListener configListener = new ConfigListener();

    /**
     * Returns true only when all three hold: isEnabled is true, the remote primaryFlag is not
     * TRUE, and the provider allows it. A missing config or a null flag counts as not opted out.
     * For example, primaryFlag TRUE makes notOptedOut false, so the result is false whatever the
     * preference says.
     */
    public static final boolean isTrackingActive() {
        Boolean optedOut;
        RemoteConfigLoader remoteConfig = CoroutineHolder.getRemoteConfig();
        boolean notOptedOut = true;
        RemoteConfig remoteConfig2 = (RemoteConfig) remoteConfig.config;
        if (remoteConfig2 != null && (optedOut = remoteConfig2.primaryFlag) != null) {
            notOptedOut = !optedOut.booleanValue();
        }
        // The provider is created on first use and stored in CoroutineHolder, so later calls reuse
        // it.
        AdLoader2 sessionIdProvider2 = CoroutineHolder.sessionIdProvider;
        if (sessionIdProvider2 == null) {
            sessionIdProvider2 = new AdLoader2(CoroutineHolder.getRemoteConfig());
            CoroutineHolder.sessionIdProvider = sessionIdProvider2;
        }
        boolean allowed = sessionIdProvider2.isAllowed();
        if (isEnabled() && notOptedOut && allowed) {
            return true;
        }
        return false;
    }

    /**
     * A stored preference wins. Without one, the default is the inverse of the remote primaryFlag,
     * and true when the config or the flag is absent. It fails while preferenceManager is unset,
     * which is before start has created it.
     */
    public static final boolean isEnabled() {
        SharedPreferences prefs = PrefsHolder.preferenceManager;
        if (prefs != null) {
            RemoteConfigLoader remoteConfig = CoroutineHolder.getRemoteConfig();
            boolean defaultValue = true;
            RemoteConfig remoteConfig2 = (RemoteConfig) remoteConfig.config;
            if (remoteConfig2 != null) {
                Boolean optedOut = remoteConfig2.primaryFlag;
                if (optedOut != null) {
                    defaultValue = !optedOut.booleanValue();
                } else {
                    defaultValue = true;
                }
            }
            return prefs.getBoolean("OPE_IS_ENABLED_PREFERENCE", defaultValue);
        }
        Equality.throwUninitialized("preferenceManager");
        throw null;
    }

    /**
     * Delegates to LogHelper.throwIllegalArgument with the message when the condition is false.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            LogHelper.throwIllegalArgument(message);
        }
    }

    /**
     * Delegates to ErrorUtils.throwNullPointer with the message when obj is null.
     */
    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            ErrorUtils.throwNullPointer(message);
        }
    }

    /**
     * Sends an asynchronous GET for targeting data about the given page url, and the callback
     * receives the result. The request queue, and the clock it needs, are created on the first
     * call and cached in CoroutineHolder.
     */
    public static final void fetchTargeting(String url, MultiDispatcher callback) {
        if (!initialized) {
            Logger2.error("Sdk was not initialized. Please call Ope.start() first");
            return;
        }
        TaskQueue queue = CoroutineHolder.networkMonitor;
        if (queue == null) {
            HttpClient httpClient = CoroutineHolder.getHttpClient();
            Clock clock = CoroutineHolder.clock;
            if (clock == null) {
                clock = new Clock();
                CoroutineHolder.clock = clock;
            }
            ExecutorHolder executor = CoroutineHolder.getExecutor();
            queue = new TaskQueue(4, httpClient, clock, executor);
            CoroutineHolder.networkMonitor = queue;
        }
        if (loggingEnabled) {
            SdkLogger.INSTANCE.ensureReady();
            AdLoader2.logDebug();
        }
        HttpUrlBuilder builder = new HttpUrlBuilder();
        builder.scheme("https");
        String str = clientId;
        if (str != null) {
            // The host template comes from the "ope.profiles.host" system property when set,
            // otherwise from the built-in default; its %s is replaced by clientId.
            builder.host(String.format(System.getProperty("ope.profiles.host", "%s.profiles.tagger.opecloud.com"), Arrays.copyOf(new Object[]{str}, 1)));
            String path = "v1/targeting";
            int start = 0;
            // Adds the path one "/"-separated segment at a time.
            do {
                // Worked example for "v1/targeting", which has length 12. The first pass finds "/"
                // at 2, so it pushes "v1" with a trailing slash and sets start to 3. The second
                // pass finds no delimiter, so end is the limit 12; it pushes "targeting" without a
                // slash and start becomes 13, which ends the loop.
                int end = okhttp3.internal.Util.delimiterOffset(path, "/\\", start, 12);
                boolean slash = false;
                if (end < 12) {
                    slash = true;
                }
                builder.pushPathSegment(start, end, path, slash);
                start = end + 1;
            } while (start <= 12);
            builder.addQueryParameter("url", url);
            // Each consent parameter is added only when its preference exists. The int read
            // defaults to 0 and the string read to null.
            if (PrefsHolder.hasKey("")) {
                SharedPreferences prefs = PrefsHolder.preferenceManager;
                if (prefs != null) {
                    builder.addQueryParameter("gdpr_applies", String.valueOf(prefs.getInt("", 0)));
                } else {
                    Equality.throwUninitialized("preferenceManager");
                    throw null;
                }
            }
            if (PrefsHolder.hasKey("")) {
                SharedPreferences prefs2 = PrefsHolder.preferenceManager;
                if (prefs2 != null) {
                    builder.addQueryParameter("consent_string", prefs2.getString("", (String) null));
                } else {
                    Equality.throwUninitialized("preferenceManager");
                    throw null;
                }
            }
            HttpUrl urlB = builder.build();
            Map<Class<?>, Object> tags = new LinkedHashMap<>();
            ArrayList<String> headerList = new ArrayList<>(20);
            okhttp3.Headers.of("Content-Type", "application/json");
            // Headers reach the request as alternating name and value entries in this list, which
            // Keyer receives as an array.
            headerList.add("Content-Type");
            headerList.add(BlankCheckUtils.trim("application/json").toString());
            HttpUrl httpUrl = urlB;
            String[] headerArray = headerList.toArray(new String[0]);
            Keyer headers = new Keyer(headerArray);
            Map<Class<?>, Object> tags2 = tags;
            // An empty tag map becomes the shared empty map; otherwise the request gets an
            // unmodifiable copy, so later changes to tags cannot reach it.
            if (tags2.isEmpty()) {
                tags2 = Collections.emptyMap();
            } else {
                Map<Class<?>, Object> tags3 = Collections.unmodifiableMap(new LinkedHashMap<>(tags2));
                tags3.getClass();
                tags2 = tags3;
            }
            // Builds a GET with the JSON content-type header and no body.
            InterstitialAd request3 = new InterstitialAd(httpUrl, "GET", headers, null, tags2);
            HttpClient httpClient = (HttpClient) queue.httpClient;
            // The call runs on the queue's HTTP client, and the response goes to the callback
            // through a MultiHolder.
            new HttpCall(httpClient, request3, false).enqueue(new MultiHolder(7, queue, callback, false));
            return;
        }
        // Reached when start has not set clientId.
        Equality.throwUninitialized("clientId");
        throw null;
    }

    /**
     * Does nothing once initialized is true, so only the first call configures the SDK.
     */
    public static final void start(Context context, RemoteConfigDefaults config) {
        if (!initialized) {
            clientId = "examplenews";
            // With logging switched off here, the warning and debug branches below are skipped.
            loggingEnabled = false;
            CoroutineHolder.context = context.getApplicationContext();
            CoroutineHolder.useCertificatePinning = false;
            // The config URL comes from the "ope.config.url" system property or the default
            // template, with its CUSTOMER placeholder replaced by the client id.
            CoroutineHolder.remoteConfigKey = TextHelper.replace(System.getProperty("ope.config.url", "https://CUSTOMER.opecloud.com/mobile-sdk/config.json"), "CUSTOMER", "examplenews");
            CoroutineHolder.remoteConfigDefaults = config;
            Context applicationContext = context.getApplicationContext();
            // The preference store must exist before isTrackingActive runs, because that call goes
            // through isEnabled, which throws without it. An existing store is kept.
            if (PrefsHolder.preferenceManager == null) {
                PrefsHolder.preferenceManager = PreferenceStore.defaultPreferences(applicationContext);
            }
            initialized = true;
            if (!isTrackingActive() && loggingEnabled) {
                SdkLogger.INSTANCE.ensureReady();
                AdLoader2.logWarning();
            }
            AuthResultHandler tracker = CoroutineHolder.analyticsTracker;
            if (tracker == null) {
                tracker = new AuthResultHandler(3);
                CoroutineHolder.analyticsTracker = tracker;
            }
            ConfigListener listener = configListener;
            // The listener is added while holding the tracker's lock.
            synchronized (tracker) {
                tracker.listeners.add(listener);
                AuthResultHandler lockedTracker = tracker;
            }
            RemoteConfigLoader remoteConfig = CoroutineHolder.getRemoteConfig();
            String str = (String) remoteConfig.executor;
            "GET: remote config from url = ".concat(str);
            if (loggingEnabled) {
                SdkLogger.INSTANCE.ensureReady();
                AdLoader2.logDebug();
            }
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.url(str);
            // Fetches the remote config asynchronously; the response and the loader go to a
            // ConnectivityCallback that runs on completion.
            new HttpCall((HttpClient) remoteConfig.observer, requestBuilder.build(), false).enqueue((HttpCallback) (call, response) -> new ConnectivityCallback(27, response, remoteConfig).run());
        }
    }

    /**
     * Forwards the property to the SDK only after start; before that it just logs an error.
     */
    public static final void setAttribute(String key, String value) {
        if (initialized) {
            Ope.setCustomProperty(key, value);
        } else {
            Logger2.error("Sdk was not initialized. Please call Ope.start() first");
        }
    }

    /**
     * The remote config's "visitor-id" entry decides whether the id is hashed; a missing config,
     * map or entry means no hashing. The result is stored on the session store and in preferences,
     * and then VISITOR_ID_UPDATED is dispatched.
     */
    public static final void setVisitorId(String visitorId) {
        DispatcherSource sessionStore = CoroutineHolder.getSessionStore();
        RemoteConfig remoteConfig = (RemoteConfig) sessionStore.remoteConfig.config;
        Map hashSettings;
        Boolean hashVisitorId;
        boolean shouldHash;
        if (remoteConfig != null && (hashSettings = remoteConfig.entries) != null
                && (hashVisitorId = (Boolean) hashSettings.get("visitor-id")) != null) {
            shouldHash = hashVisitorId;
        } else {
            shouldHash = false;
        }
        if (shouldHash) {
            Object result;
            try {
                // The id is placed between two salt values before hashing.
                result = HashUtils.hash(HashUtils.salt("") + visitorId + HashUtils.salt(""));
            } catch (Throwable e) {
                // A hashing failure is kept as a ResultFailure, so it is logged below instead of
                // propagating.
                result = new ResultFailure(e);
            }
            if (ResultFailure.exceptionOrNull(result) != null && loggingEnabled) {
                SdkLogger.INSTANCE.ensureReady();
                AdLoader2.logError();
            }
            // A failed hash becomes null and then an empty string, so the id is replaced rather
            // than stored unhashed.
            visitorId = (String) (result instanceof ResultFailure ? null : result);
            if (visitorId == null) {
                visitorId = "";
            }
        }
        // The session store is updated before the preference check, so the in-memory id changes
        // even when the error below is raised.
        String formatted = sessionStore.visitorId = DispatcherSource.formatValue("visitor-id", visitorId);
        SharedPreferences prefs = PrefsHolder.preferenceManager;
        if (prefs != null) {
            prefs.edit().putString("", formatted).apply();
            sessionStore.dispatch(SessionEvent.VISITOR_ID_UPDATED);
            return;
        }
        Equality.throwUninitialized("preferenceManager");
        throw null;
    }
}

/*
 * Manages one ad measurement session tied to a web view and drives a script bridge with the
 * session's lifecycle. The constructor registers the session in SessionRegistry and sends "init".
 * start() marks it active and then publishes volume, last activity, attestation support and
 * session info. finish() unregisters it and drops its web view link. SessionRegistry's two lists
 * are shared by all sessions. The first session to become active starts the app-state, view-tree
 * and volume observers, and the last one to finish stops them. Calls are meant to run constructor,
 * start, finish; after finish the null webSession makes start return early.
 */
package evdarix.milibrisreader;

import android.app.UiModeManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are created through the constructor only, which immediately registers them and sends
 * "init".
 */
public final class OmidAdSession2 {
    /**
     * Supplies the owners, creative type and isolation flag sent in the "init" payload.
     */
    public final AdSessionConfig config;

    /**
     * Provides the web view, partner name, content URL and verification resources.
     */
    public final SessionContext context;

    /**
     * A random UUID, shared with webSession and passed to every bridge call.
     */
    public final String sessionId;

    /**
     * Its entries are cleared once, on the first call to finish.
     */
    public final ObstructionList impressions;

    /**
     * Set to null by finish. Start checks it, and any later bridge call would fail.
     */
    public SessionStatePublisher webSession;

    /**
     * Starts as an empty reference. It is replaced, not mutated, when a new view is set.
     */
    public ViewReference adViewRef;

    /**
     * Guards start so that the registry and observers are only touched once per session.
     */
    public boolean started;

    /**
     * Once true, finish and setAdView return immediately.
     */
    public boolean finished;

    public boolean isActive;

    public OmidAdSession2(final AdSessionConfig config, final SessionContext context) {
        final String sessionId = UUID.randomUUID().toString();
        this.impressions = new ObstructionList();
        this.started = false;
        this.finished = false;
        this.config = config;
        this.context = context;
        this.sessionId = sessionId;
        this.adViewRef = new ViewReference(null);
        final WebView webView = (WebView) context.webView;
        this.webSession = new SessionStatePublisher(sessionId);
        // Wrapping happens only when at least one attestation mechanism is supported, and it keeps
        // the page's current client inside the wrapper.
        if (webView != null) {
            final List mechanisms = AttestationRegistry.getInstance(OmidContext.instance.context).getSupported();
            if (mechanisms.size() > 0) {
                final WebViewClient webViewClient = webView.getWebViewClient();
                webView.setWebViewClient(new WrappingWebViewClient(webViewClient, 1));
            }
        }
        // JavaScript is switched on before the "init" call is sent to the page.
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        this.webSession.webViewRef = new ViewReference(webView);
        // Listing the session here lets setAdView find other sessions that hold the same view.
        SessionRegistry.instance.sessions.add(this);
        final WebView sessionView = this.webSession.getWebView();
        final JSONObject configJson = new JSONObject();
        JsonHelper.put(configJson, "impressionOwner", config.impressionOwner);
        JsonHelper.put(configJson, "mediaEventsOwner", config.mediaEventsOwner);
        JsonHelper.put(configJson, "creativeType", config.creativeType);
        // The impression type is fixed to begin-to-render rather than taken from config.
        JsonHelper.put(configJson, "impressionType", ImpressionKind.BEGIN_TO_RENDER);
        JsonHelper.put(configJson, "isolateVerificationScripts", config.isolateVerificationScripts);
        ScriptBridge.instance.invoke(sessionView, "init", new Object[] { configJson, this.webSession.sessionId });
    }

    /**
     * Idempotent. A second call returns at once.
     */
    public final void finish() {
        if (this.finished) {
            return;
        }
        this.adViewRef.clear();
        if (!this.finished) {
            this.impressions.entries.clear();
        }
        this.finished = true;
        ScriptBridge.instance.invoke(this.webSession.getWebView(), "finishSession", new Object[] { this.webSession.sessionId });
        final SessionRegistry registry = SessionRegistry.instance;
        final ArrayList activeSessions = registry.activeSessions;
        // The size is sampled before removal so that the drop to zero can be detected. With one
        // active session (this one), it reads true before and 0 after, so the observers stop. A
        // never-started session leaves the count unchanged.
        final boolean hadActiveSessions = activeSessions.size() > 0;
        registry.sessions.remove(this);
        registry.activeSessions.remove(this);
        // The last active session stops the shared observers.
        if (hadActiveSessions && registry.activeSessions.size() <= 0) {
            final VolumeMonitor volumeMonitor = VolumeMonitor.getInstance();
            final ViewTreeScanner scanner = ViewTreeScanner.instance;
            final Handler handler = ViewTreeScanner.timerHandler;
            // Cancels the repeating view-tree scan scheduled by startTimer.
            if (handler != null) {
                handler.removeCallbacks(ViewTreeScanner.timerRunnable);
                ViewTreeScanner.timerHandler = null;
            }
            scanner.listeners.clear();
            ViewTreeScanner.mainHandler.post(new IndexedRunnable(scanner, 13));
            final StateObserverBase appState = AppStateObserver.instance;
            appState.observing = false;
            appState.listener = null;
            final VolumeObserver observer = volumeMonitor.observer;
            // Undoes the content observer registration made when the first session started.
            observer.context.getContentResolver().unregisterContentObserver(observer);
        }
        // Clearing the reference and nulling webSession makes any later start return early.
        this.webSession.webViewRef.clear();
        this.webSession = null;
    }

    /**
     * Does nothing after finish, or when the same view is already set.
     */
    public final void setAdView(final View view) {
        if (this.finished) {
            return;
        }
        if (this.adViewRef.get() != view) {
            this.adViewRef = new ViewReference(view);
            final SessionStatePublisher webSession = this.webSession;
            // Records when the view changed and moves the publisher to state 1.
            webSession.stateTimestamp = System.nanoTime();
            webSession.state = 1;
            final Collection unmodifiableCollection = Collections.unmodifiableCollection(SessionRegistry.instance.sessions);
            if (unmodifiableCollection == null || unmodifiableCollection.isEmpty()) {
                return;
            }
            // A view can belong to only one session at a time.
            for (final OmidAdSession2 omidAdSession : (Collection<OmidAdSession2>) unmodifiableCollection) {
                if (omidAdSession != this && omidAdSession.adViewRef.get() == view) {
                    omidAdSession.adViewRef.clear();
                }
            }
        }
    }

    /**
     * Returns early if already started or already finished, because finish nulls webSession.
     */
    public final void start() {
        if (this.started || this.webSession == null) {
            return;
        }
        this.started = true;
        final SessionRegistry registry = SessionRegistry.instance;
        // The size is sampled before the add, so only the session that takes the list from 0 to 1
        // starts the observers.
        final boolean hadActiveSessions = registry.activeSessions.size() > 0;
        registry.activeSessions.add(this);
        // The first active session starts the shared observers.
        if (!hadActiveSessions) {
            final VolumeMonitor volumeMonitor = VolumeMonitor.getInstance();
            final AppStateObserver appState = AppStateObserver.instance;
            appState.listener = volumeMonitor;
            appState.observing = true;
            boolean foreground = false;
            // Importance 100 is the foreground process level. A foreground activity also counts as
            // foreground.
            if (ProcessInfoHelper.getCurrentProcessInfo().importance == 100 || appState.hasForegroundActivity()) {
                foreground = true;
            }
            appState.foreground = foreground;
            appState.onForegroundChanged(foreground);
            ViewTreeScanner.startTimer();
            final VolumeObserver observer = volumeMonitor.observer;
            // Queues a task on the observer's executor, then listens to system settings including
            // descendant URIs so that volume changes are reported.
            observer.executor.submit(new TaskRunnable3(observer, 17));
            observer.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
        }
        final float volume = VolumeMonitor.getInstance().volume;
        final SessionStatePublisher webSession = this.webSession;
        ScriptBridge.instance.invoke(webSession.getWebView(), "setDeviceVolume", new Object[] {
                volume,
                webSession.sessionId,
        });
        final SessionStatePublisher webSession1 = this.webSession;
        // Cloning gives the publisher its own Date, so later changes to the tracker's value do not
        // affect it. A missing date is passed on as null.
        final Date b3 = ActivityTracker.instance.lastActivity;
        Date clone;
        if (b3 != null) {
            clone = (Date) b3.clone();
        }
        else {
            clone = null;
        }
        webSession1.publishLastActivity(clone);
        final SessionStatePublisher webSession2 = this.webSession;
        final OmidContext omidContext = OmidContext.instance;
        final List a = AttestationRegistry.getInstance(omidContext.context).getSupported();
        // A JSON failure here is only logged, and start goes on to send the session info.
        try {
            final JSONArray supported = SessionStatePublisher.toJsonArray(a);
            final JSONObject jsonObject = new JSONObject();
            JsonHelper.put(jsonObject, "supportedAttestationMechanisms", supported);
            ScriptBridge.instance.invoke(webSession2.getWebView(), "setSupportedAttestations", new Object[] { jsonObject });
        }
        catch (JSONException ex) {
            Log.e("OMIDLIB", "Error creating JSON object publishSupportedAttestationMechanisms", ex);
        }
        final SessionStatePublisher webSession3 = this.webSession;
        final JSONObject sessionInfo = new JSONObject();
        JsonHelper.put(sessionInfo, "environment", "app");
        final SessionContext context = this.context;
        JsonHelper.put(sessionInfo, "adSessionType", SessionContextType.HTML);
        final JSONObject deviceInfo = new JSONObject();
        JsonHelper.put(deviceInfo, "deviceType", Build.MANUFACTURER + "; " + Build.MODEL);
        JsonHelper.put(deviceInfo, "osVersion", Integer.toString(Build.VERSION.SDK_INT));
        JsonHelper.put(deviceInfo, "os", "Android");
        JsonHelper.put(sessionInfo, "deviceInfo", deviceInfo);
        // Maps the UI mode type to a device category: 1 = ctv, 2 = mobile, 3 = other.
        final UiModeManager uiModeManager = CoroutineLauncher.uiModeManager;
        int deviceKind;
        if (uiModeManager != null) {
            // For example, a television mode (4) gives kind 1 and "ctv", normal mode (1) gives
            // "mobile", and any other mode or a missing manager gives "other".
            final int currentModeType = uiModeManager.getCurrentModeType();
            if (currentModeType == 1) {
                deviceKind = 2;
            }
            else if (currentModeType == 4) {
                deviceKind = 1;
            }
            else {
                deviceKind = 3;
            }
        }
        else {
            deviceKind = 3;
        }
        String deviceCategory;
        if (deviceKind != 1) {
            if (deviceKind != 2) {
                if (deviceKind != 3) {
                    throw null;
                }
                deviceCategory = "other";
            }
            else {
                deviceCategory = "mobile";
            }
        }
        else {
            deviceCategory = "ctv";
        }
        JsonHelper.put(sessionInfo, "deviceCategory", deviceCategory);
        final JSONArray supports = new JSONArray();
        supports.put("clid");
        supports.put("vlid");
        JsonHelper.put(sessionInfo, "supports", supports);
        final JSONObject a2 = new JSONObject();
        JsonHelper.put(a2, "partnerName", context.partner.name);
        JsonHelper.put(a2, "partnerVersion", "aps-android-12.0.2");
        JsonHelper.put(sessionInfo, "omidNativeInfo", a2);
        final JSONObject a3 = new JSONObject();
        JsonHelper.put(a3, "libraryVersion", "1.6.3-Amazon5");
        JsonHelper.put(a3, "appId", omidContext.context.getApplicationContext().getPackageName());
        JsonHelper.put(sessionInfo, "app", a3);
        JsonHelper.put(sessionInfo, "contentUrl", context.contentUrl);
        JsonHelper.put(sessionInfo, "customReferenceData", "");
        final JSONObject jsonObject2 = new JSONObject();
        // Only an empty verification list reaches "startSession", so the verification object sent
        // is always empty.
        final Iterator iterator = Collections.unmodifiableList(context.verificationResources).iterator();
        // Any verification resource is rejected here.
        if (iterator.hasNext()) {
            throw Errors.unexpectedElement(iterator);
        }
        // The final argument is sent as null.
        ScriptBridge.instance.invoke(webSession3.getWebView(), "startSession", this.sessionId, sessionInfo, jsonObject2, null);
    }
}

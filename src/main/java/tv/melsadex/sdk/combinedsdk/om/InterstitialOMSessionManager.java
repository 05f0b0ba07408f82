/*
 * Runs one OM measurement session for an interstitial web ad through the IDLE, WAITING, STARTED,
 * IMPRESSED and CANCELLED states. Both state and impressionPending are public and are set by
 * callers: startSession acts only in WAITING, and fireImpression acts only in STARTED. A start
 * that succeeds sends the loaded event once and then fires any impression requested earlier. A
 * failed start and cancelSession both end in CANCELLED and drop the session and events references.
 */
package tv.melsadex.sdk.combinedsdk.om;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import evdarix.milibrisreader.AdEvents;
import evdarix.milibrisreader.MediaEventsOwner;
import evdarix.milibrisreader.OmidPartner;
import evdarix.milibrisreader.AdSessionStatePublisher;
import evdarix.milibrisreader.OmidActivation;
import evdarix.milibrisreader.AdSessionChecks;
import evdarix.milibrisreader.OmidBridge2;
import evdarix.milibrisreader.HtmlAdMeasurementSession;
import evdarix.milibrisreader.CreativeType;
import evdarix.milibrisreader.AdMeasurementSession;
import evdarix.milibrisreader.AdSessionConfiguration;
import evdarix.milibrisreader.AdSessionContext;

import tv.melsadex.sdk.utils.logger.MelsadexLog;

public final class InterstitialOMSessionManager {
    private final String TAG = "InterstitialOMSessionManager";
    public final Context context;
    public final WebView webView;
    public final String customReferenceData;
    public final View adView;
    public State state;
    public HtmlAdMeasurementSession adSession;
    public AdEvents adEvents;
    /**
     * Bound to the main looper; cancelSession removes every callback and message queued on it.
     */
    public final Handler mainHandler;
    /**
     * Lets an impression be requested before the session exists; startSession checks it once it
     * reaches STARTED, and fireImpression and cancelSession clear it.
     */
    public boolean impressionPending;

    public enum State {
        IDLE,
        WAITING,
        STARTED,
        IMPRESSED,
        CANCELLED
    }

    public InterstitialOMSessionManager(Context context, WebView webView, String customReferenceData, View adView) {
        context.getClass();

        this.context = context;
        this.webView = webView;
        this.customReferenceData = customReferenceData;
        this.adView = adView;
        this.state = State.IDLE;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void fireImpression() {
        // A second call after success does nothing, because success moves state to IMPRESSED.
        if (state != State.STARTED) {
            return;
        }
        try {
            AdEvents events = adEvents;
            if (events != null) {
                events.b();
            }
            // Set only when the AdEvents call did not throw, so after a failure the state stays
            // STARTED and a later call can try again.
            state = State.IMPRESSED;
            impressionPending = false;
            MelsadexLog.d(TAG, "OM impression event fired");
        } catch (Exception t) {
            MelsadexLog.e(TAG, "Failed to fire OM impression", t);
        }
    }

    public final void startSession() {
        if (state != State.WAITING) {
            return;
        }
        try {
            // Activation uses the application context rather than the passed context, and is
            // skipped when the checked flag is already set.
            if (!OmidActivation.a.b) {
                OmidActivation.a(context.getApplicationContext());
            }
            AdSessionConfiguration adSessionConfig = AdSessionConfiguration.a(CreativeType.HTML_DISPLAY, MediaEventsOwner.NONE, true);
            if (TextUtils.isEmpty("Teadstv")) {
                throw new IllegalArgumentException("Name is null or empty");
            }
            if (TextUtils.isEmpty("6.2.3")) {
                throw new IllegalArgumentException("Version is null or empty");
            }
            OmidPartner partner = new OmidPartner("Teadstv");
            AdSessionContext adSessionContext = AdSessionContext.a(partner, webView, customReferenceData, null);
            adSession = AdMeasurementSession.b(adSessionConfig, adSessionContext);
            // Falls back to the web view as the measured view when no separate ad view was given.
            View view = adView;
            if (view == null) {
                view = webView;
            }
            adSession.d(view);
            HtmlAdMeasurementSession startedSession = adSession;
            if (startedSession != null) {
                startedSession.e();
            }
            // Publish the loaded event once through the OM script in the web view
            AdEvents events = AdEvents.a(adSession);
            HtmlAdMeasurementSession loadedSession = events.a;
            AdSessionChecks.b(loadedSession);
            loadedSession.b.getClass();
            // Throwing here lands in the catch below, which finishes the session and moves state
            // to CANCELLED.
            if (loadedSession.j) {
                throw new IllegalStateException("Loaded event can only be sent once");
            }
            Object[] args = new Object[2];
            args[0] = null;
            AdSessionStatePublisher statePublisher = loadedSession.e;
            args[1] = statePublisher.b;
            OmidBridge2.d.j(statePublisher.i(), "publishLoadedEvent", args);
            // Set only after the bridge call returns, so a call that throws leaves the flag unset.
            loadedSession.j = true;
            MelsadexLog.d(TAG, "OM loaded event fired");
            // adEvents and STARTED are assigned only after the loaded event went out, so
            // fireImpression never runs against a half-built session.
            adEvents = events;
            state = State.STARTED;
            MelsadexLog.d(TAG, "OM session started");
            if (impressionPending) {
                fireImpression();
            }
        } catch (Exception t) {
            MelsadexLog.e(TAG, "Failed to start OM session", t);
            // Finishes whatever session was created before the failure; adSession is still null if
            // creating the session itself threw.
            HtmlAdMeasurementSession failedSession = adSession;
            if (failedSession != null) {
                failedSession.c();
            }
            adSession = null;
            adEvents = null;
            state = State.CANCELLED;
        }
    }

    public final void cancelSession() {
        // Repeated cancels do nothing; otherwise a cancel works from any state, IMPRESSED
        // included.
        if (state == State.CANCELLED) {
            return;
        }
        state = State.CANCELLED;
        impressionPending = false;
        mainHandler.removeCallbacksAndMessages(null);
        try {
            HtmlAdMeasurementSession session = adSession;
            if (session != null) {
                session.c();
            }
        } catch (Exception t) {
            MelsadexLog.e(TAG, "Error finishing OM session on cancel", t);
        } finally {
            // The finally block clears the references even when finishing the session throws.
            adSession = null;
            adEvents = null;
        }
    }
}

/*
 * Connects ad views to the Open Measurement SDK so that verification scripts can observe them and
 * receive ad and video lifecycle events. initialize must run first: it gets the pixel manager,
 * starts caching the measurement script, and posts SDK activation and partner creation to the main
 * thread. Until that posted task runs, startSession returns null. startSession builds at most one
 * AdViewSessionImpl per view on the main thread, blocking a background caller until the build
 * ends, and stores it in a map keyed by the view; getSession reads that map and stopSession clears
 * the entry. Each session then forwards load, impression, obstruction and video events to the SDK
 * by posting them to the main looper.
 */
package com.callara.displaysdk.coresdkdisplay.components.openmeasurement;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSOpenMeasurementRemoteLogger;
import com.callara.displaysdk.coresdkdisplay.components.remotelogger.node.SCSLogOpenMeasurementNode;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManager;
import com.callara.displaysdk.coresdkdisplay.network.SCSPixelManagerInterface;
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants;
import com.callara.displaysdk.coresdkdisplay.util.SCSFileUtil;
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerification;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerificationEvent;
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastAdVerificationResource;
import com.iab.omid.library.smartadserver1.Omid;
import com.iab.omid.library.smartadserver1.adsession.AdEvents;
import com.iab.omid.library.smartadserver1.adsession.AdSession;
import com.iab.omid.library.smartadserver1.adsession.AdSessionConfiguration;
import com.iab.omid.library.smartadserver1.adsession.AdSessionContext;
import com.iab.omid.library.smartadserver1.adsession.CreativeType;
import com.iab.omid.library.smartadserver1.adsession.ImpressionType;
import com.iab.omid.library.smartadserver1.adsession.Owner;
import com.iab.omid.library.smartadserver1.adsession.Partner;
import com.iab.omid.library.smartadserver1.adsession.VerificationScriptResource;
import com.iab.omid.library.smartadserver1.adsession.media.InteractionType;
import com.iab.omid.library.smartadserver1.adsession.media.MediaEvents;
import com.iab.omid.library.smartadserver1.adsession.media.PlayerState;
import com.iab.omid.library.smartadserver1.adsession.media.Position;
import com.iab.omid.library.smartadserver1.adsession.media.VastProperties;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the abstract manager with one Open Measurement ad session per registered view. The
 * activation state and partner belong to each instance, while the fetched script text is shared by
 * every instance through a static field.
 */
public class SCSOpenMeasurementManagerImpl extends SCSOpenMeasurementManager {

    /**
     * The same string is injected into HTML creatives by injectJavascriptTag and downloaded by
     * getOMLibraryScriptContent for native sessions, so the contains check can detect markup that
     * already references it.
     */
    public final static String OM_LIBRARY_SCRIPT_URL = "https://apps.sascdn.com/sdk/omsdk/1.4.12/omsdk-v1.min.js";
    private static final String TAG = SCSOpenMeasurementManagerImpl.class.getSimpleName();

    /**
     * Static cache of the measurement script text, null until a fetch completes. A fetch started
     * on a background thread fills it later, so a caller on the main thread may read null the
     * first time.
     */
    private static @Nullable String OMLibraryScriptContent = null;

    /**
     * Created on the main thread right after activation and passed to every session context; stays
     * null while the activation task has not run or threw.
     */
    private Partner partner = null;

    /**
     * Set from Omid.isActive() inside the posted activation task; startSession builds no session
     * while it is false.
     */
    private boolean activated = false;

    /**
     * Live sessions keyed by their ad view. startSession adds one only after a successful build
     * and stopSession removes it, so a view has at most one session at a time.
     */
    @NonNull
    HashMap<View, AdViewSessionImpl> adViewSessionMap = new HashMap<View, AdViewSessionImpl>();

    // 1 = indicates that the executing entity rejected the verification resource on its own terms
    private static final String TRACKING_NOT_EXECUTED_VERIFICATION_RESOURCE_REJECTED = "1";

    // 2 = indicates that we were unable to execute the verification resource, because no support
    // for the type of resource exists in the player
    private static final String TRACKING_NOT_EXECUTED_VERIFICATION_NOT_SUPPORTED = "2";

    // 3 = indicates that a failure occurred while loading the verification resource
    private static final String TRACKING_NOT_EXECUTED_ERROR_DURING_RESOURCE_LOAD = "3";

    // macro for the 3 error codes above
    private static final String TRACKING_NOT_EXECUTED_MACRO = "%5BREASON%5D";

    /**
     * Obtained in initialize and used only to fire verification-not-executed pixels; while it is
     * null those pixels are skipped.
     */
    @Nullable
    private SCSPixelManagerInterface pixelManager;

    /**
     * Returns the cached script, starting a download when none is cached. Called on the main
     * thread, the download runs on a new thread and this call returns the current value, usually
     * null. On any other thread it downloads synchronously and returns the result. A
     * MalformedURLException leaves the cache null, so each later call while it is null starts
     * another fetch.
     */
    private static String getOMLibraryScriptContent() {
        // Get the Script content
        if (OMLibraryScriptContent == null) {

            Runnable runnableToFetchScriptContent = new Runnable() {
                @Override
                public void run() {
                    try {
                        OMLibraryScriptContent = SCSFileUtil.getFileContentsFromURL(new URL(OM_LIBRARY_SCRIPT_URL));
                    } catch (MalformedURLException e) {
                    }
                }
            };

            // work on background thread if possible
            if (isMainThread()) {
                // Network access is not allowed on the Android main thread, so the download moves
                // to a new thread and its result is not awaited here.
                Thread backgoundThread = new Thread(runnableToFetchScriptContent);
                backgoundThread.start();
            } else {
                // Already off the main thread: the download blocks this caller, so the value
                // returned below already holds the script unless the fetch failed.
                runnableToFetchScriptContent.run();
            }
        }

        return OMLibraryScriptContent;
    }

    /**
     * True only when the current thread's looper is the main looper; a thread with no looper gets
     * null from myLooper and counts as a background thread.
     */
    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Returns null for a view with no live session, including one whose build threw or one already
     * stopped.
     */
    @Nullable
    @Override
    public AdViewSession getSession(@NonNull View adView) {
        return adViewSessionMap.get(adView);
    }

    /**
     * Must be called before startSession. Only the pixel manager lookup and the script prefetch
     * happen synchronously; activation is posted, so activated stays false until the main thread
     * runs that task.
     */
    @Override
    public void initialize(@NonNull final Context context, @NonNull final String sdkVersion, @NonNull final String partnerName) {
        pixelManager = SCSPixelManager.getSharedInstance(context);

        // Get the Open Measurement script content and cache it if it is not already done
        getOMLibraryScriptContent();

        // Activate the SDK on the main thread
        SCSUtil.getMainLooperHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An IllegalArgumentException from activation or partner creation is
                            // caught below and only logged; if activation throws, activated and
                            // partner keep their previous values.
                            Omid.activate(context);
                            activated = Omid.isActive();
                            updateLastActivity();

                            // The partner name and SDK version identify this integration in every
                            // session context built afterwards.
                            partner = Partner.createPartner(partnerName, sdkVersion);
                        } catch (IllegalArgumentException e) {
                            SCSLog.getSharedInstance().logDebug(TAG, "Can not activate Open Measurement SDK : " + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Adds a script tag for the measurement library just before the closing head tag. Example:
     * "<head></head><body>ad</body>" becomes "<head><script
     * src=...></script></head><body>ad</body>". Markup that already contains the library URL, or
     * has no "</head>", is returned unchanged. String.replace replaces all matches, so every
     * "</head>" occurrence receives the tag.
     */
    @NonNull
    @Override
    public String injectJavascriptTag(@NonNull String inputHtml) {
        String injectedHtml = inputHtml;
        if (!inputHtml.contains(OM_LIBRARY_SCRIPT_URL)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("<script src=\"").append(OM_LIBRARY_SCRIPT_URL).append("\"></script>");
            stringBuilder.append("</head>");

            injectedHtml = inputHtml.replace("</head>", stringBuilder.toString());
        }
        return injectedHtml;
    }

    /**
     * Returns the existing session for the view if there is one, otherwise builds it on the main
     * thread. A background caller blocks until the build has finished, successfully or not. The
     * final lookup then returns the new session, or null when the constructor threw.
     */
    @Nullable
    @Override
    public AdViewSession startSession(@NonNull final View adView, @Nullable final List<SCSVastAdVerification> adVerifications, final boolean isVideo,
                                      final boolean isImpressionPixelInAdMarkup, @Nullable final SCSOpenMeasurementRemoteLogger openMeasurementRemoteLogger) {
        // Not activated yet, or activation failed: no session is built and nothing is logged.
        if (!activated) {
            return null;
        }

        if (getSession(adView) == null) {

            // The whole build runs inside this task so that the ad session is created on the main
            // thread. The task ends by notifying any thread waiting on the task object.
            Runnable runnableToStartSession = new Runnable() {
                @Override
                public void run() {

                    SCSVastAdVerification adVerification = null;
                    String adVerificationUrl = null;

                    // randomly select a Vast Ad Verification from the list
                    if (adVerifications != null && adVerifications.size() > 0) {
                        // Math.random() lies in [0, 1), so the index stays in bounds: with 3
                        // verifications a draw of 0.7 gives (int) 2.1 = 2. This pick only feeds
                        // the remote log; every verification is still passed to the session
                        // constructor below.
                        int index = (int) (Math.random() * adVerifications.size());
                        adVerification = adVerifications.get(index);
                        // A verification without resources is logged with no URL.
                        adVerificationUrl = adVerification.getResources().isEmpty() ? null : adVerification.getResources().get(0).getUrl();
                    }

                    try {
                        // Uses the partner from initialize. If the constructor throws
                        // IllegalArgumentException, the map is left unchanged and the error branch
                        // reports it.
                        AdViewSessionImpl adViewSession = new AdViewSessionImpl(partner, adView, adVerifications, isVideo, isImpressionPixelInAdMarkup);

                        // Add it to the adViewSession Map
                        adViewSessionMap.put(adView, adViewSession);

                        SCSLog.getSharedInstance().logDebug(TAG, "Start session for Open Measurement SDK");

                        // A success entry is logged remotely only when a verification was picked;
                        // it carries that verification's vendor and its first resource URL, or no
                        // URL when it has no resources.
                        if (openMeasurementRemoteLogger != null && adVerification != null) {
                            openMeasurementRemoteLogger.logOMInfo(adVerification.getVendor(), adVerificationUrl, SCSLogOpenMeasurementNode.ImplementationType.NATIVE);
                        }
                    } catch (IllegalArgumentException e) {
                        SCSLog.getSharedInstance().logDebug(TAG, "Can not start session for Open Measurement SDK : " + e.getMessage());

                        if (openMeasurementRemoteLogger != null) {
                            SCSLogOpenMeasurementNode.ImplementationType implementationType;
                            // On failure the implementation type follows the view: a WebView is
                            // reported as WEBVIEW, and any other view as NATIVE.
                            if (adView instanceof WebView) {
                                implementationType = SCSLogOpenMeasurementNode.ImplementationType.WEBVIEW;
                            } else {
                                implementationType = SCSLogOpenMeasurementNode.ImplementationType.NATIVE;
                            }

                            if (adVerification != null) {
                                openMeasurementRemoteLogger.logOMAPIError(e, adVerification.getVendor(), adVerificationUrl, implementationType);
                            } else {
                                openMeasurementRemoteLogger.logOMAPIError(e, null, null, implementationType);
                            }
                        }
                    }

                    // Wakes the thread blocked below. It synchronizes on the task itself because
                    // that is the monitor the waiting thread holds. On the main-thread path
                    // nothing waits and the notify has no effect.
                    synchronized (this) {
                        notify();
                    }
                }
            };

            if (isMainThread()) {
                runnableToStartSession.run();
            } else {
                // The lock is taken before posting, and wait releases it. The task's synchronized
                // block therefore cannot run its notify until this thread is already waiting, so
                // the wake-up is not lost.
                synchronized (runnableToStartSession) {
                    SCSUtil.getMainLooperHandler().post(runnableToStartSession);
                    try {
                        // An interrupt ends the wait early; the method then returns whatever the
                        // map holds, which is null if the build has not finished yet.
                        runnableToStartSession.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reads the map again after the build, so a failed build yields null and an already
        // existing session is returned as is.
        return getSession(adView);
    }

    /**
     * Forwards to Omid.updateLastActivity; the activation task in initialize also calls it right
     * after activating.
     */
    @Override
    public void updateLastActivity() {
        Omid.updateLastActivity();
    }

    /**
     * Fires every VERIFICATION_NOT_EXECUTED tracking URL of the verification with the reason macro
     * replaced by code 2. For example, a URL ending in reason=%5BREASON%5D is sent ending in
     * reason=2. Other event names are ignored, and nothing is sent while the pixel manager is
     * null.
     */
    private void callVerificationNotSupportedTrackingEvent(@NonNull SCSVastAdVerification adVerification) {
        for (SCSVastAdVerificationEvent event : adVerification.getTrackingEvents()) {
            // Call the Verification Not Executed events with the "not supported" reason
            if (pixelManager != null && event.getEventName().equals(SCSConstants.AdVerificationEvent.VERIFICATION_NOT_EXECUTED.toString())) {
                String url = event.getEventUrl().replace(TRACKING_NOT_EXECUTED_MACRO, TRACKING_NOT_EXECUTED_VERIFICATION_NOT_SUPPORTED);
                pixelManager.callPixel(url, true);
            }
        }
    }

    /**
     * Class in charge of manipulating all OpenMeasurement ad session calls
     */
    private class AdViewSessionImpl implements AdViewSession {

        /**
         * The view this session was registered on; stopSession also uses it as the key to remove
         * from the map.
         */
        View adView;
        AdSession currentAdSession;
        MediaEvents currentMediaEvents;
        AdEvents currentAdEvents;

        /**
         * JavaScript verification resources collected by the constructor. They reach the SDK only
         * through a native session context, because the HTML context is built without them.
         */
        List<VerificationScriptResource> adVerificationScriptResources = new ArrayList<VerificationScriptResource>();

        AdSessionContext adSessionContext;
        AdSessionConfiguration adSessionConfiguration;

        /**
         * Builds and starts an Open Measurement session for one view. It first turns each
         * JAVASCRIPT resource of each verification into a script resource. It then picks the
         * impression type, owner and creative type from the flags and the view type, and creates
         * the context and configuration. Finally it registers the view and starts the session. An
         * IllegalArgumentException thrown here is caught by startSession, which then leaves the
         * map unchanged.
         */
        public AdViewSessionImpl(@NonNull final Partner partner, @NonNull final View adView, @Nullable List<SCSVastAdVerification> vastAdVerifications, boolean isVideo, boolean isImpressionPixelInAdMarkup) throws IllegalArgumentException {
            super();
            this.adView = adView;

            if (vastAdVerifications != null && vastAdVerifications.size() > 0) {
                // create the AdVerification List with the Javascript Resource
                for (SCSVastAdVerification vastAdVerification : vastAdVerifications) {

                    String verificationParameters = vastAdVerification.getVerificationParameters();
                    String vendor = vastAdVerification.getVendor();

                    // Both flags are reset for each verification. A not-supported pixel is sent
                    // only when the verification has at least one non-JavaScript resource and no
                    // JavaScript resource that produced a script. For example, one non-JavaScript
                    // resource plus one JavaScript resource with a malformed URL sends the pixel,
                    // while a verification with no resources sends nothing.
                    boolean unsupportedResourceFound = false;
                    boolean validVerificationsFound = false;
                    for (SCSVastAdVerificationResource scsVastAdVerificationResource : vastAdVerification.getResources()) {
                        if (scsVastAdVerificationResource.getType() == SCSVastAdVerificationResource.Type.JAVASCRIPT) {
                            try {
                                VerificationScriptResource verificationScriptResource = null;
                                // The vendor key and parameters are attached only when both are
                                // non-empty. Otherwise the script is created without parameters,
                                // dropping whichever of the two was present.
                                if (vendor != null && vendor.length() != 0 && verificationParameters != null && verificationParameters.length() != 0) {
                                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor, new URL(scsVastAdVerificationResource.getUrl()), verificationParameters);
                                } else {
                                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(new URL(scsVastAdVerificationResource.getUrl()));
                                }
                                adVerificationScriptResources.add(verificationScriptResource);
                                validVerificationsFound = true;
                            } catch (MalformedURLException e) {
                                // we do nothing
                            }
                        } else {
                            unsupportedResourceFound = true;
                        }

                    }

                    if (!validVerificationsFound && unsupportedResourceFound) {
                        callVerificationNotSupportedTrackingEvent(vastAdVerification);
                    }
                }

            }

            // Configure the Open Measurement ad session
            ImpressionType impressionType;
            // LOADED when the impression pixel is part of the ad markup, otherwise
            // BEGIN_TO_RENDER.
            if (isImpressionPixelInAdMarkup) {
                impressionType = ImpressionType.LOADED;
            } else {
                impressionType = ImpressionType.BEGIN_TO_RENDER;
            }

            // NATIVE for video and NONE otherwise; passed as the fourth argument of the
            // configuration below.
            Owner impressionOwner;
            if (isVideo) {
                impressionOwner = Owner.NATIVE;
            } else {
                impressionOwner = Owner.NONE;
            }

            CreativeType creativeType;

            // A WebView always yields HTML_DISPLAY, even when isVideo is true; any other view
            // yields VIDEO or NATIVE_DISPLAY from the flag.
            if (adView instanceof WebView) {
                creativeType = CreativeType.HTML_DISPLAY;
                // The HTML context takes the WebView itself, and neither the collected
                // verification scripts nor the cached library script.
                adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, (WebView) adView, null, "");
            } else {
                if (isVideo) {
                    creativeType = CreativeType.VIDEO;
                } else {
                    creativeType = CreativeType.NATIVE_DISPLAY;
                }

                // The native context needs the library script text. If the cache is still empty,
                // this call may start another fetch and pass null.
                adSessionContext = AdSessionContext.createNativeAdSessionContext(partner, getOMLibraryScriptContent(), adVerificationScriptResources, null, "");
            }

            // The third argument is Owner.NATIVE and the last is false for every session, whatever
            // the flags.
            adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, Owner.NATIVE, impressionOwner, false);
            currentAdSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            currentAdEvents = AdEvents.createAdEvents(currentAdSession);

            // Media events exist only for VIDEO creatives, so the callbacks that use
            // currentMediaEvents do nothing for display and WebView sessions.
            if (creativeType == CreativeType.VIDEO) {
                currentMediaEvents = MediaEvents.createMediaEvents(currentAdSession);
            }

            // The view is registered before start, and both happen inside the constructor, so any
            // session found in the map has already started.
            currentAdSession.registerAdView(adView);
            currentAdSession.start();
        }

        /**
         * Connects a View that is overlaid on top of the AdView but is not considered part of the native view hierarchy
         *
         * @param obstructingView the view overlaid on top of the AdView
         * @param purpose         how the view is being related to the ad
         */
        @Override
        public void addFriendlyObstruction(@NonNull final View obstructingView, @NonNull final FriendlyObstructionPurpose purpose) {
            // Runs on the main thread under the session lock, the same monitor stopSession holds.
            // The purpose is mapped to the Open Measurement enum by constant name, so both enums
            // must use identical names.
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            synchronized (AdViewSessionImpl.this) {
                                com.iab.omid.library.smartadserver1.adsession.FriendlyObstructionPurpose omIdPurpose =
                                        com.iab.omid.library.smartadserver1.adsession.FriendlyObstructionPurpose.valueOf(purpose.toString());
                                try {
                                    // Once the finish task posted by stopSession has run,
                                    // currentAdSession is null and the request is dropped.
                                    if (currentAdSession != null) {
                                        currentAdSession.addFriendlyObstruction(obstructingView, omIdPurpose, null);
                                    }
                                } catch (IllegalArgumentException | IllegalStateException e) {
                                    SCSLog.getSharedInstance().logDebug(TAG, "Can not add Open Measurement SDK friendly obstruction: " + e.getMessage());
                                }
                            }
                        }
                    }
            );
        }

        /**
         * Notifies Open Measurement SDK that the ad is loaded
         */
        @Override
        public void onAdLoaded() {
            // Sends loaded without properties; onVideoAdLoaded sends loaded with VAST properties
            // instead.
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentAdEvents != null) {
                                    currentAdEvents.loaded();
                                    SCSLog.getSharedInstance().logDebug(TAG, "trigger onAdLoaded for Open Measurement SDK");
                                }
                            } catch (IllegalArgumentException | IllegalStateException e) {
                                SCSLog.getSharedInstance().logDebug(TAG, "Can not notify Open Measurement SDK of ad loaded event: " + e.getMessage());
                            }
                        }
                    }
            );
        }

        // Notifies Open Measurement SDK that an impression occurred
        @Override
        public void onImpression() {
            // Posted to the main looper like every event here, so events called from one thread
            // reach the SDK in the order they were called.
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentAdEvents != null) {
                                    currentAdEvents.impressionOccurred();
                                    SCSLog.getSharedInstance().logDebug(TAG, "trigger impression for Open Measurement SDK");
                                }
                            } catch (IllegalArgumentException | IllegalStateException e) {
                                SCSLog.getSharedInstance().logDebug(TAG, "Can not notify Open Measurement SDK of impression: " + e.getMessage());
                            }
                        }
                    });
        }

        // Video Ad Events
        // Notifies Open Measurement SDK that the video ad is loaded
        @Override
        public void onVideoAdLoaded(final float skipOffset, final boolean isAutoplay) {
            // A non-negative skipOffset makes the media skippable at that offset: 5.0 yields
            // skippable properties with offset 5.0, while -1.0 yields non-skippable properties.
            // Position is always STANDALONE, and the event goes through currentAdEvents, so it is
            // sent for non-video sessions too.
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentAdEvents != null) {
                                    VastProperties vastProperties;
                                    if (skipOffset >= 0.0f) {
                                        // video is Skippable
                                        vastProperties = VastProperties.createVastPropertiesForSkippableMedia(skipOffset, isAutoplay, Position.STANDALONE);
                                    } else {
                                        // video is not Skippable
                                        vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(isAutoplay, Position.STANDALONE);
                                    }
                                    currentAdEvents.loaded(vastProperties);
                                    SCSLog.getSharedInstance().logDebug(TAG, "trigger onVideoAdLoaded for Open Measurement SDK");
                                }
                            } catch (IllegalArgumentException | IllegalStateException e) {
                                SCSLog.getSharedInstance().logDebug(TAG, "Can not notify Open Measurement SDK of video ad loaded event: " + e.getMessage());
                            }
                        }
                    });
        }

        /**
         * The media callbacks below share one pattern: post to the main thread, send the event
         * only if currentMediaEvents exists, and print an IllegalStateException instead of logging
         * it through SCSLog.
         */
        @Override
        public void onVideoComplete() {
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentMediaEvents != null) {
                                    currentMediaEvents.complete();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Sends firstQuartile with no data; the caller decides when playback has reached that
         * point, and the same holds for the midpoint and third quartile.
         */
        @Override
        public void onVideoFirstQuartile() {
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentMediaEvents != null) {
                                    currentMediaEvents.firstQuartile();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        @Override
        public void onVideoFullScreen(final boolean fullscreen) {
            // Checks currentMediaEvents before posting as well as inside the task, so non-video
            // sessions post nothing. True maps to FULLSCREEN and false to NORMAL.
            if (currentMediaEvents != null) {
                SCSUtil.getMainLooperHandler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (currentMediaEvents != null) {
                                        currentMediaEvents.playerStateChange(fullscreen ? PlayerState.FULLSCREEN : PlayerState.NORMAL);
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }

        @Override
        public void onVideoMidPoint() {
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentMediaEvents != null) {
                                    currentMediaEvents.midpoint();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        @Override
        public void onVideoPaused() {
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentMediaEvents != null) {
                                    currentMediaEvents.pause();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        @Override
        public void onVideoResumed() {
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentMediaEvents != null) {
                                    currentMediaEvents.resume();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        @Override
        public void onVideoSkipped() {
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentMediaEvents != null) {
                                    currentMediaEvents.skipped();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * A duration of zero or below is ignored and no start event is sent; the volume is passed
         * as given.
         */
        @Override
        public void onVideoStart(final float duration, final float volume) {
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentMediaEvents != null && duration > 0.0f) {
                                    currentMediaEvents.start(duration, volume);
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        @Override
        public void onVideoThirdQuartile() {
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentMediaEvents != null) {
                                    currentMediaEvents.thirdQuartile();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Every interaction is reported as a CLICK. As in onVideoFullScreen, nothing is posted
         * when there are no media events.
         */
        @Override
        public void onVideoUserInteraction() {
            if (currentMediaEvents != null) {
                SCSUtil.getMainLooperHandler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (currentMediaEvents != null) {
                                        currentMediaEvents.adUserInteraction(InteractionType.CLICK);
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }

        /**
         * Forwards the new player volume as given; no range check is done here.
         */
        @Override
        public void onVolumeChange(final float volume) {
            SCSUtil.getMainLooperHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentMediaEvents != null) {
                                    currentMediaEvents.volumeChange(volume);
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Disconnects an obstructing view that is overlaid on top of the AdView but is not considered part of the native view hierarchy
         *
         * @param obstructingView the view overlaid on top of the AdView
         */
        @Override
        public void removeFriendlyObstruction(@NonNull final View obstructingView) {
            // Takes the same session lock as addFriendlyObstruction, so it runs one at a time with
            // them and with stopSession; a null session drops the request.
            SCSUtil.getMainLooperHandler().post(new Runnable() {
                @Override
                public void run() {
                    synchronized (AdViewSessionImpl.this) {
                        try {
                            if (currentAdSession != null) {
                                currentAdSession.removeFriendlyObstruction(obstructingView);
                            }
                        } catch (IllegalArgumentException | IllegalStateException e) {
                            SCSLog.getSharedInstance().logDebug(TAG, "Can not remove Open Measurement SDK friendly obstruction: " + e.getMessage());
                        }
                    }
                }
            });
        }

        /**
         * Stop the ad Session
         */
        @Override
        synchronized public void stopSession() {
            // Removes the view from the map first, so getSession returns null at once and
            // startSession can build a new session for the view even before finish runs.
            adViewSessionMap.remove(adView);

            if (currentAdSession != null) {
                // finish and the null reset run later on the main thread. Events already queued
                // before this task still see the old session, and events posted after it see null
                // and are dropped.
                SCSUtil.getMainLooperHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        currentAdSession.finish();
                        currentAdSession = null;
                    }
                });
            }

            // Blocks the calling thread for 100 ms while the session lock is held. When called on
            // the main thread, the posted finish cannot run until this method returns.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}

/*
 * Static entry points for requesting recommendations and handling clicks on them.
 * submitWidgetRequest checks a request against the shared SdkContext and queues it on the request
 * manager's executor as a WidgetSubmitTask. handleOrganicClick either returns a recommendation's
 * URL directly or reports the click in the background and returns the recommendation's id.
 */
package tv.melsadex.sdk.internal;

import android.content.Context;
import android.util.Log;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.OutbrainException;

import evdarix.milibrisreader.ClickService;
import evdarix.milibrisreader.HttpCall;
import evdarix.milibrisreader.InterstitialAd;
import evdarix.milibrisreader.HttpRequestBuilder;
import evdarix.milibrisreader.AdClient;
import evdarix.milibrisreader.StringUtils;

import tv.melsadex.sdk.MelsadexSDK;

public abstract class OutbrainBridge {
    public static final String TAG = "OBSDK";
    /**
     * Read once, when the class loads, from the SDK singleton.
     */
    public static final String sdkVersion = MelsadexSDK.INSTANCE.getSdkVersion();

    public static ClickService clickService;
    private static final ExploreMoreManager exploreMore = new ExploreMoreManager();

    /** The Explore More screen's state, shared by the app. */
    public static ExploreMoreManager getExploreMore() {
        return exploreMore;
    }

    /**
     * Must run after registration. A missing partnerKey throws on the calling thread, while each
     * later check calls listener.onFailure and returns without submitting anything.
     */
    public static void submitWidgetRequest(final WidgetRequest request, final RecommendationsListener listener) {
        SdkContext sdkContext = SdkContext.getInstance();
        RequestManager manager = sdkContext.requestManager;
        Context context = sdkContext.context;

        // partnerKey must be set before any request can be made.
        String partnerKey = manager.credentials.partnerKey;
        if (partnerKey == null || partnerKey.isEmpty()) {
            throw new OutbrainException("partnerKey was not found, did you call the register function?");
        }

        String widgetId = request.widgetId;
        // Only an empty widgetId fails here; a null widgetId passes and the request continues.
        if (widgetId != null && widgetId.isEmpty()) {
            OutbrainException ex = new OutbrainException("widgetId was not found, please make sure you set the widgetId correctly");
            listener.onFailure(ex);
            return;
        }

        // A platform request needs at least one non-empty bundleUrl, portalUrl or contentUrl in
        // place of url. Any other request needs a non-empty url.
        if (request instanceof PlatformWidgetRequest) {
            PlatformWidgetRequest platform = (PlatformWidgetRequest) request;
            // Content identity validation for platform requests
            boolean hasContentIdentity = (platform.bundleUrl != null && !platform.bundleUrl.isEmpty())
                    || (platform.portalUrl != null && !platform.portalUrl.isEmpty())
                    || (platform.contentUrl != null && !platform.contentUrl.isEmpty());
            if (!hasContentIdentity) {
                OutbrainException ex = new OutbrainException("No platform identity found: bundleUrl, portalUrl, and contentUrl are all missing or empty. Set at least one.");
                listener.onFailure(ex);
                return;
            }
        } else {
            String url = request.url;
            if (url == null || url.isEmpty()) {
                OutbrainException ex = new OutbrainException("URL was not found, please make sure you set the URL correctly");
                listener.onFailure(ex);
                return;
            }
        }

        // The listener travels with the task. This call returns as soon as the task is queued.
        WidgetSubmitTask task =
            new WidgetSubmitTask(context, request, manager.credentials, listener, manager.settings);
        manager.executor.submit(task);
    }

    /**
     * Both paths cast to OrganicRecommendation, so any other OBRecommendation type throws
     * ClassCastException. A recommendation whose isPaid is true just returns its URL. Any other
     * gets noRedirect=true appended as a further query parameter, for example ?x=1 becomes
     * ?x=1&noRedirect=true; that URL is requested asynchronously with ClickReportCallback, and the
     * recommendation id is returned without waiting.
     */
    public static String handleOrganicClick(OBRecommendation recommendation) {
        SdkContext sdkContext = SdkContext.getInstance();
        AdClient adClient = sdkContext.adClient;
        if (recommendation.isPaid()) {
            return ((OrganicRecommendation) recommendation).url;
        } else {
            String url = StringUtils.concat(new StringBuilder(), ((OrganicRecommendation) recommendation).url, "&noRedirect=true");
            HttpRequestBuilder builder = new HttpRequestBuilder();
            builder.url(url);
            InterstitialAd request = builder.build();
            Log.i("OBSDK", "handleOrganicClick: " + url);
            // Checks adClient for null before the call is built.
            adClient.getClass();
            HttpCall call = new HttpCall(adClient, request, false);
            call.enqueue(new ClickReportCallback());
            return ((OrganicRecommendation) recommendation).recommendationId;
        }
    }
}

/*
 * Binds recommendation items to image views and carries out item clicks for a native placement.
 * loadImage prepares the view and may start a thumbnail download, logging any failure.
 * handleItemClick keeps a fixed order: notify the event bridge, report the pre-click, fire click
 * pixels, then ask the native listener. It next registers a source through araHandler for
 * non-organic items. Last, it opens the click URL or reports the click back, chosen from the
 * listener's answer, the item's origin and global flags.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.InputEvent;

import com.cyratra.android.ITBLImpl;
import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.global_components.network.handlers.TBLRecommendationsHandler;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.tblnative.TBLImageView;
import com.cyratra.android.tblnative.TBLItemModel;
import com.cyratra.android.tblnative.TBLPlacement;
import com.cyratra.android.tblnative.TBLRecommendationItem;
import com.cyratra.android.utils.TBLOnClickHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public final class TaboolaItemHandler {
    public static final int DEFAULT_VALUE = 0;
    public final ITBLImpl tblImpl = Taboola.getTBLImpl();

    public static void loadImage(final TBLImageView imageView, final TBLRecommendationItem recommendationItem, final String thumbnailUrl, final boolean isAvoidFlickerAllowed, final ImageDownloader imageDownloadHandler) {
        try {
            imageView.setAdjustViewBounds(true);
            imageView.setRecommendationItem(recommendationItem);
            // With isAvoidFlickerAllowed true, no download starts; only the bounds and the item
            // are set on the view.
            if (!isAvoidFlickerAllowed) {
                WeakReference<TBLNativeListener> internalNativeListener = recommendationItem.getTBLNativeListener();
                // A null or empty thumbnail URL skips the download.
                if (!TextUtils.isEmpty(thumbnailUrl)) {
                    imageDownloadHandler.download(thumbnailUrl, imageView, true, new TaggedCallback(18, thumbnailUrl, internalNativeListener));
                }
            }
        } catch (Exception e) {
            AppLog.error("gj7", e.getMessage(), e);
        }
    }

    /**
     * Handles the click action for a TBLPlacement item.
     */
    public final void handleItemClick(
            Context context,
            TBLPlacement placement,
            TBLItemModel item,
            WeakReference nativeListener,
            EventBridge ep,
            TBLNetworkManager tblNetworkManager,
            TBLRecommendationsHandler tblRecommendationsHandler,
            Handler mainHandler,
            ARAHandler araHandler,
            InputEvent inputEvent
    ) {
        final String oid = placement.getRequestId();
        final boolean isOrganic = "organic".equalsIgnoreCase(item.getOrigin());
        // Unlike the case-insensitive organic check, this match is exact: an origin of "Network"
        // gives false.
        final boolean isNetwork = "network".equals(item.getOrigin());
        final boolean isNativeGlobalEPsEnabled = tblImpl.getNativeGlobalEPs().e;
        final List<String> clickTrackingPixel = item.getClickTrackingPixels();
        final String customData = item.getCustomData();
        // Stays true unless a listener answers, so without a listener the default click URL is
        // opened.
        boolean isItemClickComplete = true;

        if (ep.isActive()) {
            mainHandler.post(new PostedTask(4, ep, oid, false));
        }

        // Perform pre-click tracking
        tblNetworkManager.getTrackingHandler().reportPreClick(context.getApplicationContext(), item.getPublisherName(),
                item.getUrl(), "Taboola Android SDK - API");

        // Fire tracking pixels associated with the click event
        tblNetworkManager.getPixelHandler().sendTrackingPixel(mainHandler, ep, clickTrackingPixel, "c");

        if (nativeListener != null && nativeListener.get() != null) {
            String url = item.getUrl();
            // With global flag k on and an organic item, the listener gets the url query parameter
            // of the item URL instead. A query url=target passes target, and a URL without that
            // parameter passes null.
            if (tblImpl.getNativeGlobalEPs().k && isOrganic) {
                url = Uri.parse(url).getQueryParameter("url");
            }
            isItemClickComplete = ((TBLNativeListener) nativeListener.get()).onItemClick(placement.getName(), item.getId(), url, isOrganic, customData);
        } else {
            // No listener is set, so the default click action is performed
            String error;
            if (item.getWasBuiltFromParcelIn()) {
                error = "Taboola detected item created using the Parcel mechanism but setTBLNativeListener was not called post Parcel in.";
            } else {
                error = "Item built using constructor with null TBLNativeListener.";
            }
            AppLog.warn("gj7", error);
        }
        // Runs whatever the listener answered, but only for non-organic items and a non-null
        // araHandler.
        if (araHandler != null && !isOrganic) {
            araHandler.registerSource(item.getRegisterSourceUrl(), inputEvent);
        }

        // Perform the default click action unless the listener returned false
        if (isItemClickComplete) {
            TBLOnClickHelper.openClickUrl(context, item.getUrl(), item.getForceClickOnPackage());
        } else {
            // Network items only report the click when the global flag is set
            if (isNativeGlobalEPsEnabled && isNetwork) {
                tblRecommendationsHandler.onNotifyClick(mainHandler, ep, item.getOverrideBaseUrl(), item.getPublisherName(), item.getApiKey(), oid, item.getType(), item.getId(), null);
            } else {
                // Check if the item is organic, or if the SDK allows non-organic overrides
                if (isOrganic || item.getShouldAllowNonOrganicClickOverride()) {
                    // The last argument is the item URL only when flag k is on and the item is
                    // organic; otherwise it is null.
                    tblRecommendationsHandler.onNotifyClick(mainHandler, ep, item.getOverrideBaseUrl(), item.getPublisherName(), item.getApiKey(), oid, item.getType(), item.getId(), tblImpl.getNativeGlobalEPs().k && isOrganic ? item.getUrl() : null);
                } else {
                    AppLog.info("gj7", "onItemClick: Performing default click action even though click handler returned \u201cfalse\u201d." +
                            "Can only override default click action for organic items");
                    TBLOnClickHelper.openClickUrl(context, item.getUrl(), item.getForceClickOnPackage());
                }
            }
        }
    }
}

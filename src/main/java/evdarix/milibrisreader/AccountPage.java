package evdarix.milibrisreader;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import fr.fentefen.lefigarov3.data.model.graphql.Article;

import java.util.Map;

/**
 * One banner load waiting for bidding: it collects the Prebid keywords and the unified SDK's
 * answer, adds both as targeting, then loads the ad once, on the main thread.
 */
public final class AccountPage {
    public final Handler handler;
    public final Activity activity;
    public final SubscriptionGroup adsSubscription;
    public final AdManagerAdRequest.Builder builder;
    public final View adData;
    public final String tabTitle;
    public final int orientation;
    public final AdParamsProvider adListener;
    public final PremiumAdRenderer premiumAdRenderer;
    public final long startTime;
    public final AdSizeSpec[] adSizes;
    public final Article article;
    public final String articleUrl;
    public final int positionIndex;

    private boolean bidsDone;
    private boolean unifiedDone;
    private boolean loaded;
    private Map<String, String> bidKeywords;

    public AccountPage(Handler handler, Activity activity, SubscriptionGroup adsSubscription,
                       AdManagerAdRequest.Builder builder, View adData, String tabTitle, int orientation,
                       AdParamsProvider adListener, PremiumAdRenderer premiumAdRenderer, long startTime,
                       AdSizeSpec[] adSizes, Article article, String articleUrl, int positionIndex) {
        this.handler = handler;
        this.activity = activity;
        this.adsSubscription = adsSubscription;
        this.builder = builder;
        this.adData = adData;
        this.tabTitle = tabTitle;
        this.orientation = orientation;
        this.adListener = adListener;
        this.premiumAdRenderer = premiumAdRenderer;
        this.startTime = startTime;
        this.adSizes = adSizes;
        this.article = article;
        this.articleUrl = articleUrl;
        this.positionIndex = positionIndex;
    }

    /** The Prebid keywords of the winning bid, or null when there is none. */
    public void onBids(Map<String, String> keywords) {
        if (bidsDone) {
            return;
        }
        bidsDone = true;
        bidKeywords = keywords;
        loadWhenReady();
    }

    /** The unified SDK's targeting, or null when it answered nothing. */
    public void onUnifiedResult(Map<String, String> targeting) {
        if (unifiedDone) {
            return;
        }
        unifiedDone = true;
        if (targeting != null) {
            for (Map.Entry<String, String> entry : targeting.entrySet()) {
                builder.addCustomTargeting(entry.getKey(), entry.getValue());
            }
        }
        loadWhenReady();
    }

    private void loadWhenReady() {
        if (loaded || !bidsDone || !unifiedDone) {
            return;
        }
        loaded = true;
        AdRequestHelper.loadNativeAd(activity, adData, tabTitle, orientation, adListener, adsSubscription,
                premiumAdRenderer, startTime, adSizes, builder, bidKeywords, positionIndex);
    }
}

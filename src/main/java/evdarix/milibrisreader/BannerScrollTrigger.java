package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;

import org.prebid.mobile.BannerAdUnit;

import java.util.List;

/**
 * Watches an article's banner holder while the page scrolls: loads the ad once the holder comes
 * within one and a half screens, and moves a banner taller than its holder along with the page.
 */
public final class BannerScrollTrigger implements ViewTreeObserver.OnScrollChangedListener {
    public final View view;
    public final Article article;
    public final List<String> bidResponses;
    public final BannerAdUnit bannerAdUnit;
    public final Activity activity;
    public final int orientation;
    public final AdParamsProvider adListener;
    public final SubscriptionGroup adsSubscription;
    public final PremiumAdRenderer premiumAdRenderer;
    public final String tabTitle;
    public final AdManagerAdRequest.Builder builder;
    public final AdSizeSpec[] adSizes;
    public final String articleUrl;
    public final int positionIndex;

    public BannerScrollTrigger(View view, Article article, List<String> bidResponses, BannerAdUnit bannerAdUnit,
                               Activity activity, int orientation, AdParamsProvider adListener,
                               SubscriptionGroup adsSubscription, PremiumAdRenderer premiumAdRenderer, String tabTitle,
                               AdManagerAdRequest.Builder builder, AdSizeSpec[] adSizes, String articleUrl, int positionIndex) {
        this.view = view;
        this.article = article;
        this.bidResponses = bidResponses;
        this.bannerAdUnit = bannerAdUnit;
        this.activity = activity;
        this.orientation = orientation;
        this.adListener = adListener;
        this.adsSubscription = adsSubscription;
        this.premiumAdRenderer = premiumAdRenderer;
        this.tabTitle = tabTitle;
        this.builder = builder;
        this.adSizes = adSizes;
        this.articleUrl = articleUrl;
        this.positionIndex = positionIndex;
    }

    @Override
    public void onScrollChanged() {
        View holder = view.findViewById(R.id.banner_holder_layout);
        int[] loc = new int[2];
        holder.getLocationOnScreen(loc);
        int screenHeight = AppHelper.getScreenHeight(view.getContext());
        if (article != null && bidResponses.isEmpty() && loc[0] == 0 && loc[1] < screenHeight * 3 / 2) {
            // marks the ad request as issued
            bidResponses.add("");
            AdRequestHelper.loadAdsWithBidding(bannerAdUnit, activity, view, orientation, adListener, adsSubscription,
                    premiumAdRenderer, tabTitle, builder, adSizes, article, articleUrl, positionIndex);
        }
        View banner = view.findViewById(R.id.banner);
        // A top of exactly 0 is taken as not yet laid out.
        if (loc[1] == 0 || banner == null || banner.getVisibility() != View.VISIBLE) {
            return;
        }
        int holderHeight = holder.getHeight();
        int bannerHeight = banner.getHeight();
        if (bannerHeight == holderHeight) {
            return;
        }
        if (bannerHeight > holderHeight) {
            banner.setPadding(0, 0, 0, 0);
            int range = holderHeight + screenHeight;
            int top = loc[1] + holderHeight;
            int maxOffset = bannerHeight - holderHeight;
            int yOffset;
            if (top < range / 4) {
                yOffset = maxOffset;
            } else if (top > range * 3 / 4) {
                yOffset = 0;
            } else {
                yOffset = maxOffset - (((top - (range / 4)) * maxOffset) / (range / 2));
            }
            holder.scrollTo(0, yOffset);
            return;
        }
        // A banner shorter than its holder is stretched to it and centred.
        banner.getLayoutParams().height = holderHeight;
        int offset = (holderHeight - bannerHeight) / 2;
        banner.setPadding(0, offset, 0, offset);
    }
}

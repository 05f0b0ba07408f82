package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/**
 * Told of the ad loader's events for one Ad Manager request: the screen, its ad container, the
 * request's sizes and the screen's targeting. A failed load is logged.
 */
public final class AdLoaderEventListener extends AdListenerAdapter {
    public final Activity activity;
    public final SubscriptionGroup adsSubscription;
    public final AdManagerAdRequest request;
    public final String tabTitle;
    public final long startTime;
    public final AdSizeSpec[] adSizes;
    public final View adData;
    public final AdParamsProvider adListener;

    public AdLoaderEventListener(Activity activity, SubscriptionGroup adsSubscription, AdManagerAdRequest request,
            String tabTitle, long startTime, AdSizeSpec[] adSizes, View adData, AdParamsProvider adListener) {
        this.activity = activity;
        this.adsSubscription = adsSubscription;
        this.request = request;
        this.tabTitle = tabTitle;
        this.startTime = startTime;
        this.adSizes = adSizes;
        this.adData = adData;
        this.adListener = adListener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdLog.warn("Ad failed to load on " + tabTitle + ", code " + errorCode);
    }
}

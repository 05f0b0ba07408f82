package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/** Told of a loaded native ad for one request: the screen, its ad container and the request's sizes. */
public final class HybridSafeBrowsingWebView {
    public final Activity activity;
    public final SubscriptionGroup adsSubscription;
    public final AdManagerAdRequest request;
    public final String tabTitle;
    public final long startTime;
    public final AdSizeSpec[] adSizes;
    public final View adData;
    public final int orientation;

    public HybridSafeBrowsingWebView(Activity activity, SubscriptionGroup adsSubscription, AdManagerAdRequest request, String tabTitle, long startTime, AdSizeSpec[] adSizes, View adData, int orientation) {
        this.activity = activity;
        this.adsSubscription = adsSubscription;
        this.request = request;
        this.tabTitle = tabTitle;
        this.startTime = startTime;
        this.adSizes = adSizes;
        this.adData = adData;
        this.orientation = orientation;
    }
}

package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/** Told of a loaded Ad Manager banner for one request: the screen, its ad container and the request's sizes. */
public final class BannerLoadListener {
    public final Activity activity;
    public final SubscriptionGroup adsSubscription;
    public final AdManagerAdRequest request;
    public final long startTime;
    public final AdSizeSpec[] adSizes;
    public final View adData;
    public final String tabTitle;

    public BannerLoadListener(Activity activity, SubscriptionGroup adsSubscription, AdManagerAdRequest request, long startTime, AdSizeSpec[] adSizes, View adData, String tabTitle) {
        this.activity = activity;
        this.adsSubscription = adsSubscription;
        this.request = request;
        this.startTime = startTime;
        this.adSizes = adSizes;
        this.adData = adData;
        this.tabTitle = tabTitle;
    }
}

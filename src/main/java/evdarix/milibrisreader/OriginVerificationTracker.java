package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/** Told of a loaded custom format ad for one request: the screen, its ad container, the request's sizes and the premium renderer. */
public final class OriginVerificationTracker {
    public final Activity activity;
    public final SubscriptionGroup adsSubscription;
    public final AdManagerAdRequest request;
    public final String tabTitle;
    public final long startTime;
    public final AdSizeSpec[] adSizes;
    public final View adData;
    public final PremiumAdRenderer premiumAdRenderer;
    public final int orientation;

    public OriginVerificationTracker(Activity activity, SubscriptionGroup adsSubscription, AdManagerAdRequest request, String tabTitle, long startTime, AdSizeSpec[] adSizes, View adData, PremiumAdRenderer premiumAdRenderer, int orientation) {
        this.activity = activity;
        this.adsSubscription = adsSubscription;
        this.request = request;
        this.tabTitle = tabTitle;
        this.startTime = startTime;
        this.adSizes = adSizes;
        this.adData = adData;
        this.premiumAdRenderer = premiumAdRenderer;
        this.orientation = orientation;
    }
}

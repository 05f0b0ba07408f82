package evdarix.milibrisreader;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import org.prebid.mobile.api.data.BidInfo;
import org.prebid.mobile.api.original.OnFetchDemandResult;

/**
 * Told how the interstitial's header bidding ended; the ad is then loaded with the winning bid's
 * targeting, or without any when no bid came back.
 */
public final class PrebidFetchListener implements OnFetchDemandResult {
    public final MainInterstitialAdLoader loader;
    public final AdManagerAdRequest.Builder builder;
    public final long requestTime;

    public PrebidFetchListener(MainInterstitialAdLoader loader, AdManagerAdRequest.Builder builder, long requestTime) {
        this.loader = loader;
        this.builder = builder;
        this.requestTime = requestTime;
    }

    @Override
    public void d(BidInfo bidInfo) {
        loader.loadAd(builder, requestTime, bidInfo.b);
    }
}

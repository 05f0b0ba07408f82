package fr.fentefen.lefigarov3.data.model;

import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import org.prebid.mobile.AdUnit;

import fr.fentefen.lefigarov3.utils.AdsUtils;

/** An Amazon header-bidding answer, handed to the next ad request as targeting keywords. */
public class AmazonAdsInfo {
    private final String pricePoint;
    private final String bidId;
    private final String host;

    public AmazonAdsInfo(String pricePoint, String bidId, String host) {
        this.pricePoint = pricePoint;
        this.bidId = bidId;
        this.host = host;
    }

    /** Whether the bid holds everything an ad request needs. */
    public boolean isValid() {
        return !TextUtils.isEmpty(pricePoint) && !TextUtils.isEmpty(bidId) && !TextUtils.isEmpty(host);
    }

    /** Adds the bid's keywords to the ad request and to the Prebid ad unit. */
    public void addAdsInfo(AdManagerAdRequest.Builder adRequestBuilder, AdUnit prebidAdUnit) {
        AdsUtils.addCustomKeyword(adRequestBuilder, prebidAdUnit, "amzn_b", bidId);
        AdsUtils.addCustomKeyword(adRequestBuilder, prebidAdUnit, "amzn_h", host);
        AdsUtils.addCustomKeyword(adRequestBuilder, prebidAdUnit, "amznslots", pricePoint);
    }

    @Override
    public String toString() {
        return "pricePoint: " + pricePoint + "\nbidId: " + bidId + "\nhost: " + host;
    }
}

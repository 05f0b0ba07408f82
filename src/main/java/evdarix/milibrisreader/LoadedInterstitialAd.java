package evdarix.milibrisreader;

import android.content.Context;

/**
 * An interstitial the ad service has loaded, with its response information.
 */
public class LoadedInterstitialAd extends InterstitialAdClient {
    public final AdResponseInfo responseInfo;

    public LoadedInterstitialAd(Context context, String adUnitId, AdResponseInfo responseInfo) {
        super(context, adUnitId);
        this.responseInfo = responseInfo;
    }

    @Override
    public AdResponseInfo getResponseInfo() {
        return responseInfo;
    }
}

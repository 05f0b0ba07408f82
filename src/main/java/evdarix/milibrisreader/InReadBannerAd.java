package evdarix.milibrisreader;

import android.view.View;

import tv.melsadex.sdk.renderer.InReadAdView;

/** A received in-read ad handed to the mediation as a banner: its view is the ad's view. */
public final class InReadBannerAd implements AdAdapter {
    private final InReadAdView adView;

    public InReadBannerAd(InReadAdView adView) {
        this.adView = adView;
    }

    @Override
    public View getView() {
        return adView;
    }
}

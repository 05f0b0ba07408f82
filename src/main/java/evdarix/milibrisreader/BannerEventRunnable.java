package evdarix.milibrisreader;

/**
 * Hands one event of an inline banner to its listener: 0 impression, 1 shown, 2 failed to load,
 * 3 loaded.
 */
public final class BannerEventRunnable implements Runnable {
    public final InlineBannerAd ad;
    public final int event;

    public BannerEventRunnable(InlineBannerAd ad, int event) {
        this.ad = ad;
        this.event = event;
    }

    @Override
    public void run() {
        BannerAdListener listener = ad.bannerListener;
        if (listener == null) {
            return;
        }
        switch (event) {
            case 0:
                listener.onImpressionFired(ad.adView);
                return;
            case 1:
                listener.onAdVisible(ad.adView);
                return;
            case 2:
                listener.onAdFailed(ad.adView);
                return;
            default:
                listener.onAdLoaded(ad.adView);
        }
    }
}

// Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms:play-services-ads-api, not served by the
// registry): no ad server is reached, so every load ends in the ad listener's no-fill failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

/** Loads one ad unit as whichever of the requested formats is served: native, custom native or banner. */
public final class AdLoader {
    private final Context context;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        context = builder.context;
        adListener = builder.adListener;
    }

    /** Reports the no-fill failure on the main thread, as a real load would report its result. */
    public void loadAd(AdManagerAdRequest request) {
        if (adListener != null) {
            new Handler(context.getMainLooper()).post(() -> adListener.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
        }
    }

    /**
     * Collects the formats the unit may be served as. No ad is ever served here, so the loaded
     * listeners are never called; only the ad listener hears the outcome.
     */
    public static final class Builder {
        private final Context context;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder forCustomFormatAd(String customFormatId,
                                         NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
                                         NativeCustomFormatAd.OnCustomClickListener clickListener) {
            return this;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... adSizes) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

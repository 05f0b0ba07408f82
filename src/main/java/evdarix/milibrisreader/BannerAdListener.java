package evdarix.milibrisreader;

import android.view.View;

import com.callara.displaysdk.exception.SASException;

/**
 * Told of a banner ad's events: loaded, failed, impression, shown, clicked, and a failed expansion.
 */
public interface BannerAdListener extends BannerExpandListener {
    void onAdLoaded(View adView);

    void onAdFailed(View adView);

    void onImpressionFired(View adView);

    void onAdVisible(View adView);

    void onAdClicked(View adView);

    void onAdFailedToShow(SASException error);
}

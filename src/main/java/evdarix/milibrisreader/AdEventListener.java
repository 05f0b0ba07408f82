package evdarix.milibrisreader;

import android.view.View;

/**
 * Told what happens to an ad: its view attached, clicked, opened, closed, loaded or failed.
 * Listeners that care only about some of these keep the defaults, which ignore the others.
 */
public interface AdEventListener {
    void onViewAttached(View view);

    void onAdClicked();

    void onAdClosed();

    default void onAdClicked(View adView) {
        onAdClicked();
    }

    default void onAdClosed(View adView) {
        onAdClosed();
    }

    default void onAdLoaded(View adView) {
        onViewAttached(adView);
    }

    default void onAdOpen(View adView) {
    }

    default void onAdError(View adView) {
    }

    default void onAdFailedToLoad(View adView) {
    }
}

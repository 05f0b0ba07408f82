package evdarix.milibrisreader;

import android.view.View;

/** Told of each step in the life of an ad view. */
public interface AdViewCallback {
    void onAdLoaded(View view);

    void onAdFailedToLoad(View view);

    void onAdImpression(View view);

    void onAdOpened(View view);

    void onAdClicked(View view);

    void onAdClosed(View view);

    void onAdError(View view);
}

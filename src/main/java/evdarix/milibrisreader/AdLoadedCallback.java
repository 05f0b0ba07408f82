package evdarix.milibrisreader;

import android.util.Log;

import java.util.Map;

/**
 * Told by a loaded interstitial of what happens to it (shown, failed to show, clicked, impression,
 * closed); each event is logged under the owner it was made for.
 */
public class AdLoadedCallback implements AdParamsProvider {
    private static final String TAG = "AdLoadedCallback";

    public final Object owner;
    public final int kind;

    public AdLoadedCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onAdOpened() {
        Log.d(TAG, "Ad opened for " + owner);
    }

    public void onAdClosed() {
        Log.d(TAG, "Ad closed for " + owner);
    }

    public void onAdFailedToShow(AdError2 error) {
        Log.w(TAG, "Ad failed to show for " + owner + ": " + error);
    }

    public void reportAdClicked() {
        Log.d(TAG, "Ad clicked for " + owner);
    }

    public void reportAdImpression() {
        Log.d(TAG, "Ad impression for " + owner);
    }

    /** Banners requested with this callback add no custom targeting of their own. */
    @Override
    public Map<String, String> getCustomTargeting() {
        return null;
    }
}

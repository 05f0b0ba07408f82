package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial of the ad service for one ad unit: loads, then shows full screen. No ad
 * network is reached here, so a load ends in the callback's no-fill failure.
 */
public class InterstitialAdClient extends FullScreenAdImpl {
    public final Context context;
    public final String adUnitId;
    public InterstitialContentCallback contentCallback;

    public InterstitialAdClient(Context context, String adUnitId) {
        super(() -> adUnitId);
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Requests an ad; the result reaches the callback on the main thread. */
    public void load(Object request, InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new AdLoadError(3, "No fill.", "com.google.android.gms.ads")));
    }

    public void setFullScreenContentCallback(InterstitialContentCallback callback) {
        this.contentCallback = callback;
    }

    /** Shows the loaded ad over the activity; without a loaded ad the show fails. */
    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onAdFailedToShowFullScreenContent(new AdLoadError(0, "The ad is not ready.", "com.google.android.gms.ads"));
        }
    }

    @Override
    public Object getResponseInfo() {
        return null;
    }
}

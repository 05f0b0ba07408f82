package evdarix.milibrisreader;

import android.content.Context;

/**
 * Displays an ad.
 */
public interface AdDisplayer {

    /**
     * Displays the ad.
     *
     * @param context the context used to display the ad.
     */
    void showAd(Context context);
}

package evdarix.milibrisreader;

import android.util.Log;

/**
 * The mobile ads SDK's log of mistakes in the calls the app makes on it.
 */
public final class AdsClientLog {
    private AdsClientLog() {
    }

    public static void error(String message) {
        Log.e("Ads", message);
    }
}

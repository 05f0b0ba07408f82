package evdarix.milibrisreader;

import android.util.Log;

/**
 * Listens to the mediation adapters of the mobile ads SDK; counts the ads they load.
 */
public class MediationAdapterListener {
    public int loadedCount;

    public void onAdLoaded() {
        loadedCount++;
        Log.d("MediationAdapter", "ad loaded by a mediation adapter (" + loadedCount + ")");
    }
}

package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.AmazonAdsInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the ad bidding information once it has loaded, and tells the listeners waiting for it.
 */
public final class AmazonAdsLoader {
    public final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();
    public boolean loaded;
    public AmazonAdsInfo info;

    public void notifyLoaded() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}

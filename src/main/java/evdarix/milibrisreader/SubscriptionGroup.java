package evdarix.milibrisreader;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The ads of one screen: the ad units requested for it, the native ads loaded and the containers
 * showing them. It follows the screen's life and, once destroyed, takes no more ads.
 */
public final class SubscriptionGroup {
    public final ArrayList<Object> adUnits = new ArrayList<>();
    public final ArrayList<Object> loadedAds = new ArrayList<>();
    private final ArrayList<ViewGroup> containers = new ArrayList<>();
    /** Set once the screen is gone: no unit is added any more. */
    public boolean closed;
    /** Set once the loaded ads were released: ads arriving later are destroyed at once. */
    public boolean cleared;
    /** Whether premium users may see ads on this screen. */
    public boolean adsAllowed = true;
    /** Whether the screen is started, so that its ads may refresh. */
    public boolean started;

    /** Keeps the container so that its ad views are released with the screen. */
    public void attach(ViewGroup container) {
        containers.add(container);
    }

    /** Removes the ad views of the container while it is still attached. */
    public void releaseAdViews(ViewGroup container) {
        container.removeAllViews();
        containers.remove(container);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Ends the group with its screen: releases the ad views and forgets every ad. */
    public void destroy() {
        started = false;
        closed = true;
        cleared = true;
        for (ViewGroup container : containers) {
            container.removeAllViews();
        }
        containers.clear();
        adUnits.clear();
        loadedAds.clear();
    }
}

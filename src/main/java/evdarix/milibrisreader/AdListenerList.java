package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * The listeners of one ad view, and the controller its MRAID commands (expand, close, unload) go to.
 */
public class AdListenerList implements MarkerInterface4, AdListenerHandle {
    public final ArrayList<Object> listeners = new ArrayList<>();
    public AdCallback adViewController;

    /** Tells every listener that can be run that the ad has changed. */
    public void notifyListeners() {
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof Runnable) {
                ((Runnable) listener).run();
            }
        }
    }

    /** The ad asked to be unloaded: its view is closed. */
    public void unload(Object reason) {
        if (adViewController != null) {
            adViewController.closeAdView(false);
        }
    }
}

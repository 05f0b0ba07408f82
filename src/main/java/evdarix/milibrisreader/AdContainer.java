package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view an MRAID ad is shown in: it holds the page's bridge ({@link #searchLauncher}), the
 * ad's state and the listener told of the ad's events.
 */
public class AdContainer extends FrameLayout {
    public AdEventListener listener;
    /** The bridge to the ad page, through which mraid commands and JavaScript calls pass. */
    public SearchLauncher searchLauncher;
    /** Opens the URLs the ad asks for; no file sets one. */
    public Object urlHandler;
    /** The bridge of an expanded ad, told when the ad closes. */
    public SearchLauncher U;
    /** The ad's state while it is expanded. */
    public MarkerInterface4 T;

    public AdContainer(Context context) {
        super(context);
    }

    /** The listener told of the ad's events, or null. */
    public AdEventListener getAdListener() {
        return listener;
    }

    /** The view that shows the container's ad. */
    public static View getAdView(AdContainer container) {
        return container;
    }

    /** The view that shows the container's ad. */
    public static View adFrom(AdContainer container) {
        return getAdView(container);
    }
}

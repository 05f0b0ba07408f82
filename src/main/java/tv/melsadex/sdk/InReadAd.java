package tv.melsadex.sdk;

import android.view.ViewGroup;

import tv.melsadex.sdk.core.AdCore;
import tv.melsadex.sdk.core.components.AssetComponent;

/**
 * A received in-read ad: its core, which talks to the ad's script, its main asset (d) and the
 * container view it is shown in while bound to one.
 */
public class InReadAd implements InReadAdBase {
    private final AdCore adCore;
    public AssetComponent d;
    public ViewGroup containerView;

    public InReadAd(AdCore adCore, AssetComponent asset) {
        this.adCore = adCore;
        this.d = asset;
    }

    public AdCore getAdCore() {
        return adCore;
    }

    /** Takes the ad's views out of the container it was shown in, before it is shown elsewhere. */
    public void unregisterContainerView$sdk_prodRelease() {
        if (containerView != null) {
            containerView.removeAllViews();
            containerView = null;
        }
    }
}

package tv.melsadex.sdk.core;

import tv.melsadex.sdk.renderer.InReadAdView;

/**
 * An in-read ad opened full screen: {@link #a} is the in-read view the ad is bound back to when
 * the full screen closes.
 */
public final class InReadAdForFullscreen {
    public final InReadAdView a;

    public InReadAdForFullscreen(InReadAdView inReadView) {
        this.a = inReadView;
    }
}

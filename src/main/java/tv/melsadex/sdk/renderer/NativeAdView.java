package tv.melsadex.sdk.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.melsadex.sdk.core.MelsadexAd;

/**
 * Container a native in-read ad is shown in. It holds one ad at a time: binding a new ad
 * releases the previous one's views and players.
 */
public class NativeAdView extends FrameLayout {
    private MelsadexAd boundAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(MelsadexAd ad) {
        if (boundAd != null && boundAd != ad) {
            boundAd.clean();
        }
        boundAd = ad;
    }
}

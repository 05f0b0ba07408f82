package tv.melsadex.sdk.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.Unit;
import tv.melsadex.sdk.InReadAd;
import tv.melsadex.sdk.InReadAdBase;
import tv.melsadex.sdk.core.components.AssetComponent;

/**
 * Container an in-read ad is shown in: binding an ad moves the view of its main asset here,
 * cleaning takes it out again.
 */
public class InReadAdView extends FrameLayout implements InReadAdBase {
    private InReadAd boundAd;

    public InReadAdView(Context context) {
        super(context);
    }

    public InReadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(InReadAd ad) {
        if (boundAd != null && boundAd != ad) {
            clean();
        }
        ad.unregisterContainerView$sdk_prodRelease();
        boundAd = ad;
        ad.containerView = this;
        AssetComponent asset = ad.d;
        View assetView = asset == null ? null : asset.getView();
        if (assetView != null) {
            if (assetView.getParent() instanceof ViewGroup) {
                ((ViewGroup) assetView.getParent()).removeView(assetView);
            }
            addView(assetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void clean() {
        removeAllViews();
        if (boundAd != null) {
            boundAd.containerView = null;
            boundAd = null;
        }
    }

    /** Cleans the view, as a task run once the ad is done with. */
    public static Unit d(InReadAdView view) {
        view.clean();
        return Unit.INSTANCE;
    }
}

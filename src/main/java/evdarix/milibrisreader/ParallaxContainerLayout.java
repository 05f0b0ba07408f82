package evdarix.milibrisreader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import com.callara.displaysdk.adadapter.SASParallaxBannerAdapter;

/**
 * The frame a parallax creative is drawn in: it clips the creative to the banner and, while in a
 * window, lets the adapter shift the creative before each draw.
 */
@SuppressLint("ViewConstructor")
public final class ParallaxContainerLayout extends FrameLayout {
    public final SASParallaxBannerAdapter adapter;

    public ParallaxContainerLayout(SASParallaxBannerAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
        setClipChildren(true);
        setBackgroundColor(adapter.parallaxAd.backgroundColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(SASParallaxBannerAdapter._access$getOnPreDrawListener(adapter));
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(SASParallaxBannerAdapter._access$getOnPreDrawListener(adapter));
        super.onDetachedFromWindow();
    }
}

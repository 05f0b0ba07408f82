package tv.melsadex.sdk.android.databinding;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/** The views of the full-screen ad screen: the root (a) and the container the ad is moved into (f). */
public final class MelsadexFullscreenActivityBinding {
    public final RelativeLayout a;
    public final ViewGroup f;

    private MelsadexFullscreenActivityBinding(RelativeLayout root, ViewGroup adContainer) {
        this.a = root;
        this.f = adContainer;
    }

    /** Builds the screen: a black root holding a centred ad container. */
    public static MelsadexFullscreenActivityBinding create(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(0xFF000000);
        FrameLayout container = new FrameLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(container, params);
        return new MelsadexFullscreenActivityBinding(root, container);
    }
}

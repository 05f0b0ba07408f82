package evdarix.milibrisreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import kotlin.jvm.functions.Function3;

/**
 * A banner ad view: it holds the container the ad is drawn in (moved out of the view while the
 * ad is expanded), the host of the loaded banner, its listener and the last content query.
 */
public class AdBannerHolder extends FrameLayout {
    public final RelativeLayout container;
    public final ViewGroup bannerContainer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MarkerInterface4 adListener;
    public AdBannerHost bannerHost;
    public PlaceholderMarker marker;
    public boolean markerAttached;
    public Object parallaxMargins = new com.callara.displaysdk.model.SASParallaxMargins();
    public FrameLayout expandParentContainer;
    public Function3<RequestParams2, MarkerInterface4, OmidEventListener, Object> repositoryFactory;
    public FetchQuery currentQuery;

    public AdBannerHolder(Context context) {
        super(context);
        container = new RelativeLayout(context);
        bannerContainer = container;
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The frame the ad expands into: the one set, else this view's root or its content frame. */
    public static FrameLayout findUiRoot(AdBannerHolder view) {
        if (view.expandParentContainer != null) {
            return view.expandParentContainer;
        }
        View root = view.getRootView();
        if (root == view || root == null) {
            return null;
        }
        if (root instanceof FrameLayout) {
            return (FrameLayout) root;
        }
        return root.findViewById(android.R.id.content);
    }

    /** Drops the loaded banner and empties the container. */
    public void reset() {
        bannerHost = null;
        markerAttached = false;
        container.removeAllViews();
    }
}

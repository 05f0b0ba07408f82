package evdarix.milibrisreader;

import android.view.View;

/**
 * Binding of a banner in-app message. Its {@link #bannerRoot} is the view the user swipes to
 * dismiss the banner.
 */
public abstract class BannerBinding extends BindingWrapper {
    public View bannerRoot;
}

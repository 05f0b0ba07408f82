package evdarix.milibrisreader;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Controls one page of the zoom reader: the zoom view fills the page, less the height of the
 * navigation bar while navigation shows.
 */
public class ZoomPageController {
    public PageBinding binding;
    public NavigationState navigation;
    public int navigationHeight;

    public ZoomPageController(PageBinding binding, NavigationState navigation, int navigationHeight) {
        this.binding = binding;
        this.navigation = navigation;
        this.navigationHeight = navigationHeight;
    }

    /** Layout of the zoom view: full size, with a bottom margin while navigation is visible. */
    public ViewGroup.LayoutParams createLayoutParams(boolean navigationVisible) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = navigationVisible ? navigationHeight : 0;
        return params;
    }

    /** Resizes the zoom view for the navigation's visibility, animated through the container's layout transition. */
    public void setNavigationVisible(View zoomView, boolean visible, boolean animate) {
        if (animate && binding != null) {
            LayoutTransition transition = new LayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
            transition.addTransitionListener(new LayoutTransitionListener(this));
            ((FrameLayout) binding.container).setLayoutTransition(transition);
        }
        zoomView.setLayoutParams(createLayoutParams(visible));
    }
}

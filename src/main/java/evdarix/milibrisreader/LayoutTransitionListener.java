/*
 * Listens to a layout transition and, when a change ends, sets the ZoomPageController's container
 * transition to null, so later layout changes there run without animation.
 */
package evdarix.milibrisreader;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Removes the layout transition of the host's container once a transition has ended.
 */
public final class LayoutTransitionListener implements LayoutTransition.TransitionListener {
    public final ZoomPageController host;

    public LayoutTransitionListener(ZoomPageController host) {
        this.host = host;
    }

    @Override public void startTransition(LayoutTransition arg0, ViewGroup arg1, View arg2, int arg3) {

    }

    @Override public void endTransition(LayoutTransition arg0, ViewGroup arg1, View arg2, int arg3) {

        // When binding is null nothing is cleared; otherwise container is cast to FrameLayout.
        if (null != host.binding) {
            ((FrameLayout) host.binding.container).setLayoutTransition(null);
        }
    }
}

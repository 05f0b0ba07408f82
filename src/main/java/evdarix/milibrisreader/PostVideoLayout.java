/*
 * A RelativeLayout that inflates post_video_layout, wires the replay and call-to-action clicks to
 * PostVideoClickListener, and starts hidden. launchInScope runs VisibilityToggleLambda on a scope
 * wrapped around the main dispatcher.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fr.fentefen.lefigarov3.R;

public final class PostVideoLayout extends RelativeLayout {

    public final PostVideoLayout postVideoLayout;
    public PostVideoLayoutListener listener;
    public final LaunchScope coroutineScope = CoroutineUtils2.wrapWithDefault(MainDispatchers.MAIN);

    public final void launchInScope() {
        CoroutineLauncher.launchWithContext(coroutineScope, null, null, new VisibilityToggleLambda(this, null, 0), 3);
    }

    public final ViewGroup getPostVideoLayout() {
        return this.postVideoLayout;
    }

    public final PostVideoLayoutListener getPostVideoLayoutControllerListener() {
        return this.listener;
    }

    public final void setPostVideoLayoutControllerListener(PostVideoLayoutListener listener) {
        this.listener = listener;
    }

    public PostVideoLayout(Context context, boolean isOverlayVisible) {
        super(context);
        this.postVideoLayout = this;
        // The layout is inflated with attachToRoot false and then added explicitly, so root is the
        // inflated view itself and the child lookups search under it.
        View root = LayoutInflater.from(context).inflate(R.layout.post_video_layout, this, false);
        addView(root);
        int id = R.id.call_to_action_layout;
        View callToActionLayout = (LinearLayout) ViewUtils2.findChildView(root, id);
        if (callToActionLayout != null) {
            // id is reassigned before each lookup so the exception below names whichever view was
            // missing.
            id = R.id.replay_button_layout;
            View replayButtonLayout = (LinearLayout) ViewUtils2.findChildView(root, id);
            if (replayButtonLayout != null) {
                // Replay clicks use kind 0 and call-to-action clicks use kind 1 of the same
                // listener class.
                replayButtonLayout.setOnClickListener(new PostVideoClickListener(this, 0));
                callToActionLayout.setOnClickListener(new PostVideoClickListener(this, 1));
                // The call-to-action shows only when isOverlayVisible is true.
                callToActionLayout.setVisibility(!isOverlayVisible ? View.GONE : View.VISIBLE);
                // The whole layout starts GONE regardless of isOverlayVisible.
                setVisibility(View.GONE);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}

package evdarix.milibrisreader;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Global layout listener, picked by mode. Mode 0 keeps an ad overlay's close button clear of the
 * system bars after each layout pass.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int mode;

    public LayoutListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onGlobalLayout() {
        if (this.mode != 0) {
            return;
        }
        AdOverlayController controller = (AdOverlayController) this.target;
        Activity activity = controller.activityRef.get();
        ImageButton button = controller.button;
        if (activity == null || button == null) {
            return;
        }
        int margin = AdOverlayController.dpToPx(activity, 8);
        AdOverlayController.positionButton(activity, button, (FrameLayout.LayoutParams) button.getLayoutParams(),
                new EdgeInsets(margin, margin, margin, margin));
    }
}

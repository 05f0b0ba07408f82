package evdarix.milibrisreader;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * Timed task of an {@link AdOverlayController}. Kind 0 ends the countdown and shows the close
 * button over the ad; kind 1 gives up when no ad screen opened in time.
 */
public final class OverlayRunnable implements Runnable {
    public final AdOverlayController controller;
    public final int kind;

    public OverlayRunnable(AdOverlayController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        AdOverlayController controller = this.controller;
        if (this.kind == 1) {
            controller.release();
            return;
        }
        controller.timerRunning = false;
        controller.remainingMillis = 0;
        Activity activity = controller.activityRef.get();
        if (activity == null || controller.released || !controller.resumed || controller.button != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            return;
        }
        ImageButton button = new ImageButton(activity);
        button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        button.setBackground(null);
        button.setContentDescription(activity.getString(android.R.string.cancel));
        button.setOnClickListener(v -> activity.finish());
        int size = AdOverlayController.dpToPx(activity, 32);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        content.addView(button, params);
        controller.button = button;
        LayoutListener layoutListener = new LayoutListener(controller, 0);
        controller.layoutListener = layoutListener;
        button.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
}

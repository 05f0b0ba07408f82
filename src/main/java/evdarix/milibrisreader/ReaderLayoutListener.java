/*
 * Layout-change listener with two modes chosen by the constructor. Mode 0 measures the laid-out
 * view's physical diagonal after each layout, asks TabletUtils whether it is a tablet, and on a
 * change updates a global flag and notifies the callback. Mode 1 slides a view vertically once, on
 * the first layout change after it is registered.
 */
package evdarix.milibrisreader;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.evdarix.onereader.utils.ViewExtKt;


public final class ReaderLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;

    public final KeyEvent.Callback target;

    /**
     * In mode 0 this is the last tablet decision, seeded from the global flag; in mode 1 it is
     * whether to slide up rather than back down.
     */
    public boolean tabletMode;

    public final Object argument;

    public ReaderLayoutListener(View view, boolean slideUp, Float offset) {
        this.mode = 1;
        this.target = view;
        this.tabletMode = slideUp;
        this.argument = offset;
    }

    // Slides the target up by the given offset (or its own height), or back to zero and shows it.
    private void slideVertical(View view) {
        // Unregisters itself first, so the slide runs only once.
        view.removeOnLayoutChangeListener(this);
        View targetView = (View) this.target;
        boolean slideUp = this.tabletMode;
        float translation;
        if (slideUp) {
            Float offset = (Float) this.argument;
            // Example: an offset of 50 gives -50 px; a null offset uses the view's height, moving
            // it fully up.
            translation = -1.0f * (offset != null ? offset.floatValue() : targetView.getHeight());
        } else {
            translation = 0.0f;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(targetView, "translationY", new float[]{translation});
        ofFloat.setDuration(300L);
        ofFloat.start();
        if (!slideUp) {
            ViewExtKt.show(targetView);
        }
    }

    public ReaderLayoutListener(ComponentHost componentHost, ReaderCallback readerCallback) {
        this.mode = 0;
        this.target = componentHost;
        this.argument = readerCallback;
        this.tabletMode = AppConstants.debugEnabled;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.mode) {
            case 0:
                Activity activity = (ComponentHost) this.target;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
                // Screen diagonal in inches, from the laid-out size and the display density
                double widthSquared = Math.pow((i3 - i) / displayMetrics.xdpi, 2.0);
                // Example: 1080 by 1920 px at 400 dpi on both axes gives 2.7 and 4.8 inches, so a
                // diagonal of about 5.51.
                double diagonal = Math.sqrt(Math.pow((i4 - i2) / displayMetrics.ydpi, 2.0) + widthSquared);
                boolean z = false;
                // Only this application type is checked; any other leaves the result false.
                if (activity.getApplication() instanceof AppApplication) {
                    z = TabletUtils.isTablet((AppApplication) activity.getApplication(), diagonal);
                }
                // The callback fires only when the decision flips, not on every layout pass.
                if (z != this.tabletMode) {
                    AppConstants.debugEnabled = z;
                    this.tabletMode = z;
                    ((ReaderCallback) this.argument).onModeChanged();
                }
                return;
            default:
                slideVertical(view);
                return;
        }
    }
}

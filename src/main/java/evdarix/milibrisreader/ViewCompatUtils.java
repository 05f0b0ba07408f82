package evdarix.milibrisreader;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * View helpers that work on every API level, handed on to AndroidX's ViewCompat.
 */
public final class ViewCompatUtils {

    private ViewCompatUtils() {
    }

    /** The view's elevation in pixels. */
    public static float e(View view) {
        return ViewCompat.getElevation(view);
    }

    /** Sets the view's elevation in pixels. */
    public static void k(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /** Sets the listener that receives the window insets dispatched to the view. */
    public static void l(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}

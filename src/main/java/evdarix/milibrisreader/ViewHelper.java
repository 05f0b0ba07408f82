package evdarix.milibrisreader;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;

/** Small view helpers: showing a block and finding a view in it, bounds, and insets listeners. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Sets the visibility of the view {@code layoutId} and returns the view {@code viewId}. */
    public static View showAndFind(int layoutId, int visibility, int viewId, View root) {
        return ViewFinder.setVisibilityAndFind(layoutId, visibility, viewId, root);
    }

    /** The view's bounds in its parent, with its translation and scale applied. */
    public static void getVisibleBounds(View view, Rect outRect) {
        view.getHitRect(outRect);
    }

    /** Limits the drawing of the view to the given bounds. */
    public static void applyBounds(View view, Rect bounds) {
        view.setClipBounds(bounds);
    }

    public static void setInsetsListener(View view, WindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}

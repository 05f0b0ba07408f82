package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

/**
 * The size an image is decoded at for a view: its layout size, else its measured size, less the
 * padding. A wrap_content side has no bound (Integer.MAX_VALUE, the original size).
 */
public final class ViewSizeCalculator {
    private ViewSizeCalculator() {
    }

    /** The view's size, or null while a side is not known yet. */
    public static ViewSize currentSize(RealViewSizeResolver resolver) {
        View view = resolver.view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = dimension(params != null ? params.width : -1, view.getWidth(), view.getPaddingLeft() + view.getPaddingRight());
        if (width == 0) {
            return null;
        }
        int height = dimension(params != null ? params.height : -1, view.getHeight(), view.getPaddingTop() + view.getPaddingBottom());
        if (height == 0) {
            return null;
        }
        return new ViewSize(width, height);
    }

    /** The side in pixels; 0 when not known yet. */
    private static int dimension(int paramSize, int viewSize, int padding) {
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Integer.MAX_VALUE;
        }
        if (paramSize - padding > 0) {
            return paramSize - padding;
        }
        return Math.max(viewSize - padding, 0);
    }
}

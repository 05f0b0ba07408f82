package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view's size for image loading, less its padding: from its layout params, else its measured
 * size, else the screen's for wrap-content views already laid out; null while it has none.
 */
public final class ViewSizeCalculator {
    private ViewSizeCalculator() {
    }

    public static ViewSize currentSize(RealViewSizeResolver resolver) {
        View view = resolver.view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = dimension(view, params != null ? params.width : -1, view.getWidth(),
                view.getResources().getDisplayMetrics().widthPixels, view.getPaddingLeft() + view.getPaddingRight());
        if (width <= 0) {
            return null;
        }
        int height = dimension(view, params != null ? params.height : -1, view.getHeight(),
                view.getResources().getDisplayMetrics().heightPixels, view.getPaddingTop() + view.getPaddingBottom());
        if (height <= 0) {
            return null;
        }
        return new ViewSize(width, height);
    }

    private static int dimension(View view, int paramSize, int viewSize, int displaySize, int paddingSize) {
        int insetParamSize = paramSize - paddingSize;
        if (insetParamSize > 0) {
            return insetParamSize;
        }
        int insetViewSize = viewSize - paddingSize;
        if (insetViewSize > 0) {
            return insetViewSize;
        }
        if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return displaySize;
        }
        return -1;
    }
}

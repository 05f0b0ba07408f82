package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Works out the size a view will be drawn at and tells the waiting callbacks once it is laid out.
 */
public final class SizeDeterminer {
    public final View view;
    public final ArrayList callbacks = new ArrayList();
    public SizeDeterminerLayoutListener layoutListener;

    public SizeDeterminer(View view) {
        this.view = view;
    }

    /**
     * The usable size from the view's size, else its layout param, less padding; 0 while unknown,
     * Integer.MIN_VALUE for wrap_content once the view is laid out.
     */
    public int getTargetDimen(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        if (view.isLayoutRequested()) {
            return 0;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Integer.MIN_VALUE;
        }
        return 0;
    }

    /** Answers the waiting callbacks once the size is known, then stops listening. */
    public void checkCurrentDimens() {
        if (callbacks.isEmpty()) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = getTargetDimen(view.getWidth(), params != null ? params.width : 0,
                view.getPaddingLeft() + view.getPaddingRight());
        int height = getTargetDimen(view.getHeight(), params != null ? params.height : 0,
                view.getPaddingTop() + view.getPaddingBottom());
        boolean widthValid = width > 0 || width == Integer.MIN_VALUE;
        boolean heightValid = height > 0 || height == Integer.MIN_VALUE;
        if (!widthValid || !heightValid) {
            return;
        }
        for (Object cb : new ArrayList(callbacks)) {
            ((SizeReadyCallback) cb).onSizeReady(width, height);
        }
        if (layoutListener != null && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnPreDrawListener(layoutListener);
        }
        layoutListener = null;
        callbacks.clear();
    }
}

package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;

/**
 * Margin, padding and window-inset helpers for views. In the update methods the last argument
 * is a mask of the sides to keep as they are: bit 0 left, 1 right, 2 top, 3 bottom.
 */
public final class ViewMarginUtils {

    private ViewMarginUtils() {
    }

    public static void updateMargins(View view, int left, int right, int top, int bottom, int keepMask) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(
                (keepMask & 1) != 0 ? params.leftMargin : left,
                (keepMask & 4) != 0 ? params.topMargin : top,
                (keepMask & 2) != 0 ? params.rightMargin : right,
                (keepMask & 8) != 0 ? params.bottomMargin : bottom);
        view.setLayoutParams(params);
    }

    public static void updatePaddings(View view, int left, int right, int top, int bottom, int keepMask) {
        view.setPadding(
                (keepMask & 1) != 0 ? view.getPaddingLeft() : left,
                (keepMask & 4) != 0 ? view.getPaddingTop() : top,
                (keepMask & 2) != 0 ? view.getPaddingRight() : right,
                (keepMask & 8) != 0 ? view.getPaddingBottom() : bottom);
    }

    /** Pads the view by the insets on every side. */
    public static void updateInsets(View view, int left, int right, int top, int bottom) {
        updatePaddings(view, left, right, top, bottom, 0);
    }

    /**
     * Hands the system bar and display cutout insets to the callback each time the window
     * applies insets to the view, and asks for them once now.
     */
    public static void applyInsets(View view, Function1<? super EdgeInsets, ?> callback) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            callback.invoke(EdgeInsets.of(insets.left, insets.top, insets.right, insets.bottom));
            return windowInsets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Runs the action once the view is laid out: now if it already is, else after its next layout. */
    public static void doOnLayout(View view, Function1<? super View, ?> action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.invoke(view);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                action.invoke(v);
            }
        });
    }
}

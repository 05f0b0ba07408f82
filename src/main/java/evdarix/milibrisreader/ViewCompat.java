package evdarix.milibrisreader;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

/** View helpers handed on to AndroidX's ViewCompat. */
public final class ViewCompat {
    private ViewCompat() {
    }

    /** Sets the listener the view's window insets go to. */
    public static void l(View view, OnApplyWindowInsetsListener listener) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    /** The view's transition name. */
    public static String getViewName(View view) {
        return androidx.core.view.ViewCompat.getTransitionName(view);
    }
}

package evdarix.milibrisreader;

import android.view.ViewGroup;
import android.view.View;

import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Styles the app's snackbars: their text colour, and their view made ready for the app's own
 * background.
 */
public final class SnackbarStyler {
    private SnackbarStyler() {
    }

    /** Colours the message and the action of the snackbar's content layout. */
    public static void tint(View snackbarView, int textColor) {
        SnackbarContentLayout content = (SnackbarContentLayout) ((ViewGroup) snackbarView).getChildAt(0);
        content.getMessageView().setTextColor(textColor);
        content.getActionView().setTextColor(textColor);
    }

    /** Drops the theme's background tint, so a background set afterwards keeps its own colour. */
    public static void attach(CustomSnackbar snackbar) {
        snackbar.view.setBackgroundTintList(null);
    }
}

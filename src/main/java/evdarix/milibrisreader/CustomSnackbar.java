package evdarix.milibrisreader;

import android.content.Context;
import android.view.View;
import com.google.android.material.snackbar.Snackbar;

/**
 * The app's snackbar: a material {@link Snackbar} with the view, context and action the screens
 * style and set.
 */
public final class CustomSnackbar {
    /** Theme attributes the snackbar's action reads its style from. */
    public static final int[] STYLE_ATTRS = {com.google.android.material.R.attr.snackbarButtonStyle};

    private final Snackbar snackbar;
    public final View view;
    public final Context context;
    /** Milliseconds or a LENGTH_ constant, applied when the snackbar is shown. */
    public int duration;

    private CustomSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
        this.view = snackbar.getView();
        this.context = snackbar.getContext();
        this.duration = snackbar.getDuration();
    }

    /** A snackbar over the view's nearest suitable parent; duration in milliseconds or a LENGTH_ constant. */
    public static CustomSnackbar make(View view, CharSequence text, int duration) {
        return new CustomSnackbar(Snackbar.make(view, text, duration));
    }

    public View getView() {
        return view;
    }

    public CustomSnackbar setAction(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
        return this;
    }

    public CustomSnackbar setAction(int textRes, View.OnClickListener listener) {
        snackbar.setAction(textRes, listener);
        return this;
    }

    public void show() {
        snackbar.setDuration(duration);
        snackbar.show();
    }

    /** Dismisses the snackbar; the event says why (1: its action was clicked). */
    public void dismissWithEvent(int event) {
        snackbar.dismiss();
    }
}

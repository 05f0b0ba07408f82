package evdarix.milibrisreader;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A short message shown at the bottom of the screen for a while (duration in ms; 0 short,
 * -1 long), in its own bar.
 */
public final class SnackbarMessage {
    /** Theme attributes a snackbar bar is styled from. */
    public static final int[] STYLE_ATTRS = {com.google.android.material.R.attr.snackbarStyle};

    public final ViewGroup parent;
    public final SnackbarFrame view;
    public int duration;

    private SnackbarMessage(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.view = new SnackbarFrame(parent.getContext());
        this.view.textView.setText(text);
        this.duration = duration;
    }

    /** A message shown over the content view that holds the given view. */
    public static SnackbarMessage make(View anchor, CharSequence text, int duration) {
        View root = anchor.getRootView().findViewById(android.R.id.content);
        ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) anchor.getRootView();
        return new SnackbarMessage(parent, text, duration);
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        parent.addView(view, params);
        long millis = duration > 0 ? duration : duration == -1 ? 2750L : 1500L;
        view.postDelayed(() -> parent.removeView(view), millis);
    }
}

package evdarix.milibrisreader;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a screen's bar clear of the status bar: the view it is attached to gets the top system
 * bar inset as top padding. {@link #variant} tells which screen it serves.
 */
public final class ViewRunnable implements WindowInsetsListener {
    public final View rootView;
    public final int variant;

    public ViewRunnable(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }
}

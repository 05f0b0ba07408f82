package evdarix.milibrisreader;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Callback tied to a view. As a window-insets listener it pads its view below the status bar so a
 * top bar drawn edge to edge stays clear of it; {@link #options} holds the options a binder hands
 * on with it.
 */
public final class ViewCallback implements OnApplyWindowInsetsListener {
    public final Object target;
    public final int kind;
    public Object options;

    public ViewCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), v.getPaddingBottom());
        return insets;
    }
}

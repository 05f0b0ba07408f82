package evdarix.milibrisreader;

import android.graphics.Insets;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Small helpers: reading the sides of platform insets, failing on an unsupported value, and
 * (kind 14) sizing a status bar scrim to the status bar's height.
 */
public final class MultiTaskHandler implements OnApplyWindowInsetsListener {
    public final int kind;

    public MultiTaskHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        view.getLayoutParams().height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        view.requestLayout();
        return insets;
    }

    public static int getLeftInset(Insets insets) {
        return insets.left;
    }

    public static int getTopInset(Insets insets) {
        return insets.top;
    }

    public static int getRightInset(Insets insets) {
        return insets.right;
    }

    public static int getBottomInset(Insets insets) {
        return insets.bottom;
    }

    /** Fails with the message followed by the value it is about. */
    public static void throwIllegalState(String value, String message) {
        throw new IllegalStateException(message + value);
    }
}

package evdarix.milibrisreader;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Window insets as a screen's insets callback gets them; {@link #impl} reads a set of inset types. */
public class ViewInsets {
    public final WindowInsetsCompat insets;
    public final Impl impl;

    public ViewInsets(WindowInsetsCompat insets) {
        this.insets = insets;
        this.impl = new Impl(insets);
    }

    /** Sets the view's window insets listener. */
    public static void setOnApplyInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    /** Reads the insets of a {@link WindowInsetsCompat.Type} mask. */
    public static final class Impl {
        private final WindowInsetsCompat insets;

        Impl(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        public EdgeInsets getInsets(int typeMask) {
            Insets value = insets.getInsets(typeMask);
            return EdgeInsets.of(value.left, value.top, value.right, value.bottom);
        }
    }
}

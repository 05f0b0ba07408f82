package evdarix.milibrisreader;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets as a view's inset listener receives them; {@link #impl} reads the insets of a
 * set of types.
 */
public class InsetsSnapshot {
    public final WindowInsetsCompat insets;
    public final Impl impl;

    public InsetsSnapshot(WindowInsetsCompat insets) {
        this.insets = insets;
        this.impl = new Impl(insets);
    }

    /** Reads the insets of the given {@link WindowInsetsCompat.Type} mask. */
    public static final class Impl {
        private final WindowInsetsCompat insets;

        Impl(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        public InsetValues getInsets(int typeMask) {
            Insets value = insets.getInsets(typeMask);
            return new InsetValues(value.left, value.top, value.right, value.bottom);
        }
    }
}

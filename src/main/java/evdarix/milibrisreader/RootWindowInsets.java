package evdarix.milibrisreader;

import android.view.View;
import android.view.WindowInsets;

/** The insets of the window a view is attached to; null while it is not attached. */
public final class RootWindowInsets {
    private RootWindowInsets() {
    }

    public static WindowInsetsCompat get(View view) {
        WindowInsets platformInsets = view.getRootWindowInsets();
        if (platformInsets == null) {
            return null;
        }
        WindowInsetsCompat insets = new WindowInsetsCompat(platformInsets);
        insets.impl.setRootInsets(insets);
        insets.impl.copyRootViewBounds(view.getRootView());
        return insets;
    }
}

package evdarix.milibrisreader;

import android.view.WindowInsets;

/**
 * Insets backed by the platform's WindowInsets, whose stable and system window parts can be
 * consumed; it also keeps the root view's insets and visible area once they are known.
 */
public class ConsumableInsetsImpl extends WindowInsetsImpl {
    public final WindowInsets platformInsets;
    public WindowInsetsCompat rootInsets;
    public EdgeInsets visibleInsets;

    public ConsumableInsetsImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        return WindowInsetsCompat.forView(platformInsets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return WindowInsetsCompat.forView(platformInsets.consumeSystemWindowInsets(), null);
    }

    /** The display cutout, where the platform reports one; none at this level. */
    public CutoutInfo getDisplayCutoutInfo() {
        return null;
    }
}

/*
 * Version-independent wrapper around platform window insets. Each instance delegates to an impl
 * picked by SDK level at construction, and the getters, equality and conversion forward to that
 * impl. forView adds root-view data when the view is attached, and withInsets rebuilds through a
 * builder chosen by SDK level. inset trims an EdgeInsets side by side.
 */
package evdarix.milibrisreader;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    /**
     * Shared constant for consumed insets, chosen once by SDK level in the static block.
     */
    public static WindowInsetsCompat CONSUMED;
    public final WindowInsetsImpl impl;

    public WindowInsetsCompat(WindowInsets windowInsets) {
        // Newer levels are tested first. Levels 34 and up, 31 and up, 30, and 29 each get their
        // own impl, and older levels get the consumable fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.impl = new InsetsWrapper(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.impl = new WindowInsetsImpl31(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.impl = new WindowInsetsImpl30(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.impl = new WindowInsetsImpl29(this, windowInsets);
        } else {
            this.impl = new ConsumableInsetsImpl(this, windowInsets);
        }
    }

    public static EdgeInsets inset(EdgeInsets insets, int i, int i2, int i3, int i4) {
        // Each side shrinks by its amount and is clamped at zero: left 10 minus 4 gives 6, and top
        // 5 minus 8 gives 0. When no side changes, the same object is returned instead of a new
        // one.
        int iMax = Math.max(0, insets.left - i);
        int iMax2 = Math.max(0, insets.top - i2);
        int iMax3 = Math.max(0, insets.right - i3);
        int iMax4 = Math.max(0, insets.bottom - i4);
        return (iMax == insets.left && iMax2 == insets.top && iMax3 == insets.right && iMax4 == insets.bottom) ? insets : EdgeInsets.of(iMax, iMax2, iMax3, iMax4);
    }

    public static WindowInsetsCompat forView(WindowInsets windowInsets, View view) {
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
        // Root insets, root view bounds and system UI visibility are copied only for a view that
        // is attached. Otherwise the insets stay as wrapped.
        if (view != null && view.isAttachedToWindow()) {
            WindowInsetsCompat rootInsets = RootWindowInsets.get(view);
            WindowInsetsImpl windowInsetsImpl = windowInsetsCompat.impl;
            windowInsetsImpl.setRootInsets(rootInsets);
            windowInsetsImpl.copyRootViewBounds(view.getRootView());
            windowInsetsImpl.setVisibility(view.getWindowSystemUiVisibility());
        }
        return windowInsetsCompat;
    }

    /** The insets of the given types (a mask of type flags). */
    public final EdgeInsets getInsets(int typeMask) {
        return this.impl.getInsets(typeMask);
    }

    public final int getBottom() {
        // These side getters read the system window insets, not a getInsets type mask.
        return this.impl.getSystemWindowInsets().bottom;
    }

    public final int getLeft() {
        return this.impl.getSystemWindowInsets().left;
    }

    public final int getRight() {
        return this.impl.getSystemWindowInsets().right;
    }

    public final int getTop() {
        return this.impl.getSystemWindowInsets().top;
    }

    @Override
    public final int hashCode() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        // A null impl hashes to 0, which matches equals treating two null impls as equal.
        if (windowInsetsImpl == null) {
            return 0;
        }
        return windowInsetsImpl.hashCode();
    }

    public WindowInsetsCompat() {
        this.impl = new WindowInsetsImpl(this);
    }

    public final WindowInsetsCompat withInsets(int i, int i2, int i3, int i4) {
        // A builder chosen by SDK level receives the four sides as one EdgeInsets, and the
        // builder's result is returned.
        SideSpecBase builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new InsetsAwareWindow(this) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new BaseKustoReport(this) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new WindowInsetsAdapter(this) : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new InsetsAdapterBase(this) : new BaseInsetsBuilder(this);
        builder.onCombined(EdgeInsets.of(i, i2, i3, i4));
        return builder.getPool();
    }

    static {
        // Levels 34 and up, 30 and up, and older levels each have their own consumed constant.
        CONSUMED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? InsetsWrapper.EMPTY_INSETS : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? WindowInsetsImpl30.CONSUMED : WindowInsetsImpl.CONSUMED;
    }

    public final WindowInsets toWindowInsets() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        // Only a ConsumableInsetsImpl exposes its platform insets. For other impls this returns
        // null.
        if (windowInsetsImpl instanceof ConsumableInsetsImpl) {
            return ((ConsumableInsetsImpl) windowInsetsImpl).platformInsets;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) obj;
        return Objects.equals(this.impl, windowInsetsCompat.impl);
    }
}

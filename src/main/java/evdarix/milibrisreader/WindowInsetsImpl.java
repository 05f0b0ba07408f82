/*
 * Base window-insets behavior. Every inset getter reports zero, the display is neither round nor
 * consumed, there is no cutout, and the setters do nothing. Gesture, mandatory-gesture and
 * waterfall insets fall back to the system-window insets, so a subclass that overrides that getter
 * changes them too. CONSUMED is built once at class load from the builder that matches the running
 * SDK level.
 */
package evdarix.milibrisreader;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class WindowInsetsImpl {
    public static final WindowInsetsCompat CONSUMED;
    public final WindowInsetsCompat insets;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // Builders are tried from the newest SDK level down: 34 and above, 31, 30, 29, then
        // anything older. The built insets then have cutout, stable and system-window insets
        // consumed, in that order.
        CONSUMED = (sdkInt >= 34 ? new InsetsAwareWindow()
                : sdkInt >= 31 ? new BaseKustoReport()
                : sdkInt >= 30 ? new WindowInsetsAdapter()
                : sdkInt >= 29 ? new InsetsAdapterBase()
                : new BaseInsetsBuilder()).getPool().impl
                .consumeDisplayCutout().impl.consumeStableInsets().impl.consumeSystemWindowInsets();
    }

    public WindowInsetsImpl(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public WindowInsetsCompat consumeDisplayCutout() {
        return this.insets;
    }

    public WindowInsetsCompat consumeStableInsets() {
        return this.insets;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return this.insets;
    }

    public void copyRootViewBounds(View rootView) {
    }

    public CutoutInfo getDisplayCutout() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsImpl)) {
            return false;
        }
        WindowInsetsImpl other = (WindowInsetsImpl) obj;
        // Compares through the getters rather than fields, so a subclass's overrides decide
        // equality; hashCode uses the same five values so the two stay consistent.
        return isConsumed() == other.isConsumed() && isRound() == other.isRound() && Objects.equals(getSystemWindowInsets(), other.getSystemWindowInsets()) && Objects.equals(getTappableElementInsets(), other.getTappableElementInsets()) && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
    }

    public EdgeInsets getInsets(int typeMask) {
        return EdgeInsets.ZERO;
    }

    public EdgeInsets getInsetsIgnoringVisibility(int type) {
        return EdgeInsets.ZERO;
    }

    public EdgeInsets getMandatorySystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public EdgeInsets getTappableElementInsets() {
        return EdgeInsets.ZERO;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                isConsumed(),
                isRound(),
                getSystemWindowInsets(),
                getTappableElementInsets(),
                getDisplayCutout());
    }

    public EdgeInsets getSystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public EdgeInsets getSystemWindowInsets() {
        return EdgeInsets.ZERO;
    }

    public EdgeInsets getWaterfallInsets() {
        return getSystemWindowInsets();
    }

    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Ignores all four amounts and returns the shared consumed instance.
        return CONSUMED;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    public void setOverriddenInsets(EdgeInsets[] edgeInsetsArr) {
    }

    public void setRootInsets(WindowInsetsCompat rootInsets) {
    }

    public void setStableInsets(EdgeInsets edgeInsets) {
    }

    public void setVisibility(int visibility) {
    }
}

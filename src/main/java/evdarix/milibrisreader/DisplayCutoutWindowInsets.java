/*
 * Adds display-cutout support to the consumable window-insets implementation, on top of the
 * platform WindowInsets it wraps. The cutout can be read as a CutoutInfo or consumed into a new
 * WindowInsetsCompat.
 */
package evdarix.milibrisreader;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutWindowInsets extends ConsumableInsetsImpl {
    public DisplayCutoutWindowInsets(WindowInsetsCompat windowInsets2, WindowInsets windowInsets) {
        super(windowInsets2, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        // The consumed platform insets are wrapped with a null view.
        return WindowInsetsCompat.forView(this.platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public CutoutInfo getDisplayCutoutInfo() {
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        if (displayCutout == null) {
            // When the platform insets have no cutout, the result is null rather than an empty
            // CutoutInfo.
            return null;
        }
        return new CutoutInfo(displayCutout);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayCutoutWindowInsets)) {
            return false;
        }
        DisplayCutoutWindowInsets displayCutoutWindowInsets = (DisplayCutoutWindowInsets) obj;
        return Objects.equals(this.platformInsets, displayCutoutWindowInsets.platformInsets) && Objects.equals(this.rootInsets, displayCutoutWindowInsets.rootInsets) && Objects.equals(this.visibleInsets, displayCutoutWindowInsets.visibleInsets);
    }

    @Override
    public int hashCode() {
        // Hashing only platformInsets stays consistent with equals, because equal objects always
        // have equal platformInsets.
        return this.platformInsets.hashCode();
    }
}

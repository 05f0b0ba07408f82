package evdarix.milibrisreader;

import android.graphics.Rect;

/** Where an ad stands on screen at one moment: whether it is visible, and its bounds. */
public final class AdVisibilityState {
    public final boolean visible;
    public final Rect bounds;

    public AdVisibilityState(boolean visible, Rect bounds) {
        this.visible = visible;
        this.bounds = bounds;
    }
}

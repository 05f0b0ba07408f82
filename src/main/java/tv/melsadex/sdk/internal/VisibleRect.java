package tv.melsadex.sdk.internal;

/**
 * Visible part of a feed ad view, as the top and bottom of its local visible rectangle in pixels.
 */
public final class VisibleRect {
    public final int top;
    public final int bottom;

    public VisibleRect(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}

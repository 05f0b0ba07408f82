package tv.melsadex.sdk.internal;

/**
 * Gives the bottom padding, in dp, added under a widget of the given index.
 */
public interface HeightDelegate {
    int bottomPaddingForWidget(int widgetIndex);
}

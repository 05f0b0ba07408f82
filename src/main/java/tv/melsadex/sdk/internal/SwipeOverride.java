package tv.melsadex.sdk.internal;

/**
 * Values of the widget setting SDKHorizontalSwipeControlOverride: the platforms on which the SDK
 * takes over horizontal swipes.
 */
public enum SwipeOverride {
    NONE("none"),
    ALL("all"),
    ANDROID("android"),
    IOS("ios");

    public final String value;

    SwipeOverride(String value) {
        this.value = value;
    }
}

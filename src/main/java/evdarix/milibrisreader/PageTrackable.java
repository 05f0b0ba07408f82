package evdarix.milibrisreader;

/**
 * A screen that reports its page view again when it comes back in front. Each screen overrides
 * one of trackPageView and onMenuRefresh (the menu's name for it); the other hands on to it.
 */
public interface PageTrackable {
    default void trackPageView() {
        onMenuRefresh();
    }

    default void onMenuRefresh() {
        trackPageView();
    }

    /** Short name the main activity calls; reports the page view. */
    default void a() {
        trackPageView();
    }
}

package evdarix.milibrisreader;

/** A screen that reports its page view again when it comes back in front. */
public interface PageTrackable {
    void trackPageView();

    /** Short name the main activity calls; reports the page view. */
    default void a() {
        trackPageView();
    }
}

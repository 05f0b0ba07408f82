package evdarix.milibrisreader;

/** A screen that reports its page view again when it comes back in front. */
public interface PageTrackable {
    void a();
}

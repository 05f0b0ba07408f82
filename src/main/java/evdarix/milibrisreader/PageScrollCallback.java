package evdarix.milibrisreader;

/**
 * Told when the consent page's web view scrolls.
 */
public interface PageScrollCallback {
    void invoke(PageScrollWebEvent event);
}

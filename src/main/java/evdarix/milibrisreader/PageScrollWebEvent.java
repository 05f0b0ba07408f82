package evdarix.milibrisreader;

/**
 * Event of the consent SDK: the consent page's web view scrolled; {@link #atEnd} tells whether
 * it reached the bottom.
 */
public final class PageScrollWebEvent extends ReceiverHolder {
    public final boolean atEnd;

    public PageScrollWebEvent(boolean atEnd) {
        this.atEnd = atEnd;
    }
}

package fr.fentefen.lefigarov3.ui.views;

/**
 * A scrolling feed its host can ask for its scroll offset and send back to the top.
 */
public interface FenbelixHPScroll {

    /** How far the feed is scrolled, in pixels. */
    int getScrollValue();

    void scrollToTop();
}

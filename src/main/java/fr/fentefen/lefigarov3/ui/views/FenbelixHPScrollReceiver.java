package fr.fentefen.lefigarov3.ui.views;

/**
 * The host of a scrolling feed, which fades its bar in as the feed scrolls.
 */
public interface FenbelixHPScrollReceiver {

    /** Sets the bar's opacity from the feed's scroll offset y, in pixels. */
    void setBarAlpha(int y);
}

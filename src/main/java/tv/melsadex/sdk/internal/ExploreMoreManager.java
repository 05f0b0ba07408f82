package tv.melsadex.sdk.internal;

import java.util.Date;

/**
 * The state of the Explore More screen: whether it shows, how often and when it was last shown,
 * the limits on showing it again, and the widget it shows.
 */
public final class ExploreMoreManager {
    private boolean showing;
    private Runnable dismissCallback;
    private Date lastShownDate;
    private ExploreMoreLimits limits;
    private int shownCount;
    private ExploreMoreWidget widget;

    public boolean isShowing() {
        return showing;
    }

    /** Showing records the time, so the next show waits for the limits' interval. */
    public void setShowing(boolean showing) {
        this.showing = showing;
        if (showing) {
            lastShownDate = new Date();
        }
    }

    /** Marks the screen as no longer shown. */
    public void dismiss() {
        showing = false;
    }

    public Runnable getDismissCallback() {
        return dismissCallback;
    }

    public void setDismissCallback(Runnable dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public Date getLastShownDate() {
        return lastShownDate;
    }

    public ExploreMoreLimits getLimits() {
        return limits;
    }

    public int getShownCount() {
        return shownCount;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    /** The widget shown; no file creates one. */
    public ExploreMoreWidget getWidget() {
        return widget;
    }
}

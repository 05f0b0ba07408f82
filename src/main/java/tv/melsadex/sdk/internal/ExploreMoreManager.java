package tv.melsadex.sdk.internal;

import java.util.Date;

/**
 * State of the feed's Explore More screen: whether it shows, how often and when it last showed,
 * its limits and widget, and what to run once it is dismissed. No file sets its widget or limits.
 */
public final class ExploreMoreManager {
    private boolean showing;
    private int shownCount;
    private Date lastShownDate;
    private ExploreMoreLimits limits;
    private ExploreMoreWidget widget;
    private Runnable dismissCallback;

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

    public void dismiss() {
        showing = false;
    }

    public int getShownCount() {
        return shownCount;
    }

    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    public Date getLastShownDate() {
        return lastShownDate;
    }

    public ExploreMoreLimits getLimits() {
        return limits;
    }

    public ExploreMoreWidget getWidget() {
        return widget;
    }

    public Runnable getDismissCallback() {
        return dismissCallback;
    }

    public void setDismissCallback(Runnable dismissCallback) {
        this.dismissCallback = dismissCallback;
    }
}

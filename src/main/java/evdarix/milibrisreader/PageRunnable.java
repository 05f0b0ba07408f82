package evdarix.milibrisreader;

/**
 * Timed tasks of a home section: 0 starts the live scores refresh cycle, 1 refreshes the live
 * matches that are due.
 */
public final class PageRunnable implements Runnable {
    public final HomeSectionFragment fragment;
    public final int task;

    public PageRunnable(HomeSectionFragment fragment, int task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        if (task == 0) {
            fragment.scheduleLiveRefresh();
        } else {
            fragment.refreshLiveMatches();
        }
    }
}

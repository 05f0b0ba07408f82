package evdarix.milibrisreader;

import android.view.View;

/**
 * Timed tasks of the home page: 0 downloads the news again (and schedules the next time),
 * 1 hides the news banner.
 */
public final class RefreshTask implements Runnable {
    public final HomepageFragment fragment;
    public final int task;

    public RefreshTask(HomepageFragment fragment, int task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        if (task == 0) {
            fragment.enqueueNewsWorker();
            return;
        }
        View root = fragment.getView();
        if (root != null) {
            root.findViewById(fr.fentefen.lefigarov3.R.id.news_layout).setVisibility(View.GONE);
        }
    }
}

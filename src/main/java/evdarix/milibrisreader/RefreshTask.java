package evdarix.milibrisreader;

import android.view.View;

/**
 * Timed tasks of the home page: 0 downloads the news again (and schedules the next time),
 * 1 hides the news banner; 11 runs the ads SDK's integrity check and caches its answer.
 */
public final class RefreshTask implements Runnable {
    public final HomepageFragment fragment;
    public final IntegrityChecker checker;
    public final int task;

    public RefreshTask(HomepageFragment fragment, int task) {
        this.fragment = fragment;
        this.checker = null;
        this.task = task;
    }

    public RefreshTask(IntegrityChecker checker, int task) {
        this.fragment = null;
        this.checker = checker;
        this.task = task;
    }

    @Override
    public void run() {
        if (task == 11) {
            checker.cachedValue.set(checker.probeClassStatus());
            return;
        }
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

package evdarix.milibrisreader;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Runs once a new article list is shown in the summary: the list is brought back to the saved
 * position (the top after a new search or rubric).
 */
public final class SummaryCallback implements Runnable {
    public final SummaryFragment fragment;
    public final int kind;

    public SummaryCallback(SummaryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.binding != null) {
            ((LinearLayoutManager) fragment.articlesLayoutManager.getValue())
                    .scrollToPositionWithOffset(fragment.currentPosition, 0);
        }
    }
}

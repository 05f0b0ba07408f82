package evdarix.milibrisreader;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evdarix.onereader.feature.base.view.layout.CenterLayoutManager;

/**
 * An action of the reader's summary. Built with a query, it is the search sent to the summary's
 * view model. Built with the summary and a kind, it is one of the summary's callbacks: 0 retries
 * loading, 1 closes the summary once its exit animation ends, 2 and 3 make the rubrics' and the
 * articles' layout managers.
 */
public final class SummaryAction implements VoidCallback2 {
    public final String query;
    private final SummaryFragment fragment;
    private final int kind;

    public SummaryAction(String query) {
        this.query = query;
        this.fragment = null;
        this.kind = -1;
    }

    public SummaryAction(SummaryFragment fragment, int kind) {
        this.query = null;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                fragment.populateAdapters(true);
                return null;
            case 1:
                fragment.isOpen = false;
                fragment.exiting = false;
                fragment.dismissAllowingStateLoss();
                return null;
            case 2:
                return new CenterLayoutManager(fragment.requireContext());
            case 3:
                return new LinearLayoutManager(fragment.requireContext());
            default:
                throw new IllegalStateException("A search action is sent, not run");
        }
    }
}

package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Refresh button of a feed: does what pulling the feed down does.
 */
public final class RefreshButtonClickListener implements View.OnClickListener {

    private final HPFragment fragment;

    public RefreshButtonClickListener(HPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new HPRefreshListener(fragment).onRefresh();
    }
}

package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentContainer;

/**
 * Pull-to-refresh of a feed: downloads its content again through the fragment holding it.
 */
public final class HPRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final HPFragment fragment;

    public HPRefreshListener(HPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof HpFragmentContainer) {
            ((HpFragmentContainer) parent).makeDownload();
        }
    }
}

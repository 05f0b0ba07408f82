package evdarix.milibrisreader;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;
import fr.fentefen.lefigarov3.ui.fragments.SectionContainerFragment;

/**
 * Pull-to-refresh of a feed: downloads its section again through the section's container.
 */
public final class HPRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final HPFragment fragment;

    public HPRefreshListener(HPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof SectionContainerFragment) {
            ((SectionContainerFragment) parent).makeDownload();
        }
    }
}

package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * "More" of a podcast block: shows or hides the further episodes.
 */
public final class EpisodesMoreClickListener implements View.OnClickListener {

    private final HPFragment.HPAdapter adapter;
    private final View blockView;
    private final int type;

    public EpisodesMoreClickListener(HPFragment.HPAdapter adapter, View blockView, int type) {
        this.adapter = adapter;
        this.blockView = blockView;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        HPFragment.HPAdapter.toggleEpisodesVisibility(adapter, blockView, type, v);
    }
}

package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Play and pause of the radio block.
 */
public final class PlayPauseClickListener implements View.OnClickListener {

    private final HPFragment.HPAdapter adapter;
    private final HPItem item;

    public PlayPauseClickListener(HPFragment.HPAdapter adapter, HPItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HPFragment.HPAdapter.playRadio(adapter, item, v);
    }
}

package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Button of a web block: opens the block's page.
 */
public final class WebviewButtonClickListener implements View.OnClickListener {

    private final HPFragment.HPAdapter adapter;
    private final HPItem item;

    public WebviewButtonClickListener(HPFragment.HPAdapter adapter, HPItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HPFragment.HPAdapter.openOtherItemUrl(adapter, item, v);
    }
}

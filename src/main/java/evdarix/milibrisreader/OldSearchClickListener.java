package evdarix.milibrisreader;

import android.view.View;

/**
 * The link from the AI search results back to the classic article search.
 */
public final class OldSearchClickListener implements View.OnClickListener {
    public final MixedItemAdapter adapter;
    public final int kind;

    public OldSearchClickListener(MixedItemAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((AiSearchFragment) adapter.data).openClassicSearch();
    }
}

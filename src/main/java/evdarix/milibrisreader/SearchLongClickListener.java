package evdarix.milibrisreader;

import android.view.View;

/**
 * Long press on the search field starts voice search; the press is consumed only when a speech
 * recogniser is there, so the field's own long press works otherwise.
 */
public final class SearchLongClickListener implements View.OnLongClickListener {
    public final SearchFragment fragment;

    public SearchLongClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        return SearchClickListener.startVoiceSearch(fragment);
    }
}

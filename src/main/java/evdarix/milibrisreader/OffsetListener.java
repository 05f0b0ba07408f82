package evdarix.milibrisreader;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import fr.fentefen.lefigarov3.R;

/** Follows a screen's app bar as it scrolls away; kind 1 moves the category's "add" pop-up with it. */
public class OffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final CategoryFragment fragment;
    public final int kind;

    public OffsetListener(CategoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        View view = fragment.getView();
        View popup = view != null ? view.findViewById(R.id.ma_une_pop_up_layout) : null;
        if (popup != null) {
            popup.setTranslationY(verticalOffset);
        }
    }
}

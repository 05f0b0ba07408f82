package evdarix.milibrisreader;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import fr.fentefen.lefigarov3.R;

/**
 * Follows the collapsing of a screen's app bar; kind picks the screen: 0 MaUneFragment, whose
 * pop-up moves up with the bar.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final Object target;
    public final int kind;

    public AppBarOffsetListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        MaUneFragment fragment = (MaUneFragment) target;
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        // The offset is zero when expanded and negative as the bar collapses.
        View popUp = root.findViewById(R.id.ma_une_pop_up_layout);
        ((ViewGroup.MarginLayoutParams) popUp.getLayoutParams()).topMargin = fragment.popUpMargin + verticalOffset;
        popUp.requestLayout();
    }
}

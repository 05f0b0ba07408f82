package evdarix.milibrisreader;

import android.view.View;

import com.cyratra.android.tblnative.TBLNativeUnit;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Attribution of the feed's Taboola unit: opens Taboola's page about the recommendations.
 */
public final class TaboolaUnitClickListener implements View.OnClickListener {

    private final HPFragment fragment;
    private final TBLNativeUnit unit;

    public TaboolaUnitClickListener(HPFragment fragment, TBLNativeUnit unit) {
        this.fragment = fragment;
        this.unit = unit;
    }

    @Override
    public void onClick(View v) {
        HPFragment.onTaboolaAttributionClick(fragment, unit, v);
    }
}

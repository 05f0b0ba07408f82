package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;

import com.cyratra.android.listeners.TBLNativeListener;

import fr.fentefen.lefigarov3.data.model.TaboolaItem;

/**
 * Clicks on recommendation items: as a native unit's listener it lets the SDK open the items; as
 * a row's click listener (kind 8) it hands the click on the item to the SDK.
 */
public final class TaboolaClickListener extends TBLNativeListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final TaboolaItem item;

    public TaboolaClickListener() {
        this(0, null, null);
    }

    public TaboolaClickListener(int kind, Activity activity, TaboolaItem item) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item != null && item.getRecommendationItem() != null) {
            item.getRecommendationItem().handleClick(activity != null ? activity : view.getContext());
        }
    }
}

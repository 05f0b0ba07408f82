package evdarix.milibrisreader;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import fr.fenbelix.pleiads.data.model.CTA;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Call-to-action button: a pleiads brick's CTA or a home block's CTA row opens its link through the
 * app's deep-link screen.
 */
public final class CtaClickListener implements View.OnClickListener {

    private final CTA cta;
    private final PleiadsFragment fragment;
    private final HPFragment.HPAdapter adapter;
    private final HPItem item;

    public CtaClickListener(CTA cta, PleiadsFragment fragment) {
        this.cta = cta;
        this.fragment = fragment;
        this.adapter = null;
        this.item = null;
    }

    public CtaClickListener(HPFragment.HPAdapter adapter, HPItem item) {
        this.cta = null;
        this.fragment = null;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter != null) {
            HPFragment.HPAdapter.openItemUrl(adapter, item, v);
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity != null && activity.getApplicationContext() instanceof LeFenbelixApplicationInterface) {
            Map<String, Object> map = new HashMap<>();
            map.put("url", cta.getUrl());
            ((LeFenbelixApplicationInterface) activity.getApplicationContext()).openActivity(activity, 17, map);
        }
    }
}

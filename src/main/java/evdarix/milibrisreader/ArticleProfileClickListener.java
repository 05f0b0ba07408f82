package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;

import java.util.HashMap;

/**
 * A link of the home page's "right now" menu: reports the tap, then opens the link's page.
 */
public final class ArticleProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeAdapter adapter;
    public final ArticleBaseLinkProfile profile;

    public ArticleProfileClickListener(int kind, HomeAdapter adapter, ArticleBaseLinkProfile profile) {
        this.kind = kind;
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = adapter.fragment.getActivity();
        HashMap<String, Object> stats = new HashMap<>();
        stats.put("location", "menu_en_ce_moment");
        stats.put("feature", "menu");
        stats.put("feature_details", profile.getTitle());
        stats.put("link_url", profile.getUrl());
        // Reported even when the link cannot be opened.
        Analytics2.trackEvent(activity, 48, stats);
        if (activity != null && activity.getApplicationContext() instanceof AppApplication) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("url", profile.getUrl());
            ((LeFenbelixApplication) ((AppApplication) activity.getApplicationContext())).openActivity(activity, 17, params);
        }
    }
}

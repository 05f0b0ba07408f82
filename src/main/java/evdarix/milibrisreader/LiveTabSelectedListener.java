package evdarix.milibrisreader;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import fr.fentefen.lefigarov3.data.model.graphql.Article;

/**
 * Switches a live article's list between all posts (the live tab) and the reminder (the other
 * tab), and tracks which one was chosen.
 */
public final class LiveTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final TabLayout.Tab liveTab;
    public final LayoutHolder holder;
    public final View headerView;

    public LiveTabSelectedListener(TabLayout.Tab liveTab, LayoutHolder holder, View headerView) {
        this.liveTab = liveTab;
        this.holder = holder;
        this.headerView = headerView;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int event;
        if (tab == liveTab) {
            holder.showAllPosts();
            event = 90026;
        } else {
            holder.showReminder();
            event = 90025;
        }
        // The list was replaced whole, so only a full refresh keeps the RecyclerView consistent.
        holder.notifyDataSetChanged();
        Article article = (Article) holder.article;
        HashMap<String, Object> params = new HashMap<>();
        params.put("article_title", article != null && article.getShareTitle() != null ? article.getShareTitle() : "");
        params.put("graphql_id", article != null && article.getId() != null ? article.getId() : "");
        params.put("live_status", article != null && article.getLiveStatus() != null ? article.getLiveStatus() : "");
        Analytics2.trackEvent(headerView.getContext(), event, params);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}

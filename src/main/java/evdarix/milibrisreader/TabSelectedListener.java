package evdarix.milibrisreader;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import fr.fentefen.lefigarov3.data.model.graphql.KeywordFirstItem;

/**
 * Tabs of a keyword page (description, articles, related): a selected tab shows its part and the
 * page is tracked under it.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final HomeSectionFragment fragment;
    public final KeywordFirstItem item;
    public final int numTabs;
    public final View view;

    public TabSelectedListener(HomeSectionFragment fragment, KeywordFirstItem item, int numTabs, View view) {
        this.fragment = fragment;
        this.item = item;
        this.numTabs = numTabs;
        this.view = view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.selectedKeywordTab = tab.getId();
        fragment.updateKeywordTabs(view);
        fragment.selectKeywordTab(item.getMainKeyword(), tab, true, numTabs);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Only the newly selected tab changes what is shown.
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // A tab already shown stays as it is.
    }
}

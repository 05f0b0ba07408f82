/*
 * Tab listener that switches a bookmarks fragment between saved-articles mode and to-be-read mode.
 * Selecting the remembered tab sets savedMode to true, and any other tab sets it to false. Each
 * selection records an analytics event carrying the matching location.
 */
package evdarix.milibrisreader;

import java.util.HashMap;

public final class SavedArticlesSwitchListener implements TabSelectionListener {
    public final BookmarksFragment fragment;
    public final TabItem selectedItem;

    public SavedArticlesSwitchListener(BookmarksFragment fragment2, TabItem selectedItem2) {
        this.fragment = fragment2;
        this.selectedItem = selectedItem2;
    }

    @Override
    public final void onTabSelected(TabItem tabItem) {
        // Tabs are compared by reference, not with equals.
        this.fragment.savedMode = tabItem == this.selectedItem;
        HashMap map = new HashMap<>();
        if (this.fragment.savedMode) {
            map.put("location", "savedArticles");
        } else {
            map.put("location", "toBeRead");
        }
        // The event and the list refresh both come after savedMode is updated, so the refreshed
        // list reflects the new mode.
        Analytics2.trackEvent(this.fragment.getActivity(), 90031, map);
        this.fragment.updateList();
    }

    @Override
    public final void onTabReselected(TabItem tabItem) {
    }

    @Override
    public final void onTabUnselected(TabItem tabItem) {
    }
}

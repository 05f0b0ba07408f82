/*
 * Builds a recommendation feed for one placement by interleaving organic and sponsored items in a
 * fixed 16-slot pattern. It also opens a recommendation link, either in the article screen's web
 * view or through the application's openActivity.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.cyratra.android.tblnative.TBLRecommendationItem;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TaboolaRecommendations {
    public static final TaboolaCallback helper = new TaboolaCallback(9);

    public static ArrayList mergeRecommendations(TBLRecommendationsResponse response, String placementName) {
        // Slot pattern for the first 16 positions: true takes an organic item, false a sponsored one
        boolean[] organicSlots = new boolean[]{false, false, false, false, false, true, false, false, true, false, true, false, false, true, false, false};
        ArrayList merged = new ArrayList();
        ArrayList organicItems = new ArrayList();
        ArrayList sponsoredItems = new ArrayList();
        // A null response, or a missing placement or item list, yields an empty result. Items with
        // empty titles are dropped.
        if (response != null && response.getPlacementsMap() != null && response.getPlacementsMap().get(placementName) != null && response.getPlacementsMap().get(placementName).getItems() != null) {
            for (TBLRecommendationItem item : response.getPlacementsMap().get(placementName).getItems()) {
                TaboolaItem taboolaItem = new TaboolaItem(item);
                if (!TextUtils.isEmpty(taboolaItem.getTitle())) {
                    if (taboolaItem.isOrganic()) {
                        organicItems.add(taboolaItem);
                    } else {
                        sponsoredItems.add(taboolaItem);
                    }
                }
            }
        }

        int organicIndex = 0;
        int sponsoredIndex = 0;

        // Interleaving stops as soon as either list is exhausted or all 16 slots are used.
        for (int slot = 0; organicIndex < organicItems.size() && sponsoredIndex < sponsoredItems.size() && slot < 16; ++slot) {
            if (organicSlots[slot]) {
                merged.add((TaboolaItem) organicItems.get(organicIndex));
                ++organicIndex;
            } else {
                merged.add((TaboolaItem) sponsoredItems.get(sponsoredIndex));
                ++sponsoredIndex;
            }
        }

        // Leftovers are appended organic first, then sponsored, each in its original order.
        if (organicIndex < organicItems.size()) {
            merged.addAll(organicItems.subList(organicIndex, organicItems.size()));
        }

        if (sponsoredIndex < sponsoredItems.size()) {
            merged.addAll(sponsoredItems.subList(sponsoredIndex, sponsoredItems.size()));
        }

        return merged;
    }

    public static void openLink(FragmentActivity activity, String link) {
        // An ArticleActivity opens the link itself. Otherwise the application must be an
        // AppContextProvider, and the link is passed as url with an empty type under code 3. A
        // null activity does nothing.
        if (activity instanceof ArticleActivity) {
            ((ArticleActivity) activity).openWebView(link, null);
        } else if (activity != null && activity.getApplication() instanceof AppContextProvider) {
            HashMap<String, Object> params = AnalyticsParams.mapOf("url", link, "type", "");
            ((LeFenbelixApplication) (AppContextProvider) activity.getApplication()).openActivity(activity, 3, params);
        }
    }
}

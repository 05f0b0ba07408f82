/*
 * Turns recommendation responses into item cards spread across several column containers and
 * routes clicks on them. getTaboolaItems splits a placement's items into organic and paid lists
 * and interleaves them by a fixed slot pattern. proceedWithTaboolaItems then inflates one card per
 * item and deals the cards round-robin into the given columns. Paid clicks go to the SDK item's
 * handleClick, organic ones open in the app, with openWithTrackingQuery as the fallback.
 * initializeTaboola sets up the SDK with the publisher id, API key and a consent flag.
 */
package fr.fentefen.lefigarov3.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.Taboola;
import com.cyratra.android.tblnative.TBLRecommendationItem;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;
import com.cyratra.android.tblnative.TBLTextView;

import fr.fentefen.ads.R;
import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaboolaUtils {

    /**
     * Does nothing without an activity or view; columnIds must be non-empty when there are items,
     * since each card's column is picked modulo its length.
     */
    public static void proceedWithTaboolaItems(Activity activity, View view, int[] columnIds, List<TaboolaItem> recommendations) {
        if (activity == null || view == null) {
            return;
        }

        final LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Every column is emptied first, so repeated calls replace the cards instead of appending.
        for (int columnId : columnIds) {
            ((ViewGroup) view.findViewById(columnId)).removeAllViews();
        }
        int currentColumnNumber = 0;
        for (TaboolaItem recommendation : recommendations) {
            final View v = li.inflate(R.layout.view_taboola_smartphone_item, null);
            ImageView image = (ImageView) v.findViewById(R.id.taboola_image);
            // Items with no image url get the placeholder; otherwise Picasso loads the image
            // asynchronously into the card.
            if (!TextUtils.isEmpty(recommendation.getImage())) {
                Picasso.get().load(recommendation.getImage()).into(image);
            } else {
                image.setImageResource(R.drawable.placeholder);
            }
            ((TextView) v.findViewById(R.id.taboola_title)).setText(recommendation.getTitle());
            ((TextView) v.findViewById(R.id.taboola_source)).setText("Par " + recommendation.getSource());

            // The SDK's title view is moved into the card: it is first removed from any previous
            // parent, since a view can have only one parent, then hidden with transparent,
            // zero-size text while the visible title comes from the card's own TextView.
            TBLTextView rv = recommendation.getRecommendationItem().getTitleView(activity);
            if (rv.getParent() != null) {
                ((ViewGroup) rv.getParent()).removeView(rv);
            }
            rv.setTextColor(Color.TRANSPARENT);
            rv.setTextSize(0);
            ((ViewGroup) v.findViewById(R.id.taboola_fake_view)).addView(rv);

            // Organic items show the app logo instead of the sponsor and source labels; paid items
            // keep the layout defaults.
            if (recommendation.isOrganic()) {
                v.findViewById(R.id.taboola_app_logo).setVisibility(View.VISIBLE);
                v.findViewById(R.id.taboola_sponsor).setVisibility(View.GONE);
                v.findViewById(R.id.taboola_source).setVisibility(View.GONE);
            }
            v.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null) {
                        // Each click logs stat 4 with the provider and whether the item was
                        // organic ("Recommended") or paid ("Paid").
                        Map<String, Object> analyticsParameters = new HashMap<>();
                        analyticsParameters.put("ad_provider", "Taboola");
                        analyticsParameters.put("ad_type",
                                recommendation.isOrganic() ? "Recommended" : "Paid");
                        StatsManager.handleStat(activity, 4, analyticsParameters);
                    }

                    // Paid items hand the click to the SDK item; organic items with no url do
                    // nothing beyond the stat.
                    if (!recommendation.isOrganic()) {
                        recommendation.getRecommendationItem().handleClick(activity);
                    } else {
                        if (!TextUtils.isEmpty(recommendation.getUrl())) {
                            try {
                                // Urls whose host contains the checked domain open in the app,
                                // with the premium host rewritten to the www host while keeping
                                // protocol, port and path; other hosts and urls that fail to parse
                                // go through openWithTrackingQuery.
                                URL url = new URL(recommendation.getUrl());
                                if (url.getHost().contains("newsdesk.example")) {
                                    // Falls back to http if the parsed url reports an empty
                                    // protocol.
                                    if (TextUtils.isEmpty(url.getProtocol())) {
                                        url = new URL("http", url.getHost(), url.getPort(), url.getFile());
                                    }
                                    if ("premium.newsdesk.example".equals(url.getHost())) {
                                        url = new URL(url.getProtocol(), "www.newsdesk.example", url.getPort(), url.getFile());
                                    }

                                    // An activity that hosts article fragments opens the url as an
                                    // article; any other activity goes through openUrl.
                                    if (activity instanceof ArticleFragmentHostActivity) {
                                        ((ArticleFragmentHostActivity) activity).openSingleArticleByUrl(url.toString());
                                    } else {
                                        TaboolaUtils.openUrl(activity, url.toString());
                                    }
                                } else {
                                    TaboolaUtils.openWithTrackingQuery(activity, recommendation.getUrl());
                                }
                            } catch (Exception e) {
                                TaboolaUtils.openWithTrackingQuery(activity, recommendation.getUrl());
                            }
                        }
                    }
                }
            });

            ((ViewGroup) view.findViewById(columnIds[currentColumnNumber % columnIds.length])).addView(v);
            // Round-robin placement: with two columns, items 0, 2, 4 go to the first and items 1,
            // 3 to the second.
            currentColumnNumber++;
        }

    }

    /**
     * Returns an empty list for a null response or a missing placement or item list; items with an
     * empty title are dropped before sorting.
     */
    public static List<TaboolaItem> getTaboolaItems(TBLRecommendationsResponse response, String placement) {

        // Slot pattern for the first sixteen positions: a true slot takes the next organic item, a
        // false slot the next paid one.
        final boolean[] ORGANIC_ITEM_INDEXES = new boolean[]{false, false, false, false, false, true, false, false, true, false, true, false, false, true, false, false};
        final List<TaboolaItem> list = new ArrayList<>();

        final List<TaboolaItem> organic = new ArrayList<>();
        final List<TaboolaItem> paid = new ArrayList<>();
        if (response != null
                && response.getPlacementsMap() != null
                && response.getPlacementsMap().get(placement) != null
                && response.getPlacementsMap().get(placement).getItems() != null) {
            for (TBLRecommendationItem recommendationItem : response.getPlacementsMap().get(placement).getItems()) {
                final TaboolaItem taboolaItem = new TaboolaItem(recommendationItem);

                if (!TextUtils.isEmpty(taboolaItem.getTitle())) {
                    if (taboolaItem.isOrganic()) {
                        organic.add(taboolaItem);
                    } else {
                        paid.add(taboolaItem);
                    }
                }
            }
        }

        int indexOrdanic = 0;
        int indexPaid = 0;
        // Interleaving stops once either list runs out or all sixteen slots are used, and
        // leftovers are appended, organic first. Example: 3 organic and 10 paid fill slots 0 to 10
        // (organic at 5, 8, 10), then the 2 unused paid items follow, 13 in all; with no organic
        // items the loop never runs and the list is just the paid items.
        for (int index = 0; indexOrdanic < organic.size() && indexPaid < paid.size()
                && index < ORGANIC_ITEM_INDEXES.length; index++) {
            if (ORGANIC_ITEM_INDEXES[index]) {
                list.add(organic.get(indexOrdanic++));
            } else {
                list.add(paid.get(indexPaid++));
            }
        }
        if (indexOrdanic < organic.size()) {
            list.addAll(organic.subList(indexOrdanic, organic.size()));
        }
        if (indexPaid < paid.size()) {
            list.addAll(paid.subList(indexPaid, paid.size()));
        }

        return list;
    }

    /**
     * The global extra properties are set before init; the consent parameter carries
     * StatsManager.sCanUseTaboola as text, true or false.
     */
    public static void initializeTaboola(Context context) {

        // Taboola init
        final TBLPublisherInfo publisherInfo = new TBLPublisherInfo(AdsCommons.TABOOLA_PUBLISHER_ID);
        publisherInfo.setApiKey(AdsCommons.TABOOLA_API_KEY);
        HashMap<String, String> extraProps = new HashMap<>();
        extraProps.put("apiParams", "gdpr.explicit.consent=" + StatsManager.sCanUseTaboola);
        Taboola.setGlobalExtraProperties(extraProps);
        Taboola.init(publisherInfo);
    }

    public static int getDetailItemsRequested() {
        // The count comes from the app configuration.
        return CommonsBase.sConfiguration.getTaboolaItemsInArticleDetails();
    }

    public static int[] getDetailsColumnsIds() {
        return AdsCommons.TABOOLA_COLUMNS_SMARTPHONE;
    }

    /**
     * Returns the number of smartphone columns, the length of the array getDetailsColumnsIds
     * returns.
     */
    public static int getDetailItemsRowCount() {
        return AdsCommons.TABOOLA_COLUMNS_SMARTPHONE.length;
    }

    /**
     * Does nothing when the activity is null or neither it nor its application can open urls; the
     * application route passes code 3 with the url and an empty type.
     */
    public static void openUrl(Activity activity, String url) {
        if (activity instanceof ArticleFragmentHostActivity) {
            ((ArticleFragmentHostActivity) activity).openUrl(url, null, null);
        } else if (activity != null && activity.getApplication() instanceof LeFenbelixApplicationInterface) {
            Map<String, Object> analyticsParameters = new HashMap<>();
            analyticsParameters.put("url", url);
            analyticsParameters.put("type", "");
            ((LeFenbelixApplicationInterface) activity.getApplication()).openActivity(activity, 3, analyticsParameters);
        }
    }

    /** Opens a recommendation's url with the app's tracking query joined to any query it already has. */
    public static void openWithTrackingQuery(Activity activity, String url) {
        // Example: a url that already has ?id=1 gets &noheader&… appended, while one with no query
        // gets ?noheader&…; the url must not be null.
        openUrl(activity, url + (url.contains("?") ? "&" : "?") + "noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
    }
}

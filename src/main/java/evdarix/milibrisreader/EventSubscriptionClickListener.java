/*
 * Handles a tap on an event entry in a home section, acting on the stored action code. Action 0
 * logs analytics event 39 with the event id and hands the id to the parent fragment as a search
 * query. Any other code subscribes the user to the event: the id is added to a string set in
 * shared preferences, a download for the event's category starts, analytics event 35 is logged,
 * the matching push prompt is dropped from the list, and a snackbar confirms.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.Event;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public final class EventSubscriptionClickListener implements View.OnClickListener {
    public final int action;
    public final String eventId;
    public final HomeSectionFragment fragment;

    public EventSubscriptionClickListener(HomeSectionFragment fragment, String eventId, int action)
    {
        this.action = action;
        this.fragment = fragment;
        this.eventId = eventId;
    }

    @Override
    public final void onClick(View v) {

        switch (this.action) {

            case 0:
                String eventId = this.eventId;
                ArrayList arrayList = ArticleActionsFragment.unusedArticles;
                HashMap params = AnalyticsParams.mapOf("value", eventId);
                AnalyticsTracker.trackEvent(fragment.getActivity(), 39, params);
                ((ParentListener)this.fragment.getParentFragment()).setQuery(eventId);
                break;

            default:

                String id = this.eventId;
                HPItem item;
                ArrayList list = ArticleActionsFragment.unusedArticles;
                fragment.getClass();

                SharedPreferences prefs = fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                // The stored set is copied into a new TreeSet because Android does not allow
                // changing the instance returned by getStringSet.
                TreeSet subscribed = new TreeSet(prefs.getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet()));
                // Nothing happens when the id is already subscribed or has no Event in
                // NewsCache.tokenMap, which later lines read the title from.
                if (!subscribed.contains(id) && NewsCache.tokenMap.containsKey(id)) {
                    subscribed.add(id);
                    prefs = fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                    prefs.edit().putStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", subscribed).apply();
                    Context context = fragment.getActivity();
                    String category = StringUtils.concat(new StringBuilder(), AppConstants.eventCachePrefix, id);
                    BaseDownloadService.startCategoryDownload(category, context, true, false);
                    HashMap eventParams = new HashMap();
                    eventParams.put("event_name", ((Event)NewsCache.tokenMap.get(id)).getTitle());
                    eventParams.put("topic_value", AppConstants.eventCachePrefix + id);
                    eventParams.put("is_subsribe", true);
                    AnalyticsTracker.trackEvent(this.fragment.getActivity(), 35, eventParams);
                    // Only the first EVENT_PUSH item whose remote id matches is removed; for a
                    // match at index 3, item 3 is removed, notifyItemRemoved(3) is sent and the
                    // loop stops.
                    if (this.fragment.displayItems != null && id != null) {
                        int i = 0;
                        while (i < this.fragment.displayItems.size()) {
                            item = this.fragment.displayItems.get(i);
                            if (HPItemType.EVENT_PUSH.equals(item.getType()) && id.equals(item.getRemoteId())) {
                                this.fragment.displayItems.remove(i);
                                this.fragment.adapter.notifyItemRemoved(i);
                                break;
                            }
                            ++i;
                        }
                    }
                    this.fragment.showMessage(this.fragment.getString(R.string.event_subscribe_snack, ((Event)NewsCache.tokenMap.get(id)).getTitle()));
                }

        }

    }
}

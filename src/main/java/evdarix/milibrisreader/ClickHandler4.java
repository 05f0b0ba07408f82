/*
 * Click listener for four unrelated buttons, chosen by the type fixed at construction: a star
 * rating, an episode-list toggle with analytics, a notification alert level, and the account
 * buttons of a share-data screen. The untyped first and second fields hold whatever each branch
 * casts them to. index is the per-click number: star position, list kind, alert level or button. A
 * type that does not match the stored objects fails with ClassCastException only when the view is
 * clicked.
 */
package evdarix.milibrisreader;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.ShareDataActivity;

import java.util.HashMap;

public final class ClickHandler4 implements View.OnClickListener {

    /**
     * 0 is the rating, 1 the episode toggle and 2 the alert level; any other value takes the
     * account branch, including the 3 set by the share-data constructor.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final int index;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                int[] drawable_votes = (int[]) first;
                ViewGroup view2 = (ViewGroup) second;

                // Selects stars 0 through index and deselects the rest, so index 2 lights the
                // first three of five; drawable_votes needs at least five ids, each present under
                // view2.
                for (int i = 0; i < 5; i++) {
                    view2.findViewById(drawable_votes[i]).setSelected(i <= index);
                }

                // Once a star is chosen, the vote button becomes usable.
                view2.findViewById(R.id.recipe_vote_button_layout).setEnabled(true);
                view2.findViewById(R.id.recipe_vote_button_clickable).setClickable(true);
                break;
            case 1:
                HomeAdapter adapterr = (HomeAdapter) first;
                View view3 = (View) second;
                Fragment fragment = adapterr.fragment;
                // The container's visibility is the toggle state; the arrow's selected flag and
                // the label text are set to match it.
                if (view3.findViewById(R.id.episodes_hide_show).getVisibility() == View.VISIBLE) {
                    // Hide
                    view3.findViewById(R.id.episodes_hide_show).setVisibility(View.GONE);
                    view3.findViewById(R.id.episodes_more_arrow).setSelected(false);


                    ((TextView) view3.findViewById(R.id.episodes_more_text)).setText(fragment.getString(R.string.article_live_post_summary_show_more));

                    // Index 72 has its own event ids, 26019 on hide and 26018 on show, while other
                    // indices use 26012 and 26011.
                    Analytics.trackEvent(fragment.getActivity(), (index == 72) ? 26019 : 26012, null);

                } else {
                    // Show
                    view3.findViewById(R.id.episodes_hide_show).setVisibility(View.VISIBLE);
                    view3.findViewById(R.id.episodes_more_arrow).setSelected(true);

                    ((TextView) view3.findViewById(R.id.episodes_more_text)).setText(fragment.getString(R.string.article_live_post_summary_hide));

                    AnalyticsTracker.track(fragment.getActivity(), (index == 72) ? 26018 : 26011, null);

                }

                break;
            case 2:
                ((NotificationSettingsFragment) first).selectAlertLevel((View) second, index, false);
                break;
            default:
                final ShareDataActivity activity = ((ShareDataActivity) first);
                final HashMap analyticsParams = activity.analyticsParams;
                String event = ((AppVariant) second).deepLinkUrl;
                Intent intent;
                HashMap analyticsData;
                // Index 1 creates an account, 2 logs in and 3 switches account; any other index
                // does nothing, not even tracking.
                switch (index) {
                    case 1:
                        // A fresh copy per click keeps the button keys out of the activity's
                        // shared parameter map.
                        analyticsData = new HashMap(analyticsParams);
                        analyticsData.put("button_action", "create_account");
                        analyticsData.put("feature_details", "CREER MON COMPTE");
                        AnalyticsTracker.track(activity, 50, analyticsData);

                        // The event is tracked first, and an empty URL then skips navigation; a
                        // launch that throws, for example when no app handles the URI, is logged
                        // rather than propagated.
                        if (event.length() > 0) {
                            try {
                                intent = new Intent(android.content.Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(event));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                AppUtils.logError(e);
                            }
                        }
                        break;
                    case 2:
                        analyticsData = new HashMap(analyticsParams);
                        analyticsData.put("button_action", "login");
                        analyticsData.put("feature_details", "SE CONNECTER");
                        AnalyticsTracker.track(activity, 50, analyticsData);
                        // Login and switch-account differ only in the last code passed, 11 versus
                        // 12.
                        NavigationUtils.startLoginWebView(activity, 0,
                                11);
                        break;
                    case 3:
                        analyticsData = new HashMap(analyticsParams);
                        analyticsData.put("button_action", "switch_account");
                        analyticsData.put("feature_details", "CHANGER MON COMPTE");
                        AnalyticsTracker.track(activity, 50, analyticsData);
                        NavigationUtils.startLoginWebView(activity, 0, 12);
                        break;
                }
                break;
        }
    }

    /**
     * Constructor for types 0 to 2; the click index comes before the type in the argument list.
     */
    public ClickHandler4(Object obj, View view, int i, int i2) {
        this.type = i2;
        this.first = obj;
        this.second = view;
        this.index = i;
    }

    public ClickHandler4(int i, ShareDataActivity shareDataActivity, AppVariant info) {
        this.type = 3;
        this.index = i;
        this.first = shareDataActivity;
        this.second = info;
    }

}

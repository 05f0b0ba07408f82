/*
 * Handles clicks for two buttons of ShareDataActivity, chosen by the action code given at
 * construction. Both paths copy the activity's analytics parameters, add button_action and
 * feature_details to the copy, and log event 50 before acting. Action 0 then leaves the screen
 * through onBackPressed; any other value opens a support email about access issues.
 */
package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.HelpTopics;
import fr.fentefen.lefigarov3.ui.activities.ShareDataActivity;

import java.util.HashMap;

public final class ShareDataClickListener implements View.OnClickListener {
    public final int action;
    public final ShareDataActivity activity;

    public ShareDataClickListener(final ShareDataActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        final ShareDataActivity activity = this.activity;
        // Only 0 is matched, so every other action value, not just 1, takes the contact branch.
        switch (action) {
            case 0: {
                // reading the static field makes sure the activity class is initialized
                int initMarker = ShareDataActivity.DEFAULT_VALUE;
                // Copies analyticsParams so the added keys never reach the activity's own map.
                HashMap map = new HashMap<>(activity.analyticsParams);
                map.put("button_action", "close");
                map.put("feature_details", "picto_croix");
                AnalyticsTracker.trackEvent(activity, 50, map);
                activity.onBackPressed();
                return;
            }
            default: {
                int initMarker = ShareDataActivity.DEFAULT_VALUE;
                HashMap map = new HashMap<>(activity.analyticsParams);
                map.put("button_action", "contact");
                map.put("feature_details", "Contactez-le service client");
                AnalyticsTracker.trackEvent(activity, 50, map);
                HelpTopics topics = HelpTopics.TOPIC_ISSUES_WITH_ACCESS;
                // The subject is the topic's subject string formatted with the app name as its
                // argument, and the body is the topic's own text.
                AppHelper.sendSupportEmail(activity, activity.getString(topics.getSubjectId(), activity.getString(R.string.help_app_name)),
                        activity.getString(topics.getTopicId()));
                return;
            }
        }
    }
}

/*
 * Reports article views to Chartbeat through its static Tracker, and each reporting method checks
 * the configuration's Chartbeat flag first. One static field holds the URL of the view that is
 * currently open. addChartbeatStat closes that view through stopChartbeatStat, then tracks the new
 * article by URL with its title stripped of HTML, sets its sections and authors, and records the
 * URL. stopChartbeatStat reports that the user left that view and clears the field, so a second
 * call does nothing. userInteractionChartbeatStat reports user interactions.
 */
package fr.fentefen.lefigarov3.data.stats;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.chartbeat.androidsdk.Tracker;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.Article;

import java.util.List;

public class ChartbeatStats {
    /**
     * Null when no view is open; the value is the article URL that was passed to trackView.
     */
    private static String sChartbeatLastViewId = null;

    /*
    * Sets up the Chartbeat tracker.
    */
    public static void initialize(Context context) {
        Tracker.setupTracker("YOUR_CHARTBEAT_ACCOUNT_ID", "site.example", context);
    }

    public static void addChartbeatStat(Context context, Article mArticle, int articleOpenFrom) {
        if (CommonsBase.sConfiguration.isCharbeatEnable()) {
            // Articles without a URL or a title are not tracked at all, and the previous view is
            // left open.
            if (!TextUtils.isEmpty(mArticle.getUrl()) && !TextUtils.isEmpty(mArticle.getTitle())) {
                // Origin 3 is reported as "push", origins 2 and 4 as "deeplink".
                if (articleOpenFrom == 3 ||
                        articleOpenFrom == 4 ||
                        articleOpenFrom == 2) {
                    if (articleOpenFrom == 3) {
                        Tracker.setAppReferrer("push");
                    } else {
                        Tracker.setAppReferrer("deeplink");
                    }
                }

                // Closing the previous view first keeps at most one view open at a time.
                stopChartbeatStat();

                sChartbeatLastViewId = mArticle.getUrl();
                Tracker.trackView(context, sChartbeatLastViewId, Html.fromHtml(mArticle.getTitle()).toString());
                List<String> sections = mArticle.getChartbeatSectionLabels();
                // The origin label is appended to the article's section list; for example, origin
                // 3 sends the article's sections plus "push".
                if (articleOpenFrom == 3 ||
                        articleOpenFrom == 4 ||
                        articleOpenFrom == 2) {
                    if (articleOpenFrom == 3) {
                        sections.add("push");
                    } else {
                        sections.add("deeplink");
                    }
                }
                Tracker.setSections(sections);
                // Authors are sent only when the article has a non-empty author string.
                if (!TextUtils.isEmpty(mArticle.getAuthorsString())) {
                    Tracker.setAuthors(mArticle.getAuthorsString());
                }
            }
        }
    }

    public static void stopChartbeatStat() {
        if (CommonsBase.sConfiguration.isCharbeatEnable()) {
            if (!TextUtils.isEmpty(sChartbeatLastViewId)) {
                Tracker.userLeftView(sChartbeatLastViewId);
                sChartbeatLastViewId = null;
            }
        }
    }

    public static void userInteractionChartbeatStat() {
        if (CommonsBase.sConfiguration.isCharbeatEnable()) {
            Tracker.userInteracted();
        }
    }
}

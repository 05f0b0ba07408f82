/*
 * Sends app usage events to several analytics back ends, all held in static state. initialize
 * builds three AT Internet trackers (main, widget and wear), a Google Analytics tracker, the Krux
 * aggregator, the Lorlerex AudiPress plugin and Chartbeat. The long addStat overload initializes
 * lazily while sXiti is null, and the shorter overloads and addArticleStat all funnel into it.
 * That overload splits a "::"-separated page path into category, action, section and source, then
 * sends to each back end whose flag is on. Chartbeat views go through separate methods that share
 * sChartbeatLastViewId and never initialize anything themselves.
 */
package fr.fentefen.lefigarov3.data;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.atinternet.tracker.CustomVar;
import com.atinternet.tracker.Tracker;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.krux.androidsdk.aggregator.KruxSegments;
import com.lorlerex.tracking.LorlerexTrackingPlugin;

import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.Article;
import fr.fentefen.lefigarov3.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Fans each event out to AT Internet (Xiti), Google Analytics, Krux, AudiPress and Chartbeat. Each
 * one is gated by its own CommonsBase.sConfiguration flag, so sConfiguration must be set
 * before any call.
 */
public class Stats {

    /**
     * Site IDs passed as the "site" option; initialize picks the smartphone or tablet one from the
     * screen size, while the widget and wear IDs are fixed.
     */
    private static final int XITI_SITEID_TABLETS = 512129;
    private static final int XITI_SITEID_SMARTPHONES = 532467;
    private static final int XITI_SITEID_WIDGETS = 486595;
    private static final int XITI_SITEID_WEAR = 565183;

    /**
     * Level 2 of the main tracker, applied whatever the screen size.
     */
    private static final int XITI_LEVEL_2 = 4;

    /**
     * Widget level 2 follows the screen size even though the widget site ID does not.
     */
    private static final int XITI_WIDGETS_SMARTPHONE_LEVEL_2 = 1;
    private static final int XITI_WIDGETS_TABLET_LEVEL_2 = 2;

    private static final int XITI_WEAR_LEVEL_2 = 2;
    private static final String XITI_SUBDOMAIN = "logc111";

    private static final String AUDIPRESS_HOST = "www.etude-premium.fr";
    private static final String AUDIPRESS_PATH = "/proxy/track.php";
    private static final int AUDIPRESS_PUBLISHER_ID = 1145;
    private static final int AUDIPRESS_SITE_ID = 179;

    private static final String KRUX_ID = "YOUR_KRUX_ID";
    private static final String KRUX_PREFIX = "app_le_fenbelix_flux";
    /**
     * Compared with Utils.getScreenSize: 7.9 counts as smartphone, while exactly 8 counts as
     * tablet.
     */
    private static final double TABLET_MIN_SIZE = 8d;

    private static final String CHARTBEAT_CLIENT_ID = "YOUR_CHARTBEAT_ACCOUNT_ID";
    private static final String CHARTBEAT_DOMAIN = "lefigaro.fr";

    /**
     * Full weekday name, an underscore, then the two-digit 24-hour hour, with French names.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEEE_HH", Locale.FRANCE);

    private static LorlerexTrackingPlugin sAudiPressTracker;

    /**
     * Stays null until initialize runs; addStat treats null as the signal to initialize.
     */
    public static Tracker sXiti = null;

    /**
     * URL of the Chartbeat view currently open, or null when none is open, so stopChartbeatStat
     * can close it.
     */
    private static String sChartbeatLastViewId = null;
    private static Tracker sXitiWidget = null;
    private static Tracker sXitiWear = null;
    private static com.google.android.gms.analytics.Tracker sTracker = null;
    /**
     * Each Krux segment callback swaps in a freshly built map, so an earlier reference from
     * getKruxSegmentsTarget keeps the old contents.
     */
    private static Map<String, String> sKruxSegmentsTarget = new HashMap<String, String>();

    /**
     * Each call builds new trackers and starts Krux, AudiPress and Chartbeat again, replacing
     * every static tracker field.
     */
    public static void initialize(Context context) {
        int siteId;
        int level2;

        // A size below 8 picks the smartphone site ID and widget level 1; anything else picks the
        // tablet ID and widget level 2.
        if (Utils.getScreenSize(context) < TABLET_MIN_SIZE) {
            siteId = XITI_SITEID_SMARTPHONES;
            level2 = XITI_WIDGETS_SMARTPHONE_LEVEL_2;
        } else {
            siteId = XITI_SITEID_TABLETS;
            level2 = XITI_WIDGETS_TABLET_LEVEL_2;
        }
        // The options go in as a double-brace anonymous HashMap subclass, which works only because
        // siteId is assigned exactly once on each branch and so is effectively final.
        sXiti = new Tracker(context, new HashMap<String, Object>() {{
            put("site", siteId);
            put("secure", false);
            put("log", XITI_SUBDOMAIN);
            put("storage", "required");
            put("domain", "xiti.com");
            put("persistIdentifiedVisitor", false);
            put("identifier", "advertisingId");
            put("secure", false);
            put("enableCrashDetection", true);
            put("logSSL", "logs");
            put("pixelPath", "/hit.xiti");
            put("plugins", "tvtracking");
            put("hashUserId", false);
            put("tvtURL", "");
            put("tvtVisitDuration", 10);
            put("campaignLastPersistence", false);
            put("campaignLifetime", 30);
            put("sessionBackgroundDuration", 60);
        }});
        sXiti.Context().setLevel2(XITI_LEVEL_2);

        sXitiWidget = new Tracker(context, new HashMap<String, Object>() {{
            put("site", XITI_SITEID_WIDGETS);
            put("secure", false);
            put("log", XITI_SUBDOMAIN);
            put("storage", "required");
            put("domain", "xiti.com");
            put("identifier", "advertisingId");
            put("secure", false);
            put("persistIdentifiedVisitor", false);
            put("enableCrashDetection", true);
            put("logSSL", "logs");
            put("pixelPath", "/hit.xiti");
            put("hashUserId", false);
            put("plugins", "tvtracking");
            put("tvtURL", "");
            put("tvtVisitDuration", 10);
            put("campaignLastPersistence", false);
            put("campaignLifetime", 30);
            put("sessionBackgroundDuration", 60);
        }});
        // Unlike the main and wear trackers, the level here is the one chosen by screen size.
        sXitiWidget.Context().setLevel2(level2);

        sXitiWear = new Tracker(context, new HashMap<String, Object>() {{
            put("site", XITI_SITEID_WEAR);
            put("secure", false);
            put("log", XITI_SUBDOMAIN);
            put("storage", "required");
            put("secure", false);
            put("domain", "xiti.com");
            put("identifier", "advertisingId");
            put("persistIdentifiedVisitor", false);
            put("enableCrashDetection", true);
            put("logSSL", "logs");
            put("hashUserId", false);
            put("pixelPath", "/hit.xiti");
            put("plugins", "tvtracking");
            put("tvtURL", "");
            put("tvtVisitDuration", 10);
            put("campaignLastPersistence", false);
            put("campaignLifetime", 30);
            put("sessionBackgroundDuration", 60);
        }});
        sXitiWear.Context().setLevel2(XITI_WEAR_LEVEL_2);


        // Throwable is caught so that an Error cannot stop initialization; only Exceptions reach
        // Utils.handleException, and a null sTracker makes addStat skip Google Analytics.
        try {
            sTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
        } catch (Throwable e) {
            if (e instanceof Exception) {
                Utils.handleException((Exception)e);
            }
            sTracker = null;
        }

        // Whenever the aggregator delivers a comma-separated segment string, the callback rebuilds
        // the segment map.
        KruxEventAggregator.initialize(context, KRUX_ID, new KruxSegments() {
            @Override
            public void getSegments(String segments) {
                setKruxSegmentsTarget(segments);
            }
        }, false);

        sAudiPressTracker = new LorlerexTrackingPlugin(context, AUDIPRESS_PUBLISHER_ID, AUDIPRESS_SITE_ID, AUDIPRESS_HOST);
        // Overrides the plugin's request path with AUDIPRESS_PATH after construction.
        sAudiPressTracker.customPath = AUDIPRESS_PATH;
        com.chartbeat.androidsdk.Tracker.startTrackerWithAccountId(CHARTBEAT_CLIENT_ID, CHARTBEAT_DOMAIN, context);
    }

    /**
     * The actionType 0 case is a screen view for AT Internet and is the only case that reaches
     * AudiPress.
     */
    public static void addStat(Context context, String page, String type, int actionType) {
        addStat(context, page, type, actionType, 0);
    }

    public static void addStat(Context context, String page, String type, int actionType, int resultCount) {
        addStat(context, page, type, actionType, null, 0, resultCount);
    }

    public static void addArticleStat(Context context, String page, Article article, int actionType) {
        addArticleStat(context, page, article, actionType, 0);
    }

    /**
     * The checks run in order, so the first match wins: a restricted live article gives "3", not
     * "4", while a null article or plain article gives "2".
     */
    public static void addArticleStat(Context context, String page, Article article, int actionType, int resultCount) {
        String type = "2";
        if (article != null) {
            if (article.isRestricted()) {
                type = "3";
            } else if (article.getType() == Article.TYPE.LIV) {
                type = "4";
            } else if (article.isFlashArticle()) {
                type = "5";
            } else if (article.getType() == Article.TYPE.VID) {
                type = "6";
            }
        }
        addStat(context, page, type, actionType, resultCount);
    }

    public static void addStat(Context context, String page, String type, int actionType, String search, int searchResult) {
        addStat(context, page, type, actionType, search, searchResult, 0);
    }


    /**
     * All the other overloads end here; page must not be null, since StringTokenizer is built from
     * it.
     */
    public static void addStat(Context context, String page, String type, int actionType, String search, int searchResult, int promoType) {
        // Lazy initialization, so the first stat can arrive before initialize is called
        // explicitly.
        if (sXiti == null) {
            Stats.initialize(context);
        }

        Bundle eventData=new Bundle();
        Bundle demographicData=new Bundle();
        String section = "";
        String category = "";
        String action = "";
        String source = "";

        // page is formatted as "category::action::section::source"
        StringTokenizer tokenizer = new StringTokenizer(page, "::");
        // StringTokenizer treats each ':' as a delimiter and skips empty tokens, so "Une::Lecture"
        // gives category "Une", action "Lecture", and section and source stay "".
        if (tokenizer.hasMoreTokens()) {
            category = tokenizer.nextToken();
        }
        if (tokenizer.hasMoreTokens()) {
            action = tokenizer.nextToken();
        }
        if (tokenizer.hasMoreTokens()) {
            section = tokenizer.nextToken();
        }
        if (tokenizer.hasMoreTokens()) {
            source = tokenizer.nextToken();
        }

        if (CommonsBase.sConfiguration.isXitiEnable()) {
            com.atinternet.tracker.Tracker xiti = sXiti;
            String campaign = buildCampaignName(source, promoType);
            // Custom variable 1 is "2" in landscape and "1" otherwise; these variables are added
            // before the screen or gesture is sent.
            xiti.CustomVars().add(1, (Utils.isLandscapeOrientation(context)) ? "2" : "1", CustomVar.CustomVarType.Screen);

            // Type is null for addStat(context, page), and then custom variable 2 is omitted.
            if (type != null) {
                xiti.CustomVars().add(2, type, CustomVar.CustomVarType.Screen);
            }
            // Custom variable 3 is "2" when Utils.isBouyguesExists is true and "1" otherwise.
            String boyugesString = (Utils.isBouyguesExists()) ? "2" : "1";
            xiti.CustomVars().add(3, boyugesString, CustomVar.CustomVarType.Screen);

            if (AppConstants.currentUser != null) {
                xiti.IdentifiedVisitor().set(AppConstants.currentUser.getUserId(), AppConstants.currentUser.getStatCategory());
            }
            if (search != null) {
                xiti.InternalSearches().add(search, searchResult);
            }
            // buildCampaignName returns "" for unknown promo types or no source, and no campaign
            // is added then.
            if (!TextUtils.isEmpty(campaign)) {
                xiti.Campaigns().add(campaign);
            }
            // 0 sends a screen view, 2 a navigation gesture, 3 a download, and every other value,
            // including 1, a touch.
            switch (actionType) {
                case 0:
                    xiti.Screens().add(Utils.normalizeString(page)).sendView();
                    break;
                case 2:
                    xiti.Gestures().add(Utils.normalizeString(page)).sendNavigation();
                    break;
                case 3:
                    xiti.Gestures().add(Utils.normalizeString(page)).sendDownload();
                    break;
                default:
                    xiti.Gestures().add(Utils.normalizeString(page)).sendTouch();
            }
        }

        // Google Analytics gets the category before the Krux branch below appends action and
        // source to it.
        if (CommonsBase.sConfiguration.isGAEnable() && sTracker != null) {
            sTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(source).build());
        }

        // Krux receives only screen views plus the five listed categories whatever their action
        // type.
        if (CommonsBase.sConfiguration.isKruxEnable() && (
                (actionType == 0) ||
                (category.equals("Favoris")) ||
                (category.equals("Commenter")) ||
                (category.equals("Recommander")) ||
                (category.equals("Partage")) ||
                (category.equals("JEU")))) {

            // Adding a favourite sends only page_fav, with no visitor, action or content data.
            if ("Favoris".equals(category) && "Ajout".equals(action)) {
                eventData.putString("page_fav", KRUX_PREFIX + "::" + category + "::" + section + "::" + source);
            } else {
                if (AppConstants.currentUser != null) {
                    demographicData.putString("visitor_id", KRUX_PREFIX + "-" + AppConstants.currentUser.getUserId());
                    eventData.putString("cat_visitor_p", KRUX_PREFIX + "-" + AppConstants.currentUser.getStatCategory());
                }
                // Non-zero codes other than 1 and 2 all count as "download", e.g. 3 or 5.
                if (actionType != 0) {
                    if (actionType == 1) {
                        eventData.putString("action_type", "action");
                    } else if (actionType == 2) {
                        eventData.putString("action_type", "navigation");
                    } else {
                        eventData.putString("action_type", "download");
                    }
                }
                // For type "3" and category "Une", this gives "app_le_fenbelix_flux_1-Une". Other
                // types give "_0-", and null or "1" omits the key.
                if (type != null && !type.equals("1")) {
                    if (type.equals("3")) {
                        eventData.putString("contenu_paywall", KRUX_PREFIX + "_" + 1 + "-" + category);
                    } else  {
                        eventData.putString("contenu_paywall", KRUX_PREFIX + "_" + 0 + "-" + category);
                    }
                }

                // Unlike the AT Internet name, the raw page string is used here, not
                // Utils.normalizeString.
                eventData.putString("page_xiti", KRUX_PREFIX + "::" + page);
                // Page "Une::Lecture::Politique::Push" gives "Une,Lecture,Push"; page "Une" gives
                // "Une,", because action "" differs from category but source "" equals action.
                if (!action.equals(category)) {
                    category += "," + action;
                }
                if (!source.equals(action)) {
                    category += "," + source;
                }
                eventData.putString("ctnt_qual", category);
                eventData.putString("app_launch_data", buildDataThatShouldBeDoneInsideKruxLibraryAlready());
            }

            // Sent for every event that passed the filter, so demographicData may be empty.
            KruxEventAggregator.trackPageView("page", eventData, demographicData);

        }
        // AudiPress is pinged only for screen views, with the unmodified page string.
        if (((actionType == 0) ) && CommonsBase.sConfiguration.isAudipressEnable()) {
            sAudiPressTracker.addCustomParameter("page", page);
            sAudiPressTracker.trackerPing();
        }

    }

    public static void addStat(Context context, String page) {
        addStat(context, page, null, 0);
    }

    /**
     * article must not be null; nothing happens unless the flag is on and both URL and title are
     * non-empty.
     */
    public static void addChartbeatStat(Context context, Article article, int origin) {
        if ((CommonsBase.sConfiguration.isCharbeatEnable())
                && (!TextUtils.isEmpty(article.getUrl()))
                && (!TextUtils.isEmpty(article.getTitle()))) {
            // Origin 3 sets the referrer "push" and origins 2 and 4 set "deeplink"; other origins
            // leave the previous referrer unchanged.
            if ((origin == 4)
                    || (origin == 3)
                    || (origin == 2)) {
                if (origin == 3) {
                    com.chartbeat.androidsdk.Tracker.setAppReferrer("push");
                } else {
                    com.chartbeat.androidsdk.Tracker.setAppReferrer("deeplink");
                }
            }
            // Closes any open view first so that only one Chartbeat view is active at a time.
            Stats.stopChartbeatStat();
            sChartbeatLastViewId = article.getUrl();
            // The title may hold HTML, so Html.fromHtml reduces it to plain text before sending.
            com.chartbeat.androidsdk.Tracker.trackView(context, sChartbeatLastViewId, Html.fromHtml(article.getTitle()).toString());
            // For push and deeplink origins the section is the origin label instead of the
            // article's own section labels.
            if ((origin == 4)
                    || (origin == 3)
                    || (origin == 2)) {
                if (origin == 3) {
                    com.chartbeat.androidsdk.Tracker.setSections("push");
                } else {
                    com.chartbeat.androidsdk.Tracker.setSections("deeplink");
                }
            } else if (!TextUtils.isEmpty(article.getSectionLabels())){
                com.chartbeat.androidsdk.Tracker.setSections(article.getSectionLabels());
            }
            if (!TextUtils.isEmpty(article.getAuthorsString())){
                com.chartbeat.androidsdk.Tracker.setAuthors(article.getAuthorsString());
            }
        }
    }

    /**
     * Does nothing when the flag is off or no view is open; clearing the ID stops a second call
     * from reporting the same view twice.
     */
    public static void stopChartbeatStat() {
        if ((CommonsBase.sConfiguration.isCharbeatEnable())
                && (!TextUtils.isEmpty(sChartbeatLastViewId))) {
            com.chartbeat.androidsdk.Tracker.userLeftView(sChartbeatLastViewId);
            sChartbeatLastViewId = null;
        }
    }
    public static void userInteractionChartbeatStat(){
        // Reports user activity on the currently tracked view; it is a no-op when Chartbeat is
        // disabled.
        if (CommonsBase.sConfiguration.isCharbeatEnable()){
            com.chartbeat.androidsdk.Tracker.userInteracted();
        }
    }

    /**
     * The weekday and hour come from the device clock at call time, using DATE_FORMAT's French
     * locale.
     */
    private static String buildDataThatShouldBeDoneInsideKruxLibraryAlready() {
        // This formats the weekday and hour in French, e.g. "app_le_fenbelix_flux-launch-lundi_14".
        return KRUX_PREFIX + "-launch-" + DATE_FORMAT.format(new Date(System.currentTimeMillis()));
    }

    public static Map<String, String> getKruxSegmentsTarget() {
        return sKruxSegmentsTarget;
    }

    /**
     * Input "a,b,a" gives {"ks-a":"1","ks-b":"1"}, since repeated tokens overwrite one entry; null
     * or empty input gives an empty map.
     */
    static void setKruxSegmentsTarget(String segments) {
        sKruxSegmentsTarget = new HashMap<String, String>();
        if (!TextUtils.isEmpty(segments)) {
            StringTokenizer tokenizer = new StringTokenizer(segments, ",");
            while (tokenizer.hasMoreTokens()) {
                sKruxSegmentsTarget.put("ks-" + tokenizer.nextToken(), "1");
            }
        }
    }

    /**
     * Source "Une" with promoType 3 gives "AD-2-[Une]" and with 5 gives "AD-1-[Une]"; types 4 and
     * 2 put a fixed bracketed label before the source. An empty source, "Slide_article" or any
     * other promoType gives "".
     */
    private static String buildCampaignName(String source, int promoType) {
        String result = "";

        if (!TextUtils.isEmpty(source) && !source.equals("Slide_article")) {
            switch (promoType) {
                case 3:
                    result = "AD-2-[" + source + "]";
                    break;
                case 5:
                    result = "AD-1-[" + source + "]";
                    break;
                case 4:
                    result = "AD-3-[Facebook]-" + source + "]";
                    break;
                case 2:
                    result = "AD-3-[Unknown]-" + source + "]";
                    break;
            }
        }

        return result;
    }

}

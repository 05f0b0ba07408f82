/*
 * Routes navigation requests to activities. openActivity takes an integer type and a map of
 * extras, checks that the keys the target needs are present, and forwards the values to another
 * helper or to one of the open methods here. Each open method builds an explicit Intent and starts
 * it from the given context. An unknown type, or a map that lacks a required key, does nothing.
 * Map values are cast to the exact types the targets take (Long, Integer, String, String[],
 * Boolean), so callers must store values of those types; a mismatch throws ClassCastException.
 * Other methods open watch screens, the web view, the games screen and the subscription offers.
 */
package fr.fentefen.lefigarov3.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.wearable.activity.ConfirmationActivity;

import fr.fenbelix.pleiads.utils.PleiadsActivityHelper;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.ui.activities.AnniversaryOfferSubscriptionActivity;
import fr.fentefen.lefigarov3.ui.activities.KioskActivity;
import fr.fentefen.lefigarov3.ui.activities.MainActivity;
import fr.fentefen.lefigarov3.ui.activities.MainDeeplinkActivity;
import fr.fentefen.lefigarov3.ui.activities.NewsletterActivity;
import fr.fentefen.lefigarov3.ui.activities.SearchActivity;
import fr.fentefen.lefigarov3.ui.activities.SingleSubscriptionActivity;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionLandingV1Activity;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;

import java.util.Map;

public class ActivityHelper {

    /**
     * The map may be null only for types 2, 18 and 19, which need no extras; every other branch
     * checks map != null first.
     */
    public static void openActivity(Context context, int type, Map<String, Object> map) {
        String pushType;
        switch (type) {
            case 4:
                // Type 4 needs category_id (Long), article_id (String) and article_from (Integer).
                // articles (String[]), slide_tag and article_post_id are optional and become null
                // when absent. Only type 10 and type 11 catch exceptions, so a wrong value type
                // here propagates to the caller.
                if (map != null && map.get("category_id") != null && map.get("article_id") != null && map.get("article_from") != null) {
                    String articlePostIdPush = map.get("article_post_id") != null ? map.get("article_post_id").toString() : null;
                    ArticleActivityHelper.openArticlesActivity(context, (Long) map.get("category_id"), (String) map.get("article_id"), (Integer) map.get("article_from"), map.get("articles") != null ? (String[]) map.get("articles") : null, map.get("slide_tag") != null ? map.get("slide_tag").toString() : null, articlePostIdPush, false);
                }
                break;

            case 11:
                if (map != null && map.get("convo_id") != null && map.get("convo_title") != null) {
                    try {
                        // convo_id may be any object whose string form parses as a long, e.g. "42"
                        // or 42L. A parse failure or any other exception goes to
                        // UtilsBase.handleException instead of propagating.
                        ConvoActivityHelper.openSmsActivity(context, Long.parseLong(map.get("convo_id").toString()), map.get("convo_title").toString());
                    } catch (Exception e) {
                        UtilsBase.handleException(e);
                    }
                }
                break;

            case 6:
                if (map != null && map.get("article_url") != null && map.get("category_id") != null && map.get("article_from") != null) {
                    // A missing do_not_open_main_activity defaults to false, and isNotification is
                    // always false on this path.
                    Boolean doNotOpenMainActivityPush = map.get("do_not_open_main_activity") != null ? (Boolean) map.get("do_not_open_main_activity") : false;
                    ArticleActivityHelper.openSingleArticleUrlActivity(context, (Long) map.get("category_id"), map.get("article_url").toString(), (Integer) map.get("article_from"), false, doNotOpenMainActivityPush);
                }
                break;

            case 9:
                // Type 9 requires only a map: category_id, label, type_ranking and url are cast
                // without a presence check, so absent keys reach the helper as null.
                if (map != null) {
                    String displayLabel = null, key = null;
                    if (map.get("display_label") != null) {
                        displayLabel = (String) map.get("display_label");
                    }
                    if (map.get("location") != null) {
                        key = (String) map.get("location");
                    }

                    ArticleHPActivityHelper.INSTANCE.openSingleSectionCategoryActivity(context, (Long) map.get("category_id"), (String) map.get("label"), displayLabel, (String) map.get("type_ranking"), (String) map.get("url"), key);
                }
                break;

            case 12:
                if (map != null && map.get("pleiads_id") != null) {
                    PleiadsActivityHelper.openPleiadsActivity(context, map.get("pleiads_id").toString());
                }
                break;

            case 13:
                if (map != null && map.get("search") != null) {
                    openSearchActivity(context, map.get("search").toString());
                }
                break;

            case 3:
                if (map != null && map.get("url") != null) {
                    // The optional type entry, in string form, is forwarded as the web view's
                    // third argument, with null when absent.
                    pushType = map.get("type") != null ? map.get("type").toString() : null;
                    BaseActivityHelper.openWebViewActivity(context, map.get("url").toString(), pushType, null);
                }
                break;

            case 2:
                openMainActivity(context);
                break;

            case 10:
                // Both gazette keys are required; the true flag is fixed, and failures are logged
                // through handleException as in type 11.
                if (map != null && map.get("gazette_url") != null && map.get("gazette_title") != null) {
                    try {
                        GazetteActivityHelper.openGazetteActivity(context, map.get("gazette_url").toString(), map.get("gazette_title").toString(), true);
                    } catch (Exception e) {
                        UtilsBase.handleException(e);
                    }
                }
                break;

            case 16:
                if (map != null && map.get("url") != null) {
                    String legend = map.get("legend") != null ? map.get("legend").toString() : "";
                    String copyright = map.get("copyright") != null ? map.get("copyright").toString() : "";
                    MediaActivityHelper.openSingleImageActivity(context, map.get("url").toString(), -1, legend, copyright);
                }
                break;

            case 7:
                if (map != null && map.get("video_id") != null) {
                    // Opens the same player as the tap on YouTubePreView, using the string form of
                    // video_id.
                    MediaActivityHelper.openYouTubeActivity(context, map.get("video_id").toString());
                }
                break;

            case 15:
                // location is required, cast to Integer and unboxed into the int parameter.
                // article_title, url and source are optional and become null when absent.
                if (map != null && map.get("location") != null) {
                    String articleTitle = map.get("article_title") != null ? map.get("article_title").toString() : null;
                    String url = map.get("url") != null ? map.get("url").toString() : null;
                    String source = map.get("source") != null ? map.get("source").toString() : null;
                    openPremiumSubscribeActivity(context, (Integer) map.get("location"), articleTitle, url, source);
                }
                break;

            case 17:
                if (map != null && map.get("url") != null) {
                    // The url is handed to openMainDeepLinkActivity as a deep link string.
                    openMainDeepLinkActivity(context, map.get("url").toString());
                }
                break;

            case 18:
                openNewsletterActivity(context);
                break;

            case 19:
                openKioskActivity(context);
                break;
        }
    }

    /** Shows the watch's confirmation: 1 done, 2 opened on the phone (the animation types). */
    public static void openConfirmationActivity(Context context, int animationType) {
        Intent intent = new Intent(context, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, animationType);
        context.startActivity(intent);
    }

    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, the activities above an existing MainActivity in the task
        // are closed rather than another copy being pushed on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openSearchActivity(Context context, String search) {
        Intent intent = new Intent(context, SearchActivity.class);
        // The query is passed under the "search" extra, and the same CLEAR_TOP rule as for
        // MainActivity applies.
        intent.putExtra("search", search);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openKioskActivity(Context context) {
        Intent intent = new Intent(context, KioskActivity.class);
        context.startActivity(intent);
    }

    public static void openMainDeepLinkActivity(Context context, String deepLink) {
        Intent myIntent = new Intent(context, MainDeeplinkActivity.class);
        // ACTION_VIEW with the parsed URI as data lets the deep link activity handle the request
        // like an incoming link; is_coming_from_app marks it as started from inside the app.
        myIntent.setAction(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(deepLink));
        myIntent.putExtra("is_coming_from_app", true);
        context.startActivity(myIntent);
    }

    public static void openPremiumSubscribeActivity(Context context, int location, String articleTitle, String url, String source) {
        // The landing screen is the default. When the anniversary offer is on it takes priority.
        // Otherwise the single-subscription screen is used only when a single item is configured,
        // no special offer is set and isHalfSubscriptionOfferEnable() is false.
        Intent intent = new Intent(context, SubscriptionLandingV1Activity.class);

        if (CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
            intent = new Intent(context, AnniversaryOfferSubscriptionActivity.class);
        } else if (CommonsBase.sConfiguration.getSingleSubscriptionItem() != null && CommonsBase.sSpecialSubscriptionOffer == null && !UtilsBase.isHalfSubscriptionOfferEnable()) {
            intent = new Intent(context, SingleSubscriptionActivity.class);
        }

        // The same four extras are sent whichever screen was chosen.
        intent.putExtra("location", location);
        intent.putExtra("article_title", articleTitle);
        intent.putExtra("url", url);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void openDefaultPremiumSubscribeActivity(Context context, int location, String articleTitle, String url, String source) {
        // This path always uses the landing screen and ignores the configured offers, but takes
        // the same extras as openPremiumSubscribeActivity.
        Intent intent = new Intent(context, SubscriptionLandingV1Activity.class);

        intent.putExtra("location", location);
        intent.putExtra("article_title", articleTitle);
        intent.putExtra("url", url);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void openNewsletterActivity(Context context) {
        Intent intent = new Intent(context, NewsletterActivity.class);
        context.startActivity(intent);
    }

    /** Opens the watch's article list of a category. */
    public static void openListActivity(Context context, long categoryId) {
        Intent intent = new Intent(context, fr.fentefen.lefigarov3.ui.activities.ListActivity.class);
        intent.putExtra("category_id", categoryId);
        context.startActivity(intent);
    }

    /** Opens an article on the watch. */
    public static void openArticleActivity(Context context, String articleId) {
        Intent intent = new Intent(context, fr.fentefen.lefigarov3.ui.activities.WearArticleActivity.class);
        intent.putExtra("article_id", articleId);
        context.startActivity(intent);
    }

    /** Opens a page in the in-app web view, under the given title. */
    public static void openWebViewActivity(Context context, String url, String title) {
        BaseActivityHelper.openWebViewActivity(context, url, title, null);
    }

    /** Opens the article pager on this article, with the given articles as its slides. */
    public static void openArticleSlidesActivity(Context context, long categoryId, long articleId, String slideTag, int articleFrom,
                                                 fr.fentefen.lefigarov3.data.model.Article[] articles) {
        // Converts the model articles to their ids as strings, in the same order, because the
        // pager takes String ids; a null array throws at articles.length.
        String[] articleIds = new String[articles.length];
        for (int i = 0; i < articles.length; i++) {
            articleIds[i] = String.valueOf(articles[i].getId());
        }
        // The post id is passed as null for slides opened this way.
        ArticleActivityHelper.openArticleSlidesActivity(context, categoryId, articleId, slideTag, articleFrom, articleIds, null);
    }

    /** Opens the games screen on the given game type, or on its main menu for -1. */
    public static void openGamesActivity(Context context, int gameType) {
        Intent intent = new Intent(context, fr.fentefen.lefigarov3.ui.activities.GamesActivity.class);
        intent.putExtra("game_type", gameType);
        context.startActivity(intent);
    }
}

/*
 * Handles every click on the article screen through one listener class, with the action number
 * given at construction picking the branch in onClick. Each branch reads the current article and
 * views from the ArticleFragment3 it holds. It then opens another screen through the application's
 * openActivity, starts a purchase, shows a dialog, toggles views or plays media. Many branches
 * first send an analytics event through Analytics2.trackEvent with a map of details and only then
 * navigate. Any action number without its own case treats the clicked view's tag as a Link.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.DailymotionActivity;

import java.util.HashMap;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Click handler for the article screen; {@code action} selects which button was clicked.
 */
public final class ArticleActionListener implements View.OnClickListener {

    /**
     * Fixed at construction; the numbers 0 to 19 have their own branch, and every other value
     * falls to the Link branch at the end of onClick.
     */
    public final int action;

    /**
     * Read on each click rather than captured, so every branch sees the fragment's article, views
     * and activity as they are at click time.
     */
    public final ArticleFragment3 fragment;

    public ArticleActionListener(ArticleFragment3 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ArticleFragment3 fragment = this.fragment;
        switch (this.action) {
            case 0: {
                FragmentLogger logger = ArticleFragment3.logger;
                // Action 0 opens the share screen for the hosting activity; nothing is tracked
                // first.
                BaseActivityHelper.openShareDataActivity(fragment.getActivity());
                return;
            }
            case 1: {
                FragmentLogger logger = ArticleFragment3.logger;
                // Actions 1, 3 and 5 run the same steps: only when the application is an
                // AppApplication, event 43 is sent with location "article" and the login web view
                // opens with arguments 0 and 5; otherwise the click does nothing.
                if (fragment.getActivity().getApplication() instanceof AppApplication) {
                    HashMap map = MapsKt.hashMapOf(TuplesKt.to("location", "article"));
                    Analytics2.trackEvent(fragment.getActivity(), 43, map);
                    BaseActivityHelper.openLoginWebViewActivity(fragment.getActivity(), 0, 5);
                }
                return;
            }
            case 2: {
                FragmentLogger logger = ArticleFragment3.logger;
                // With no article loaded the click does nothing at all, not even tracking.
                if (fragment.article != null) {
                    // Runs before either branch below, so the share title and URL are stored
                    // whether the purchase starts here or the subscription screen opens; apply()
                    // updates the in-memory preferences at once and writes them to disk in the
                    // background.
                    fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                            .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title",
                            fragment.article.getShareTitle())
                            .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", fragment.article.getUrl())
                            .apply();
                    // The quick paywall flag decides between starting a purchase in place and
                    // opening the subscription screen.
                    if (AppConstants.appConfiguration.isQuickPaywallOn()) {
                        // When the host is not an ArticleActivity, the quick paywall path does
                        // nothing beyond the preferences write above.
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof ArticleActivity) {
                            ArticleActivity activity = (ArticleActivity) fragment.getActivity();
                            String url = fragment.article.getUrl();
                            String shareTitle = fragment.article.getShareTitle();
                            String churnOffer = AppHelper.getWinbackCampaign();
                            // Loads the article URL, share title and winback campaign into the
                            // helper before the purchase below is started.
                            activity.activityHelper.setData(url, 17, null, shareTitle, null, churnOffer);
                            ArticleActivity purchaseActivity = (ArticleActivity) fragment.getActivity();
                            // Starts a purchase for a fixed product id; action 4 runs the same
                            // steps with a different id.
                            if (purchaseActivity.activityHelper != null && !TextUtils.isEmpty("fr.fentefen.lefigarov3.abo_prem_2m12")) {
                                purchaseActivity.activityHelper.makeSubscriptionPurchase("fr.fentefen.lefigarov3.abo_prem_2m12");
                            }
                        }
                    } else {
                        // Without the quick paywall, event 14007 carries the article and winback
                        // campaign, then screen 15 opens with location 1 and the article's title
                        // and URL.
                        HashMap map = new HashMap<>();
                        map.put("article", fragment.article);
                        map.put("churn_offer", AppHelper.getWinbackCampaign());
                        Analytics2.trackEvent(fragment.getActivity(), 14007, map);
                        if (fragment.getActivity().getApplication() instanceof AppApplication) {
                            HashMap screenParams = new HashMap<>();
                            screenParams.put("location", 1);
                            screenParams.put("article_title", fragment.article.getTitle());
                            screenParams.put("url", fragment.article.getUrl());
                            AppApplication application = (AppApplication) fragment.getActivity().getApplication();
                            FragmentActivity activity = fragment.getActivity();
                            ((LeFenbelixApplication) application).openActivity(activity, 15, screenParams);
                        }
                    }
                }
                return;
            }
            case 3: {
                FragmentLogger logger = ArticleFragment3.logger;
                if (fragment.getActivity().getApplication() instanceof AppApplication) {
                    HashMap map = MapsKt.hashMapOf(TuplesKt.to("location", "article"));
                    Analytics2.trackEvent(fragment.getActivity(), 43, map);
                    BaseActivityHelper.openLoginWebViewActivity(fragment.getActivity(), 0, 5);
                }
                return;
            }
            case 4: {
                FragmentLogger logger = ArticleFragment3.logger;
                if (fragment.article != null) {
                    // Same preference keys and values as action 2, written before the paywall
                    // check for the same reason.
                    fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                            .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title",
                            fragment.article.getShareTitle())
                            .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", fragment.article.getUrl())
                            .apply();
                    if (AppConstants.appConfiguration.isQuickPaywallOn()) {
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof ArticleActivity) {
                            ArticleActivity activity = (ArticleActivity) fragment.getActivity();
                            String url = fragment.article.getUrl();
                            String shareTitle = fragment.article.getShareTitle();
                            String churnOffer = AppHelper.getWinbackCampaign();
                            activity.activityHelper.setData(url, 17, null, shareTitle, null, churnOffer);
                            ArticleActivity purchaseActivity = (ArticleActivity) fragment.getActivity();
                            if (purchaseActivity.activityHelper != null
                                    && !TextUtils.isEmpty("fr.fentefen.lefigarov3.abo_acc_wb_599m12")) {
                                // The only step where action 4 departs from action 2 is this
                                // product id.
                                purchaseActivity.activityHelper.makeSubscriptionPurchase("fr.fentefen.lefigarov3.abo_acc_wb_599m12");
                            }
                        }
                    } else {
                        HashMap map = new HashMap<>();
                        map.put("article", fragment.article);
                        map.put("churn_offer", AppHelper.getWinbackCampaign());
                        Analytics2.trackEvent(fragment.getActivity(), 14007, map);
                        if (fragment.getActivity().getApplication() instanceof AppApplication) {
                            HashMap screenParams = new HashMap<>();
                            screenParams.put("location", 1);
                            screenParams.put("article_title", fragment.article.getTitle());
                            screenParams.put("url", fragment.article.getUrl());
                            AppApplication application = (AppApplication) fragment.getActivity().getApplication();
                            FragmentActivity activity = fragment.getActivity();
                            ((LeFenbelixApplication) application).openActivity(activity, 15, screenParams);
                        }
                    }
                }
                return;
            }
            case 5: {
                FragmentLogger logger = ArticleFragment3.logger;
                if (fragment.getActivity().getApplication() instanceof AppApplication) {
                    HashMap map = MapsKt.hashMapOf(TuplesKt.to("location", "article"));
                    Analytics2.trackEvent(fragment.getActivity(), 43, map);
                    BaseActivityHelper.openLoginWebViewActivity(fragment.getActivity(), 0, 5);
                }
                return;
            }
            case 6: {
                FragmentLogger logger = ArticleFragment3.logger;
                if (fragment.article != null) {
                    // Action 6 skips the quick paywall check: it sends event 14002 first, stores
                    // the same preference values as actions 2 and 4, then opens screen 15
                    // directly.
                    HashMap map = new HashMap<>();
                    map.put("article", fragment.article);
                    Analytics2.trackEvent(fragment.getActivity(), 14002, map);
                    fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                            .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title",
                            fragment.article.getShareTitle())
                            .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", fragment.article.getUrl())
                            .apply();
                    if (fragment.getActivity().getApplication() instanceof AppApplication) {
                        HashMap screenParams = new HashMap<>();
                        screenParams.put("location", 1);
                        screenParams.put("article_title", fragment.article.getTitle());
                        screenParams.put("url", fragment.article.getUrl());
                        AppApplication application = (AppApplication) fragment.getActivity().getApplication();
                        FragmentActivity activity = fragment.getActivity();
                        ((LeFenbelixApplication) application).openActivity(activity, 15, screenParams);
                    }
                }
                return;
            }
            case 7: {
                FragmentLogger logger = ArticleFragment3.logger;
                // Actions 7 and 8 show an informational dialog that differs only in its message
                // string; the OK button is given no click listener.
                DialogBuilder dialogBuilder = new DialogBuilder(fragment.getContext(), R.style.DefaultDialogTheme);
                dialogBuilder.setMessage(R.string.article_details_trip_proposition_service_info);
                dialogBuilder.setPositiveButton(R.string.ok, null).show();
                return;
            }
            case 8: {
                FragmentLogger logger = ArticleFragment3.logger;
                DialogBuilder dialogBuilder = new DialogBuilder(fragment.getContext(), R.style.DefaultDialogTheme);
                dialogBuilder.setMessage(R.string.article_cross_link_special_service_disclaimer);
                dialogBuilder.setPositiveButton(R.string.ok, null).show();
                return;
            }
            case 9: {
                FragmentLogger logger = ArticleFragment3.logger;
                // The arrow's selected state is the only record of whether the list is expanded;
                // it is read once, then flipped. Example: starting unselected, the first click
                // selects the arrow and shows the "less" label, and the second click deselects it
                // and brings back the "more" label.
                boolean selected = fragment.getView().findViewById(R.id.crosslink_special_more_arrow).isSelected();
                fragment.getView().findViewById(R.id.crosslink_special_more_arrow).setSelected(!selected);
                // Expanding hides the fade and shows the remaining items. Collapsing reverses both.
                if (!selected) {
                    ((TextView) fragment.getView().findViewById(R.id.crosslink_special_more_text))
                            .setText(R.string.article_cross_link_special_less);
                    fragment.getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.GONE);
                    fragment.getView().findViewById(R.id.crosslink_special_not_visible_items).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) fragment.getView().findViewById(R.id.crosslink_special_more_text))
                            .setText(R.string.article_cross_link_special_more);
                    fragment.getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.VISIBLE);
                    fragment.getView().findViewById(R.id.crosslink_special_not_visible_items).setVisibility(View.GONE);
                }
                return;
            }
            case 10: {
                FragmentLogger logger = ArticleFragment3.logger;
                // Action 10 tests the application context, not getApplication(); when it passes,
                // event 90016 records the article's share title, id and topic name, and screen 17
                // opens with the topic URL.
                if (fragment.getActivity() != null && fragment.getActivity().getApplicationContext() instanceof AppApplication) {
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("article_title", fragment.article.getShareTitle());
                    hashMap.put("graphql_id", fragment.article.getId());
                    hashMap.put("value", fragment.article.getTopicName());
                    Analytics2.trackEvent(fragment.getActivity(), 90016, hashMap);
                    HashMap hashMap2 = new HashMap<>();
                    hashMap2.put("url", fragment.article.getTopicUrl());
                    AppApplication applicationContext = (AppApplication) fragment.getActivity().getApplicationContext();
                    FragmentActivity activity = fragment.getActivity();
                    ((LeFenbelixApplication) applicationContext).openActivity(activity, 17, hashMap2);
                }
                return;
            }
            case 11: {
                FragmentLogger logger = ArticleFragment3.logger;
                if (fragment.getActivity().getApplication() instanceof AppApplication) {
                    HashMap hashMap3 = new HashMap<>();
                    // Action 11 opens screen 9 with a fixed category id, the article's main label,
                    // its main section URL and ranking type NEWS, using the fragment's context
                    // rather than its activity.
                    hashMap3.put("category_id", 74097L);
                    hashMap3.put("label", fragment.article.getMainLabel());
                    hashMap3.put("url", fragment.article.getMainSection().getUrl());
                    hashMap3.put("type_ranking", "NEWS");
                    AppApplication applicationContext = (AppApplication) fragment.getContext().getApplicationContext();
                    Context context = fragment.getContext();
                    ((LeFenbelixApplication) applicationContext).openActivity(context, 9, hashMap3);
                }
                return;
            }
            case 12: {
                FragmentLogger logger = ArticleFragment3.logger;
                // Only an ArticleActivity host can open the web view; the article URL gets a fixed
                // query string appended and is opened with the tag "liveEvent".
                if (fragment.getActivity() instanceof ArticleActivity) {
                    ((ArticleActivity) fragment.getActivity()).openWebView(fragment.article.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", "liveEvent");
                }
                return;
            }
            case 13: {
                FragmentLogger logger = ArticleFragment3.logger;
                // Action 13 follows the steps of action 10, but takes the tracked value and the
                // opened URL from the fragment's suggested resource and sends event 90017.
                if (fragment.getActivity() != null && fragment.getActivity().getApplicationContext() instanceof AppApplication) {
                    HashMap hashMap4 = new HashMap<>();
                    hashMap4.put("article_title", fragment.article.getShareTitle());
                    hashMap4.put("graphql_id", fragment.article.getId());
                    hashMap4.put("value", fragment.suggestedResource.getTitle());
                    Analytics2.trackEvent(fragment.getActivity(), 90017, hashMap4);
                    HashMap hashMap5 = new HashMap<>();
                    hashMap5.put("url", fragment.suggestedResource.getUrl());
                    AppApplication applicationContext = (AppApplication) fragment.getActivity().getApplicationContext();
                    FragmentActivity activity = fragment.getActivity();
                    ((LeFenbelixApplication) applicationContext).openActivity(activity, 17, hashMap5);
                }
                return;
            }
            // The ad choices url comes from the Melsadex SDK, not from the article.
            case 14: {
                FragmentLogger logger = ArticleFragment3.logger;
                String adChoicesURL = MelsadexAdPlacementRecommendations.Companion.getAdChoicesURL();
                // The URL returned by the SDK is opened through the shared AppHelper.openUrl, as
                // for the partner link in action 15.
                AppHelper.openUrl(fragment.getActivity(), adChoicesURL);
                return;
            }
            case 15: {
                FragmentLogger logger = ArticleFragment3.logger;
                // Each step of the partner chain, getPartnerNew() then getMiddlePartner(), must
                // return non-null for the link to open.
                AppHelper.openUrl(fragment.getActivity(), fragment.article.getPartnerNew().getMiddlePartner().getLink());
                return;
            }
            case 16: {
                FragmentLogger logger = ArticleFragment3.logger;
                HashMap hashMap6 = new HashMap<>();
                hashMap6.put("article", fragment.article);
                // Event 4004 always carries the article and the media id; the formatted play
                // length is added only for a positive duration, so zero or a negative duration
                // leaves that key out.
                hashMap6.put("local_id", fragment.article.getMainMedia().getId());
                if (fragment.article.getMainMedia().getDuration() > 0) {
                    hashMap6.put("video_play_length", AppHelper.formatDuration(fragment.article.getMainMedia().getDuration()));
                }
                Analytics2.trackEvent(fragment.getActivity(), 4004, hashMap6);
                // Dispatches on media type; any type other than these three plays nothing, though
                // the event above has already been sent.
                switch (fragment.article.getMainMedia().getType()) {
                    case VIDEO_FENBELIX:
                        VideoPlayerHelper.playFenbelixVideo(fragment.getActivity(), null, fragment.article.getMainMedia().getId(), fragment.article.getShareTitle(), "VOD", false, false, fragment.adsSlotId, fragment.article.getUrl());
                        break;
                    case YOUTUBE:
                        VideoPlayerHelper.playYoutubeVideo(fragment.getActivity(), fragment.article.getMainMedia().getId());
                        break;
                    case DAILYMOTION: {
                        Context activity = fragment.getActivity();
                        String id = fragment.article.getMainMedia().getId();
                        // The "fenbelix.close.pip" broadcast goes out before the Dailymotion
                        // screen starts, and the media id is passed as the "video_id" extra.
                        AppHelper.sendBroadcastAction(activity, "fenbelix.close.pip");
                        Intent intent = new Intent(activity, DailymotionActivity.class);
                        intent.putExtra("video_id", id);
                        activity.startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 17: {
                FragmentLogger logger = ArticleFragment3.logger;
                // Actions 17 and 19 open the main image in the image viewer and differ only in the
                // final flag.
                VideoPlayerHelper.openImageViewer(fragment.getActivity(), fragment.article.getId(), fragment.article.getMainMedia().getImage().getUrl(), fragment.adsTargetingKey, false);
                return;
            }
            case 18: {
                FragmentLogger logger = ArticleFragment3.logger;
                // Opens the first slideshow image instead; get(0) needs a non-empty slideshow, and
                // an empty list throws IndexOutOfBoundsException.
                VideoPlayerHelper.openImageViewer(fragment.getActivity(), fragment.article.getId(), fragment.article.getMainMedia().getSlideShow().get(0).getImage().getUrl(), fragment.adsTargetingKey, false);
                return;
            }
            case 19: {
                FragmentLogger logger = ArticleFragment3.logger;
                VideoPlayerHelper.openImageViewer(fragment.getActivity(), fragment.article.getId(), fragment.article.getMainMedia().getImage().getUrl(), fragment.adsTargetingKey, true);
                return;
            }
            default: {
                FragmentLogger logger = ArticleFragment3.logger;
                // The view's tag must be a Link; the cast runs before the checks below, so any
                // other tag type throws ClassCastException even when nothing would be tracked.
                Link link = (Link) view.getTag();
                if (fragment.article != null && fragment.getActivity() != null && fragment.getActivity().getApplicationContext() instanceof AppApplication) {
                    HashMap hashMap7 = new HashMap<>();
                    hashMap7.put("article_title", fragment.article.getShareTitle());
                    hashMap7.put("graphql_id", fragment.article.getId());
                    // Html.fromHtml turns the title into plain text, so a title "<b>Live</b>" is
                    // tracked as "Live".
                    hashMap7.put("value", Html.fromHtml(link.getTitle()).toString());
                    Analytics2.trackEvent(fragment.getActivity(), 90015, hashMap7);
                    HashMap hashMap8 = new HashMap<>();
                    // Screen 17 opens with the link's URL only after event 90015 has been sent.
                    hashMap8.put("url", link.getUrl());
                    AppApplication applicationContext = (AppApplication) fragment.getActivity().getApplicationContext();
                    FragmentActivity activity = fragment.getActivity();
                    ((LeFenbelixApplication) applicationContext).openActivity(activity, 17, hashMap8);
                }
                return;
            }
        }
    }
}

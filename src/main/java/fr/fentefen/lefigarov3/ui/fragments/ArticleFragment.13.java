package fr.fentefen.lefigarov3.ui.fragments;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommentsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.stats.GalrerelStats;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.LivePostAdapter;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one article and handles all its clicks. It also serves as the callback target for
 * recommendation, summary, notification and snack-message helpers.
 */
public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost,
        RecommendationsListener, SnackMessageSimplified {

    /**
     * Id and URL used to request the article. Refresh accepts either one.
     */
    private String mId;
    private String mUrl;
    /**
     * Must be above zero for refresh to be scheduled.
     */
    private long mOriginalCategory;
    /**
     * True once the user has asked for a live-post update.
     */
    private boolean mLivePostUpdateButtonWasPressed;
    private Article mArticle;
    private RecipeTimer mRecipeTimer;
    /**
     * Location waiting for notification permission before an author subscription. The chef field
     * below does the same for chefs.
     */
    private String authorLocationToProceed;
    private String chiefLocationToProceed;
    private NestedScrollView mScrollView;
    /**
     * View whose click ran into the favourite login wall.
     */
    private View mViewToClickAfterLogin;
    /**
     * Non-null only when the article shows live posts. It changes the scroll target and the
     * subscription anchor.
     */
    private LivePostAdapter mLivePostAdapter;


    @Override
    public void onClick(View v) {
        // Dispatch is by view id. Several ids share a branch, and the id then picks the location
        // sent to stats.
        int id = v.getId();
        // Clicks that arrive after the fragment's view is gone are ignored.
        if (getView() != null) {
            if (id == R.id.article_button_topic) {
                openTopic();
            } else if (id == R.id.article_button_lnk
                    || id == R.id.article_button_fig_data) {
                Map<String, Object> params = new HashMap<>();
                params.put("url", mArticle.getUrl()
                        + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                params.put("type", "lnk");
                // The host activity opens the link only when the article URL is non-empty.
                // Otherwise the request goes through the application with screen code 3.
                if (!TextUtils.isEmpty(mArticle.getUrl()) && getActivity() instanceof ArticleFragmentHostActivity) {
                    ((ArticleFragmentHostActivity) getActivity()).openUrl(mArticle.getUrl()
                            + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, "externalLink");
                } else {
                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("url", mArticle.getUrl()
                            + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                    params2.put("type", "externalLink");
                    ((LeFenbelixApplicationInterface) v.getContext().getApplicationContext())
                            .openActivity(v.getContext(), 3, params2);
                }
            } else if (id == R.id.article_new_favourite
                    || id == R.id.article_details_screen_shoot_pop_up_favourite_clickable) {
                if (ArticleDetailsUtils.shouldShowFavouriteLoginWall()) {
                    // The tapped view is remembered while the login wall is shown.
                    mViewToClickAfterLogin = v;
                    ArticleDetailsUtils.showLoginWall(getActivity(), true, "savedArticle");
                } else {
                    View image = getView().findViewById(R.id.article_new_favourite_gfx);
                    final String location;
                    if (id == R.id.article_new_favourite) {
                        location = "actionBar";
                    } else {
                        location = "screenshotPopup";
                    }
                    // A selected favourite icon means the article is already saved, so the
                    // category picker and the two-bookmark sheet only appear when saving, never
                    // when unsaving. Recipes with recipe data get the category picker first when
                    // saved categories are enabled.
                    if (ArticleCommons.SAVED_CATEGORIES_ENABLED && mArticle.getType() == ArticleType.RECIPE && mArticle.getRecipe() != null
                            && !image.isSelected()) {
                        showRecipeSaveToCategory(location);
                    } else if (ArticleCommons.TWO_BOOKMARKS_SYSTEM && !image.isSelected()) {
                        // Recipes can be kept out of the two-bookmark choice and saved straight
                        // away.
                        if (ArticleCommons.RECIPES_OUTSIDE_TWO_BOOKMARKS_SYSTEM && mArticle.getType() == ArticleType.RECIPE) {
                            handleRead(location, null);
                        } else {
                            showTwoBookmarks();
                        }
                    } else {
                        handleRead(location, null);
                    }
                }
                // The screenshot pop-up is hidden in every branch, including when the login wall
                // is shown.
                hideScreenShootPopUp();
            } else if (id == R.id.article_two_bookmarks_more_save_option) {
                handleRead("actionBar", null);
                closeTwoBookmarks();
            } else if (id == R.id.article_two_bookmarks_more_read_later_option) {
                // Same save path as the plain save option, but with the read-later category
                // instead of null.
                handleRead("actionBar", ArticleCommons.READ_LATER_SAVED_CATEGORY);
                closeTwoBookmarks();
            } else if (id == R.id.article_new_share
                    || id == R.id.article_details_screen_shoot_pop_up_share_clickable) {
                // Every share counts toward the rate-me requirement, whichever button started it.
                UtilsBase.setRateMeMinimumRequirement(getActivity());
                final String location;
                if (id == R.id.article_new_share) {
                    location = "actionBar";
                } else {
                    location = "screenshotPopup";
                }
                simpleShare(location);
                hideScreenShootPopUp();
            } else if (id == R.id.article_new_comment
                    || id == R.id.article_comment_button_text) {
                // Comments open only when an article is loaded, it allows comments and comments
                // are enabled app-wide. Both stats are sent before the screen opens.
                if (mArticle != null && mArticle.isCommentAllowed() && CommentsCommons.ARE_COMMENTS_ENABLED) {
                    StatsManager.handleStat(getActivity(), 9007, null);
                    Map<String, Object> commentButtonParams = new HashMap<>();
                    commentButtonParams.put("article", mArticle);
                    // The stat labels the toolbar button "actionBar", while openComments receives
                    // "tabbar" for the same button.
                    commentButtonParams.put("location", id == R.id.article_new_comment ? "actionBar" : "article");
                    StatsManager.handleStat(getActivity(), 20008, commentButtonParams);
                    if (getActivity() != null && getActivity() instanceof ArticleFragmentHostActivity) {
                        ((ArticleFragmentHostActivity) getActivity()).openComments(
                                mArticle.getCommentCount(),
                                mArticle.getUrl(),
                                mArticle,
                                (id == R.id.article_new_comment) ? "tabbar" : "article");
                    }
                }
            } else if (id == R.id.author_subscribe_clickable
                    || id == R.id.article_more_author_layout) {
                if (mArticle != null) {
                    String location;
                    if (id == R.id.author_subscribe_clickable) {
                        location = "articleHeader";
                    } else {
                        location = "tabbar";
                    }
                    // With notifications on, the subscription runs at once. Otherwise the location
                    // is kept in authorLocationToProceed and the subscription waits until
                    // permission is dealt with.
                    if (UtilsBase.areSystemNotificationEnabled(requireContext())) {

                        // The anchor defaults to the fragment root, but a live-post list's top
                        // view is used when one exists.
                        View anchorViewOverride = getView();
                        if (mLivePostAdapter != null && mLivePostAdapter.getTopView() != null) {
                            anchorViewOverride = mLivePostAdapter.getTopView();
                        }

                        handleAuthor(anchorViewOverride, false, location);
                    } else {
                        // Pending notification data is cleared before this location is stored, so
                        // only the author request is waiting afterwards.
                        makeNullAllNotificationsData();

                        authorLocationToProceed = location;
                        // The in-app pop-up is preferred when it applies; otherwise the system
                        // permission request is made directly.
                        if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                            UtilsBase.showPushPopUp(getView());
                        } else {
                            UtilsBase.requestNotificationPermission(getActivity());
                        }
                    }
                }
            } else if (id == R.id.chef_subscribe_clickable
                    || id == R.id.article_more_chef_layout) {
                if (mArticle != null) {
                    String location;
                    if (id == R.id.chef_subscribe_clickable) {
                        location = "articleHeader";
                    } else {
                        location = "tabbar";
                    }
                    // Same flow as the author button, but the pending location goes to
                    // chiefLocationToProceed, so author and chef requests are kept apart.
                    if (UtilsBase.areSystemNotificationEnabled(requireContext())) {

                        View anchorViewOverride = getView();
                        if (mLivePostAdapter != null && mLivePostAdapter.getTopView() != null) {
                            anchorViewOverride = mLivePostAdapter.getTopView();
                        }

                        handleChef(anchorViewOverride, false, location);
                    } else {
                        makeNullAllNotificationsData();

                        chiefLocationToProceed = location;
                        if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                            UtilsBase.showPushPopUp(getView());
                        } else {
                            UtilsBase.requestNotificationPermission(getActivity());
                        }
                    }
                }
            } else if (id == R.id.offer_article_tip_pop_up_button) {
                if (getView() != null) {
                    if (mArticle != null) {
                        // The article's base stats params are extended with the tooltip's location
                        // and feature before sending.
                        Map<String, Object> tipPopUpParams = mArticle.getBaseStatsParams();
                        tipPopUpParams.put("location", "tooltip_new_feature");
                        tipPopUpParams.put("feature", "offer_article");
                        tipPopUpParams.put("feature_details", "D\u2019accord");
                        StatsManager.handleStat(getActivity(), 50, tipPopUpParams);
                    }
                    getView().findViewById(R.id.offer_article_tip_pop_up).setVisibility(View.GONE);
                }
            } else if (id == R.id.article_offer_background
                    || id == R.id.article_offer_close) {
                // Only the close button logs stat 48; tapping the background closes the offer
                // without a stat.
                if (id == R.id.article_offer_close) {
                    if (mArticle != null) {
                        Map<String, Object> statsParams = mArticle.getBaseStatsParams();
                        statsParams.put("location", "pop_in_offer_article");
                        statsParams.put("feature", "offer_article");
                        statsParams.put("click_text", "picto_fermeture");
                        statsParams.put("button_action", "close");
                        StatsManager.handleStat(getActivity(), 48, statsParams);
                    }
                }
                closeOfferArticle();
            } else if (id == R.id.article_bottom_offer
                    || id == R.id.article_details_screen_shoot_pop_up_offer_clickable) {
                // The stat needs a loaded article, but the offer is shown regardless.
                if (mArticle != null) {
                    Map<String, Object> tipPopUpParams = mArticle.getBaseStatsParams();
                    String location;
                    if (id == R.id.article_bottom_offer) {
                        location = "actionBar";
                    } else {
                        location = "screenshotPopup";
                    }
                    tipPopUpParams.put("location", location);
                    tipPopUpParams.put("feature", "offer_article");
                    tipPopUpParams.put("feature_details", "offrir l'article");
                    StatsManager.handleStat(getActivity(), 91036, tipPopUpParams);
                }
                hideScreenShootPopUp();
                showOfferArticle();
            } else if (id == R.id.article_new_alerts) {
                if (getActivity() != null && mArticle != null) {
                    AlertsBottomSheetFragment bottomSheetFragment = AlertsBottomSheetFragment.Companion.newInstance(mArticle.getId(), "actionBar");
                    bottomSheetFragment.show(getActivity().getSupportFragmentManager(), AlertsBottomSheetFragment.Companion.getTAG());
                }
            } else if (id == R.id.article_offer_share_clickable) {
                if (mArticle != null) {
                    Map<String, Object> statsParams = mArticle.getBaseStatsParams();
                    statsParams.put("location", "pop_in_offer_article");
                    statsParams.put("feature", "offer_article");
                    statsParams.put("click_text", CommonsBase.sConfiguration.getOfferArticleCTALabel());
                    StatsManager.handleStat(getActivity(), 50, statsParams);
                    GalrerelStats.INSTANCE.trackConversion("Offer Article");
                }
                shareOfferArticle();
            } else if (id == R.id.article_offer_link) {
                // Built from an empty map rather than the article's stats params, so this works
                // with no article loaded.
                Map<String, Object> statsParams = new HashMap<>();
                statsParams.put("location", "pop_in_offer_article");
                statsParams.put("feature", "offer_article");
                statsParams.put("feature_details", "Comment cela fonctionne");
                statsParams.put("button_action", "crosslink");
                StatsManager.handleStat(getActivity(), 48, statsParams);
                BaseActivityHelper.openWebViewActivity(getActivity(), CommonsBase.SHARE_ARTICLE_FAQ, null, null);
            } else if (id == R.id.single_favourite_tooltip_pop_up_button) {
                if (getView() != null) {
                    getView().findViewById(R.id.single_favourite_tooltip_pop_up).setVisibility(View.GONE);
                }
            } else if (id == R.id.article_two_bookmarks_more_background
                    || id == R.id.article_two_bookmarks_more_close) {
                closeTwoBookmarks();
            } else if (id == R.id.toolbar) {
                // A toolbar tap scrolls to the top: the live-post list when present, otherwise the
                // scroll view.
                if (mLivePostAdapter != null) {
                    mLivePostAdapter.scrollToPositionWithOffset(0, 0);
                } else if (mScrollView != null) {
                    mScrollView.scrollTo(0, 0);
                }
            } else if (id == R.id.article_button_open_webview) {
                // This uses mUrl rather than the article's URL, so it still works when no article
                // has loaded.
                if (!TextUtils.isEmpty(mUrl)) {
                    if (getActivity() instanceof ArticleFragmentHostActivity) {
                        ((ArticleFragmentHostActivity) getActivity()).openUrl(mUrl
                                + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, "externalLink");
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", mUrl
                                + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                        params.put("type", "externalLink");
                        ((LeFenbelixApplicationInterface) v.getContext().getApplicationContext())
                                .openActivity(v.getContext(), 3, params);
                    }
                }
            } else if (id == R.id.article_button_refresh) {
                // Refresh needs a positive original category and at least one of url or id. The
                // error view is hidden as soon as the work is scheduled, before any result
                // arrives.
                if (getView() != null && getActivity() != null && mOriginalCategory > 0
                        && (!TextUtils.isEmpty(mUrl) || !TextUtils.isEmpty(mId))) {
                    GraphQLArticleWorker.Companion.scheduleWork(mUrl, mId, false);
                    getView().findViewById(R.id.article_error_occured).setVisibility(View.GONE);
                }
            } else if (id == R.id.article_live_post_update_clickable) {
                if (mArticle != null && !TextUtils.isEmpty(mArticle.getUrl())) {
                    // The flag is set before the work is scheduled, so it is already true when new
                    // live posts are delivered.
                    mLivePostUpdateButtonWasPressed = true;
                    GraphQLLivePostsWorker.Companion.scheduleWork(mArticle.getUrl());
                    if (getView() != null) {
                        getView().findViewById(R.id.article_live_post_update_layout).setVisibility(View.GONE);
                    }
                }
            } else if (id == R.id.article_button_report_issue
                    || id == R.id.article_more_report_layout) {
                handleReportMistakeClick(null);
            } else if (id == R.id.article_back_button) {
                getActivity().onBackPressed();
            } else if (id == R.id.article_new_more) {
                getView().findViewById(R.id.article_more_background).setVisibility(View.VISIBLE);
            } else if (id == R.id.article_more_background
                    || id == R.id.article_more_close) {
                closeMore();
            } else if (id == R.id.article_more_font_layout) {
                changeFont();
            } else if (id == R.id.article_more_nigh_layout) {
                changeNight();
            } else if (id == R.id.hotel_reservation_close) {
                getView().findViewById(R.id.hotel_reservation_layout).setVisibility(View.GONE);
            } else if (id == R.id.hotel_bottom_booking) {
                Map<String, Object> params = new HashMap<>();
                params.put("article", mArticle);
                StatsManager.handleStat(getActivity(), 16001, params);
                getView().findViewById(R.id.hotel_reservation_layout).setVisibility(View.VISIBLE);
            } else if (id == R.id.hotel_pop_up_close) {
                getView().findViewById(R.id.hotel_pop_up_layout).setVisibility(View.GONE);
            } else if (id == R.id.hotel_grade_info) {
                getView().findViewById(R.id.hotel_pop_up_layout).setVisibility(View.VISIBLE);
            } else if (id == R.id.serie_open_topic
                    || id == R.id.article_serie_explore_open) {
                if (mArticle != null && mArticle.getSerieTopicInfo() != null && !TextUtils.isEmpty(mArticle.getSerieTopicInfo().getTitle()) &&
                        !TextUtils.isEmpty(mArticle.getSerieTopicInfo().getUrl()) && getActivity() != null &&
                        getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                    Map<String, Object> kwords = new HashMap<>();
                    kwords.put("category_id", 74096L);
                    kwords.put("url", mArticle.getSerieTopicInfo().getUrl());
                    kwords.put("type_ranking", CommonsBase.TOPIC_DEFAULT_RANKING_TYPE);
                    kwords.put("label", mArticle.getSerieTopicInfo().getTitle());
                    ((LeFenbelixApplicationInterface) getContext().getApplicationContext())
                            .openActivity(getContext(), 9, kwords);
                }
            } else if (id == R.id.serie_topic_more) {
                // The arrow's selected state is the expanded/collapsed flag for the series block.
                // The stat is sent only when expanding.
                if (getView().findViewById(R.id.serie_arrow).isSelected()) {
                    getView().findViewById(R.id.serie_arrow).setSelected(false);
                    getView().findViewById(R.id.serie_topic_more_layout).setVisibility(View.GONE);
                } else {
                    if (mArticle != null) {
                        Map<String, Object> statsParams = new HashMap<>();
                        statsParams.put("article", mArticle);
                        StatsManager.handleStat(getActivity(), 91033, statsParams);
                    }
                    getView().findViewById(R.id.serie_arrow).setSelected(true);
                    getView().findViewById(R.id.serie_topic_more_layout).setVisibility(View.VISIBLE);
                    // Topic data is fetched when it is missing; otherwise the view is built from
                    // what the article already holds.
                    if (mArticle == null || mArticle.getSerieTopicInfo() == null) {
                        loadSerieTopicData(true);
                    } else {
                        buildSerieTopicView();
                    }
                }
            } else if (id == R.id.article_details_summary_show_more_clickable) {
                Map<String, Object> statsParams = new HashMap<>();
                statsParams.put("article", mArticle);
                statsParams.put("location", "article");
                StatsManager.handleStat(getActivity(), 90019, statsParams);
                // One-way expansion: the show-more button is removed and the hidden summary items
                // stay visible.
                getView().findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.GONE);
                getView().findViewById(R.id.article_details_summary_not_visible_items).setVisibility(View.VISIBLE);
            } else if (id == R.id.recipe_bookmark_layout
                    || id == R.id.recipe_bookmark_close) {
                hideRecipeSaveToCategory();
            } else if (id == R.id.recipe_set_timer_cancel) {
                hideRecipeTimerDialog();
            } else if (id == R.id.recipe_set_timer_ok) {
                // The timer dialog stays open when addRecipeTimer returns false.
                if (addRecipeTimer()) {
                    hideRecipeTimerDialog();
                }
            } else if (id == R.id.recipe_create_collection_layout
                    || id == R.id.recipe_create_collection_close) {
                hideCreateNewRecipeCollection();
            } else if (id == R.id.recipe_bookmark_add_new) {
                // Opens the create-collection layer on top of the bookmark sheet, which stays in
                // place behind it.
                getView().findViewById(R.id.recipe_create_collection_layout).setVisibility(View.VISIBLE);
            } else if (id == R.id.create_collection_clickable) {
                addRecipeCollection();
            } else if (id == R.id.recipe_timer_top_close) {
                // Cancelling a running timer asks for confirmation first. The negative button only
                // dismisses the dialog.
                new AlertDialog.Builder(getActivity(), R.style.DefaultDialogTheme)
                        .setTitle(R.string.recipe_preparation_timer_cancel_header)
                        .setMessage(R.string.recipe_preparation_timer_cancel_text)
                        .setPositiveButton(R.string.recipe_preparation_timer_cancel_ok, (dialog, which) -> {
                            // The stat is only sent when a timer is held. The banner and the
                            // stored value are cleared either way.
                            if (mRecipeTimer != null) {
                                Map<String, Object> statsParams = new HashMap<>();
                                statsParams.put("recipe_name", mRecipeTimer.getTitle());
                                statsParams.put("recipe_step_name", mRecipeTimer.getStep());
                                StatsManager.handleStat(getActivity(), 22009, statsParams);
                            }
                            getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.GONE);
                            mRecipeTimer = null;
                            if (getActivity() != null) {
                                // Writing null with putString removes the stored timer, so a
                                // cancelled timer is not restored later.
                                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                                        .putString("fr.fentefen.lefigarov3.settings.recipe_timer", null).apply();
                            }
                        })
                        .setNegativeButton(R.string.recipe_preparation_timer_cancel_cancel, null)
                        .show();
            } else if (id == R.id.article_details_screen_shoot_pop_up_close) {
                hideScreenShootPopUp();
            }
        }
    }

}

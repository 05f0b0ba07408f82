package fr.fentefen.lefigarov3.ui.fragments;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.model.Trip;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.LivePostAdapter;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleFragment extends BaseFragment
        implements
        LoaderManager.LoaderCallbacks,
        View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener,
        SummaryHost, RecommendationsListener, SnackMessageSimplified {

    private boolean mIsFragmentVisible;

    private String mId;
    private String mUrl;
    private Article mArticle;
    private Map<String, String> mOnePlusXAudience;
    private String mMainMediaImageUrl;

    private BroadcastReceiver mFeedbackReceiver;


    /**
     * Shown only while the fragment is visible and its view exists; the offer and share layouts
     * are mutually exclusive.
     */
    private void showScreenShootPopUp() {
        if (getView() != null && mIsFragmentVisible) {
            getView().findViewById(R.id.article_details_screen_shoot_pop_up).setVisibility(View.VISIBLE);

            if (canShowArticleOffer()) {
                getView().findViewById(R.id.article_details_screen_shoot_pop_up_offer_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.article_details_screen_shoot_pop_up_share_layout).setVisibility(View.GONE);

                // Show TEXT
                TextView textView = getView().findViewById(R.id.article_details_screen_shoot_pop_up_info);
                textView.setText(R.string.article_details_screen_shoot_info_premium);
            }
            else {
                getView().findViewById(R.id.article_details_screen_shoot_pop_up_offer_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_details_screen_shoot_pop_up_share_layout).setVisibility(View.VISIBLE);

                // Show TEXT
                TextView textView = getView().findViewById(R.id.article_details_screen_shoot_pop_up_info);
                textView.setText(R.string.article_details_screen_shoot_info_freemium);
            }
        }
    }

    private void showTwoBookmarks() {
        if (getView() != null && mArticle != null) {
            getView().findViewById(R.id.article_two_bookmarks_more_background).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until an article is loaded; the stat is sent before the chooser starts.
     */
    private void simpleShare(String location) {
        if (mArticle != null) {
            // The counter is reset just before leaving for the share chooser.
            CommonsBase.sStoppedActivitiesCounter = 0;

            final Map<String, Object> parameters = new HashMap<>();

            parameters.put("article", mArticle);
            parameters.put("location", location);

            StatsManager.handleStat(getActivity(), 9008, parameters);


            startActivity(Intent.createChooser(
                    UtilsBase.buildSimpleShareIntent(mArticle.getShareTitle(), mArticle.getFullShareText(getActivity(), UtilsBase.getShareParams("share"))),
                    getString(R.string.share_other_text)));
        }
    }

    /**
     * A null action skips indexing; stopIndexing must end the same action that was started.
     */
    private void startIndexing() {
        Action action = getAction();
        if (action != null) {
            FirebaseUserActions.getInstance(getContext()).start(action);
        }
    }

    private void stopIndexing() {
        Action action = getAction();
        if (action != null) {
            FirebaseUserActions.getInstance(getContext()).end(action);
        }
    }

    /**
     * Package-level static accessors that let other classes in this package read or write this
     * fragment's private state.
     */
    static List getTripPropositions(ArticleFragment articleFragment) {
        return articleFragment.mTripPropositions;
    }

    static void setSuggestedMagazineArticle(ArticleFragment articleFragment, SuggestedResource article) {
        articleFragment.mSuggestedMagazineArticle = article;
    }

    static void setArticleOfferPositiveSnack(ArticleFragment articleFragment, String snack) {
        articleFragment.mArticleOfferPositiveSnack = snack;
    }

    static void setRestrictionBlockStatWasSend(ArticleFragment articleFragment, boolean isSent) {
        articleFragment.mRestrictionBlockStatWasSend = isSent;
    }

    static void setMainKeywords(ArticleFragment articleFragment, List keywords) {
        articleFragment.mMainKeywords = keywords;
    }

    static void setRelatedKeywords(ArticleFragment articleFragment, List keywords) {
        articleFragment.mRelatedKeywords = keywords;
    }

    static void callAddBottomCrossLinks(ArticleFragment articleFragment) {
        articleFragment.addBottomCrossLinks();
    }

    /**
     * Returns false with no activity or while a stored timer is still running; an empty,
     * unparsable or expired entry allows a new timer.
     */
    public boolean checkIfCanSetRecipeTimer() {
        if (getActivity() != null) {
            SharedPreferences sharedPreferences = getActivity()
                    .getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
            String timerJson = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.recipe_timer", "");
            if (!TextUtils.isEmpty(timerJson)) {
                try {
                    RecipeTimer timer = CommonsLowerBase.sGson.fromJson(timerJson, RecipeTimer.class);
                    if (timer != null) {
                        // A running timer blocks setting a new one; an expired one is cleared
                        if (timer.getRemainingTime() > 0L) {
                            return false;
                        }
                        // Writing null removes the key, so the next call sees an empty value.
                        sharedPreferences.edit().putString("fr.fentefen.lefigarov3.settings.recipe_timer", null).apply();
                    }
                } catch (Exception e) {}
            }
            return true;
        }
        return false;
    }

    public String getMainMediaImageUrl() {
        return mMainMediaImageUrl;
    }

    public LifecycleAdHandler getNativeAdHandler() {
        return mLifecycleAdHandler;
    }

    public Map<String, String> getOnePlusXAudience() {
        return mOnePlusXAudience;
    }

    /**
     * A logged-out user is sent to login and the report is not opened; otherwise the host must be
     * an ArticleFragmentHostActivity or the click is ignored.
     */
    public void handleReportMistakeClick(String location) {
        if (mArticle != null) {
            if (CommonsBase.sUser == null) {
                BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 7);
                return;
            }
            if (getActivity() != null && getActivity() instanceof ArticleFragmentHostActivity) {
                ((ArticleFragmentHostActivity) getActivity()).openReportMistake(mArticle, location);
            }
        }
    }

    public void loadKeywordsFromLive(View mainKeywordsView, View relatedKeywordsView) {
        loadMainKeywordsImages(mainKeywordsView);
        loadRelatedKeywords(relatedKeywordsView);
    }

    /**
     * Only the first pending action in the order author, chef, live post, keyword is resumed after
     * the permission grant.
     */
    public void notificationPermissionGranted() {
        if (!TextUtils.isEmpty(authorLocationToProceed)) {
            View view = getView();
            LivePostAdapter livePostAdapter = this.mLivePostAdapter;
            // The live post adapter's top view is used as the anchor when present, otherwise the
            // fragment's root view, which may be null.
            handleAuthor(livePostAdapter != null && livePostAdapter.getTopView() != null
                    ? this.mLivePostAdapter.getTopView() : view, false, authorLocationToProceed);
        } else if (!TextUtils.isEmpty(chiefLocationToProceed)) {
            View view = getView();
            LivePostAdapter livePostAdapter = this.mLivePostAdapter;
            handleChef(livePostAdapter != null && livePostAdapter.getTopView() != null
                    ? this.mLivePostAdapter.getTopView() : view, false, chiefLocationToProceed);
        } else if (!TextUtils.isEmpty(livePostLocationToProceed)) {
            justSubscribedToLivePostPushes(getActivity(), mArticle, livePostLocationToProceed, true, this);
        } else {
            // Both the keyword view and the keyword must be set for the keyword click to be
            // replayed.
            View keywordView = this.singleKeywordViewToProceed;
            if (keywordView != null) {
                Keyword keyword = this.singleKeywordToProceed;
                if (keyword != null) {
                    handleClickOfSingleKeyword(keywordView, keyword);
                }
            }
        }
        // The switch is checked only if the widget was visible before the request and the switch
        // exists in the current layout.
        if (mWasNotificationWidgetInitiallyVisible && getView() != null) {
            View view = getView();
            int switchId = R.id.article_details_activate_notifications_switch;
            if (view.findViewById(switchId) != null) {
                ((Switch) getView().findViewById(switchId)).setChecked(true);
            }
        }
        // Runs after every pending value above has been read.
        makeNullAllNotificationsData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without a saved state and with neither an id nor a url there is nothing to load, so no
        // loader is started and no feedback receiver is created.
        if (bundle == null && TextUtils.isEmpty(mId) && TextUtils.isEmpty(mUrl)) {
            return;
        }
        // An id takes priority over a url; the url path runs only when mId is empty.
        if (!TextUtils.isEmpty(mId)) {
            // An existing loader is restarted so a fragment with an already registered loader
            // reloads instead of reusing the old result.
            if (LoaderManager.getInstance(this).getLoader(getLoaderId()) != null) {
                LoaderManager.getInstance(this).restartLoader(getLoaderId(), null, this);
            } else {
                LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
            }
        } else {
            // Work is scheduled before the url loader is attached; mId is always empty on this
            // branch.
            GraphQLArticleWorker.Companion.scheduleWork(mUrl, mId, false);
            if (LoaderManager.getInstance(this).getLoader(getUrlLoaderId()) != null) {
                LoaderManager.getInstance(this).restartLoader(getUrlLoaderId(), null, this);
            } else {
                LoaderManager.getInstance(this).initLoader(getUrlLoaderId(), null, this);
            }
        }
        // The receiver handles two actions; a screen shot action returns early, so at most one
        // handler runs per broadcast.
        mFeedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("fenbelix.action.SCREEN_SHOOT_TAKEN")) {
                    ArticleFragment.callShowScreenShootPopUp(ArticleFragment.this);
                    return;
                }
                if (intent.getAction().equals("fenbelix.action.SUBSCRIPTION_INFO_GOT")) {
                    ArticleFragment.callProcessRestrictionBlock(ArticleFragment.this);
                }
            }
        };
    }

    // Keywords
    private List<Keyword> mMainKeywords;
    private List<Keyword> mRelatedKeywords;
    // Keywords

    // Suggested magazine article
    private SuggestedResource mSuggestedMagazineArticle;
    // Suggested magazine article


    // Restrictions stats
    private boolean mRestrictionBlockStatWasSend;
    // Restrictions stats

    // Article offer
    private String mArticleOfferPositiveSnack;
    // Article offer

    // NATIVE AD
    private LifecycleAdHandler mLifecycleAdHandler;
    // NATIVE AD

    // TRIPS
    private List<Trip> mTripPropositions;
    // TRIPS

    // Subscription: Live post
    private LivePostAdapter mLivePostAdapter;

    // This is used to pass the incoming location to the listener that will fire later
    private String authorLocationToProceed;
    private String chiefLocationToProceed;
    private String livePostLocationToProceed;
    private View singleKeywordViewToProceed;
    private Keyword singleKeywordToProceed;

    private boolean mWasNotificationWidgetInitiallyVisible;
}

package fr.fentefen.lefigarov3.ui.fragments;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommentsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.ArticleBodyBuilder;
import fr.fentefen.lefigarov3.ui.views.article.RecommendationsList;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.TaboolaUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdarix.milibrisreader.ConsentUtils;

/**
 * Shows one article loaded from a cursor, together with its ads, recommendations, comments and
 * live or recipe timers. These are started in onStart and stopped in onStop.
 */
public class ArticleFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility,
        TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost,
        RecommendationsListener, SnackMessageSimplified {

    private int mPosition;
    private String mId;
    private String mUrl;
    private long mOriginalCategory;
    private int mArticlePositionType;
    private int mArticleFrom;

    private String mSmartBannerId;
    private String mSmartDiaporamaId;
    private String mSmartTopVideoId;

    private boolean mCanSendStat;

    private View mViewToClickAfterLogin;
    private String mPostIdToScroll;
    private String mArticleOfferPositiveSnack;

    private String mArticleAction;

    private Article mArticle;

    private List<TaboolaItem> mTaboolaItems;
    private List<OBRecommendation> mOutbrainItems;
    private View.OnClickListener mOnRecommendationClickListener;

    /**
     * Reposts itself every second while the view exists and stops once the view is gone. onStop
     * also removes any pending post.
     */
    Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                callSetCountDown(ArticleFragment.this);

                mTimerHandler.postDelayed(this, 1000);
            }
        }
    };

    Handler mTimerHandler = new Handler();

    private BroadcastReceiver mFeedbackReceiver;

    Handler mLivePostHandler = new Handler();
    Runnable mLivePostRunnable;

    Handler mLiveMatchPostHandler;
    Runnable mLiveMatchPostRunnable;

    Handler mRecipeTimerHandler;
    Runnable mRecipeTimerRunnable;

    private LifecycleAdHandler mLifecycleAdHandler;

    private boolean mRestrictionBlockStatWasSend;


    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Only cursors from this fragment's two loaders (by id or by url) are bound, and null data
        // is ignored. Anything thrown while binding goes to the application's exception handler
        // instead of reaching the loader.
        if ((loader.getId() == getLoaderId() || loader.getId() == getUrlLoaderId()) && data != null) {
            // on regarde si le binding s'est bien passé
            try {
                Cursor cursor = (Cursor) data;

                if (!cursor.isClosed() && cursor.moveToFirst()) {
                    Article article = Article.Companion.newInstance(cursor);

                    // A redelivered cursor that yields an article equal to the current one is
                    // skipped, so the body, banners and stats are not rebuilt or resent for the
                    // same content.
                    if (article != null && !article.equals(mArticle)) {
                        mArticle = article;

                        informParentAboutCurrentArticle();

                        possiblyCheckIp();

                        // Full binding needs a non-empty title and an attached view. Otherwise
                        // only the download-error check below runs.
                        if (mArticle != null && (mArticle.getTitle() != null) && (!mArticle.getTitle().isEmpty()) && (getView() != null)) {

                            // Create ads ids
                            String adsId = AdsUtils.getAdsId(mArticle);

                            String secondImageAdsId = AdsUtils.getAdsBlocId(adsId, 2);
                            String secondImageAdsIdSponso = AdsUtils.getAdsBlocId(adsId, 4);
                            String secondVideoAdsId = AdsUtils.getAdsBlocId(adsId, 2);
                            mSmartBannerId = AdsUtils.getAdsBlocId(adsId, 1);
                            mSmartDiaporamaId = AdsUtils.getDiaporamaAdsId(adsId);
                            mSmartTopVideoId = AdsUtils.getVideoAdsBlocId(adsId, 0);

                            // no ads for this category
                            if (mOriginalCategory == 74100L) {
                                mSmartBannerId = "";
                                mSmartDiaporamaId = "";
                                mSmartTopVideoId = "";

                                secondImageAdsId = "";
                                secondImageAdsIdSponso = "";
                                secondVideoAdsId = "";
                            }

                            setToolbar();

                            // Live-post eligible articles use the tablet_layout_margin list and
                            // skip the body builder. The favourite, comment count, report,
                            // visibility and stat steps below run for both layouts.
                            if (article.isLivePostEligible()) {
                                getView().findViewById(R.id.scroll_view).setVisibility(View.GONE);
                                getView().findViewById(R.id.tablet_layout_margin).setVisibility(View.VISIBLE);
                                possiblySetupLivePostAdapter(secondImageAdsId, secondImageAdsIdSponso, secondVideoAdsId);

                            } else {
                                getView().findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.tablet_layout_margin).setVisibility(View.GONE);
                                getView().findViewById(R.id.fading_bottom).setVisibility(View.GONE);

                                proceedWithTopPartOfArticle(getView(), getView());

                                proceedWithBottomPartOfArticle(getView());

                                if ((mArticle.isPremium() || ConsentUtils.isSubscriber()) && CommonsBase.sIsArticleRestricted) {
                                    ((ProgressBar) getView().findViewById(R.id.progress_article)).setProgressDrawable(getResources().getDrawable(R.drawable.article_progress_drawable_premium));
                                }
                                // Banners already in this layout are destroyed before the body is
                                // rebuilt for a new article, so banners from the previous binding
                                // do not stay in place.
                                mLifecycleAdHandler.destroyAllBanners((ViewGroup) getView().findViewById(R.id.layout_change_colour));

                                handleWebViewLifecycle(3);

                                // description longue. On veille à ce qu'il y a des parties dans l'article ou d'être dans une recette, un hôtel, un article en live.
                                if ((article.getParts() != null && article.getParts().size() > 0)
                                        || (article.getType() == ArticleType.RECIPE || article.getType() == ArticleType.HOTEL
                                        || article.getType() == ArticleType.LIVE)) {
                                    // On computise le body de l'article
                                    ArticleBodyBuilder articleBodyBuilder = new ArticleBodyBuilder(
                                            mArticle, mArticleFrom, secondImageAdsId, secondImageAdsIdSponso, secondVideoAdsId, mSmartDiaporamaId, this, this);
                                    // When the builder returns 100 for a premium article the user
                                    // cannot read, the body container is hidden. Any other result
                                    // shows it.
                                    int result = articleBodyBuilder.build((ViewGroup) getView().findViewById(R.id.container_dynamic_content), article.getParts(), true, false);
                                    if (result == 100 && article.isPremium() && !UtilsBase.canShowRestrictedContent()) {
                                        getView().findViewById(R.id.container_dynamic_content).setVisibility(View.GONE);
                                    } else {
                                        getView().findViewById(R.id.container_dynamic_content).setVisibility(View.VISIBLE);
                                    }

                                    processRestrictionBlock();
                                } else {
                                    getView().findViewById(R.id.container_dynamic_content).setVisibility(View.GONE);
                                }

                                proceedWithHotel();

                                proceedWithTopPartOfArticleAfterCreatingBody();

                                // The progress overlay is hidden 50 ms after the body becomes
                                // visible. The view check covers the view being destroyed before
                                // the delay ends.
                                getView().findViewById(R.id.container_article_body).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() != null) {
                                            getView().findViewById(R.id.progressContainer).setVisibility(View.GONE);
                                        }
                                    }
                                }, 50);

                                getView().findViewById(R.id.container_article_body).setVisibility(View.VISIBLE);
                            }

                            // favourite status
                            boolean isFavourite = ArticleDirectDatabase.isArticleFavourite(getActivity(), mArticle.getId());
                            getView().findViewById(R.id.article_new_favourite_gfx).setSelected(isFavourite);

                            //Comments
                            if (mArticle.getCommentCount() > 0) {

                                String articleCommentCount = mArticle.getCommentCount() + "";
                                // Counts of 1000 or more are cut to whole thousands: 1999 shows
                                // "1k" and 25430 shows "25k".
                                if (mArticle.getCommentCount() >= 1000) {
                                    articleCommentCount = (mArticle.getCommentCount() / 1000) + "k";
                                }
                                getView().findViewById(R.id.article_new_comment_text).setVisibility(View.VISIBLE);
                                ((TextView) getView().findViewById(R.id.article_new_comment_text)).setText(articleCommentCount);
                            } else {
                                getView().findViewById(R.id.article_new_comment_text).setVisibility(View.GONE);
                            }

                            // Report
                            getView().findViewById(R.id.article_more_report_layout).setVisibility(mArticle.canShowReportMistakeInBodyOfArticle(getActivity()) ? View.VISIBLE : View.GONE);

                            // article visible on opened position
                            if ((getActivity() != null && getActivity() instanceof ArticleActivity && ((ArticleActivity) getActivity()).getCurrentPosition() == mPosition)
                                    || !TextUtils.isEmpty(getTag()) && getTag().equals("article")) {
                                setFragmentVisible(true);
                            }

                            proceedWithCommentsCommon(getView());

                            buildBottomSerieTopicView();

                            possiblyHandleAceAction();

                            // half subscription
                            possiblyStartHalfSubscriptionFragment();

                            sendStat();

                            // Returning here keeps a fully bound article from also showing the
                            // download error view.
                            return;
                        }

                        // mArticle is the article just assigned above, which was bound without a
                        // usable title or view.
                        if (this.mArticle.getHadIssuesDuringDownloading()) {
                            getView().findViewById(R.id.article_error_occured).setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions reach a handler only when the application implements
                // LeFenbelixApplicationInterface. Otherwise they are dropped.
                if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                    ((LeFenbelixApplicationInterface) getActivity().getApplication()).handleException(e);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onOutbrainRecommendationsFailure(Exception e) {
        // Failures arriving while detached are dropped. Otherwise the error is handled and
        // reported as stat 6, with the provider and the exception text.
        if (getActivity() != null) {
            UtilsBase.handleException(e);

            Map<String, Object> params = new HashMap<>();
            params.put("placement_id", "article");
            params.put("ad_provider", "Outbrain");
            params.put("ad_error_code", e.toString());

            StatsManager.handleStat(getActivity(), 6, params);
        }
    }

    @Override
    public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse obRecommendationsResponse) {
        // A null response is ignored, so earlier items stay in place.
        if (obRecommendationsResponse != null) {
            mOutbrainItems = obRecommendationsResponse.getAll();
            proceedWithOutbrainRecommendationsSuccess();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        handleViewFlipperLifecycle(2);
    }

    @Override
    public void onRecommendationsFailed(Throwable throwable) {

        if (getActivity() != null) {
            if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                LeFenbelixApplicationInterface app = (LeFenbelixApplicationInterface) getActivity().getApplication();
                // Only Exceptions reach the application handler. Other Throwables are reported
                // through the stat alone.
                if (throwable instanceof Exception) {
                    app.handleException((Exception) throwable);
                }
            }

            Map<String, Object> params = new HashMap<>();
            params.put("placement_id", "article");
            params.put("ad_provider", "Taboola");
            params.put("ad_error_code", throwable.toString());

            StatsManager.handleStat(getActivity(), 6, params);
        }
    }

    @Override
    public void onRecommendationsFetched(TBLRecommendationsResponse tblRecommendationsResponse) {
        // Only items for this placement name are kept.
        mTaboolaItems = TaboolaUtils.getTaboolaItems(tblRecommendationsResponse, "Below Article App Feed Thumbnails X");
        proceedWithTaboolaRecommendationsSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with handleViewFlipperLifecycle(2) in onPause.
        handleViewFlipperLifecycle(1);

        // The pending offer message is shown once and then cleared, so later resumes do not repeat
        // it. Its stat is sent only when an article is loaded.
        if (!TextUtils.isEmpty(mArticleOfferPositiveSnack)) {
            if (mArticle != null) {
                Map<String, Object> params = mArticle.getBaseStatsParams();
                params.put("location", "tooltip_share_confirmation");
                params.put("feature", "offer_article");
                StatsManager.handleStat(getActivity(), 91038, params);
            }

            showOfferArticleMessage(mArticleOfferPositiveSnack);
            mArticleOfferPositiveSnack = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reset on every start so the restriction-block stat can be sent again each time the
        // fragment is shown.
        mRestrictionBlockStatWasSend = false;

        // Must be set before sendStat below, which this start-time call relies on.
        mCanSendStat = true;

        handleDimensions();

        setDimensionsData();

        setCreateRecipeCollectionViews();

        sendStat();

        mLifecycleAdHandler.resume();

        // Paired with handleWebViewLifecycle(2) in onStop.
        handleWebViewLifecycle(1);

        possiblyStartLivePostRunnable(true);
        possiblyStartLiveMatchPostRunnable();

        possiblyStartHalfSubscriptionFragment();

        possiblyStartRecipeTimer();

        // Registered here and unregistered in onStop, so the receiver is attached only while the
        // fragment is started.
        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.SCREEN_SHOOT_TAKEN");
        filter.addAction("fenbelix.action.SUBSCRIPTION_INFO_GOT");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver, filter);


        // A click deferred until after login fires only if a user is now set. It is cleared either
        // way, so it fires at most once.
        if (mViewToClickAfterLogin != null) {
            if (CommonsBase.sUser != null) { // we click on comment button
                mViewToClickAfterLogin.callOnClick();
            }
            mViewToClickAfterLogin = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Paired with mLifecycleAdHandler.resume() in onStart.
        mLifecycleAdHandler.pause();

        handleWebViewLifecycle(2);

        mTimerHandler.removeCallbacks(mTimerRunnable);
        mRecipeTimerHandler.removeCallbacks(mRecipeTimerRunnable);
        mLivePostHandler.removeCallbacks(mLivePostRunnable);
        mLiveMatchPostHandler.removeCallbacks(mLiveMatchPostRunnable);

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecommendationsList recommendationsList = view.findViewById(R.id.recommendations_list);
        // The listener is the one held when the view is created. Assigning
        // mOnRecommendationClickListener later does not reach this list.
        recommendationsList.setOnRecommendationClickListener(mOnRecommendationClickListener);
    }

    @Override
    protected void populateArguments(Bundle bundle) {
        this.mPosition = bundle.getInt("position");

        this.mId = bundle.getString("article_id");
        this.mUrl = bundle.getString("url");
        // Defaults to -1 when the argument is absent, which never matches the no-ads category
        // above.
        this.mOriginalCategory = bundle.getLong("original_category", -1);

        this.mArticlePositionType = bundle.getInt("article_position_type", 0);

        this.mArticleFrom = bundle.getInt("articles_from");
        this.mPostIdToScroll = bundle.getString("article_post_id");
        this.mArticleAction = bundle.getString("action");

    }


    /**
     * Factorized code to handle bottom part of article
     */
    public void proceedWithBottomPartOfArticle(View view) {
        processRecommendedArticles(view);

        proceedWithPartnerBottom(view);

        proceedWithCommentsBottomPart(view);

        // Keyword mode replaces tags. Related keywords also need the stars feature.
        if (CommonsBase.IS_USING_KEYWORDS) {
            proceedWithSimpleKeywords(view);

            if (CommonsBase.IS_MES_STARS_ENABLED) {
                buildRelatedKeywordsView(view);
            }
        } else {
            proceedWithTags(view);
        }

        proceedWithThm(view);

        // Comment button & no comment
        TextView view5 = view.findViewById(R.id.article_comment_button_text);
        view5.setText((mArticle.getCommentCount() > 0) ? getString(R.string.article_comments, mArticle.getCommentCount()) : getString(R.string.article_no_comments));

        // The no-comments panel appears only when comments are enabled globally, the article has
        // none, and it was not opened from source 12. The hint text also depends on whether
        // commenting is allowed and whether the article is a recipe.
        if (mArticle.getCommentCount() <= 0 && mArticleFrom != 12 && CommentsCommons.ARE_COMMENTS_ENABLED) {
            view.findViewById(R.id.article_no_comments_layout).setVisibility(View.VISIBLE);

            int tips;
            boolean commentAllowed = mArticle.isCommentAllowed();
            if (mArticle.getType() == ArticleType.RECIPE) {
                tips = commentAllowed ? R.string.article_recipe_no_comments_info : R.string.article_recipe_no_comments_possible;
            } else {
                tips = commentAllowed ? R.string.article_no_comments_info : R.string.article_no_comments_possible;
            }

            ((TextView) view.findViewById(R.id.article_no_comments_info)).setText(tips);

        } else {
            view.findViewById(R.id.article_no_comments_layout).setVisibility(View.GONE);
        }

        // ligne de séparation au dessus du bouton signaler ma une erreur
        if (ArticleCommons.SPECIAL_MADAME_CHANGES && !ArticleCommons.SPECIAL_GALA_CHANGES) {
            getView().findViewById(R.id.article_madame_bottom_line).setVisibility(View.VISIBLE);
        }

        //report issue just before and after bottom ads if needed
        ((ViewGroup) view.findViewById(R.id.report_issue_after_bottom_ads)).removeAllViews();
        ((ViewGroup) view.findViewById(R.id.report_issue_before_bottom_ads)).removeAllViews();

        if (mArticle.canShowReportMistakeInBodyOfArticle(getActivity()) && mArticleFrom != 12) {
            // Configuration decides whether the report button goes after or before the bottom ads.
            // Both containers are emptied first, so repeated calls do not stack copies.
            ViewGroup containerReportIssue = view.findViewById(CommonsBase.sConfiguration.isReportIssueAfterBottomAds() ? R.id.report_issue_after_bottom_ads : R.id.report_issue_before_bottom_ads);

            containerReportIssue.addView(LayoutInflater.from(getActivity()).inflate(R.layout.view_new_article_report_issue, null));
            // Looked up by id across the whole view, so this must follow the addView above, which
            // inserts the button.
            view.findViewById(R.id.article_button_report_issue).setOnClickListener(this);
        }

    }

}

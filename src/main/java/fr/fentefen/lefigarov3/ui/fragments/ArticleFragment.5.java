package fr.fentefen.lefigarov3.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.CommentsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;
import fr.fentefen.lefigarov3.data.workers.CheckIpWorker;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.ArticleBodyBuilder;
import fr.fentefen.lefigarov3.ui.views.article.LivePostAdapter;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost, RecommendationsListener, SnackMessageSimplified {

    /**
     * Reposts itself every 1000 ms only while the fragment has a view, so the countdown stops on
     * its own once the view is destroyed.
     */
    Handler mTimerHandler = new Handler();
    Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                ArticleFragment.callSetCountDown(ArticleFragment.this);
                mTimerHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * These handlers and runnables must be assigned before makeLiveMatchPostRunnable or
     * possiblyStartRecipeTimer run, because both use them without a null check.
     */
    Handler mRecipeTimerHandler;
    Runnable mRecipeTimerRunnable;

    Handler mLiveMatchPostHandler;
    Runnable mLiveMatchPostRunnable;

    Handler mLivePostHandler = new Handler();
    Runnable mLivePostRunnable;

    private LivePostAdapter mLivePostAdapter;

    private Article mArticle;
    private int mArticleFrom;
    private RecipeTimer mRecipeTimer;
    private boolean mCanCallLivePosts;
    private boolean mLivePostUpdateButtonWasPressed;
    private String mArticleAction;
    private String mPostIdToScroll;

    /**
     * Removing before posting keeps at most one pending run, so repeated calls restart the delay
     * instead of stacking callbacks.
     */
    private void makeLiveMatchPostRunnable(long delayMillis) {
        mLiveMatchPostHandler.removeCallbacks(mLiveMatchPostRunnable);
        mLiveMatchPostHandler.postDelayed(mLiveMatchPostRunnable, delayMillis);
    }

    /**
     * Clears every pending navigation target so none of them is acted on later.
     */
    private void makeNullAllNotificationsData() {
        authorLocationToProceed = null;
        chiefLocationToProceed = null;
        livePostLocationToProceed = null;
        singleKeywordToProceed = null;
        singleKeywordViewToProceed = null;
    }

    private String mMainMediaImageUrl;

    static String getMainMediaImageUrl2(ArticleFragment svh) {
        return svh.mMainMediaImageUrl;
    }

    /**
     * The argument keys written here must match the keys the fragment reads back.
     */
    public static ArticleFragment newInstance(String articleId, String url, int position, int articlesFrom, long originalCategory, int articlePositionType, String articlePostId, String action) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString("article_id", articleId);
        args.putString("url", url);
        args.putString("article_post_id", articlePostId);
        args.putInt("position", position);
        args.putInt("articles_from", articlesFrom);
        args.putLong("original_category", originalCategory);
        args.putInt("article_position_type", articlePositionType);
        args.putString("action", action);
        fragment.setArguments(args);

        return fragment;
    }

    private long mOriginalCategory;

    static long getOriginalCategory(ArticleFragment svh) {
        return svh.mOriginalCategory;
    }

    private Keyword singleKeywordToProceed;
    private View singleKeywordViewToProceed;

    private String authorLocationToProceed;
    private String chiefLocationToProceed;
    private String livePostLocationToProceed;
    private String mSmartDiaporamaId;

    /**
     * Returns without recording a stat when author or activity is null. The application context is
     * cast to LeFenbelixApplicationInterface without a check, so it must implement it.
     */
    public static void openAuthor(Activity activity, Author author, String location) {
        if (author == null || activity == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("author_name", author.getName());
        map.put("location", location);
        StatsManager.handleStat(activity, 90022, map);

        Map<String, Object> params = new HashMap<>();
        params.put("category_id", 74107L);
        params.put("label", author.getId());
        params.put("display_label", author.getName());
        params.put("location", location);
        ((LeFenbelixApplicationInterface) activity.getApplicationContext()).openActivity(activity, 9, params);
    }

    private void openKeyword(Keyword keyword, String location) {
        if (getActivity() == null || keyword == null || !(getActivity().getApplication() instanceof LeFenbelixApplicationInterface)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", 74112L);
        map.put("url",  keyword.getUrl());
        map.put("label", keyword.getName());
        map.put("location", location);
        ((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 9, map);
    }

    public static void openKeywordSingle(Activity activity, KeywordSingle keyword, String location) {
        if (activity == null || keyword == null || !(activity instanceof LeFenbelixApplicationInterface)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", 74112L);
        map.put("url",  keyword.getUrl());
        map.put("label", keyword.getKeywordName());
        ((LeFenbelixApplicationInterface) activity.getApplicationContext()).openActivity(activity, 9, map);
    }

    private void openTopic() {
        if (getView() == null || mArticle == null || !(getActivity().getApplication() instanceof LeFenbelixApplicationInterface)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", 74096L);
        map.put("url",  mArticle.getUrl());
        map.put("type_ranking", "NEWS");
        map.put("label", mArticle.getTitle());
        ((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 9, map);
    }

    static RecipeTimer getRecipeTimer(ArticleFragment svh) {
        return svh.mRecipeTimer;
    }

    /**
     * A timer counts as ended at zero remaining time. Once it has ended, it is cleared from memory
     * and preferences whether or not the dialog is offered.
     */
    private void possiblyAllowForUserToIncreaseTimer() {
        if (mRecipeTimer != null && mRecipeTimer.getRemainingTime() <= 0) {
            // The user may still extend a timer that ended less than five minutes ago
            if (System.currentTimeMillis() - mRecipeTimer.getEndTime() < TimeUnit.MINUTES.toMillis(5)) {
                // step and timeSet are copied out before the dialog shows, because mRecipeTimer is
                // set to null right after show() and the button callback runs later.
                ArticleFragment thisHandlerDuplicate = this;
                String step = mRecipeTimer.getStep();
                int timeSet = mRecipeTimer.getTimeSet();
                new AlertDialog.Builder(getActivity(), R.style.DefaultDialogTheme)
                        .setTitle(R.string.recipe_preparation_timer_increase_header)
                        .setMessage(R.string.recipe_preparation_timer_increase_text)
                        .setPositiveButton(R.string.recipe_preparation_timer_increase_cancel, null)
                        .setNegativeButton(R.string.recipe_preparation_timer_increase_ok, (dialog1, which1) -> {
                            Map<String, Object> _params = new HashMap<>();
                            _params.put("recipe_name", thisHandlerDuplicate.mArticle.getShareTitle());
                            _params.put("recipe_step_name", step);
                            StatsManager.handleStat(thisHandlerDuplicate.getActivity(), 22010, _params);
                            thisHandlerDuplicate.showRecipeTimerDialog(step, timeSet);
                        })
                        .show();
            }
            mRecipeTimer = null;
            if (getActivity() != null) {
                // A null value in putString removes the key, so a stored timer is not restored
                // later.
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit().putString("fr.fentefen.lefigarov3.settings.recipe_timer", null).apply();
            }
        }
    }

    private void possiblyCheckIp() {
        // Runs only for premium articles opened from source 2 or 3 in the two listed builds.
        if ((CommonsBase.IS_NEMO_BUILD || CommonsBase.IS_CUISINE_BUILD) && CommonsBase.sCanCheckIp && mArticle != null && mArticle.isPremium() && (mArticleFrom == 2 || mArticleFrom == 3)) {
            // The shared flag is cleared before scheduling, so the check is scheduled at most once
            // until something sets the flag again.
            CommonsBase.sCanCheckIp = false;
            CheckIpWorker.Companion.scheduleWork(true);
        }
    }

    /**
     * The action is consumed once. It is cleared after the switch even when it is unknown or
     * comments are not allowed. It stays pending while mArticle is null.
     */
    private void possiblyHandleAceAction() {
        if (mArticle != null && !TextUtils.isEmpty(mArticleAction)) {
            switch (mArticleAction) {
                case "open_comments":
                    if (mArticle.isCommentAllowed() && getActivity() != null && getActivity() instanceof ArticleFragmentHostActivity) {
                        ((ArticleFragmentHostActivity) getActivity()).openComments(mArticle.getCommentCount(), mArticle.getUrl(), mArticle, "deeplknk_action");
                    }
                    break;
            }

            mArticleAction = null;
        }
    }

    /**
     * Requires mArticle to be non-null, since it is dereferenced without a check.
     */
    private void possiblySetupLivePostAdapter(String source, String metatag, String format) {
        if (getView() == null) {
            return;
        }
        // The first call only schedules the posts download. Later calls start the refresh
        // runnables instead.
        if (mCanCallLivePosts) {
            mCanCallLivePosts = false;
            GraphQLLivePostsWorker.Companion.scheduleWork(mArticle.getUrl());
        } else {
            possiblyStartLivePostRunnable(false);
            possiblyStartLiveMatchPostRunnable();
        }
        // Pull-to-refresh stays enabled while the live is not complete, or while no posts have
        // been downloaded, or while the last download did not see COMPLETE.
        if (mArticle.isLivePostEligible()
                && (LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) != LiveStatus.COMPLETE
                || mArticle.getPostsData() == null
                || mArticle.getPostsData().getLastDownloadLiveStatus() != LiveStatus.COMPLETE)) {

            ((SwipeRefreshLayout) getView().findViewById(R.id.srl_article_live_post)).setRefreshing(false);
            ((SwipeRefreshLayout) getView().findViewById(R.id.srl_article_live_post)).setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(R.dimen.toolbar_default_height));
            getView().findViewById(R.id.srl_article_live_post).setEnabled(true);

            if (mLivePostUpdateButtonWasPressed) {
                mLivePostUpdateButtonWasPressed = false;
                ArticleFragment thisHandlerDuplicate = this;
                // The 100 ms delay lets the list lay out the new data before scrolling to the top.
                getView().findViewById(R.id.container_article_body).postDelayed(() -> {
                    if (thisHandlerDuplicate.mLivePostAdapter != null) {
                        thisHandlerDuplicate.mLivePostAdapter.scrollToFirstPost();
                    }
                }, 100);
            }
        } else {
            getView().findViewById(R.id.srl_article_live_post).setEnabled(false);
        }
        // The adapter and layout manager are created once. Later calls only push the updated
        // article through setData.
        if (mLivePostAdapter == null) {
            mLivePostAdapter = new LivePostAdapter(this,
                    new ArticleBodyBuilder(mArticle, mArticleFrom, source, metatag, format, mSmartDiaporamaId, this, this));
            RecyclerView articleRecycler = (RecyclerView) getView().findViewById(R.id.article_recycler);
            articleRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    // Lays out half a screen beyond the visible area so nearby posts are ready
                    // before they scroll in.
                    return ArticleFragment.getScreenHeight(ArticleFragment.this) / 2;
                }
            });
            articleRecycler.setAdapter(mLivePostAdapter);
        }
        mLivePostAdapter.setData(mArticle);
        if (mPostIdToScroll != null && getView() != null) {
            ArticleFragment thisHandlerDuplicate = this;
            // mPostIdToScroll is cleared only when the scroll succeeds. Otherwise the next call
            // retries it.
            getView().findViewById(R.id.container_article_body).postDelayed(() -> {
                if (thisHandlerDuplicate.mLivePostAdapter != null && thisHandlerDuplicate.mPostIdToScroll != null && thisHandlerDuplicate.mLivePostAdapter.scrollToPostId(thisHandlerDuplicate.mPostIdToScroll)) {
                    thisHandlerDuplicate.mPostIdToScroll = null;
                }
            }, 100);
        }
    }

    private void possiblyShowOfferArticleToolTip() {
        if (mArticle == null
                || !mArticle.isPremium()
                || CommonsBase.sUser == null
                || !CommonsBase.sUser.isPremium()
                || !ArticleDetailsCommons.POSSIBLY_CAN_SHOW_ARTICLE_OFFER_TOOL_TIP
                || getView() == null
                || getView().findViewById(R.id.article_bottom_offer) == null
                || getView().findViewById(R.id.article_bottom_offer).getVisibility() != View.VISIBLE
                || getView().findViewById(R.id.offer_article_tip_pop_up) == null
                || getActivity() == null) {
            return;
        }

        // The static flag limits the tooltip to once until it is set again. The shown counter and
        // timestamp are kept in preferences.
        ArticleDetailsCommons.POSSIBLY_CAN_SHOW_ARTICLE_OFFER_TOOL_TIP = false;

        View anchorView = getView().findViewById(R.id.article_bottom_offer);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // This centres the triangle under the anchor. Example: anchor x 100, width 60, triangle
        // width 20 gives 100 + 30 - 10 = 120.
        int marginStart = location[0] + anchorView.getWidth() / 2 - getResources().getDimensionPixelSize(R.dimen.pop_up_triangle_width) / 2;
        ((ViewGroup.MarginLayoutParams) getView().findViewById(R.id.offer_article_tip_pop_up_triangle).getLayoutParams()).leftMargin = marginStart;
        getView().findViewById(R.id.offer_article_tip_pop_up_triangle).requestLayout();
        getView().findViewById(R.id.offer_article_tip_pop_up).setVisibility(View.VISIBLE);
        int counter = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).getInt("fr.fentefen.lefigarov3.data.number_of_article_offer_tool_tip_shown", 0) + 1;
        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0)
                .edit()
                .putInt("fr.fentefen.lefigarov3.data.number_of_article_offer_tool_tip_shown", counter)
                .putLong("fr.fentefen.lefigarov3.data.last_timestamp_of_article_offer_tool_tip_shown", System.currentTimeMillis())
                .apply();

        if (mArticle != null) {
            Map<String, Object> params = mArticle.getBaseStatsParams();
            params.put("location", "tooltip_new_feature");
            params.put("feature", "offer_article");
            StatsManager.handleStat(getActivity(), 91037, params);
        }
    }

    private void possiblyShowSingleFavouriteToolTip() {
        if (mArticle == null
                || !ArticleDetailsCommons.POSSIBLY_CAN_SHOW_SINGLE_FAVOURITE_TOOL_TIP
                || getView() == null
                || getView().findViewById(R.id.article_new_favourite) == null
                || getView().findViewById(R.id.article_new_favourite).getVisibility() != View.VISIBLE
                || getView().findViewById(R.id.single_favourite_tooltip_pop_up) == null
                || getActivity() == null) {
            return;
        }

        // The static flag limits this tooltip to once until it is set again. Only the counter is
        // kept, with no timestamp.
        ArticleDetailsCommons.POSSIBLY_CAN_SHOW_SINGLE_FAVOURITE_TOOL_TIP = false;

        View anchorView = getView().findViewById(R.id.article_new_favourite);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int margin;
        // This uses the same centring as the offer tooltip: anchor left edge plus half its width,
        // minus half the triangle width.
        margin = location[0] + anchorView.getWidth() / 2 - getResources().getDimensionPixelSize(R.dimen.pop_up_triangle_width) / 2;

        ((ViewGroup.MarginLayoutParams) getView().findViewById(R.id.single_favourite_tooltip_pop_up_triangle).getLayoutParams()).leftMargin = margin;
        getView().findViewById(R.id.single_favourite_tooltip_pop_up_triangle).requestLayout();
        getView().findViewById(R.id.single_favourite_tooltip_pop_up).setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        int counter = sharedPreferences.getInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", 0) + 1;
        sharedPreferences.edit().putInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", counter).apply();
    }

    private void possiblyStartHalfSubscriptionFragment() {
        // Pending ticks are always cancelled first, so an article that no longer qualifies stops
        // the countdown.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        // The countdown runs only for premium articles while the half-price offer is on and the
        // anniversary offer is off.
        if (mArticle != null && mArticle.isPremium() && UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
            mTimerHandler.postDelayed(mTimerRunnable, 1000);
        }
    }

    private void possiblyStartLiveMatchPostRunnable() {
        if (mArticle != null && mArticle.isLivePostEligibleMatch()) {
            makeLiveMatchPostRunnable(1000);
        }
    }

    private void possiblyStartLivePostRunnable(boolean firstCall) {
        // Polling happens only for LIVE or SCHEDULED lives. The first poll comes after 1 s, then
        // every 15 s when scheduled and every 20 s when live.
        if (mArticle != null && mArticle.isLivePostEligible() && (LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) == LiveStatus.LIVE || LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) == LiveStatus.SCHEDULED)) {
            mLivePostHandler.removeCallbacks(mLivePostRunnable);
            mLivePostHandler.postDelayed(mLivePostRunnable, firstCall ? 1000 : (LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) == LiveStatus.SCHEDULED ? 15000 : 20000));
        }
    }

    private void possiblyStartRecipeTimer() {
        // Cancelling first avoids two tick chains running at once.
        mRecipeTimerHandler.removeCallbacks(mRecipeTimerRunnable);
        if (mRecipeTimer != null && mRecipeTimer.getRemainingTime() > 0) {
            // The counter is drawn immediately so it shows before the first one-second tick.
            setRecipeCounter();
            mRecipeTimerHandler.postDelayed(mRecipeTimerRunnable, 1000);
        }
    }

    /**
     * This changes only the bottom comment button. proceedWithCommentsCommon also handles the
     * header entry. Articles opened from source 12 never show comments.
     */
    private void proceedWithCommentsBottomPart(View mainContainer) {
        if (mainContainer == null || mArticle == null) {
            return;
        }
        if (mArticle.isCommentAllowed() && mArticleFrom != 12 && CommentsCommons.ARE_COMMENTS_ENABLED) {
            mainContainer.findViewById(R.id.article_comment_button).setVisibility(View.VISIBLE);
        } else {
            mainContainer.findViewById(R.id.article_comment_button).setVisibility(View.GONE);
        }
    }

    private void proceedWithCommentsCommon(View mainContainer) {
        if (mainContainer == null || mArticle == null) {
            return;
        }
        if (mArticle.isCommentAllowed() && mArticleFrom != 12 && CommentsCommons.ARE_COMMENTS_ENABLED) {
            mainContainer.findViewById(R.id.article_new_comment).setVisibility(View.VISIBLE);
            mainContainer.findViewById(R.id.article_comment_button).setVisibility(View.VISIBLE);
        } else {
            mainContainer.findViewById(R.id.article_new_comment).setVisibility(View.GONE);
            mainContainer.findViewById(R.id.article_comment_button).setVisibility(View.GONE);
        }
    }
}

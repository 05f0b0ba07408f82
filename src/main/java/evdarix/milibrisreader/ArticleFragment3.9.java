package evdarix.milibrisreader;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.workers.CheckIpWorker;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.views.article.RecommendationsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class ArticleFragment3 extends BaseFragment implements
        ArticleLoadListener, View.OnClickListener,
        MoreMenuInteractionListener, TBLRecommendationRequestCallback,
        OnRecommendationClickListener, AdVideoListener,
        BackPressedHandler, AnalyticsTrackable, ArticleHost {

    public static DateFormatHolder logger;

    public com.facebook.internal.d commentsListener;
    public HashMap extras;
    public int articleIndex;
    public Article article;
    public boolean articleBound;
    public boolean commentsEnabled;
    public String adsSlotId;
    public NestedScrollView scrollView;
    public View contentView;
    public int articlePositionType;
    public final Handler handler = new Handler();
    public final DelayedTask refreshRunnable2 = new DelayedTask(this, 0);
    public final Handler scrollHandler = new Handler();
    public final LiveUpdateTask timerRunnable = new LiveUpdateTask(this, 3);
    public final Handler alertHandler = new Handler();
    public final LiveUpdateTask refreshRunnable = new LiveUpdateTask(this, 4);
    public final Handler countdownHandler = new Handler();
    public final DelayedTask hideRunnable = new DelayedTask(this, 1);
    public ArrayList pendingPostIds = null;
    public boolean isLivePostShown = false;
    public boolean isCommentsOpen = false;
    public boolean articleFinished = false;
    public boolean isBottomBarVisible = false;
    public SubscriptionGroup tracker = new SubscriptionGroup();
    public boolean crossLinksLoaded = false;
    public View anchorView = null;
    public final ArrayList pendingRecommendations = new ArrayList<>();
    public LayoutHolder layoutHolder = null;
    public String dynamicContentShown = null;
    public String action = null;
    public boolean isLiveUpdateEnabled = false;
    public PodcastPlayerView liveAdsHelper = null;
    public View bottomBar = null;
    public final RecommendationClickHandler recommendationClickListener = new RecommendationClickHandler(this, 20);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AppUtils.applyTabletMargins(getView());
        // Live-post eligible articles keep their margins but skip the extra tablet padding; the
        // same rule is applied in onStart.
        if (this.article == null || !this.article.isLivePostEligible()) {
            AppUtils.applyTabletPaddingToViews(getView());
        }

        this.computeItemWidths();

        // Recommendations are reloaded after a configuration change because item widths are
        // recomputed just above, and only when an article is bound.
        if (article != null) this.loadRecommendations();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new group is created for each view because onDestroyView clears the previous one.
        this.tracker = new SubscriptionGroup();
        View root = inflater.inflate(R.layout.fragment_article, container, false);

        // Pull-to-refresh on the live-post container starts disabled; its refresh listener is
        // attached further down.
        root.findViewById(R.id.srl_article_live_post).setEnabled(false);

        this.layoutHolder = null;

        // For articleIndex 12 the toolbar and bottom bar are both hidden with 8, the value of
        // View.GONE, and the toolbar gets no click listener.
        if (this.articleIndex == 12) {
            int i = 8;
            ViewUtils2.setVisibilities(root, R.id.toolbar, i, R.id.view_article_bottom_bar_bar, i);
        } else {
            root.findViewById(R.id.toolbar).setOnClickListener(this);
        }

        ViewListeners.setOnClickListeners(root, R.id.article_two_bookmarks_more_background, this, R.id.article_two_bookmarks_more_close, this);
        ViewListeners.setOnClickListeners(root, R.id.article_two_bookmarks_more_save_option, this, R.id.article_two_bookmarks_more_read_later_option, this);
        ViewListeners.setOnClickListeners(root, R.id.article_more_background, this, R.id.article_more_close, this);
        ViewListeners.setOnClickListeners(root, R.id.article_offer_background, this, R.id.article_offer_close, this);

        // The bottom offer view may be absent from the inflated layout, so it is looked up before
        // wiring.
        if (root.findViewById(R.id.article_bottom_offer) != null) {
            root.findViewById(R.id.article_bottom_offer).setOnClickListener(this);
        }

        ViewListeners.setOnClickListeners(root, R.id.article_new_alerts, this, R.id.article_offer_share_clickable, this);
        ViewListeners.setOnClickListeners(root, R.id.article_offer_link, this, R.id.offer_article_tip_pop_up_button, this);
        ViewListeners.setOnClickListeners(root, R.id.single_favourite_tooltip_pop_up_button, this, R.id.article_new_more, this);
        ViewListeners.setOnClickListeners(root, R.id.article_more_report_layout, this, R.id.article_more_tts_layout, this);
        ViewListeners.setOnClickListeners(root, R.id.article_details_tts_layout, this, R.id.article_more_font_layout, this);

        // The nigh option is clickable only when hasPushSupport is set; otherwise it is removed
        // from the layout.
        if (AppConstants.hasPushSupport) {
            root.findViewById(R.id.article_more_nigh_layout).setOnClickListener(this);
        } else {
            root.findViewById(R.id.article_more_nigh_layout).setVisibility(View.GONE);
        }

        ViewListeners.setOnClickListeners(root, R.id.article_new_share, this, R.id.article_new_favourite, this);
        ViewListeners.setOnClickListeners(root, R.id.article_new_comment, this, R.id.article_more_author_layout, this);
        ViewListeners.setOnClickListeners(root, R.id.article_more_chef_layout, this, R.id.article_back_button, this);

        ViewListeners.setOnClickListeners(root, R.id.hotel_reservation_close, this, R.id.hotel_pop_up_close, this);
        ViewListeners.setOnClickListeners(root, R.id.hotel_bottom_booking, this, R.id.article_live_post_update_clickable, this);
        ViewListeners.setOnClickListeners(root, R.id.article_button_refresh, this, R.id.article_button_open_webview, this);
        ViewListeners.setOnClickListeners(root, R.id.recipe_bookmark_layout, this, R.id.recipe_bookmark_close, this);
        ViewListeners.setOnClickListeners(root, R.id.recipe_bookmark_add_new, this, R.id.recipe_timer_top_close, this);
        ViewListeners.setOnClickListeners(root, R.id.recipe_create_collection_layout, this, R.id.recipe_create_collection_close, this);
        ViewListeners.setOnClickListeners(root, R.id.create_collection_clickable, this, R.id.recipe_set_timer_cancel, this);
        ViewListeners.setOnClickListeners(root, R.id.recipe_set_timer_ok, this, R.id.article_details_screen_shoot_pop_up_close, this);
        ViewListeners.setOnClickListeners(root, R.id.article_details_screen_shoot_pop_up_share_clickable, this, R.id.article_details_screen_shoot_pop_up_offer_clickable, this);

        root.findViewById(R.id.article_details_screen_shoot_pop_up_favourite_clickable).setOnClickListener(this);

        this.bindClickListeners(root);

        root.findViewById(R.id.article_comment_button_text).setOnClickListener(this);
        root.findViewById(R.id.article_serie_explore_open).setOnClickListener(this);

        RecyclerView recycler = (RecyclerView) root.findViewById(R.id.article_recycler);
        recycler.addOnScrollListener(new PageScrollListener(this, 0));

        this.scrollView = (NestedScrollView) root.findViewById(R.id.scroll_view);
        AppUtils.observeScrollChanges(scrollView, new ScrollChangeListener(this, 2));
        this.contentView = root.findViewById(R.id.layout_change_colour2);

        int[] colours = ColourPalette.COLOURS;

        EditText createCollectionEditText = (EditText) root.findViewById(R.id.create_collection_edit_text);
        createCollectionEditText.addTextChangedListener(new SwitchingTextWatcher(this, 0));

        EditText timerHoursEdit = (EditText) root.findViewById(R.id.recipe_set_timer_hours);
        timerHoursEdit.addTextChangedListener(new TimerTextWatcher(root, 0));

        EditText timerMinutesEdit = (EditText) root.findViewById(R.id.recipe_set_timer_minutes);
        timerMinutesEdit.addTextChangedListener(new TimerTextWatcher(root, 1));

        SwipeRefreshLayout livePostSwipe = (SwipeRefreshLayout) root.findViewById(R.id.srl_article_live_post);
        livePostSwipe.setOnRefreshListener(new LivePostRefreshListener(this, 3));

        AppUtils.setupPushInfoPopup(root, getActivity());

        View toolbarView = root.findViewById(R.id.toolbar);
        ToolbarInsetsListener insetsListener = new ToolbarInsetsListener(root, 1);
        WeakHashMap viewMap = ViewTagStore.tags;
        InsetsHelper.setInsetsListener(toolbarView, insetsListener);

        // The player is bound to the view lifecycle owner and is started in onStart and stopped in
        // onStop.
        this.liveAdsHelper = new PodcastPlayerView(root.findViewById(R.id.small_player_layout), this.getActivity(), 5, this.getViewLifecycleOwner());

        return root;
    }

    @Override
    public final void onDestroyView() {
        // The view is torn down in this order: state change, dropping the scroll view reference,
        // visibility mode 3, then clearing subscriptions, all before the superclass releases the
        // view.
        this.onChanged(false);
        this.scrollView = null;
        this.setContentVisibility(3);
        this.tracker.destroy();

        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        View v = this.getView();
        if (v != null) {
            // This pairs with the onResume call, which passes mode 1 to the same container.
            AppUtils.controlViewFlippers((ViewGroup) v.findViewById(R.id.container_dynamic_content), 2);
        }
    }

    @Override
    public final void onRecommendationsFailed(Throwable error) {
        // The callback can arrive after the fragment is detached; with no activity, nothing is
        // logged or tracked.
        if (this.getActivity() != null) {
            if (this.getActivity().getApplication() instanceof AppApplication
                    && error instanceof Exception) {
                AppApplication application = (AppApplication) this.getActivity().getApplication();
                Exception exception = (Exception) error;
                ((LeFenbelixApplication) application).getClass();
                AppUtils.logError(exception);
            }

            HashMap params = AnalyticsParams.of("ad_provider", "Taboola", "placement_id", "article");
            // The error's string form is sent as the error code, so different messages from one
            // exception type are reported as separate codes.
            params.put("ad_error_code", error.toString());

            AnalyticsTracker.track(this.getActivity(), 6, params);
        }
    }

    @Override
    public final void onRecommendationsFetched(TBLRecommendationsResponse response) {
        // Each response replaces the previous list rather than appending to it.
        this.pendingPostIds = TaboolaRecommendations.fromResponse(response, "Below Article App Feed Thumbnails X");
        this.bindTaboolaItems();
    }

    @Override
    public final void onResume() {
        super.onResume();
        View v = this.getView();
        if (v != null) {
            AppUtils.controlViewFlippers((ViewGroup) v.findViewById(R.id.container_dynamic_content), 1);
        }

        if (!TextUtils.isEmpty(this.dynamicContentShown)) {
            if (this.article != null) {
                Map<String, Object> params = this.article.getBaseStatsParams();
                params.put("location", "tooltip_share_confirmation");
                params.put("feature", "offer_article");
                AnalyticsTracker.track(this.getActivity(), 91038, params);
            }
            String message = this.dynamicContentShown;
            if (this.getView() != null) {
                AppUtils.showSnackbar(
                        this.getActivity(),
                        this.getView().findViewById(R.id.tablet_layout_margin),
                        R.id.view_article_bottom_bar,
                        6000,
                        message,
                        false,
                        R.color.article_offer_snack_positive_text,
                        R.color.article_offer_snack_positive_background
                );
            }
            // Clearing the message makes the snackbar show once per value rather than on every
            // resume.
            this.dynamicContentShown = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // These flags are reset on every start, so the cross links are treated as not loaded after
        // the fragment returns to the foreground.
        this.crossLinksLoaded = false;
        this.commentsEnabled = true;

        AppUtils.applyTabletMargins(this.getView());
        if (this.article == null || !this.article.isLivePostEligible()) {
            AppUtils.applyTabletPaddingToViews(getView());
        }

        this.computeItemWidths();
        this.updateCreateCollectionButtons();
        this.sendArticleOpenedEvent();

        this.tracker.start();
        // Visibility mode 1 is set on start, 2 on stop and 3 when the view is destroyed.
        this.setContentVisibility(1);

        // Every start schedules a refresh; only articles matching isLivePostEligibleMatch also get
        // a live-post refresh after 1000 ms.
        this.scheduleRefresh(true);
        if (this.article != null && this.article.isLivePostEligibleMatch()) {
            this.refreshLivePostDelayed(1000L);
        }

        this.scheduleLiveRefresh();
        startRecipeTimer();

        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.SCREEN_SHOOT_TAKEN");
        filter.addAction("fenbelix.action.SUBSCRIPTION_INFO_GOT");
        BroadcastManager.getInstance(this.getActivity()).register(this.commentsListener, filter);

        if (this.anchorView != null) {
            // A deferred click on anchorView is replayed only when a user is present; the
            // reference is cleared either way, so it fires at most once.
            if (AppConstants.currentUser != null) this.anchorView.callOnClick();
            this.anchorView = null;
        }

        if (this.liveAdsHelper != null) this.liveAdsHelper.start();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.tracker.stop();
        this.setContentVisibility(2);

        // Each removal pairs with a runnable that onStart may schedule; without them the delayed
        // tasks could still run while the fragment is stopped.
        this.handler.removeCallbacks(this.refreshRunnable2);
        this.countdownHandler.removeCallbacks(this.hideRunnable);
        this.scrollHandler.removeCallbacks(this.timerRunnable);
        this.alertHandler.removeCallbacks(this.refreshRunnable);

        // This must stay paired with the register call in onStart, since each start registers the
        // same listener again.
        BroadcastManager.getInstance(this.getActivity()).unregister(this.commentsListener);

        if (this.liveAdsHelper != null) this.liveAdsHelper.stop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecommendationsList recommendationsList = (RecommendationsList) view.findViewById(R.id.recommendations_list);
        recommendationsList.setOnRecommendationClickListener(this.recommendationClickListener);
    }

    @Override
    public final void setStatsParams(HashMap params) {
        // The map is stored by reference, so later changes made by the caller are seen here.
        this.extras = params;
    }

    // For premium articles, schedules a one-off IP access check after a random 5-15 s delay.
    public final void checkIpAccess() {
        if (AppConstants.isProduction && AppConstants.isAdEnabled && this.article != null) {
            // Only premium articles with articleIndex 2 or 3 qualify; every other index returns
            // without touching isAdEnabled.
            if (this.article.isPremium() && (this.articleIndex == 2 || this.articleIndex == 3)) {
                // The flag is cleared before the kill-switch and ad-block checks, so this method
                // schedules at most one check until something else sets isAdEnabled back to true,
                // even when no work gets enqueued.
                AppConstants.isAdEnabled = false;

                if (!AppConstants.appConfiguration.isAccessIpKillSwitch() && !AdBlockChecker.isActive()) {
                    OneTimeWorkBuilder workRequestBuilder = new OneTimeWorkBuilder(CheckIpWorker.class);
                    workRequestBuilder.setInitialDelay(RandomSource.DEFAULT.between(5, 15), TimeUnit.SECONDS);

                    WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                    if (workManager != null) {
                        workManager.enqueue(workRequestBuilder.build());
                    } else {
                        // If no WorkManagerHolder instance is available, the check is logged and
                        // skipped rather than retried.
                        IllegalStateLogger.log("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                    }
                }
            }
        }
    }

    /**
     * Opens comments when the pending action is "open_comments" and the article allows comments.
     */
    public final void openCommentsDeeplink() {
        if (this.article != null && !TextUtils.isEmpty(this.action)) {
            if ("open_comments".equals(this.action) && this.article.isCommentAllowed()
                    && this.getActivity() != null) {
                if (this.getActivity() instanceof ArticleActivity) {
                    ArticleActivity activity = (ArticleActivity) this.getActivity();
                    int commentCount = this.article.getCommentCount();
                    this.article.getUrl();
                    activity.openComments(
                            commentCount,
                            this.article,
                            "deeplink_action"
                    );
                }
            }

            // The action is consumed even when comments could not be opened, so a deeplink is
            // acted on at most once.
            this.action = null;
        }
    }

    @Override
    public final void handleAction(String keyword) {
        this.showKeywordToast(keyword, false);
    }
}

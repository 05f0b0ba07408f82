package evdarix.milibrisreader;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.post.Post;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostData;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostImportance;
import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Shows one article and, for live articles, builds the post list, its header summary and the
 * refresh timers. Each Handler holds one kind of delayed task and removes it before posting it
 * again, so at most one of each is pending.
 */
public class ArticleFragment3 extends BaseFragment implements ArticleViewCallbacks, View.OnClickListener, ShareCapable, TBLRecommendationRequestCallback, DataLoadable, ContentLoadListener, LifecycleAware, ArticleDataRequester, FragmentRefreshListener {
    public com.facebook.internal.d commentsListener;
    public String requestedUrl;
    public HashMap extras;
    public int articleIndex;
    public Article article;
    public boolean articleBound;
    public boolean wasHidden;
    public int articlePositionType;
    public String adsTargetingKey;
    public View contentView;
    public int commentPosition;
    public final Handler handler = new Handler();
    public final DelayedTask refreshRunnable2 = new DelayedTask(this, 0);
    public final Handler scrollHandler = new Handler();
    public final LiveUpdateTask timerRunnable = new LiveUpdateTask(this, 3);
    public final Handler countdownHandler = new Handler();
    public final DelayedTask hideRunnable = new DelayedTask(this, 1);
    public ArrayList pendingPostIds = null;
    public final ArrayList crossLinks = new ArrayList<>();
    public boolean isLivePostShown = false;
    public boolean isCommentsOpen = false;
    public boolean adsLoaded = false;
    public boolean articleFinished = false;
    public boolean isBottomBarVisible = false;
    public String articleSection = null;
    public RecipeTimer recipeTimer = null;
    public boolean crossLinksLoaded = false;
    /**
     * True only until the first loadLivePosts call. That call starts the background download, and
     * every later call schedules a timed refresh instead.
     */
    public boolean autoRefresh = true;
    public boolean commentsRequested = false;
    public String anchorId = null;
    public LayoutHolder layoutHolder = null;
    public MediaControllerHolder ttsController = null;
    public PodcastPlayerView podcastPlayerView = null;

    /**
     * Rebuilds the live list on every call. It does nothing without a view, and this.article must
     * already be set because it is read without a null check.
     */
    public final void loadLivePosts(String firstAdSlot, String secondAdSlot, String thirdAdSlot) {
        if (getView() == null) {
            return;
        }
        // The flag is cleared before WorkManager is checked. If the early return below is taken,
        // later calls go to the refresh branch and never enqueue the download again.
        if (this.autoRefresh) {
            this.autoRefresh = false;
            String articleKey = this.article.getUrl();
            LinkedHashMap inputData = new LinkedHashMap<>();
            inputData.put("url", articleKey);
            Data inputData2 = new Data(inputData);
            WorkDataHelper.validate(inputData2);
            OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(GraphQLLivePostsWorker.class);
            ((WorkSpec) workBuilder.workSpec).input = inputData2;
            WorkItem workRequest = workBuilder.build();
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            if (workManager == null) {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                // Returning here skips all list and header binding for this call.
                return;
            }
            workManager.enqueue(workRequest);
        } else {
            // Only calls after the first one schedule a refresh. Match articles also get an extra
            // live-post refresh after 1 s.
            scheduleRefresh(false);
            Article currentArticle = this.article;
            if (currentArticle != null && currentArticle.isLivePostEligibleMatch()) {
                refreshLivePostsDelayed(1000L);
            }
        }
        // Pull-to-refresh stays enabled while the live status, or the status of the last download,
        // is not COMPLETE, or no posts data exists. It is disabled once both are COMPLETE, or when
        // the article is not live-eligible.
        if (this.article.isLivePostEligible()) {
            if (LiveStatus.Companion.getLiveStatus(this.article.getLiveStatus()) != LiveStatus.COMPLETE || this.article.getPostsData() == null || this.article.getPostsData().getLastDownloadLiveStatus() != LiveStatus.COMPLETE) {
                ((SwipeRefreshLayout) getView().findViewById(fr.fentefen.lefigarov3.R.id.srl_article_live_post)).setRefreshing(false);
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) getView().findViewById(fr.fentefen.lefigarov3.R.id.srl_article_live_post);
                int dimensionPixelSize = getResources().getDimensionPixelSize(fr.fentefen.lefigarov3.R.dimen.toolbar_default_height);
                // Moves the refresh spinner below the toolbar and resets its state.
                refreshLayout.c0 = 0;
                refreshLayout.d0 = dimensionPixelSize;
                refreshLayout.m0 = true;
                refreshLayout.l();
                refreshLayout.c = false;
                getView().findViewById(fr.fentefen.lefigarov3.R.id.srl_article_live_post).setEnabled(true);
                // One-shot request: the flag is cleared before the task is posted, so a later
                // rebuild does not post it again.
                if (this.commentsRequested) {
                    this.commentsRequested = false;
                    getView().findViewById(fr.fentefen.lefigarov3.R.id.container_article_body).postDelayed(new LiveUpdateTask(this, 1), 100L);
                }
            } else {
                getView().findViewById(fr.fentefen.lefigarov3.R.id.srl_article_live_post).setEnabled(false);
            }
        } else {
            getView().findViewById(fr.fentefen.lefigarov3.R.id.srl_article_live_post).setEnabled(false);
        }
        // The holder is created once. The ad slot arguments and adsTargetingKey are captured only
        // here, so later calls' slot arguments are not used.
        if (this.layoutHolder == null) {
            HtmlUtils htmlUtils = new HtmlUtils(this.article, this.articleIndex, firstAdSlot, secondAdSlot, thirdAdSlot, this.adsTargetingKey, this, this);
            this.layoutHolder = new LayoutHolder(this, htmlUtils);
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_recycler);
            recyclerView.setLayoutManager(new ArticleLayoutManager(0, getContext(), this));
            recyclerView.setAdapter(this.layoutHolder);
        }
        LayoutHolder holder = this.layoutHolder;
        Article currentArticle = this.article;
        View footerView = (View) holder.footerView;
        ArticleFragment3 fragment = (ArticleFragment3) holder.fragment;
        HtmlUtils htmlUtils = (HtmlUtils) holder.htmlUtils;
        holder.article = currentArticle;
        ArrayList items = holder.items;
        // The three lists are emptied and refilled on each call, so repeated calls never add
        // duplicates.
        items.clear();
        ArrayList allItems = (ArrayList) holder.allItems;
        allItems.clear();
        ArrayList daySeparatorPostIds = (ArrayList) holder.daySeparatorPostIds;
        daySeparatorPostIds.clear();
        // Starting from today means today's posts get no day separator. For posts today, today,
        // yesterday, only the third post's id is recorded.
        String currentDay = AppConstants.dayFormatter.delegate.format(System.currentTimeMillis());
        View headerView = (View) holder.headerView;
        boolean hideAds = Utils.shouldHideAds(headerView != null ? headerView.getContext() : null, 3);
        PostData postsData = currentArticle.getPostsData();
        if (postsData != null) {
            Collection posts = postsData.getPosts();
            if (posts != null && !posts.isEmpty()) {
                Iterator<Post> iterator = currentArticle.getPostsData().getPosts().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Post post = iterator.next();
                    // Ad slots go before the 6th, 11th and 16th posts.
                    if ((index == 5 || index == 10 || index == 15) && Utils.areAdsAllowed() && currentArticle.canDisplayAds() && !hideAds) {
                        if (index == 5 && !TextUtils.isEmpty(htmlUtils.firstAdSlot)) {
                            items.add(new LiveListItem(4, null, 0));
                        }
                        if (index == 10 && !TextUtils.isEmpty(htmlUtils.secondAdSlot)) {
                            items.add(new LiveListItem(4, null, 1));
                        }
                        if (index == 15 && !TextUtils.isEmpty(htmlUtils.thirdAdSlot)) {
                            items.add(new LiveListItem(4, null, 2));
                        }
                    }
                    items.add(new LiveListItem(1, post, index));
                    String postDay = AppConstants.dayFormatter.delegate.format(post.getTimestamp());
                    // Remembers the first post of each new day.
                    if (!postDay.equals(currentDay)) {
                        daySeparatorPostIds.add(post.getId());
                        currentDay = postDay;
                    }
                    index++;
                }
            }
        }
        // The type 3 item always goes last and the type 2 item always goes first. With no posts
        // the list still holds these two items.
        items.add(new LiveListItem(3, null, 0));
        items.add(0, new LiveListItem(2, null, 0));
        // allItems is a copy of the finished list, including the two end items.
        allItems.addAll(items);
        fragment.bindHeaderAndFooter(headerView, footerView);
        fragment.bindArticleViews(footerView);
        fragment.loadExtraContent();
        boolean adsEnabled = AppConstants.adsEnabled;
        // With no header view the whole summary and tab section is skipped.
        if (headerView != null) {
            Article boundArticle = (Article) holder.article;
            if (boundArticle != null) {
                PostData livePostsData = boundArticle.getPostsData();
                Collection livePosts;
                // && binds tighter than ||, so the section is built when there is a non-empty post
                // list or a non-empty reminder.
                if (livePostsData != null && (livePosts = livePostsData.getPosts()) != null && !livePosts.isEmpty()
                        || !TextUtils.isEmpty(livePostsData != null ? livePostsData.getReminder() : null)) {
                    LayoutInflater inflater = LayoutInflater.from(headerView.getContext());
                    ViewGroup visibleSummary = (ViewGroup) headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary_visible);
                    visibleSummary.removeAllViews();
                    ViewGroup hiddenSummary = (ViewGroup) headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary_not_visible);
                    hiddenSummary.removeAllViews();
                    String lastDay = AppConstants.dayFormatter.delegate.format(System.currentTimeMillis());
                    TabLayout tabLayout = (TabLayout) headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_posts_tab);
                    tabLayout.l();
                    tabLayout.r0.clear();
                    // Both tabs are created anew on every call.
                    TabEntry liveTab = tabLayout.j();
                    liveTab.setText(fr.fentefen.lefigarov3.R.string.article_live_post_live);
                    tabLayout.b(liveTab);
                    TabEntry reminderTab = tabLayout.j();
                    reminderTab.setText(fr.fentefen.lefigarov3.R.string.article_live_post_reminder);
                    // The id is set on the tab and, when its view already exists, on that view
                    // too.
                    reminderTab.id = fr.fentefen.lefigarov3.R.id.article_live_post_reminder_tab;
                    View reminderTabView = reminderTab.view;
                    if (reminderTabView != null) {
                        reminderTabView.setId(fr.fentefen.lefigarov3.R.id.article_live_post_reminder_tab);
                    }
                    tabLayout.b(reminderTab);
                    ViewGroup reminderPart = (ViewGroup) headerView.findViewById(fr.fentefen.lefigarov3.R.id.reminder_part);
                    if (livePostsData != null) {
                        String reminder = livePostsData.getReminder();
                        if (reminder != null && reminder.length() > 0) {
                            BodyItem item = new BodyItem(null, null, null, 0, 0, 0, null, null, null, null, null,
                                    null, null, null, null, null, 0, null, null, null, null, false, null, null,
                                    16777215, null);
                            item.setText(livePostsData.getReminder());
                            reminderPart.addView(htmlUtils.createBodyItemView(reminderPart, item, 101, false));
                        }
                    }
                    Article matchArticle = (Article) holder.article;
                    // Match articles never show tabs (8 is GONE), only the top separator (0 is
                    // VISIBLE).
                    if (matchArticle != null && matchArticle.isLivePostEligibleMatch()) {
                        tabLayout.setVisibility(8);
                        headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_posts_top_separator).setVisibility(0);
                    } else {
                        Collection tabPosts;
                        // Both tabs stay usable when a reminder exists and the posts collection is
                        // null or non-empty. A null collection counts as having posts here.
                        if (!TextUtils.isEmpty(livePostsData != null ? livePostsData.getReminder() : null) && (livePostsData
                                == null || (tabPosts = livePostsData.getPosts()) == null || !tabPosts.isEmpty())) {
                            tabLayout.a(new LiveTabSelectedListener(liveTab, holder, headerView));
                        } else {
                            // Only one of the two tabs has content: the other one is disabled.
                            if (TextUtils.isEmpty(livePostsData != null ? livePostsData.getReminder() : null)) {
                                reminderTab.view.setEnabled(false);
                            } else {
                                liveTab.view.setEnabled(false);
                                tabLayout.o(reminderTab, true);
                                holder.showReminder();
                            }
                            // Unselected text uses the disabled color, so the unusable tab looks
                            // greyed out.
                            tabLayout.setTabTextColors(TabLayout.g(headerView.getContext()
                                    .getColor(fr.fentefen.lefigarov3.R.color.article_live_post_tab_disabled),
                                    headerView.getContext()
                                    .getColor(fr.fentefen.lefigarov3.R.color.article_live_post_tab_selected)));
                        }
                    }
                    Collection summaryPosts;
                    int importantCount;
                    // Only IMPORTANT posts are counted and shown. Other posts never enter the
                    // summary.
                    if (livePostsData != null && (summaryPosts = livePostsData.getPosts()) != null && !summaryPosts.isEmpty()) {
                        Iterator<Post> iterator = livePostsData.getPosts().iterator();
                        importantCount = 0;
                        while (iterator.hasNext()) {
                            Post post = iterator.next();
                            if (post.getPostImportance() == PostImportance.IMPORTANT) {
                                // The first three important posts are shown, the others wait behind "more".
                                ViewGroup parent;
                                if (++importantCount > 3) {
                                    parent = hiddenSummary;
                                } else {
                                    parent = visibleSummary;
                                }
                                View summaryView = inflater.inflate(fr.fentefen.lefigarov3.R.layout.view_live_post_summary_single,
                                        parent, false);
                                String postDay = AppConstants.dayFormatter.delegate.format(post.getTimestamp());
                                // lastDay starts at today, so a date separator appears only on the
                                // first summary post of each earlier day.
                                if (!lastDay.equals(postDay)) {
                                    summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_separator)
                                            .setVisibility(0);
                                    TextView dateSeparator = (TextView) summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_date_separator);
                                    dateSeparator.setText(postDay.toUpperCase(Locale.getDefault()));
                                    lastDay = postDay;
                                }
                                TextView hourView = (TextView) summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_hour);
                                hourView.setText(AppConstants.hourFormatter.delegate.format(post.getTimestamp()));
                                ((TextView) summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_title)).setText(Html.fromHtml(post.getTitle()));
                                summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_clickable)
                                        .setOnClickListener(new MultiClickListener(13, holder, headerView, post));
                                parent.addView(summaryView);
                            }
                        }
                    } else {
                        importantCount = 0;
                    }
                    // With 5 important posts, 3 are visible, 2 wait in the hidden group and "more"
                    // is shown. With 0, the whole summary is hidden.
                    if (importantCount > 0) {
                        headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary).setVisibility(0);
                        Article headerArticle = (Article) holder.article;
                        // Only match articles change the header text. Other articles keep whatever
                        // text the layout already had.
                        if (headerArticle != null && headerArticle.isLivePostEligibleMatch()) {
                            ((TextView) headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary_header))
                                    .setText(headerView.getContext()
                                    .getString(fr.fentefen.lefigarov3.R.string.article_live_post_summary_header_live_match));
                        }
                        if (importantCount > 3) {
                            ViewUtils.setVisibilityAndFind(fr.fentefen.lefigarov3.R.id.live_summary_more, 0,
                                    fr.fentefen.lefigarov3.R.id.live_summary_more, headerView)
                                    .setOnClickListener(new MultiClickListener(14, holder, headerView, hiddenSummary));
                        } else {
                            headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary_more).setVisibility(8);
                        }
                    } else {
                        headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary).setVisibility(8);
                    }
                }
            }
        }
        View measuredFooter = (View) holder.footerView;
        if (measuredFooter != null) {
            measuredFooter.measure(-1, -2);
        }
        // The whole list is redrawn because every item was rebuilt above.
        holder.notifyDataSetChanged();
        // Posted after the adapter is notified, with a 100 ms delay, so the task runs after this
        // rebuild rather than during it.
        if (this.anchorId != null && getView() != null) {
            getView().findViewById(fr.fentefen.lefigarov3.R.id.container_article_body)
                    .postDelayed(new LiveUpdateTask(this, 2), 100L);
        }
    }

    @Override
    public final void onChanged(boolean visible) {
        this.articleBound = visible;
        if (visible) {
            this.articleFinished = false;
            this.isBottomBarVisible = false;
            loadRecommendations();
            // Targeting is fetched only when no extras were given and both live support and
            // analytics are enabled.
            if (this.extras == null) {
                String str = this.article.getUrl();
                try {
                    if (AppConstants.hasLiveSupport && AnalyticsTracker3.enabled) {
                        OpeClient.fetchTargeting(str, new MultiDispatcher(this, 19));
                    }
                } catch (Exception e) {
                }
            }
            sendArticleOpenedEvent();
            pushArticleToActivity();
            return;
        }
        // Every hide clears crossLinksLoaded and marks the fragment as having been hidden.
        this.wasHidden = true;
        this.crossLinksLoaded = false;
    }

    /**
     * Always cancels the pending run. It is re-posted after 1 s only for premium articles with a
     * half subscription active and no anniversary offer.
     */
    public final void scheduleLiveRefresh() {
        this.handler.removeCallbacks(this.refreshRunnable2);
        Article currentArticle = this.article;
        if (currentArticle != null && currentArticle.isPremium() && AppHelper.isHalfSubscriptionActive() && !AppConstants.appConfiguration.isAnniversaryOfferOn()) {
            this.handler.postDelayed(this.refreshRunnable2, 1000L);
        }
    }

    @Override
    public final PodcastPlayerView getPodcastPlayerView() {
        return this.podcastPlayerView;
    }

    /**
     * Live articles refresh every 20 s and scheduled ones every 15 s. fast uses 1 s. For any other
     * status nothing is scheduled and an already pending run is not cancelled.
     */
    public final void scheduleRefresh(boolean fast) {
        Article currentArticle = this.article;
        if (currentArticle != null && currentArticle.isLivePostEligible() && (LiveStatus.Companion.getLiveStatus(this.article.getLiveStatus()) == LiveStatus.LIVE || LiveStatus.Companion.getLiveStatus(this.article.getLiveStatus()) == LiveStatus.SCHEDULED)) {
            this.scrollHandler.removeCallbacks(this.timerRunnable);
            if (fast) {
                this.scrollHandler.postDelayed(this.timerRunnable, 1000L);
            } else {
                this.scrollHandler.postDelayed(this.timerRunnable, LiveStatus.Companion.getLiveStatus(this.article.getLiveStatus()) == LiveStatus.SCHEDULED ? 15000 : 20000);
            }
        }
    }

    /**
     * Always cancels the pending tick. A null timer or 0 remaining time leaves the display as it
     * was and posts nothing.
     */
    public final void startRecipeTimer() {
        this.countdownHandler.removeCallbacks(this.hideRunnable);
        RecipeTimer recipeTimer = this.recipeTimer;
        if (recipeTimer != null && recipeTimer.getRemainingTime() > 0L) {
            updateRecipeTimer();
            this.countdownHandler.postDelayed(this.hideRunnable, 1000L);
        }
    }

}

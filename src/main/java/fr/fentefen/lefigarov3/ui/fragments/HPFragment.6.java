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
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleAdListener;
import fr.fentefen.lefigarov3.data.ArticleAdSlotHandler;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.GAMAdsManager;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.model.BannerAdModel;
import fr.fentefen.lefigarov3.data.model.SectionInfo;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RecipeDishType;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;
import fr.fentefen.lefigarov3.data.model.tags.Tag;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;
import fr.fentefen.lefigarov3.data.stats.OnePlusXStats;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.work.GraphQLSectionWorker;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.fragments.helpers.SearchSentence;
import fr.fentefen.lefigarov3.utils.TaboolaUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import evdarix.milibrisreader.RecipeTagClickListener;
import evdarix.milibrisreader.SearchTagClickListener;
import evdarix.milibrisreader.ResetSearchClickListener;
import evdarix.milibrisreader.WindowInsetsListener;
import evdarix.milibrisreader.HPRunnable;

/**
 * Abstract home page section fragment. It receives Taboola and Outbrain recommendations, cursor
 * loader results, OnePlusX audience data and podcast play requests. Subclasses supply
 * onViewAttached and onViewDeattached.
 */
public abstract class HPFragment extends BaseFragment implements TBLRecommendationRequestCallback,
        LoaderManager.LoaderCallbacks<Cursor>, SectionUpdate, OnePlusXHostListener, MusicServiceConnectionHost,
        RecommendationsListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read from the "category_id" argument. It is 0 when that argument is missing, because
     * Bundle.getLong defaults to 0.
     */
    protected long mCategoryId;

    private BroadcastReceiver mFeedbackReceiver;

    private boolean mIsFragmentVisible;

    private boolean mIsThereAnyHotTagsToShow = false;

    // Taboola items and the time they were received
    private List<TaboolaItem> mTaboolaItems = null;
    /**
     * Stays 0 until a non-empty Taboola response arrives.
     */
    private long mTaboolaResponseTime = 0;
    // Same with Outbrain ads
    private List<OBRecommendation> mOutbrainItems = null;
    /**
     * Stays 0 until a non-empty Outbrain response arrives.
     */
    private long mOutbrainResponseTime = 0;

    /**
     * Resumed in onStart, paused in onStop and destroyed in onDestroyView, so it follows the
     * fragment lifecycle.
     */
    private LifecycleAdHandler mLifecycleAdHandler = new LifecycleAdHandler();
    /**
     * Ad callbacks check this flag, so callbacks that arrive while the fragment is stopped are
     * dropped.
     */
    private boolean mIsStarted = false;
    private String mOnStartTextToast = null;

    /**
     * Both stats maps are cleared and re-seeded in onCreateView, so values never carry over from
     * an earlier view.
     */
    private Map<String, Object> liveVideoStats = new HashMap<>();
    private Map<String, Object> videoStats = new HashMap<>();

    private final Handler handler = new Handler();
    private final Runnable runnable = new HPRunnable(this);

    private MusicServiceViewHandler musicServiceViewHandler = null;

    private Map<String, String> mOnePlusXAudience;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sections, container, false);
        // Runs before the offset block below, which uses mSwipeRefreshLayout.
        handleSwipeRefreshLayout(view);

        // These two categories keep the layout's own top margin and the default spinner position.
        if (mCategoryId != 74089L && mCategoryId != 74090L) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.findViewById(R.id.news_layout)
                    .getLayoutParams();
            // The offset adds up from the base margin. With a 16 px margin, a 24 px status bar and
            // a 56 px toolbar, the offset is 96 px.
            int topOffset = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            if (UtilsBase.hasKitKat() && ArticleHpCommons.HP_HAS_TRANSPARENT_STATUS_BAR) {
                topOffset += UtilsBase.getStatusBarHeight(getActivity());
            }
            if (!ArticleHpCommons.HP_HAS_SOLID_TOP_BAR
                    && !ArticleHpCommons.HP_CATEGORIES_WITHOUT_BAR.contains(mCategoryId)) {
                topOffset += getResources().getDimensionPixelSize(R.dimen.toolbar_default_height);
            }
            // The spinner offset and the layout margin use the same value, so the refresh
            // indicator starts where the content starts.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, topOffset);
            layoutParams.topMargin = topOffset;
        }

        // Search categories show the hot tags and the "no result" view
        if (mCategoryId == 74091L || mCategoryId == 74093L) {
            if (CommonsBase.IS_CUISINE_BUILD) {
                if (ArticleCommons.sRecipeDishTypes.size() > 0) {
                    mIsThereAnyHotTagsToShow = true;
                    view.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.hot_tags_view).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.hot_tags_view_empty).setVisibility(View.GONE);
                    ViewGroup hotTagsLayout = (ViewGroup) view.findViewById(R.id.hot_tags_layout);
                    // Clears tags from any earlier pass so they are not added twice.
                    hotTagsLayout.removeAllViews();
                    int index = 0;
                    for (RecipeDishType dishType : ArticleCommons.sRecipeDishTypes) {
                        View tagView = inflater.inflate(R.layout.view_single_search_tag, null);
                        ((TextView) tagView.findViewById(R.id.text)).setText(dishType.getName());
                        tagView.findViewById(R.id.text).setOnClickListener(new RecipeTagClickListener(this, dishType));
                        // No separator after the last dish type.
                        if (index == ArticleCommons.sRecipeDishTypes.size() - 1) {
                            tagView.findViewById(R.id.separator).setVisibility(View.GONE);
                        }
                        hotTagsLayout.addView(tagView);
                        index++;
                    }
                } else {
                    // With no dish types, the empty hot tags view is shown instead.
                    view.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.hot_tags_view).setVisibility(View.GONE);
                    view.findViewById(R.id.hot_tags_view_empty).setVisibility(View.VISIBLE);
                }
            } else {
                ArrayList<String> hotTags = new ArrayList<>();
                if (CommonsBase.IS_USING_KEYWORDS) {
                    List<KeywordFamily> keywordsFamily = ArticleCommons.sKeywordsFamily;
                    if (keywordsFamily != null) {
                        for (KeywordFamily family : keywordsFamily) {
                            if (family.isSearch() && family.getKeywords() != null) {
                                ArrayList<KeywordSingle> keywords = family.getKeywords();
                                for (KeywordSingle keyword : keywords) {
                                    // Null keywords and empty names are skipped. Duplicate names
                                    // are kept once, in the order first seen.
                                    if (keyword != null && !TextUtils.isEmpty(keyword.getKeywordName())
                                            && !hotTags.contains(keyword.getKeywordName())) {
                                        hotTags.add(keyword.getKeywordName());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    List<TagFamily> tagsFamily = ArticleCommons.sTagsFamily;
                    if (tagsFamily != null) {
                        for (TagFamily family : tagsFamily) {
                            if (family.isSearch() && family.getTags() != null) {
                                for (Tag tag : family.getTags()) {
                                    // Same rules as for keywords: null or empty names are skipped
                                    // and duplicates are kept once.
                                    if (tag != null && !TextUtils.isEmpty(tag.getName())
                                            && !hotTags.contains(tag.getName())) {
                                        hotTags.add(tag.getName());
                                    }
                                }
                            }
                        }
                    }
                }
                // Tags are shown only when this fragment sits inside a SearchSentence parent.
                // Otherwise the empty view is shown even if tags exist.
                if (hotTags.size() > 0 && getParentFragment() != null && getParentFragment() instanceof SearchSentence) {
                    mIsThereAnyHotTagsToShow = true;
                    view.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.hot_tags_view).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.hot_tags_view_empty).setVisibility(View.GONE);
                    ViewGroup hotTagsLayout = (ViewGroup) view.findViewById(R.id.hot_tags_layout);
                    hotTagsLayout.removeAllViews();
                    // At most 15 tags are shown
                    int shownCount = 0;
                    for (String hotTag : hotTags) {
                        // The loop still visits the rest of the list, but nothing is added past
                        // the 15th tag.
                        if (shownCount < 15) {
                            View tagView = inflater.inflate(R.layout.view_single_search_tag, null);
                            ((TextView) tagView.findViewById(R.id.text)).setText(hotTag);
                            tagView.findViewById(R.id.text).setOnClickListener(new SearchTagClickListener(this, hotTag));
                            // The separator is hidden on the last tag shown. With 20 tags that is
                            // the 15th (index 14); with 6 tags it is the 6th (index 5).
                            if (shownCount == 14 || shownCount == hotTags.size() - 1) {
                                tagView.findViewById(R.id.separator).setVisibility(View.GONE);
                            }
                            hotTagsLayout.addView(tagView);
                            shownCount++;
                        }
                    }
                } else {
                    view.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.hot_tags_view).setVisibility(View.GONE);
                    view.findViewById(R.id.hot_tags_view_empty).setVisibility(View.VISIBLE);
                }
            }
            // The no-result view is attached in every search category, whether or not tags were
            // found.
            View noResultView = inflater.inflate(R.layout.view_search_no_result,
                    (ViewGroup) view.findViewById(R.id.search_no_result_layout), false);
            noResultView.findViewById(R.id.reset_search).setOnClickListener(new ResetSearchClickListener(this));
            ((ViewGroup) view.findViewById(R.id.search_no_result_layout)).addView(noResultView);
        }

        videoStats.clear();
        videoStats.put("video_type", "TNT");
        liveVideoStats.clear();
        liveVideoStats.put("video_type", "TNT");
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.recycler), new WindowInsetsListener(this, view));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Web views, ads, visibility and both video views are released before
        // super.onDestroyView().
        handleWebViewLifecycle(3);
        mLifecycleAdHandler.destroy();
        setFragmentVisible(false);
        releaseVideoView();
        releaseLiveVideoView();
        super.onDestroyView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    protected abstract void onViewAttached(View view);

    protected abstract void onViewDeattached(View view);

    @Override
    public void playPodcast(String link, String title, String imageUrl,
                            PodcastEpisode episode, List<PodcastEpisode> previousPodcastEpisodes) {
        if (musicServiceViewHandler != null) {
            musicServiceViewHandler.playPodcast(link, title,
                    imageUrl, episode, previousPodcastEpisodes);
        }
    }

    /**
     * Does nothing unless the item is an AD_SLOT.
     */
    protected void proceedWithAd(final View view, HPItem hpItem) {
        final int marginAdLayout = CommonsBase.sIsTabletVersion ? getResources().
                getDimensionPixelSize(R.dimen.default_items_padding) :
                getResources().getDimensionPixelSize(R.dimen.activity_margin);
        if (hpItem.getType() == HPItemType.AD_SLOT) {
            // The premium info is hidden on ad slots
            if (view.findViewById(R.id.premium_info) != null) {
                view.findViewById(R.id.premium_info).setVisibility(View.GONE);
            }

            String googleAdsUrl = getCategoryUrl();
            // Falls back to format 2 when the item has no extra object or that object has no
            // format.
            int adFormat = (hpItem.getOtherHpItemObject() != null &&
                    hpItem.getOtherHpItemObject().getAdsFormat() != null ?
                    hpItem.getOtherHpItemObject().getAdsFormat() :
                    2);
            GAMAdsManager.initializeAndLoadAd(getActivity(),
                    view,
                    hpItem.getRemoteId(),
                    (CommonsBase.sIsTabletVersion ? 1 : 2),
                    null,
                    googleAdsUrl,
                    new ArticleAdListener() {

                        @Override
                        public void onBannerClicked(BannerAdModel bannerAdModel) {
                            // Clicks are forwarded only while the fragment is started.
                            if (mIsStarted) {
                                ArticleAdSlotHandler.onBannerClicked(bannerAdModel, getActivity(), null);
                            }
                        }

                        @Override
                        public void onBannerLoadSucceeded(BannerAdModel bannerAdModel,
                                                          View adView) {
                            // Load results that arrive after onStop are not forwarded.
                            if (mIsStarted) {
                                ArticleAdSlotHandler.onBannerLoadSucceeded(bannerAdModel, getActivity(), null);
                            }
                        }

                        @Override
                        public void onBannerLoadFailed(String errorCode) {
                            if (mIsStarted) {
                                ArticleAdSlotHandler.onBannerLoadFailed(errorCode, getActivity(), null);
                            }
                        }

                        @Override
                        public void onVideoAdLoaded(boolean autoPlay, String adId) {
                        }

                        @Override
                        public void onVideoAdFailed() {
                        }
                    },
                    mLifecycleAdHandler,
                    null,
                    adFormat,
                    2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set first, so ad callbacks fired during the rest of onStart are handled.
        mIsStarted = true;
        if (musicServiceViewHandler != null) {
            musicServiceViewHandler.onStart();
        }
        updateAndPost();
        updateRadioWidgetState(false);

        handleWebViewLifecycle(1);
        mLifecycleAdHandler.resume();

        defineCardsMargin();

        if (ArticleHpCommons.HP_CATEGORIES_SELF_DOWNLOAD.contains(mCategoryId)) {
            SectionInfo sectionInfo = ArticleCommons.sSectionInfo.get(mCategoryId);
            // The in-memory section info wins; the database time is read only when no entry is
            // cached.
            long sectionUpdateTime = (sectionInfo != null ? sectionInfo.getLastSectionDownloadTime() :
                    ArticleDirectDatabase.getCategoryUpdated(getActivity(), mCategoryId));

            // toMinutes truncates, so the age must reach 16 whole minutes. For example, 15 minutes
            // 59 seconds counts as 15 and triggers no download.
            if (TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() -
                    sectionUpdateTime) > 15) {
                if (UtilsBase.isNetworkAvailable(getActivity())) {
                    GraphQLSectionWorker.Companion.scheduleWork(mCategoryId, null, null);
                } else {
                    // When offline, a toast is shown and no work is scheduled; the next onStart
                    // checks again.
                    UtilsBase.showToast(getActivity(), 1);
                }
            }
        }

        IntentFilter serviceIntentFilter = new IntentFilter();
        serviceIntentFilter.addAction("hp_download_error");
        serviceIntentFilter.addAction("fenbelix.action.LIVE_POST_DOWNLOADED");
        serviceIntentFilter.addAction("fenbelix.action.PUSH_ENABLED");
        // Registered here and unregistered in onStop, so the receiver only hears broadcasts while
        // the fragment is started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFeedbackReceiver,
                serviceIntentFilter);

        handleShimmerAnimation();

        // A message stored before start is shown once, then cleared.
        if (!TextUtils.isEmpty(mOnStartTextToast)) {
            showSnack(mOnStartTextToast);
            mOnStartTextToast = null;
        }

        // The audience is fetched on each start until a result has been stored.
        if (mOnePlusXAudience == null) {
            OnePlusXStats.INSTANCE.fetchAudience(getOnePlusCategoryUrl(), this);
        }

        handleDimensions();
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStarted = false;
        if (musicServiceViewHandler != null) {
            musicServiceViewHandler.onStop();
        }
        // Drops any pending run of runnable, so it does not fire while the fragment is stopped.
        handler.removeCallbacks(runnable);
        updateRadioWidgetState(true);
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFeedbackReceiver);
        handleWebViewLifecycle(2);
        mLifecycleAdHandler.pause();
        // Called in both onStart and onStop, each time after mIsStarted has changed.
        handleShimmerAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVideoView();
        // Video views are stopped on pause and prepared again in onResume.
        fullStopLiveVideoView(getView());

        // Pairs with handleViewFlipperLifecycle(1) in onResume.
        handleViewFlipperLifecycle(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareVideoView();

        handleViewFlipperLifecycle(1);
    }

    @Override
    protected void populateArguments(Bundle arguments) {
        mCategoryId = arguments.getLong("category_id");
        // False when the "visible" argument is missing.
        mIsFragmentVisible = arguments.getBoolean("visible");
    }

    @Override
    public void onOutbrainRecommendationsFailure(Exception e) {
        // The section is hidden even when the exception is null. Only a non-null exception is
        // logged as a stat and reported.
        hideSection(HPItemType.OUTBRAIN_AD);
        if (e != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("ad_provider", "Outbrain");
            params.put("placement_id", "List");
            params.put("ad_error_code", e.toString());
            StatsManager.handleStat(getActivity(), 6, params);

            UtilsBase.handleException(e);
        }
    }

    @Override
    public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse response) {
        // A null response and an empty list both hide the Outbrain section.
        if (response != null) {
            mOutbrainItems = response.getAll();
            if (mOutbrainItems != null && mOutbrainItems.size() > 0) {
                // The time is recorded only when there are items to show.
                mOutbrainResponseTime = System.currentTimeMillis();
                proceedWithOutbrainItems();
            } else {
                hideSection(HPItemType.OUTBRAIN_AD);
            }
        } else {
            hideSection(HPItemType.OUTBRAIN_AD);
        }
    }

    @Override
    public void onRecommendationsFailed(Throwable throwable) {
        // The Taboola section is hidden before any reporting happens.
        hideSection(HPItemType.TABOOLA_AD);
        if (throwable != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("ad_provider", "Taboola");
            params.put("placement_id", "List");
            params.put("ad_error_code", throwable.toString());
            StatsManager.handleStat(getActivity(), 6, params);

            // Only Exceptions go to the application handler, and only while an activity is
            // attached. Other Throwables are recorded as a stat only.
            if (throwable instanceof Exception && getActivity() != null
                    && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                ((LeFenbelixApplicationInterface) getActivity().getApplication()).handleException((Exception) throwable);
            }
        }
    }

    @Override
    public void onRecommendationsFetched(TBLRecommendationsResponse response) {
        mTaboolaItems = TaboolaUtils.getTaboolaItems(response, "Home Page App Thumbnails X");
        // A null or empty item list hides the Taboola section, and the response time is left
        // unchanged.
        if (mTaboolaItems != null && mTaboolaItems.size() > 0) {
            mTaboolaResponseTime = System.currentTimeMillis();
            proceedWithTaboolaItems();
        } else {
            hideSection(HPItemType.TABOOLA_AD);
        }
    }

}

package fr.fentefen.lefigarov3.ui.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import com.facebook.shimmer.ShimmerFrameLayout;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.util.Size;
import android.view.View;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentTransaction;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.ui.PlayerView;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.Outbrain;
import com.fentario.OBSDK.Viewability.OBFrameLayout;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.tblnative.TBLNativeUnit;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;
import com.cyratra.android.tblnative.TBLRequestData;
import com.cyratra.android.tblnative.TBLTextView;
import com.squareup.picasso.Picasso;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.RadioCommons;
import fr.fentefen.lefigarov3.communication.MediaGraphQLRestClient;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.ArticleAdListener;
import fr.fentefen.lefigarov3.data.ArticleAdSlotHandler;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.GAMAdsManager;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.media.UnifiedPlayerManager;
import fr.fentefen.lefigarov3.data.model.Event;
import fr.fentefen.lefigarov3.data.model.BannerAdModel;
import fr.fentefen.lefigarov3.data.model.SectionInfo;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleInternalType;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.AuthorFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.KeywordFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.TopicInnerInfo;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostDataSimplified;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostImportance;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostSimplified;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RecipeDishType;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;
import fr.fentefen.lefigarov3.data.model.tags.Tag;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.stats.OnePlusXStats;
import fr.fentefen.lefigarov3.data.work.GraphQLSectionWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLKeywordWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLRecipeDishTypeBySlugWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchAuthorWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchChiefWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLSearchWorker;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentContainer;
import fr.fentefen.lefigarov3.ui.fragments.helpers.HpFragmentStatsHost;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsLowerBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import evdarix.milibrisreader.HomeSectionFragment;
import evdarix.milibrisreader.HomeAdapter;
import fr.fentefen.lefigarov3.data.work.GraphQLTagWorker;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.music.common.MusicServiceConnection;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler;
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandlerHost;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.FenbelixFragmentHost;
import fr.fentefen.lefigarov3.ui.activities.helper.FlashHost;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.SearchSentence;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.ui.views.article.ArticleBodyBuilder;
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan;
import fr.fentefen.lefigarov3.ui.views.transformation.CircleTransform;
import fr.fentefen.lefigarov3.utils.ArticleHPActivityHelper;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.FenbelixTrackerHelper;
import fr.fentefen.lefigarov3.utils.MusicUtils;
import fr.fentefen.lefigarov3.utils.OutbrainUtils;
import fr.fentefen.lefigarov3.utils.QCMUtils;
import fr.fentefen.lefigarov3.utils.RateMeUtils;
import fr.fentefen.lefigarov3.utils.TaboolaUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import evdarix.milibrisreader.EventSubscribeListener;
import evdarix.milibrisreader.AdFreeStatus;
import evdarix.milibrisreader.BlockTitleClickListener;
import evdarix.milibrisreader.CtaClickListener;
import evdarix.milibrisreader.DescriptionMoreClickListener;
import evdarix.milibrisreader.DescriptionMoreVisibilityRunnable;
import evdarix.milibrisreader.EnCeMomentTitleClickListener;
import evdarix.milibrisreader.EnsembleMoreClickListener;
import evdarix.milibrisreader.EpisodesMoreClickListener;
import evdarix.milibrisreader.EssentielTitleClickListener;
import evdarix.milibrisreader.FlashSwitchListener;
import evdarix.milibrisreader.HPRefreshListener;
import evdarix.milibrisreader.KeywordNotificationClickListener;
import evdarix.milibrisreader.KeywordStarClickListener;
import evdarix.milibrisreader.LiveVideoClickListener;
import evdarix.milibrisreader.MainTitleClickListener;
import evdarix.milibrisreader.NowPlayingObserver;
import evdarix.milibrisreader.PlayPauseClickListener;
import evdarix.milibrisreader.PlaybackStateObserver;
import evdarix.milibrisreader.RadioColorFilterCallback;
import evdarix.milibrisreader.RecipeTagClickListener;
import evdarix.milibrisreader.RefreshButtonClickListener;
import evdarix.milibrisreader.RelatedKeywordClickListener;
import evdarix.milibrisreader.RelatedKeywordNotificationClickListener;
import evdarix.milibrisreader.ResetSearchClickListener;
import evdarix.milibrisreader.SearchTagClickListener;
import evdarix.milibrisreader.TaboolaUnitClickListener;
import evdarix.milibrisreader.VerticalVideoClickListener;
import evdarix.milibrisreader.VideoClickListener;
import evdarix.milibrisreader.WebviewButtonClickListener;

/**
 * Abstract home-page feed fragment. It keeps the feed items, the favourites block, the subscribed
 * shows, the Outbrain items, the flashes and two video players: a live one and a regular one. Its
 * static click handlers take the fragment as an argument, so card layouts and listeners can call
 * into it.
 */
public abstract class HPFragment extends BaseFragment
        implements
        TBLRecommendationRequestCallback,
        LoaderManager.LoaderCallbacks<Cursor>,
        SectionUpdate,
        OnePlusXHostListener,
        MusicServiceConnectionHost,
        RecommendationsListener {

    /**
     * View ids of the four article slots.
     */
    private static final int[] PELLICULE_ARTICLES = {R.id.article_1, R.id.article_2, R.id.article_3, R.id.article_4};
    /**
     * View ids of the three flash slots.
     */
    private static final int[] FLASH_ARTICLES = {R.id.flash_1, R.id.flash_2, R.id.flash_3};
    /**
     * Indexes in this list are adapter positions, which updateSection relies on when notifying
     * changes and removals.
     */
    protected List<HPItem> mItems = new ArrayList<>();
    protected HPAdapter mAdapter;
    private EditText mSentenceEditText;
    private ArrayList<ArticleBaseLinkProfile> mFavouritesItems = new ArrayList<>();
    private boolean mIsLoading = false;
    private Map<String, String> mOnePlusXAudience;

    // width used for link images that have no fixed size
    protected int mImageWidth;
    private List<PodcastShow> mSubscribedShows = new ArrayList<>();
    private SubscribedShowsAdapter mSubscribedShowsAdapter = null;
    // Same with Outbrain ads
    private List<OBRecommendation> mOutbrainItems = null;

    /**
     * Stays null until an adapter is set; proceedWithOutbrainItems does nothing meanwhile.
     */
    private OutbrainAdapter mOutbrainAdapter = null;
    private List<ArticleBase> mFlashes = new ArrayList<>();
    /** The article last opened from the feed. */
    protected ArticleBase mGrabbedArticle;
    private View mAuthorSubscribeView = null;
    private String mAuthorName = null;
    private String mAuthorId = null;

    // live player variables
    private PlayerView livePlayerView = null;
    private CastContext liveCastContext = null;
    private UnifiedPlayerManager livePlayerManager = null;
    private String liveVideoViewId;
    private String liveVideoViewTitle;
    private String liveVideoViewUrl;

    /**
     * Both stats maps are cleared and re-seeded in onCreateView, so values never carry over from
     * an earlier view.
     */
    private Map<String, Object> liveVideoStats = new HashMap<>();

    // regular player variables
    private PlayerView playerView = null;
    private CastContext castContext = null;
    private UnifiedPlayerManager playerManager = null;
    private String videoViewId;
    private String videoViewTitle;
    private String videoViewUrl;
    private Map<String, Object> videoStats = new HashMap<>();

    private int mCardsMargin = 0;

    /**
     * Created without a Looper argument, this Handler binds to the thread that constructs the
     * fragment.
     */
    private Handler mInputHandler = new Handler();

	/**
	 * Holds the id of the chosen keyword tab, or -1 before any choice. It outlives each bind, so a
	 * re-bind restores the user's tab.
	 */
	private int mKeywordSelectedTab = -1;
	private String mKeywordPageCategory = null;
    /**
     * Read from the "category_id" argument. It is 0 when that argument is missing, because
     * Bundle.getLong defaults to 0.
     */
    protected long mCategoryId;

    protected List<HPItem> mCopyOfItems = new ArrayList<>();

    private TaboolaAdapter mTaboolaAdapter = null;


    private boolean mIsSerieOtherLoading = false;

    private List<TopicInnerInfo> mSerieOtherTopics = new ArrayList<>();


    private View mKeywordSubscribeView = null;
    private Keyword mKeywordSubscribe = null;
    private boolean mIsKeywordSubscribeRelated = false;
    private String mKeywordPageName = null;
    private String mKeywordLocation = "defaultTab";


    private View mSerieSubscribeView = null;
    private String mSerieSubscribeTitle = null;
    private String mSerieSubscribeGraphQLId = null;

    private final Handler handler = new Handler();

    // Refreshes the playback progress and schedules itself again
    private final Runnable runnable = this::updateAndPost;

    // Taboola items and the time they were received
    private List<TaboolaItem> mTaboolaItems = null;
    /**
     * Stays 0 until a non-empty Taboola response arrives.
     */
    private long mTaboolaResponseTime = 0;
    /**
     * Stays 0 until a non-empty Outbrain response arrives.
     */
    private long mOutbrainResponseTime = 0;

	private boolean mFlashesSection = false;

	private String mOnStartTextToast = null;

    private BroadcastReceiver mFeedbackReceiver;

    private MusicServiceConnection musicServiceConnection = null;
    private NowPlayingObserver mNowPlayingObserver = null;
    private PlaybackStateObserver mPlaybackStateObserver = null;

    private MusicServiceViewHandler musicServiceViewHandler = null;

    private boolean mIsFragmentVisible;
    protected RecyclerView mRecyclerView;
	protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts false, so until it is set resetView shows the empty hot-tag state.
     */
    private boolean mIsThereAnyHotTagsToShow = false;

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
    /** Whether the end-of-ranking stat went out. */
    private boolean mReachEndOfRankingStatSent = false;
    private AudioManager mAudioManager;
    private ContentObserver mVolumeObserver;

    /**
     * Runs one second after typing stops: the stars selection (74113) filters its own list, any
     * other section searches from three characters on.
     */
    private final Runnable mInputRunnable = () -> {
        if (getView() == null || isDetached() || mSentenceEditText == null) {
            return;
        }
        if (mCategoryId == 74113L) {
            filterSearchItems(mSentenceEditText.getText().toString().toLowerCase());
        } else if (mSentenceEditText.getText().toString().trim().length() >= 3) {
            clearItems();
            if (UtilsBase.isNetworkAvailable(getActivity())) {
                GraphQLSearchWorker.Companion.scheduleWork(mSentenceEditText.getText().toString(), 0, mCategoryId);
            } else {
                ArticleDatabaseService.searchArticles(getActivity(), mSentenceEditText.getText().toString());
            }
        }
    };
  /**
   * This list is shared by every HPFragment and starts empty, so no separator is hidden until
   * entries are added.
   */
  public static final List<HPItemType> ITEMS_BEFORE_NO_SEPARATOR = new ArrayList<>();

    /**
     * Plays the clicked podcast episode through the music service host.
     */
    public static void onPodcastEpisodeClick(MusicServiceConnectionHost host, List list, PodcastEpisode episode, View view) {
        // Nothing is played without a host or a list. The episode is passed on as given.
        if (host != null && list != null) {
            host.playPodcast(null, null, null, episode, list);
        }
    }

    /**
     * Opens the dots menu of a podcast episode.
     */
    public static void onPodcastDotsMenuClick(MusicServiceViewHandler handler, PodcastEpisode episode, List list,
                                              boolean isSubscribed, View view) {
        if (handler != null) {
            handler.openDotsMenu(episode, list, isSubscribed);
        }
    }

    /**
     * Subscribes to the push notifications of an event.
     */
    public static void onEventSubscribeClick(HPFragment fragment, String eventId, View view) {
        // The stored set is copied into a new TreeSet, because the set returned by
        // SharedPreferences must not be modified in place. The copy is then written back as a
        // whole.
        Set<String> set = new TreeSet<>(fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                .getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet<>()));
        // A repeated click on an event already subscribed does nothing. So does a click on an id
        // missing from sEvents, so no push topic or stat is ever sent twice or for an unknown
        // event.
        if (!set.contains(eventId) && ArticleCommons.sEvents.containsKey(eventId)) {
            set.add(eventId);
            // commit() writes synchronously, so the stored set already holds the event before the
            // push subscription and the stat are sent.
            fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                    .putStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", set).commit();
            BaseDownloadService.subscribePush(fragment.getActivity(), CommonsBase.GCM_PREFIX_EVENTS + eventId, true, false);
            Map<String, Object> map = new HashMap<>();
            map.put("event_name", ArticleCommons.sEvents.get(eventId).getTitle());
            map.put("topic_value", CommonsBase.GCM_PREFIX_EVENTS + eventId);
            map.put("is_subsribe", Boolean.TRUE);
            StatsManager.handleStat(fragment.getActivity(), 35, map);
            fragment.hideEvent(eventId);
            fragment.showSnack(fragment.getString(R.string.event_subscribe_snack,
                    ArticleCommons.sEvents.get(eventId).getTitle()));
        }
    }

    /**
     * Passes the clicked sentence to the parent search.
     */
    public static void onSearchSentenceClick(HPFragment fragment, String sentence, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("value", sentence);
        StatsManager.handleStat(fragment.getActivity(), 39, map);
        ((SearchSentence) fragment.getParentFragment()).setSearchSentence(sentence);
    }

    /**
     * Opens the section of the clicked keyword.
     */
    public static void onKeywordClick(HPFragment fragment, Keyword keyword, View view) {
        ArticleHPActivityHelper.INSTANCE.openSingleSectionCategoryActivity(fragment.getActivity(), 74112L,
                keyword.getName(), keyword.getName(), null, keyword.getUrl(), null);
    }

    /**
     * Subscribes to an author, asking for the notification permission first if needed.
     */
    public static void onAuthorSubscribeClick(HPFragment fragment, View mAuthorSubscribeView, AuthorFirstItem item,
                                              View view) {
        if (UtilsBase.areSystemNotificationEnabled(fragment.requireContext())) {
            fragment.handleAuthorSubscribe(mAuthorSubscribeView, item.getName(), item.getId(), false);
            return;
        }
        // remember the author to subscribe once notifications are enabled
        fragment.nullAllPushFields();
        // Earlier pending push fields are cleared first, so only the latest author is kept for the
        // deferred subscribe.
        fragment.mAuthorSubscribeView = mAuthorSubscribeView;
        fragment.mAuthorName = item.getName();
        fragment.mAuthorId = item.getId();
        // When the app's own pop-up should be shown, the system permission request is skipped on
        // this click.
        if (UtilsBase.shouldShowNotificationPopUp(fragment.getActivity())) {
            if (fragment.getActivity() != null) {
                UtilsBase.showPushPopUp(fragment.getActivity().findViewById(R.id.push_info_pop_up_background));
            }
            return;
        }
        UtilsBase.requestNotificationPermission(fragment.getActivity());
    }

    /**
     * Opens the episodes of the clicked podcast show.
     */
    public static void onPodcastShowClick(HPFragment fragment, PodcastShow show, View view) {
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            // The container is made visible before the replace, so the episodes fragment is shown.
            if (activity.findViewById(R.id.fragment_container) != null) {
                fragment.getActivity().findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            }
        }
        PodcastShowEpisodesFragment episodesFragment = PodcastShowEpisodesFragment.Companion.newInstance(show.getSlug(), false);
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, episodesFragment);
        // The back stack entry lets Back return to the home page.
        transaction.addToBackStack(null);
        // This does not throw when the activity state is already saved, but then the transaction
        // can be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void runUpdateAndPost(HPFragment fragment) {
        fragment.updateAndPost();
    }

    /**
     * Insert favourites in correct position.
     *
     * @param isFromParallelScrolling whether the adapter is notified of the inserted block
     */
    private void addFavouriteBloc(boolean isFromParallelScrolling) {
        // On an empty feed no favourites block is added. Nothing is added either while there are
        // no favourites.
        if (mItems.size() <= 0) {
            return;
        }
        if (mFavouritesItems.size() > 0) {
            int posFav = getPositionOfHPItemType(HPItemType.FAVOURITE);

            // -1 means no favourites block exists yet. The new block is then appended at the end
            // of the feed.
            if (posFav == -1) {
                mItems.add(new HPItem(
                        HPItemType.FAVOURITE,
                        null,
                        mFavouritesItems,
                        getString(R.string.graphql_favourites_block_title),
                        null,
                        null,
                        null));

                // The adapter is told of the insertion only for parallel scrolling. In other cases
                // the new item sits in mItems without an insertion notice here.
                if (mAdapter != null && isFromParallelScrolling) {
                    mAdapter.notifyItemInserted(mItems.size() - 1);
                }
            } else {
                // An existing block shares mFavouritesItems, so only a change notice at its
                // position is needed.
                mAdapter.notifyItemChanged(posFav);
            }
        }
    }

    /**
     * Shares the clicked article.
     */
    public static void onShareArticleClick(HPFragment fragment, ArticleBase base, View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("article_base", base);
        map.put("location", "HP");
        StatsManager.handleStat(fragment.getActivity(), 9008, map);
        fragment.startActivity(Intent.createChooser(UtilsBase.buildSimpleShareIntent(base.getShareTitle(),
                base.getFullShareText(UtilsBase.getShareParams("share"))),
                fragment.getString(fr.fentefen.articledetails.R.string.share_other_text)));
    }

    /**
     * Fill the push card with the data of the given event.
     */
    /** Takes the block of the event just subscribed to out of the feed. */
    private void hideEvent(String eventId) {
        for (int i = 0; i < mItems.size(); i++) {
            if (eventId.equals(mItems.get(i).getRemoteId())) {
                mItems.remove(i);
                mAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    private void bindEvent(View view, String eventId) {
        Event event = ArticleCommons.sEvents.get(eventId);
        // An unknown event id leaves the card as it was bound before.
        if (event != null) {
            ((TextView) view.findViewById(R.id.push_title)).setText(event.getTitle());
            if (!TextUtils.isEmpty(event.getImage())) {
                view.findViewById(R.id.push_image).setVisibility(View.VISIBLE);
                UtilsBase.setImage((ImageView) view.findViewById(R.id.push_image),
                        UtilsBase.buildImageUrl(event.getImage(),
                                getResources().getDimensionPixelSize(R.dimen.new_card_push_image_width),
                                getResources().getDimensionPixelSize(R.dimen.new_card_push_image_height), true, true),
                        false);
            } else {
                view.findViewById(R.id.push_image).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(event.getInfo())) {
                view.findViewById(R.id.push_info).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.push_info)).setText(event.getInfo());
            } else {
                view.findViewById(R.id.push_info).setVisibility(View.GONE);
            }
            EventSubscribeListener subscribeListener = new EventSubscribeListener(this, eventId);
            // the click goes to the button if there is one, else to the whole card
            if (!TextUtils.isEmpty(event.getButton())) {
                view.findViewById(R.id.push_button_layout).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.push_button)).setText(event.getButton());
                view.findViewById(R.id.push_button).setClickable(true);
                // Each branch sets both clickable flags, so a card bound earlier with the other
                // layout keeps no stale click target. Only one view receives the subscribe click.
                view.findViewById(R.id.push_main_clickable).setClickable(false);
                view.findViewById(R.id.push_button).setOnClickListener(subscribeListener);
                return;
            }
            view.findViewById(R.id.push_button_layout).setVisibility(View.GONE);
            view.findViewById(R.id.push_button).setClickable(false);
            view.findViewById(R.id.push_main_clickable).setClickable(true);
            view.findViewById(R.id.push_main_clickable).setOnClickListener(subscribeListener);
        }
    }

    /**
     * Subscribes to the main keyword of the keyword card.
     */
    public static void onKeywordSubscribeClick(HPFragment fragment, View view, KeywordFirstItem item, View clickedView) {
        fragment.handleClickOfSubscribeKeyword(view.findViewById(R.id.keyword_notification_layout),
                item.getMainKeyword(), true, false);
    }

    /**
     * Shows an episode view's state: play/pause selected while it plays, and its time (the
     * duration before it starts, then the time left).
     */
    public static void handleTimeInSingleEpisode(View rootView, PodcastEpisodeDisplayHelper helper) {
        if (rootView == null || helper == null) {
            return;
        }
        View playPause = rootView.findViewById(R.id.play_pause);
        if (playPause != null) {
            playPause.setSelected(helper.isReallyPlaying());
        }
        TextView time = rootView.findViewById(R.id.time);
        if (time != null) {
            time.setText(helper.getState() == PodcastEpisodeDisplayHelper.STATE_NOT_STARTED ? helper.getTimeDisplay() : helper.getRemainingTimeDisplay());
        }
    }

    public static void changeRadioAnimationColor(LottieAnimationView view, int color) {
        // The "**" key path matches every layer, so the color filter covers the whole animation.
        view.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new RadioColorFilterCallback(color));
    }

    /**
     * Set up the live player in the given layout and start it if it is not paused.
     */
    private void createAndAttachLiveVideoView(ViewGroup group) {
        if (group != null && livePlayerView != null && livePlayerManager != null) {
            // The previous player is released before a new one is set up, so only one live player
            // instance is held at a time.
            releaseLiveVideoView();
            livePlayerManager.setupPlayer();
            // The volume button's selected state means sound on. It maps to full volume (1.0), and
            // to mute (0.0) otherwise.
            if (group.findViewById(R.id.live_video_volume).isSelected()) {
                livePlayerManager.setVolume(1.0F);
            } else {
                livePlayerManager.setVolume(0.0F);
            }
            livePlayerView.setOnClickListener(new LiveVideoClickListener(this));
            // Playback starts only when the play button is not selected, the fragment is started
            // and no picture-in-picture video activity is open. Otherwise the player is set up but
            // left idle, and the 20022 stat is not sent.
            if (!group.findViewById(R.id.live_video_play).isSelected() && mIsFragmentStarted
                    && UnifiedVideoActivity.Companion.getVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER() == 0) {
                prepareLiveVideoView();
                StatsManager.handleStat(getActivity(), 20022, liveVideoStats);
            }
        }
    }

    /**
     * Set up the regular player in the given layout and start it if it is not paused.
     */
    private void createAndAttachVideoView(ViewGroup group) {
        if (group != null && playerView != null && playerManager != null) {
            releaseVideoView();
            // Unlike the live player, the regular player view is made visible here.
            group.findViewById(R.id.player_view).setVisibility(View.VISIBLE);
            playerManager.setupPlayer();
            // The regular player reads the same volume and play button ids as the live player
            // inside its own layout.
            if (group.findViewById(R.id.live_video_volume).isSelected()) {
                playerManager.setVolume(1.0F);
            } else {
                playerManager.setVolume(0.0F);
            }
            playerView.setOnClickListener(new VideoClickListener(this));
            // Same start rule as the live player: unselected play button, fragment started, and
            // zero picture-in-picture video activities.
            if (!group.findViewById(R.id.live_video_play).isSelected() && mIsFragmentStarted
                    && UnifiedVideoActivity.Companion.getVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER() == 0) {
                prepareVideoView();
                StatsManager.handleStat(getActivity(), 20022, videoStats);
            } else {
                // Otherwise the stream the set-up handed on is stopped, so the player is left idle.
                playerManager.stopPlayer();
            }
        }
    }

    /**
     * Toggles the clicked article as favourite.
     */
    public static void onFavouriteArticleClick(HPFragment fragment, ArticleBase base, View view) {
        view.setSelected(!view.isSelected());
        // This is read after the toggle, so 1 means the article has just been marked as favourite.
        int selected = view.isSelected() ? 1 : 0;
        ArticleDatabaseService.requestFavouriteArticle(fragment.getActivity(), base.getId(), selected != 0);
        Map<String, Object> map = new HashMap<>();
        map.put("article_base", base);
        map.put("is_subsribe", selected != 0);
        map.put("location", "HP");
        StatsManager.handleStat(fragment.getActivity(), 9009, map);
        if (base.getType() == ArticleType.RECIPE) {
            // selected ^ 1 flips 1 and 0, so index 0 of the array is the message for a newly added
            // favourite and index 1 the one for a removal. For example, a tap that selects the
            // view gives selected = 1 and picks index 0.
            fragment.showSnack(fragment.getString(ArticleDetailsCommons.FAVOURITES_RECIPE_POP_UP_BODY[selected ^ 1],
                    base.getShareTitle()));
            return;
        }
        fragment.showSnack(fragment.getString(ArticleDetailsCommons.FAVOURITES_POP_UP_BODY[selected ^ 1],
                base.getShareTitle()));
    }

    /**
     * Define the margins and img width for each card.
     */
    private void defineCardsMargin() {
        mCardsMargin = UtilsBase.getTabletMargin(getActivity());
        // Image width is the screen width minus the margin on both sides. For example, 1080 px
        // with a 48 px margin gives 1080 - 96 = 984 px.
        mImageWidth = UtilsBase.getScreenWidth(getActivity()) - 2 * mCardsMargin;
    }

    /**
     * Opens the clicked Outbrain recommendation.
     */
    public static void onOutbrainRecommendationClick(HPFragment fragment, OBRecommendation recommendation, View view) {
        if (fragment.getContext() != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("ad_provider", "Outbrain");
            map.put("ad_type", recommendation.isPaid() ? "Paid" : "Recommended");
            StatsManager.handleStat(fragment.getContext(), 4, map);
        }
        String url = Outbrain.getUrl(recommendation);
        // A recommendation with an empty url is only counted in stats and opens nothing.
        if (!TextUtils.isEmpty(url)) {
            // Paid recommendations open in the external browser. Organic ones open through
            // TaboolaUtils with the query suffix appended.
            if (recommendation.isPaid()) {
                UtilsBase.openBrowser(fragment.getActivity(), url);
                return;
            }
            TaboolaUtils.openWithTrackingQuery(fragment.getActivity(), url);
        }
    }

    public static void onDownloadClick(HPFragment fragment, View view) {
        fragment.makeDownload();
    }

    /**
     * Release the live player and hide its layouts.
     */
    private void fullStopLiveVideoView(View view) {
        // Without a player manager nothing happens: the id and url are kept and the layouts stay
        // visible.
        if (livePlayerManager != null) {
            livePlayerManager.releasePlayer();
            liveVideoViewUrl = null;
            liveVideoViewId = null;
            if (view != null && view.findViewById(R.id.new_live_video_full_layout) != null) {
                view.findViewById(R.id.new_live_video_full_layout).setVisibility(View.GONE);
            }
            if (view != null && view.findViewById(R.id.live_video_control_panel) != null) {
                view.findViewById(R.id.live_video_control_panel).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the live video control panel.
     */
    public static void toggleLiveVideoControlPanel(HPFragment fragment, View view) {
        if (fragment.getView() != null) {
            View rootView = fragment.getView();
            if (rootView.findViewById(R.id.live_video_control_panel) != null) {
                // Only VISIBLE switches to GONE. GONE and INVISIBLE both become VISIBLE.
                fragment.getView().findViewById(R.id.live_video_control_panel)
                        .setVisibility(fragment.getView().findViewById(R.id.live_video_control_panel).getVisibility()
                                == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }
    }

	private void proceedWithFirstKeyword(View view, KeywordFirstItem keywordItem) {
		// Nothing is bound without a main keyword. Every later step reads it.
		if (view == null || keywordItem == null || keywordItem.getMainKeyword() == null) return;

		((TextView) view.findViewById(R.id.keyword_name)).setText(keywordItem.getMainKeyword().getName());
		// Avatars are requested square, at the size of the dimension resource. An empty URL falls
		// back to the placeholder.
		if (!TextUtils.isEmpty(keywordItem.getMainKeyword().getImageUrl())) {
			int size = getResources().getDimensionPixelSize(R.dimen.hp_keyword_first_image_size);
			String url = UtilsBase.buildImageUrl(keywordItem.getMainKeyword().getImageUrl(), size, size, true, false);
			UtilsBase.setImage((ImageView) view.findViewById(R.id.keyword_avatar), url, true);
		} else {
			((ImageView) view.findViewById(R.id.keyword_avatar)).setImageResource(R.drawable.placeholder);
		}

		if (!TextUtils.isEmpty(keywordItem.getCredits())) {
			view.findViewById(R.id.keyword_credits).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.keyword_credits)).setText(keywordItem.getCredits());
		} else {
			view.findViewById(R.id.keyword_credits).setVisibility(View.GONE);
		}

		// Person takes precedence. Location, organization and standard categories are only checked
		// for non-person keywords.
		if (keywordItem.getMainKeyword().isPerson()) {
			mKeywordPageCategory = "personalityKeyword";
			// Notification and star toggles are shown only for persons, and only when the stars
			// feature is on.
			if (ArticleCommons.IS_MES_STARS_ENABLED) {
				view.findViewById(R.id.keyword_notifications).setVisibility(View.VISIBLE);
				((ImageView) view.findViewById(R.id.keyword_star_layout).findViewById(R.id.mark)).setImageResource(R.drawable.sel_keyword_person_notification);

				handleKeywordSubscribeView(view.findViewById(R.id.keyword_notification_layout), UtilsBase.isKeywordSubscribed(getActivity(), true, keywordItem.getMainKeyword().getId()), true);
				view.findViewById(R.id.keyword_notification_layout).findViewById(R.id.checkbox_clickable).setOnClickListener(new KeywordNotificationClickListener(this, view, keywordItem));

				handleKeywordSubscribeView(view.findViewById(R.id.keyword_star_layout), UtilsBase.isKeywordSubscribed(getActivity(), false, keywordItem.getMainKeyword().getId()), false);
				view.findViewById(R.id.keyword_star_layout).findViewById(R.id.checkbox_clickable).setOnClickListener(new KeywordStarClickListener(this, view, keywordItem));
			} else {
				view.findViewById(R.id.keyword_notifications).setVisibility(View.GONE);
			}
		} else {
			if (keywordItem.getMainKeyword().isLocation()) {
				mKeywordPageCategory = "locationKeyword";
			} else if (keywordItem.getMainKeyword().isOrganization()) {
				mKeywordPageCategory = "organizationKeyword";
			} else {
				mKeywordPageCategory = "standardKeyword";
			}
			view.findViewById(R.id.keyword_notifications).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(keywordItem.getSnippet())) {
			view.findViewById(R.id.keyword_description_layout).setVisibility(View.VISIBLE);
			final TextView textView = view.findViewById(R.id.keyword_description);
			// The styled, clickable snippet text is set only when the application implements
			// LeFenbelixApplicationInterface.
			if (getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
				textView.setText(((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).applyStyleForLinks(keywordItem.getSnippet(), false));
				textView.setLinksClickable(true);
				textView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			final View more = view.findViewById(R.id.description_more);
			more.setOnClickListener(new DescriptionMoreClickListener(textView, view));
			// Whether "more" shows is decided in a posted runnable. It runs after this binding
			// rather than right away.
			textView.post(new DescriptionMoreVisibilityRunnable(textView, more, view));
		} else {
			view.findViewById(R.id.keyword_description_layout).setVisibility(View.GONE);
		}

		TabLayout tabLayout = view.findViewById(R.id.keyword_tab);
		// This method can run again on the same view, so old tabs and listeners are cleared first.
		// Otherwise tabs would duplicate and stale listeners would fire.
		tabLayout.removeAllTabs();
		tabLayout.clearOnTabSelectedListeners();
		TabLayout.Tab tab;

		// Tabs are added as description, articles, related. The removals below keep that order for
		// whichever tabs remain.
		tab = tabLayout.newTab();
		tab.setId(R.id.tab_keyword_description);
		tab.setText(keywordItem.getMainKeyword().isPerson()
				? R.string.hp_keyword_first_tab_person_description
				: R.string.hp_keyword_first_tab_other_description);
		tabLayout.addTab(tab);
		final TabLayout.Tab tabDescription = tab;

		tab = tabLayout.newTab();
		tab.setId(R.id.tab_keyword_articles);
		// The singular label is used only when there is exactly one article. Zero articles uses
		// the plural, but that tab is removed further down.
		tab.setText(keywordItem.getNumberOfArticles() == 1
				? R.string.hp_keyword_first_tab_article
				: R.string.hp_keyword_first_tab_articles);
		tabLayout.addTab(tab);
		final TabLayout.Tab tabArticles = tab;

		tab = tabLayout.newTab();
		tab.setId(R.id.tab_keyword_related);
		// Person keywords always use one label. Other keywords use the plural label only when
		// there are more than one related keyword.
		tab.setText(keywordItem.getMainKeyword().isPerson()
				? R.string.hp_keyword_first_tab_person_related
				: (keywordItem.getRelatedKeywords().size() > 1
						? R.string.hp_keyword_first_tab_other_related
						: R.string.hp_keyword_first_tab_other_related_single));
		tabLayout.addTab(tab);
		final TabLayout.Tab tabRelated = tab;

		// Number of tabs that actually have content
		int tabsCount = 0;
		if (keywordItem.getParts().size() > 0) {
			view.findViewById(R.id.keyword_body_items).setVisibility(View.VISIBLE);
			ArticleBodyBuilder.buildViewFromItems((ViewGroup) view.findViewById(R.id.keyword_body_items), keywordItem.getParts(), this, keywordItem.getMainKeyword().getId(), false, keywordItem.getMainKeyword().getUrl(), false);
			tabsCount++;
		} else {
			// With no body parts the description tab is dropped. On the first bind only, the
			// default moves to articles, or else related, before the removal. The choice is stored
			// so later binds keep it.
			if (mKeywordSelectedTab == -1) {
				if (keywordItem.getNumberOfArticles() > 0) {
					tabLayout.selectTab(tabArticles);
					mKeywordSelectedTab = tabArticles.getId();
				} else if (keywordItem.getRelatedKeywords().size() > 0) {
					tabLayout.selectTab(tabRelated);
					mKeywordSelectedTab = tabRelated.getId();
				}
			}
			tabLayout.removeTab(tabDescription);
			((ViewGroup) view.findViewById(R.id.keyword_body_items)).removeAllViews();
			view.findViewById(R.id.keyword_body_items).setVisibility(View.GONE);
		}

		if (keywordItem.getRelatedKeywords().size() > 0) {
			++tabsCount;

			LayoutInflater inflater = LayoutInflater.from(getActivity());
			ViewGroup groupItems = view.findViewById(R.id.keyword_related_items);
			// The related list is shown only while its tab is selected. setKeywordTabVisibility
			// updates this on tab changes.
			if (mKeywordSelectedTab == R.id.tab_keyword_related) {
				groupItems.setVisibility(View.VISIBLE);
			} else {
				groupItems.setVisibility(View.GONE);
			}
			groupItems.removeAllViews();
			View currentLine = null;
			int[] lineIds = new int[]{R.id.related_keyword_layout_1, R.id.related_keyword_layout_2};
			for (int i = 0; i < keywordItem.getRelatedKeywords().size(); i++) {
				// Related keywords go two per line. For example, 5 keywords give 3 lines: indexes
				// 0 and 1, 2 and 3, then 4 alone in the first slot.
				int lineItemIndex = i % 2;
				if (lineItemIndex == 0) {
					currentLine = inflater.inflate(R.layout.view_article_hp_related_keywords_line, groupItems, false);
					groupItems.addView(currentLine);
				}
				if (currentLine == null) continue;
				Keyword item = keywordItem.getRelatedKeywords().get(i);
				View layout = currentLine.findViewById(lineIds[lineItemIndex]);
				layout.setVisibility(View.VISIBLE);

				layout.findViewById(R.id.keyword_clickable).getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_related_item_text_width_bigger_with_margin);
				TextView nameTextView = layout.findViewById(R.id.keyword_name);
				// Only persons with stars enabled keep the notification toggle and the wider name.
				// Everyone else gets a centred name and no toggle.
				if (item.isPerson() && ArticleCommons.IS_MES_STARS_ENABLED) {
					nameTextView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_related_item_text_width_bigger);
					handleKeywordSubscribeView(layout.findViewById(R.id.keyword_notification_layout), UtilsBase.isKeywordSubscribed(getActivity(), true, item.getId()), true);
					layout.findViewById(R.id.keyword_notification_layout).findViewById(R.id.checkbox_clickable).setOnClickListener(new RelatedKeywordNotificationClickListener(this, layout, item));
				} else {
					layout.findViewById(R.id.keyword_notification_layout).setVisibility(View.GONE);
					nameTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				}

				nameTextView.setText(item.getName());
				if (!TextUtils.isEmpty(item.getImageUrl())) {
					int size = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_avatar_size);
					String url = UtilsBase.buildImageUrl(item.getImageUrl(), size, size, true, false);
					UtilsBase.setImage((ImageView) layout.findViewById(R.id.keyword_avatar), url, true);
				} else {
					((ImageView) layout.findViewById(R.id.keyword_avatar)).setImageResource(R.drawable.placeholder);
				}
				layout.findViewById(R.id.keyword_clickable).setOnClickListener(new RelatedKeywordClickListener(this, item));
			}
		} else {
			tabLayout.removeTab(tabRelated);
			((ViewGroup) view.findViewById(R.id.keyword_related_items)).removeAllViews();
			view.findViewById(R.id.keyword_related_items).setVisibility(View.GONE);
		}

		if (keywordItem.getNumberOfArticles() > 0) {
			++tabsCount;
		} else {
			tabLayout.removeTab(tabArticles);
		}

		// The tab strip shows only when at least two tabs have content. With one or none it is
		// hidden and no selection listener is added.
		if (tabsCount > 1) {
			if (mKeywordSelectedTab != -1) {
				if (mKeywordSelectedTab == R.id.tab_keyword_description) {
					tabLayout.selectTab(tabDescription);
				} else if (mKeywordSelectedTab == R.id.tab_keyword_articles) {
					tabLayout.selectTab(tabArticles);
				} else if (mKeywordSelectedTab == R.id.tab_keyword_related) {
					tabLayout.selectTab(tabRelated);
				}
				setKeywordTabVisibility(view);
			}
			// Reports the tab that is selected after the removals above.
			setLocationAndPageName(keywordItem.getMainKeyword(), tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), false, tabsCount);
			// The listener captures the count from this bind. A later bind replaces the listener,
			// so the count never goes stale.
			final int finalTabsCount = tabsCount;
			tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					mKeywordSelectedTab = tab.getId();
					setLocationAndPageName(keywordItem.getMainKeyword(), tab, true, finalTabsCount);

					setKeywordTabVisibility(view);
					setKeywordItems(true);
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
			});
		} else {
			setLocationAndPageName(keywordItem.getMainKeyword(), tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), false, tabsCount);
			tabLayout.setVisibility(View.GONE);
		}
	}

    /**
     * Binds a first topic item into the given view and does nothing if either is null. Most child
     * views are optional and skipped when the layout lacks them. Title, subTitle and, for series,
     * the series views are looked up without a null check.
     */
    private void proceedWithFirstTopic(View view, final TopicFirstItem topicItem) {
        if (view != null && topicItem != null) {
            if (topicItem.getSerieInfo() != null)
                getView().findViewById(R.id.section_main_view).setBackgroundColor(UtilsBase.getColor(getResources(), R.color.graphql_hp_serie_background));

            if (view.findViewById(R.id.topic_separator_1) != null) {
                view.findViewById(R.id.topic_separator_1).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
            }

            // Separator 2 is used only when there is no middle partner block.
            if (view.findViewById(R.id.topic_separator_2) != null && topicItem.getPartnerMiddle() == null) {
                view.findViewById(R.id.topic_separator_2).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
            }

            // Separator 3 is hidden only while the special separators are shown, so the two kinds
            // never appear together.
            if (view.findViewById(R.id.topic_separator_3) != null && ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY == View.VISIBLE) {
                view.findViewById(R.id.topic_separator_3).setVisibility(View.GONE);
            }

            if (view.findViewById(R.id.topic_special_background) != null && topicItem.isPartner() && ArticleHpCommons.HP_TOPIC_FIRST_ITEM_USE_SPECIAL_BACKGROUND_FOR_PARTNER) {
                view.findViewById(R.id.topic_special_background).setBackgroundResource(R.drawable.topic_partner_repeat_background);
            }

            ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(topicItem.getTitle()));

            if (topicItem.getMedia() != null && topicItem.getMedia().getImage() != null && !TextUtils.isEmpty(topicItem.getMedia().getImage().getUrl())) {
                if (view.findViewById(R.id.image_layout) != null)
                    view.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);

                // A series cover uses ratio 0.66, so it is taller than it is wide; any other topic
                // uses 1.78. For a 1080 px screen that gives 1080 / 0.66 = 1636 px or 1080 / 1.78
                // = 606 px of height, truncated by the int cast.
                float ratio = topicItem.getSerieInfo() != null ? 0.66F : 1.78F;
                UtilsBase.setImage((ImageView) view.findViewById(R.id.image), UtilsBase.buildImageUrl(
                        topicItem.getMedia().getImage().getUrl(),
                        UtilsBase.getScreenWidth(getActivity()),
                        (int) (UtilsBase.getScreenWidth(getActivity()) / ratio), true, false), true);

                if (view.findViewById(R.id.image_clickable) != null) {
                    view.findViewById(R.id.image_clickable).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((FenbelixFragmentHost) getActivity()).onTopicClicked(topicItem);
                        }
                    });
                }

                if (view.findViewById(R.id.credit) != null) {
                    // Under SPECIAL_MADAME_CHANGES the credit is hidden even when one is present.
                    if (!TextUtils.isEmpty(topicItem.getMedia().getCredit()) && !ArticleCommons.SPECIAL_MADAME_CHANGES) {
                        view.findViewById(R.id.credit).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.credit)).setText(topicItem.getMedia().getCredit());
                    } else {
                        view.findViewById(R.id.credit).setVisibility(View.GONE);
                    }
                } else if (view.findViewById(R.id.main_media_credit_layout) != null) {
                    // The credit layout is hidden when there is no credit and the caption is
                    // either empty or has no legend view to show it in.
                    if (TextUtils.isEmpty(topicItem.getMedia().getCredit()) && (TextUtils.isEmpty(topicItem.getMedia().getCaption()) || view.findViewById(R.id.main_media_legend) == null)) {
                        view.findViewById(R.id.main_media_credit_layout).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.main_media_credit_layout).setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(topicItem.getMedia().getCredit())) {
                            view.findViewById(R.id.main_media_credit).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.main_media_credit)).setText(topicItem.getMedia().getCredit());
                        } else {
                            view.findViewById(R.id.main_media_credit).setVisibility(View.GONE);
                        }

                        if (view.findViewById(R.id.main_media_legend) != null) {
                            if (!TextUtils.isEmpty(topicItem.getMedia().getCaption())) {
                                view.findViewById(R.id.main_media_legend).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.main_media_legend)).setText(topicItem.getMedia().getCaption());
                            } else {
                                view.findViewById(R.id.main_media_legend).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else if (view.findViewById(R.id.image_layout) != null) {
                view.findViewById(R.id.image_layout).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(topicItem.getSubTitle())) {
                view.findViewById(R.id.subTitle).setVisibility(View.VISIBLE);
                // Link styling and clickable links are applied only when the application context
                // implements LeFenbelixApplicationInterface.
                if (getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                    ((TextView) view.findViewById(R.id.subTitle)).setText(((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).applyStyleForLinks(topicItem.getSubTitle(), false));
                    ((TextView) view.findViewById(R.id.subTitle)).setLinksClickable(true);
                    ((TextView) view.findViewById(R.id.subTitle)).setMovementMethod(LinkMovementMethod.getInstance());
                }
                if (view.findViewById(R.id.subTitle_separator) != null) {
                    // The subtitle separator is shown only when body parts follow the subtitle.
                    if (topicItem.getParts() != null && topicItem.getParts().size() > 0) {
                        view.findViewById(R.id.subTitle_separator).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.subTitle_separator).setVisibility(View.GONE);
                    }
                }
            } else {
                view.findViewById(R.id.subTitle).setVisibility(View.GONE);
            }

            // Set only when the top or middle partner block actually shows text. It then picks the
            // info label, its text size and the background colour below, so all three agree.
            boolean specialTopic = false;

            if (view.findViewById(R.id.topic_partner_top) != null) {
                if (topicItem.getPartnerTop() != null && !TextUtils.isEmpty(topicItem.getPartnerTop().getText())) {
                    view.findViewById(R.id.topic_partner_top).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.topic_partner_top)).setText(topicItem.getPartnerTop().getText());
                    if (view.findViewById(R.id.topic_partner_top_separator_1) != null && view.findViewById(R.id.topic_partner_top_separator_2) != null) {
                        view.findViewById(R.id.topic_partner_top_separator_1).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
                        view.findViewById(R.id.topic_partner_top_separator_2).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
                    }
                    specialTopic = true;
                } else {
                    view.findViewById(R.id.topic_partner_top).setVisibility(View.GONE);
                }
            }

            if (view.findViewById(R.id.topic_partner_middle_layout) != null) {
                if (topicItem.getPartnerMiddle() != null && !TextUtils.isEmpty(topicItem.getPartnerMiddle().getText())) {
                    view.findViewById(R.id.topic_partner_middle_layout).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.topic_partner_middle)).setText(topicItem.getPartnerMiddle().getText());
                    // The partner image is requested with width 0 and only the fixed partner
                    // height. A tap on it opens the topic itself, and the listener is set only
                    // when the partner has a link.
                    if (!TextUtils.isEmpty(topicItem.getPartnerMiddle().getImage())) {
                        UtilsBase.setImage((ImageView) view.findViewById(R.id.topic_partner_middle_image),
                                UtilsBase.buildImageUrl(topicItem.getPartnerMiddle().getImage(),
                                        0,
                                        getResources().getDimensionPixelSize(R.dimen.hp_topic_partner_image_height),
                                        false , true), false);
                        if (!TextUtils.isEmpty(topicItem.getPartnerMiddle().getLink())) {
                            view.findViewById(R.id.topic_partner_middle_image).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((FenbelixFragmentHost) getActivity()).onTopicClicked(topicItem);
                                }
                            });
                        }
                    }
                    specialTopic = true;
                } else {
                    view.findViewById(R.id.topic_partner_middle_layout).setVisibility(View.GONE);
                }
            }

            if (view.findViewById(R.id.topic_info) != null) {
                ((TextView) view.findViewById(R.id.topic_info)).setText(specialTopic ? R.string.topic_partner_info : R.string.topic_info);
                ((TextView) view.findViewById(R.id.topic_info)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(specialTopic ? R.dimen.hp_topic_changed_info_size : R.dimen.hp_topic_info_size));

                // A non-empty header replaces the info label text set just above. The text size
                // chosen from specialTopic still applies.
                if (!TextUtils.isEmpty(topicItem.getHeader()))
                    ((TextView) view.findViewById(R.id.topic_info)).setText(Html.fromHtml(topicItem.getHeader()));
            }

            if (view.findViewById(R.id.topic_background) != null) {
                view.findViewById(R.id.topic_background).setBackgroundColor(UtilsBase.getColor(getResources(), specialTopic ? R.color.topic_first_partner_background : R.color.topic_first_background));
            }

            if (view.findViewById(R.id.topic_body_layout) != null) {
                if (topicItem.getParts() != null && topicItem.getParts().size() > 0) {
                    view.findViewById(R.id.topic_body_layout).setVisibility(View.VISIBLE);

                    // The partner flag passed here only checks that a partner object exists, not
                    // that its text is non-empty. So it can be true while specialTopic stays
                    // false.
                    ArticleBodyBuilder.buildViewFromItems((ViewGroup) view.findViewById(R.id.topic_body_layout),
                            topicItem.getParts(), this, topicItem.getGraphQLId(), topicItem.getPartnerMiddle() != null || topicItem.getPartnerTop() != null, topicItem.getUrl(), topicItem.getSerieInfo() != null);
                    if (view.findViewById(R.id.topic_partner_middle_bottom_separator) != null)
                        view.findViewById(R.id.topic_partner_middle_bottom_separator).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.topic_body_layout).setVisibility(View.GONE);
                    if (view.findViewById(R.id.topic_partner_middle_bottom_separator) != null)
                        view.findViewById(R.id.topic_partner_middle_bottom_separator).setVisibility(View.GONE);
                }
            }
            // The series block expects the serie, serie_first_layout, episode_list_layout,
            // serie_subscribe_layout and serie_buttons_layout views to exist in the layout.
            if (topicItem.getSerieInfo() != null) {
                // The "many" string is formatted first and then replaced for counts of 0 and 1.
                // For example, 3 keeps the formatted "many" text and 1 uses the single-episode
                // string.
                String episodes = getString(R.string.hp_serie_episode_many, topicItem.getSerieInfo().getNumber());
                if (topicItem.getSerieInfo().getNumber() == 0)
                    episodes = getString(R.string.hp_serie_episode_zero);
                else if (topicItem.getSerieInfo().getNumber() == 1)
                    episodes = getString(R.string.hp_serie_episode_one);
                ((TextView) view.findViewById(R.id.serie)).setText(episodes);
                // The series buttons row stays visible if either the first-episode button or the
                // subscribe button is shown, and is hidden only when both are hidden.
                boolean show = false;
                if (topicItem.getSerieInfo().getNumber() > 0) {
                    view.findViewById(R.id.serie_first_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.episode_list_layout).setVisibility(View.VISIBLE);
                    // The first-episode layout is shown for any count above zero, but it gets a
                    // click listener only when the series has an article to open.
                    if (topicItem.getSerieInfo().getArticle() != null)
                        view.findViewById(R.id.serie_first).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((FenbelixFragmentHost) getActivity()).onSerieFirstTapped(topicItem.getSerieInfo().getArticle());
                            }
                        });
                    show = true;
                } else {
                    view.findViewById(R.id.serie_first_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.episode_list_layout).setVisibility(View.GONE);
                }
                // Subscribing requires an open series and a GraphQL id, because the subscribed
                // state is looked up by that id.
                if (topicItem.getSerieInfo().isOpen() && !TextUtils.isEmpty(topicItem.getGraphQLId())) {
                    view.findViewById(R.id.serie_subscribe_layout).setVisibility(View.VISIBLE);

                    // handle the serie subscribing
                    handleSerieSubscribeView(view.findViewById(R.id.serie_subscribe_layout), UtilsBase.isSerieSubscribed(getActivity(), topicItem.getGraphQLId()));
                    view.findViewById(R.id.serie_subscribe_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The subscribe layout is looked up again at click time and handed
                            // over together with the topic title and id.
                            handleClickOfSerieSubscribe(view.findViewById(R.id.serie_subscribe_layout), topicItem.getTitle(), topicItem.getGraphQLId());
                        }
                    });

                    show = true;
                } else {
                    view.findViewById(R.id.serie_subscribe_layout).setVisibility(View.GONE);
                }
                view.findViewById(R.id.serie_buttons_layout).setVisibility(show ? View.VISIBLE : View.GONE);
            }

            if (view.findViewById(R.id.article_new_share_copy_top_separator) != null && ArticleCommons.SPECIAL_MADAME_CHANGES)
                view.findViewById(R.id.article_new_share_copy_top_separator).setVisibility(View.VISIBLE);

            // Copy and share are wired only when the topic has a URL, since both actions use it.
            if (view.findViewById(R.id.article_new_share_copy) != null && !TextUtils.isEmpty(topicItem.getUrl())) {
                view.findViewById(R.id.article_new_copy_link_clickable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // copy the topic link
                        UtilsBase.copyArticleLinkToClipboard(getActivity(), topicItem.getUrl());
                    }
                });
                view.findViewById(R.id.article_new_share_clickable).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // share the topic link
                        shareUrl(topicItem.getTitle(), topicItem.getUrl());
                    }
                });
            }
        }
    }

    /**
     * Binds a link profile row and does nothing if the view or the profile is null. The clickable
     * view must exist.
     */
    private void proceedWithLink(View view, final LinkProfile fp) {
        if (view != null && fp != null) {
            if (view.findViewById(R.id.title) != null) {
                view.findViewById(R.id.title).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(fp.getTitle()));
            }
            if (view.findViewById(R.id.subTitle) != null) {
                if (!TextUtils.isEmpty(fp.getSubTitle())) {
                    view.findViewById(R.id.subTitle).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.subTitle)).setText(Html.fromHtml(fp.getSubTitle()));
                } else {
                    view.findViewById(R.id.subTitle).setVisibility(View.GONE);
                }
            }
            if (view.findViewById(R.id.image) != null) {
                if (!TextUtils.isEmpty(fp.getImageUrl())) {
                    if (view.findViewById(R.id.image_layout) != null)
                        view.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.image).setVisibility(View.VISIBLE);
                    final String imageUrl;
                    // Image size is chosen in this order: a fixed layout height, then the image's
                    // fixed width, then mImageWidth. Each keeps the 1.78 ratio.
                    if (view.getLayoutParams().height > 0) {
                        imageUrl = UtilsBase.buildImageUrl(fp.getImageUrl(),
                                (int) (view.findViewById(R.id.image).getLayoutParams().height * 1.78F),
                                view.getLayoutParams().height, true, false);
                    } else if (view.findViewById(R.id.image).getLayoutParams().width > 0) {
                        imageUrl = UtilsBase.buildImageUrl(fp.getImageUrl(),
                                view.findViewById(R.id.image).getLayoutParams().width,
                                (int) (view.findViewById(R.id.image).getLayoutParams().width / 1.78F), true, false);
                    } else {
                        // Used when neither size is fixed. For example, mImageWidth 720 gives 720
                        // / 1.78 = 404 px after truncation.
                        imageUrl = UtilsBase.buildImageUrl(fp.getImageUrl(), mImageWidth, (int) (mImageWidth / 1.78F), true, false);
                    }
                    UtilsBase.setImage((ImageView) view.findViewById(R.id.image), imageUrl, true);
                } else {
                    if (view.findViewById(R.id.image_layout) != null)
                        view.findViewById(R.id.image_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.image).setVisibility(View.GONE);
                }
            }
            view.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FenbelixFragmentHost) getActivity()).onLinkProfileNewsItemClicked(fp);
                }
            });

            // The layout may carry article-only widgets. Each one is hidden when present, so a
            // link profile shows only title, subtitle and image.
            if (view.findViewById(R.id.section) != null)
                view.findViewById(R.id.section).setVisibility(View.GONE);

            if (view.findViewById(R.id.video_length) != null)
                view.findViewById(R.id.video_length).setVisibility(View.GONE);

            if (view.findViewById(R.id.partner_header) != null)
                view.findViewById(R.id.partner_header).setVisibility(View.GONE);

            if (view.findViewById(R.id.image_recipe) != null)
                view.findViewById(R.id.image_recipe).setVisibility(View.GONE);

            if (view.findViewById(R.id.image_flipper) != null)
                view.findViewById(R.id.image_flipper).setVisibility(View.GONE);

            if (view.findViewById(R.id.media) != null)
                view.findViewById(R.id.media).setVisibility(View.GONE);

            if (view.findViewById(R.id.section_layout) != null)
                view.findViewById(R.id.section_layout).setVisibility(View.GONE);

            if (view.findViewById(R.id.partner) != null)
                view.findViewById(R.id.partner).setVisibility(View.GONE);

            if (view.findViewById(R.id.hot) != null)
                view.findViewById(R.id.hot).setVisibility(View.GONE);

            if (view.findViewById(R.id.read_frame) != null)
                view.findViewById(R.id.read_frame).setVisibility(View.GONE);

            if (view.findViewById(R.id.article_type_layout) != null)
                view.findViewById(R.id.article_type_layout).setVisibility(View.GONE);

            if (view.findViewById(R.id.recipe_layout) != null)
                view.findViewById(R.id.recipe_layout).setVisibility(View.GONE);

            // Both views must exist before either is hidden, matching the check in
            // proceedWithShareAndFavourite.
            if (view.findViewById(R.id.share) != null && view.findViewById(R.id.favourite) != null) {
                view.findViewById(R.id.favourite).setVisibility(View.GONE);
                view.findViewById(R.id.share).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Only refreshes the existing adapter; nothing is created here.
     */
    private void proceedWithOutbrainItems() {
        if (mOutbrainAdapter != null) {
            mOutbrainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up share and favourite for an article row and does nothing unless the view, the article
     * and both buttons are present.
     */
    private void proceedWithShareAndFavourite(View view, final ArticleBase article, boolean isSerie) {
        if (view != null && article != null) {
            if (view.findViewById(R.id.favourite) != null
                    && view.findViewById(R.id.share) != null) {
                // Series items never show share or favourite.
                if (isSerie) {
                    view.findViewById(R.id.share).setVisibility(View.GONE);
                    view.findViewById(R.id.favourite).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.share).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onShareArticleClick(HPFragment.this, article, v);
                        }
                    });

                    // Favourite is offered only when no favourite login wall applies and this is
                    // not the cuisine build; otherwise it stays hidden.
                    if (!ArticleDetailsUtils.shouldShowFavouriteLoginWall() && !CommonsBase.IS_CUISINE_BUILD) {
                        // The initial selected state comes from the stored favourites for this
                        // article id.
                        view.findViewById(R.id.favourite).setSelected(ArticleDirectDatabase.isArticleFavourite(getContext(), article.getId()));
                        view.findViewById(R.id.favourite).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.favourite).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The selected state is the one the toggle asks the database
                                // service to store: the opposite of what is stored now.
                                v.setSelected(!ArticleDirectDatabase.isArticleFavourite(getContext(), article.getId()));
                                UtilsBase.handleFavouriteArticle(article, getActivity());
                            }
                        });
                    } else {
                        view.findViewById(R.id.favourite).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void proceedWithTaboolaItems() {
        if (mTaboolaAdapter != null) {
            mTaboolaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replays the subscription that was pending while notifications were off. Only the first
     * complete set runs, checked as keyword, then author, then serie. Every pending field is then
     * cleared, so it runs once. Nothing happens while system notifications stay disabled.
     */
    /** Forgets the keyword, author or serie waiting for notifications to be enabled. */
    private void nullAllPushFields() {
        mKeywordSubscribeView = null;
        mKeywordSubscribe = null;
        mIsKeywordSubscribeRelated = false;
        mAuthorSubscribeView = null;
        mAuthorName = null;
        mAuthorId = null;
        mSerieSubscribeView = null;
        mSerieSubscribeTitle = null;
        mSerieSubscribeGraphQLId = null;
    }

    private void pushEnabled() {
        if (UtilsBase.areSystemNotificationEnabled(requireContext())) {
            if (mKeywordSubscribeView != null && mKeywordSubscribe != null) {
                handleClickOfSubscribeKeyword(mKeywordSubscribeView, mKeywordSubscribe, true, mIsKeywordSubscribeRelated);
                nullAllPushFields();
            } else if (mAuthorSubscribeView != null && !TextUtils.isEmpty(mAuthorName) && !TextUtils.isEmpty(mAuthorId)) {
                handleAuthorSubscribe(mAuthorSubscribeView, mAuthorName, mAuthorId, false);
                nullAllPushFields();
            } else if (mSerieSubscribeView != null && !TextUtils.isEmpty(mSerieSubscribeTitle)
                    && !TextUtils.isEmpty(mSerieSubscribeGraphQLId)) {
                handleClickOfSerieSubscribe(mSerieSubscribeView, mSerieSubscribeTitle, mSerieSubscribeGraphQLId);
                nullAllPushFields();
            }
        }
    }

    private void releaseVideoView() {
        if (playerManager != null) {
            playerManager.releasePlayer();
        }
    }

    /**
     * Returns false when there is no player.
     */
    private boolean wasAdFullyPlayed() {
        return playerManager != null && playerManager.getAddWasFullyPlayed();
    }

    private void releaseLiveVideoView() {
        if (livePlayerManager != null) {
            livePlayerManager.releasePlayer();
        }
    }

    private boolean wasLiveAdFullyPlayed() {
        return livePlayerManager != null && livePlayerManager.getAddWasFullyPlayed();
    }

    /**
     * Returns early on a null view or episode. The view is tagged with the episode slug and made
     * visible before it is filled.
     */
    public static void proceedWithSingleEpisode(View rootView, PodcastEpisode item, List<PodcastEpisode> podcastEpisodes, MusicServiceConnectionHost host, PodcastEpisodeDisplayHelper podcastEpisodeTimeDisplayHelper, FragmentActivity fragmentActivity, MusicServiceViewHandler viewHandler, boolean isFromHP) {
        if (rootView == null || item == null) {
            return;
        }
        rootView.setTag(item.getSlug());
        rootView.setVisibility(View.VISIBLE);
        if (item.getPhoto() != null && item.getPhoto().getImage() != null && !TextUtils.isEmpty(item.getPhoto().getImage().getUrl())) {
            UtilsBase.setImage((ImageView)rootView.findViewById(R.id.image), item.getPhoto().getImage().getUrl(), true);
        } else {
            ((ImageView)rootView.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
        }
        ((TextView)rootView.findViewById(R.id.title)).setText(Html.fromHtml(item.getTitle()));
        // A publish date of 0 or less hides the date row. A date that is today shows the "today"
        // label instead of the formatted date.
        if (item.getPublishDate() > 0) {
            rootView.findViewById(R.id.date).setVisibility(View.VISIBLE);
            if (UtilsBase.isTodayDate(item.getPublishDate())) {
                ((TextView)rootView.findViewById(R.id.date)).setText(rootView.getContext().getString(R.string.podcast_episodes_today));
            } else {
                ((TextView)rootView.findViewById(R.id.date)).setText(CommonsBase.PODCAST_DATE_FORMAT.format(item.getPublishDate()));
            }
        } else {
            rootView.findViewById(R.id.date).setVisibility(View.GONE);
        }

        // A helper passed in is kept only when its id equals this slug. Otherwise one built from
        // the episode's duration and stored position replaces it. The reassignment is local, so
        // the caller's reference is unchanged.
        PodcastEpisodeDisplayHelper podcastEpisodeTimeDisplayHelper2 = new PodcastEpisodeDisplayHelper(item.getSlug(), item.getDuration(), item.getUserPositionInSeconds(), false, 3);

        if (podcastEpisodeTimeDisplayHelper == null || !item.getSlug().equals(podcastEpisodeTimeDisplayHelper.getId())) {
            podcastEpisodeTimeDisplayHelper = podcastEpisodeTimeDisplayHelper2;
        }

        handleTimeInSingleEpisode(rootView, podcastEpisodeTimeDisplayHelper);

        rootView.findViewById(R.id.play_pause).setOnClickListener(v-> {
            if (host.getMediaControllerM() == null) {
                return;
            }
            // Plays this episode unless it is the one currently playing, which covers no state, a
            // non-playing state, or a paused-episode id that differs from this slug. Playback
            // starts from the prefixed slug with the whole episode list bundled. Tapping the
            // episode that is playing pauses it instead.
            if (host.getMediaControllerM().getPlaybackState() == null || host.getMediaControllerM().getPlaybackState().getState() != PlaybackStateCompat.STATE_PLAYING || !item.getSlug().equals(UtilsBase.getExtraPausedEpisodeId(host.getMediaControllerM()))) {
                if (host.getMediaControllerM().getTransportControls() != null) {
                    host.getMediaControllerM().getTransportControls().playFromMediaId(item.getSlug(), MusicUtils.createPodcastBundle(podcastEpisodes));
                }
            } else if (host != null) {
                host.getMediaControllerM().getTransportControls().pause();
            }
        });
        rootView.findViewById(R.id.clickable).setOnClickListener(v-> proceedWithPodcastPlayerIntent(fragmentActivity, viewHandler, item));
        if (rootView.findViewById(R.id.dots) != null) {
            rootView.findViewById(R.id.dots).setOnClickListener(v-> UtilsBase.showPopupMenuDots(viewHandler, item, null, podcastEpisodes, isFromHP));
        }
    }



    /**
     * Runs only for category id 74112 and leaves mItems untouched for any other category.
     * mCopyOfItems keeps the full list, so changing tabs rebuilds mItems from it without
     * reloading.
     */
    private void setKeywordItems(boolean notify) {
        if (mCategoryId == 74112L) {
            mItems.clear();
            // With no tab chosen yet and a first keyword item whose parts are null or empty, the
            // articles tab becomes the default.
            if (mKeywordSelectedTab == -1 &&
                    mCopyOfItems.size() > 0 &&
                    mCopyOfItems.get(0) != null &&
                    mCopyOfItems.get(0).getOtherHpItemObject() != null &&
                    mCopyOfItems.get(0).getOtherHpItemObject().getKeywordFirstItem() != null &&
                    (mCopyOfItems.get(0).getOtherHpItemObject().getKeywordFirstItem().getParts() == null || mCopyOfItems.get(0).getOtherHpItemObject().getKeywordFirstItem().getParts().isEmpty())) {
                mKeywordSelectedTab = R.id.tab_keyword_articles;
            }
            if (mKeywordSelectedTab == R.id.tab_keyword_articles) {
                // only articles
                mItems.addAll(mCopyOfItems);
            } else {
                // only keyword first item
                if (mCopyOfItems.size() > 0 && mCopyOfItems.get(0).getType() == HPItemType.KEYWORD_FIRST_ITEM) {
                    mItems.add(mCopyOfItems.get(0));
                }
            }
            // Passing notify as false rebuilds the list without redrawing, for callers that
            // refresh the adapter themselves.
            if (notify & mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }



    private void stopVideoView() {
        if (playerManager != null) {
            playerManager.stopPlayer();
        }
    }


    /**
     * A value of -1 means no tab is chosen, and the layout is left as it is. The articles tab
     * hides both the body and the related blocks.
     */
    private void setKeywordTabVisibility(View rootView) {
        if (rootView == null) {
            return;
        }
        if (mKeywordSelectedTab == -1) {
            return;
        }
        if (mKeywordSelectedTab == R.id.tab_keyword_description) {
            rootView.findViewById(R.id.keyword_body_items).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.keyword_related_items).setVisibility(View.GONE);
        } else if (mKeywordSelectedTab == R.id.tab_keyword_related) {
            rootView.findViewById(R.id.keyword_body_items).setVisibility(View.GONE);
            rootView.findViewById(R.id.keyword_related_items).setVisibility(View.VISIBLE);
        } else if (mKeywordSelectedTab == R.id.tab_keyword_articles) {
            rootView.findViewById(R.id.keyword_body_items).setVisibility(View.GONE);
            rootView.findViewById(R.id.keyword_related_items).setVisibility(View.GONE);
        }
    }

    /**
     * The location is "tab_1", "tab_2" or "tab_3" only when there is more than one tab, and stays
     * "defaultTab" otherwise. The page name joins keyword and tab text, so keyword "Climat" on tab
     * "Articles" gives "Climat::Articles". Stats are sent only when the parent is a
     * SectionContainerFragment.
     */
    private void setLocationAndPageName(Keyword keyword, TabLayout.Tab tab, boolean addToHistory, int tabCount) {
        if (keyword == null || tab == null) {
            return;
        }
        String location = "defaultTab";
        if (tabCount > 1) {
            if (mKeywordSelectedTab == R.id.tab_keyword_description) {
                location = "tab_1";
            } else if (mKeywordSelectedTab == R.id.tab_keyword_articles) {
                location = "tab_2";
            } else if (mKeywordSelectedTab == R.id.tab_keyword_related) {
                location = "tab_3";
            }
        }
        mKeywordLocation = location;
        mKeywordPageName = keyword.getName() + "::" + tab.getText().toString();
        if (getParentFragment() != null && getParentFragment() instanceof SectionContainerFragment) {
            ((SectionContainerFragment) (getParentFragment())).addKeywordStats(mKeywordPageName, mKeywordPageCategory, mKeywordLocation, addToHistory);
        }
    }

    /**
     * Updates every view tagged "radio_tag" in this fragment's hierarchy. It does nothing when the
     * fragment has no view.
     */
    private void updateRadioWidgetState(boolean allowPlaying) {
        if (getView() != null) {
            for (View v : UtilsBase.getViewsByTag((ViewGroup) getView(), "radio_tag")) {
                handleSingleRadioView(v, allowPlaying);
            }
        }
    }






    private void selectCopyView(View rootView) {
        if (rootView != null && rootView.findViewById(R.id.article_new_copy_link_background) != null) {
            rootView.findViewById(R.id.article_new_copy_link_background).setSelected(true);
            ((TextView)rootView.findViewById(R.id.article_new_copy_link_text)).setText(R.string.article_details_new_copied_link);
            int resultColor = UtilsBase.getColor(getResources(), R.color.article_details_new_share_text_selected);
            ((TextView)rootView.findViewById(R.id.article_new_copy_link_text)).setTextColor(resultColor);
            ((AppCompatImageView)rootView.findViewById(R.id.article_new_copy_link_gfx)).setColorFilter(resultColor);
        }
    }


    /**
     * Reports only items that have partner text and are articles or topics. Topics are reported as
     * "dossier". The location is "selection" for category id 74100 and "HP" for every other
     * category.
     */
    private void sendPartnerActionEvent(ArticleBase item) {
        if (item == null || TextUtils.isEmpty(item.getPartnerText()) || (item.getType() != ArticleType.ARTICLE && item.getType() != ArticleType.TOPIC) || getActivity() == null) {
            return;
        }
        String contentType = "article";
        if (item.getType() == ArticleType.TOPIC) {
            contentType = "dossier";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("article_title", item.getShareTitle());
        params.put("location", mCategoryId == 74100L ? "selection" : "HP");
        params.put("type", contentType);
        params.put("graphql_id", item.getId());
        StatsManager.handleStat(getActivity(), 90024, params);
    }

    // <------------- INDEXING ------------->
    /** The category page as an app indexing view action; null without its name and url. */
    private Action getAction() {
        String name = ArticleDirectDatabase.getCategoryName(getActivity(), mCategoryId);
        String url = getCategoryUrl();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            return null;
        }
        return new Action.Builder("ViewAction").setObject(name, url).build();
    }

    private void startIndexing() {
        Action indexingAction = getAction();
        if (indexingAction != null) {
            FirebaseUserActions.getInstance(getContext()).start(indexingAction);
        }
    }

    private void stopIndexing() {
        Action indexingAction = getAction();
        if (indexingAction != null) {
            FirebaseUserActions.getInstance(getContext()).end(indexingAction);
        }
    }
    // <------------- /INDEXING ------------->

    private void handleViewFlipperLifecycle(int lifecycleState) {
        UtilsBase.handleViewFlipperLifecycle(mRecyclerView, lifecycleState);
    }

    private void handleWebViewLifecycle(int lifecycleState) {
        UtilsBase.handleWebviewLifecycle(mRecyclerView, lifecycleState);
    }

    /** The url of this fragment's category, read from the category table. */
    private String getCategoryUrl() {
        return ArticleDirectDatabase.getCategoryUrl(getActivity(), mCategoryId);
    }

    private void updateArticleWithUrl(String url) {
        if (!TextUtils.isEmpty(url) && mAdapter != null && getActivity() != null) {
            int counter = 0;
            for (HPItem item : mItems) {
                if (item != null && item.getItem() != null && item.getItem().getArticleBase() != null && item.getItem().getArticleBase() != null && url.equals(item.getItem().getArticleBase().getUrl())) {
                    mAdapter.notifyItemChanged(counter);
                }
                counter++;
            }
        }
    }

    /**
     * Reschedules itself once per second through runnable, so progress keeps updating until
     * runnable is removed from handler.
     */
    private void updateAndPost() {
        handleProgress();
        handler.postDelayed(runnable, 1000L);
    }

    public static void onKeywordNotificationClick(HPFragment fragment, View rootView, Keyword keyword, View clickedView) {
        fragment.handleClickOfSubscribeKeyword(rootView.findViewById(R.id.keyword_notification_layout), keyword, true, true);
    }

    // Pads the list and the hot tags with the system bar insets
    public static WindowInsetsCompat applySystemBarInsets(HPFragment fragment, View rootView, View insetView, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The top inset applies only when there is no parent fragment. Inside a parent the list
        // gets no top padding. The list and the hot tags both take the bottom inset.
        int topPadding = fragment.getParentFragment() == null ? insets.top : 0;
        rootView.findViewById(R.id.recycler).setPadding(0, topPadding, 0, insets.bottom);
        rootView.findViewById(R.id.hot_tags_layout).setPadding(0, 0, 0, insets.bottom);
        // The insets are returned unconsumed, so other views still receive them.
        return windowInsets;
    }

    public static void onTaboolaAttributionClick(HPFragment fragment, TBLNativeUnit unit, View view) {
        unit.handleAttributionClick(fragment.getActivity());
    }

    public static void onPlayerMetadataChanged(HPFragment fragment, MediaMetadataCompat metadata) {
        fragment.handleProgress();
    }

    // Shows the "more" control when the description is longer than six lines
    public static void showDescriptionMoreIfLong(TextView descriptionView, View moreView, View rootView) {
        Layout layout = descriptionView.getLayout();
        // The layout is null before the first layout pass, and then nothing is shown. The "more"
        // control and the fade appear only above six lines.
        if (layout != null && layout.getLineCount() > 6) {
            moreView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.keyword_description_fading_bottom).setVisibility(View.VISIBLE);
        }
    }

    public static void onOutbrainDisclosureClick(HPFragment fragment, OBRecommendation recommendation, View view) {
        UtilsBase.openBrowser(fragment.getActivity(), recommendation.getDisclosure().getClickUrl());
    }

    public static ColorFilter createColorFilter(int color, LottieFrameInfo frameInfo) {
        // SRC_ATOP tints only the opaque pixels and keeps their alpha. frameInfo is not read, so
        // every frame gets the same color.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void onArticleClick(HPFragment fragment, ArticleBase item, View view) {
        fragment.proceedWithArticleClick(item, null);
    }

    public static void onSerieArticleClick(HPFragment fragment, TopicFirstItem item, View view) {
        fragment.proceedWithArticleClick(item.getSerieInfo().getArticle(), null);
    }

	protected void addAds() {
		String idCategorie = AdsUtils.getCategoryAdsId(mCategoryId);
		boolean canBlockAdsForNewUsers = AdsUtils.canBlockAdsForNewUsers(getActivity(), 2);

		if (CommonsBase.IS_PREPROD) {
			idCategorie = "lefigaro_test-accueil";
		}

		// Indexes 0 and 1 are always written, so sNumberOfHpAdsIds must be at least 2.
		String[] blocIds = new String[AdsCommons.sNumberOfHpAdsIds];
		int[] nbPavs = new int[AdsCommons.sNumberOfHpAdsIds];

		if (CommonsBase.sIsTabletVersion) {
			blocIds[0] = AdsUtils.getAdsBlocId(idCategorie, 1);
			nbPavs[0] = 1;
			blocIds[1] = AdsUtils.getAdsBlocId(idCategorie, 1);
			nbPavs[1] = 1;
			if (AdsCommons.sNumberOfHpAdsIds > 2) {
				blocIds[2] = AdsUtils.getAdsBlocId(idCategorie, 1);
				nbPavs[2] = 1;
			}
		} else {
			blocIds[0] = AdsUtils.getAdsBlocId(idCategorie, 2);
			nbPavs[0] = 2;
			blocIds[1] = AdsUtils.getAdsBlocId(idCategorie, 3);
			nbPavs[1] = 3;
			if (AdsCommons.sNumberOfHpAdsIds > 2) {
				blocIds[2] = AdsUtils.getAdsBlocId(idCategorie, 4);
				nbPavs[2] = 4;
			}
		}

		if (mCategoryId == 74089L || mCategoryId == 74090L) {
            // A period of 1 or less would keep the index level with the growing list and never end
            // the loop, so only periods above 1 are accepted.
            if (CommonsBase.sConfiguration.getAdHpPositionFirst() > 0 &&
				    CommonsBase.sConfiguration.getAdHpPositionPeriod() > 1 &&
                    CommonsBase.sConfiguration.isNexusEnable() && AdsUtils.canShowAds() &&
					!canBlockAdsForNewUsers) {
				// Insert ad banners to home page
				int adPosition = 0;
				// Each insert grows mItems by one and the next index is counted after it, so the
				// period includes the ad itself. With first 3, period 5 and 10 items, ads land at
				// 3 and 8, and 13 is not below the new size of 12.
				for (int i = CommonsBase.sConfiguration.getAdHpPositionFirst(); i <
						mItems.size(); i += CommonsBase.sConfiguration.getAdHpPositionPeriod()) {
					mItems.add(i,
							new HPItem(HPItemType.AD_SLOT, null,
									null, null, null,
									blocIds[adPosition % AdsCommons.sNumberOfHpAdsIds],
									new OtherHpItemObject(null, null, false,
                                            nbPavs[adPosition % AdsCommons.sNumberOfHpAdsIds], null, null, null, null,
									        null, 0L, false)));
					adPosition++;
				}
			}
		} else {
			List<HPItem> ads = new ArrayList<>();
			List<HPItem> remotes = new ArrayList<>();
			int adPosition = 0;
            for (HPItem hpItem : mItems) {
				if (hpItem.getType() == HPItemType.AD_SLOT) {
					// Every AD_SLOT advances the cycle, including slots queued for removal, so
					// bloc ids and pav counts rotate by slot order in the feed.
					int position = adPosition % AdsCommons.sNumberOfHpAdsIds;
					if (!AdsUtils.canShowAds() || !CommonsBase.sConfiguration.isNexusEnable() ||
							canBlockAdsForNewUsers) {
						// ad slots that cannot be shown are removed
						ads.add(hpItem);
					}
					hpItem.setRemoteId(blocIds[position]);
					hpItem.setOtherHpItemObject(
							new OtherHpItemObject(null, null, false,
                                    nbPavs[position], null, null, null, null,
                                    null, 0L, false));
					adPosition++;
				}
				// && binds tighter than ||, so each disable condition applies only to its own item
				// type.
				if ((!CommonsBase.ADS_ENABLED ||
                        AdFreeStatus.isAdFree() ||
                        !AdsUtils.isTaboolaEnabled()) &&
                        hpItem.getType() == HPItemType.TABOOLA_AD ||
						(!CommonsBase.ADS_ENABLED ||
								AdFreeStatus.isAdFree() ||
								!AdsUtils.isOutbrainEnabled()) &&
								hpItem.getType() == HPItemType.OUTBRAIN_AD) {
					// disabled Taboola and Outbrain items are removed
					remotes.add(hpItem);
				}
            }

			// When ads may be shown, only disabled Taboola and Outbrain items go. Otherwise the
			// slots flagged above go with them.
			if (!canBlockAdsForNewUsers && AdsUtils.canPutAdsInHp(getContext(), false) &&
                    CommonsBase.ADS_ENABLED) {
				mItems.removeAll(remotes);
			} else {
				ads.addAll(remotes);
				mItems.removeAll(ads);
			}
		}
	}

	public void fragmentShouldDisplayToastOnStart(String text) {
		mOnStartTextToast = text;
	}

	protected int getLoaderId() {
		// Category 74088 gives loader id 77088. The id is checked before 11000 and 13000 in
		// onCreateLoader, so it takes precedence over them.
		return (int) mCategoryId + 3000;
	}

	/**
	 * Returns the first matching index, or -1 for a null type or no match.
	 */
	protected int getPositionOfHPItemType(HPItemType hpItemType) {
		if (hpItemType != null) {
			int addi = 0;
			while (addi < mItems.size()) {
				if (hpItemType.equals(mItems.get(addi).getType())) {
					return addi;
				}
				addi++;
			}
		}
		return -1;
	}

	/**
	 * pos and position move together, so this returns the first index at or after position whose
	 * item is outside ITEMS_BEFORE_NOT_DIVIDING. It stops at a null item or the list end, which
	 * can return mItems.size().
	 */
	protected int getPossibleItemPosition(int position) {
		int pos = position;
		while (pos < mItems.size() &&
				mItems.get(pos) != null &&
				HomeSectionFragment.ensembleItemTypes.contains(mItems.get(pos).getType())) {
			pos++;
			position++;
		}
		return position;
	}

	protected void handleSwipeRefreshLayout(View v) {
		mSwipeRefreshLayout = v.findViewById(R.id.srl_main);
		// These three categories get no pull-to-refresh and no refresh button listener.
		if (mCategoryId == 74091L ||
				mCategoryId == 74093L ||
				mCategoryId == 74095L) {
			mSwipeRefreshLayout.setEnabled(false);
		} else {
			v.findViewById(R.id.hp_button_refresh).setOnClickListener(new RefreshButtonClickListener(this));
			mSwipeRefreshLayout.setEnabled(true);
			mSwipeRefreshLayout.setOnRefreshListener(new HPRefreshListener(this));
		}
	}

	protected abstract void fillView(View view, int position);

	protected abstract void bindView(View view, int viewType, HPItem item, int position);

	protected abstract int getViewId(int position);

	protected abstract void handleMainLoaderItems();

	/**
	 * Only the first item of the type is removed.
	 */
	protected void hideSection(HPItemType hpItemType) {
		if (hpItemType != null) {
			int position = getPositionOfHPItemType(hpItemType);
			if (position >= 0) {
				mItems.remove(position);
				mAdapter.notifyItemRemoved(position);
			}
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAudioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);

        // The adapter exists only when a view exists. Later callers check mAdapter for null.
        if (getView() != null) {
            mRecyclerView = getView().findViewById(R.id.recycler);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

			mAdapter = new HPAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }

        if (mIsFragmentVisible) {
            startIndexing();
        }

        musicServiceViewHandler = new MusicServiceViewHandler(getView(), getActivity(), 1);
        resetView();

        mFeedbackReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("hp_download_error") &&
				intent.getLongExtra("category_id", -1) == mCategoryId) {
					if (getView() != null) {
						getView().findViewById(R.id.hp_error_occured).setVisibility(View.VISIBLE);
					}
                } else if (intent.getAction().equals("fenbelix.action.LIVE_POST_DOWNLOADED")) {
                    HPFragment.this.updateArticleWithUrl(intent.getStringExtra(Intent.EXTRA_TEXT));
                } else if (intent.getAction().equals("fenbelix.action.PUSH_ENABLED")) {
					HPFragment.this.pushEnabled();
				}
			}
		};

        musicServiceConnection = MusicServiceConnection.Companion.getInstance(
                getActivity().getApplicationContext(),
                new ComponentName(getActivity().getApplicationContext(), MusicService.class));
        // observeForever is not tied to this fragment's lifecycle, so these observers stay
        // registered until onDestroyView removes them.
        musicServiceConnection.getNowPlaying().observeForever(mNowPlayingObserver = new NowPlayingObserver(this));
        musicServiceConnection.getPlaybackState().observeForever(mPlaybackStateObserver = new PlaybackStateObserver(this));

        // Loaders start last, after the adapter, receiver and music connection are set up.
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
        // The bookmarks loader runs only for category 74088.
        if (mCategoryId == 74088L) {
            LoaderManager.getInstance(this).initLoader(13000, null, this);
        }
	}

	/**
	 * The test reads as (cached and under 30 minutes old) or no consent. Without consent nothing
	 * is fetched and whatever is cached, possibly null, is used.
	 */
	protected void onBindOutbrain(final View view) {
		if (mOutbrainItems != null &&
				System.currentTimeMillis() - mOutbrainResponseTime <=
						TimeUnit.MINUTES.toMillis(30) || !AdsUtils.canShowAdsBasedOnConsent()) {
			proceedWithOutbrainItems();
		} else {
			String url = getCategoryUrl();
            OBRequest obRequest = new OBRequest();
            obRequest.setUrl(url);
            obRequest.setWidgetId(OutbrainUtils.INSTANCE.getHPWidgetId());
            Outbrain.fetchRecommendations(obRequest, this);
		}
	}

	/**
	 * Fetch only when the cache is missing or older than 30 minutes and consent allows it. In
	 * every other case the cached list is reused.
	 */
	protected void onBindTaboola(View view) {
		if ((mTaboolaItems == null ||
				System.currentTimeMillis() - mTaboolaResponseTime >
				TimeUnit.MINUTES.toMillis(30)) && AdsUtils.canShowAdsBasedOnConsent()) {

			TBLNativePage page = Taboola.getNativePage("home", getCategoryUrl());

			// Thumbnails are half the image width with a 1:1.7 ratio. A width of 1080 gives 540 by
			// 317, because 1080/1.7 truncates to 635 and halves to 317.
			TBLNativeUnit unit = page.build("Home Page App Thumbnails X", null,
					new TBLRequestData().setRecCount(4)
							.setThumbnailSize(mImageWidth / 2, (int) (mImageWidth / 1.7f) / 2)
							.setTargetType("mix"), new TBLNativeListener() {
						@Override
						public void onEvent(int eventId, String message) {
							super.onEvent(eventId, message);
						}

						@Override
						public boolean onItemClick(String placement, String itemId, String
								organicUrl, boolean isOrganic, String clickId) {
							return super.onItemClick(
									placement, itemId, organicUrl, isOrganic, clickId);
						}

						@Override
						public void onImageLoadFailed(Uri uri, Exception exc) {
							super.onImageLoadFailed(uri, exc);
						}
					});
			view.findViewById(R.id.taboola_clickable).setOnClickListener(new TaboolaUnitClickListener(this, unit));
			unit.fetchRecommendations(this);
		} else {
			proceedWithTaboolaItems();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		defineCardsMargin();
		handleDimensions();
		if (mAdapter != null) { mAdapter.notifyDataSetChanged(); }
	}

	@Nullable
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (id == getLoaderId()) {
			return new CursorLoader(getActivity(),
					ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(mCategoryId),
					null,
					null,
					null,
					"position");
		} else if (id == 11000 && mFlashesSection) {
			return new CursorLoader(getActivity(),
					ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionCategory(
                            CommonsBase.MAIN_FLASH_CATEGORY_ID),
					null,
					null,
					null,
					"position LIMIT " +
							FLASH_ARTICLES.length);
		} else if (id == 13000) { //in two bookmarks
			return new CursorLoader(getActivity(),
					ArticleDatabaseContract.ArticleEntry.INSTANCE.getCONTENT_URI(),
					TwoBookmarksFragment.PROJECTION,
					"favourite_timestamp > ? AND is_fully_read = ?",
					new String[]{String.valueOf(0), String.valueOf(0)},
					"last_access_timestamp DESC");
		}
		return null;
	}

	/**
	 * Removes push-event items that have no remote id, no known event, an event not currently
	 * ongoing, or an event the user already subscribed to.
	 */
	protected void formatEvents() {
        if (getActivity() == null) {
            return;
        }
        List<HPItem> toRemove = new ArrayList<>();
        Set<String> subscribed = null;
        for (HPItem hpItem : mItems) {

            if (HPItemType.EVENT_PUSH.equals(hpItem.getType())) {
                // Preferences are read once, and only if an event item is present.
                if (subscribed == null) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                    subscribed = new TreeSet<>(sharedPreferences.getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet<>()));
                }
                if ((TextUtils.isEmpty(hpItem.getRemoteId()) || ArticleCommons.sEvents.get(hpItem.getRemoteId()) == null || !ArticleCommons.sEvents.get(hpItem.getRemoteId()).isCurrentlyOngoing()) || subscribed.contains(hpItem.getRemoteId())) {
                    toRemove.add(hpItem);
                }
            }
        }

        // Removal happens after the loop because removing from mItems while iterating it with
        // for-each throws ConcurrentModificationException.
        for (HPItem hpItem : toRemove) {
            mItems.remove(hpItem);
        }
	}

	/**
	 * Nothing is cleared before the adapter is created.
	 */
	public void clearItems() {
		if (mAdapter != null) {
			mItems.clear();
			mAdapter.notifyDataSetChanged();
			resetView();
		}
	}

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
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.recycler), (insetView, insets) -> applySystemBarInsets(this, view, insetView, insets));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Web views, ads, visibility and both video views are released before
        // super.onDestroyView().
        stopVolumeObservation();
        if (musicServiceConnection != null && mNowPlayingObserver != null) {
            musicServiceConnection.getNowPlaying().removeObserver(mNowPlayingObserver);
            musicServiceConnection.getPlaybackState().removeObserver(mPlaybackStateObserver);
        }
        handleWebViewLifecycle(3);
        mLifecycleAdHandler.destroy();
        setFragmentVisible(false);
        releaseVideoView();
        releaseLiveVideoView();
        super.onDestroyView();
    }

    /**
     * The section loader refills the feed from the database: its rows, then the ad slots, the
     * event pushes, the keyword tabs, the subclass's own cards and the favourites block. The flash
     * loader refills the flashes card, the bookmarks loader the favourites block.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        if (cursor == null || cursor.isClosed() || getActivity() == null) {
            return;
        }
        if (loader.getId() == getLoaderId()) {
            mItems.clear();
            if (cursor.moveToFirst()) {
                if (getView() != null) {
                    getView().findViewById(R.id.loading_layout).setVisibility(View.GONE);
                    getView().findViewById(R.id.hp_error_occured).setVisibility(View.GONE);
                    getView().findViewById(R.id.hp_placeholder).setVisibility(View.GONE);
                }
                while (!cursor.isAfterLast()) {
                    HPItem item = HPItem.Companion.newInstance(cursor);
                    if (item != null) {
                        mItems.add(item);
                    }
                    cursor.moveToNext();
                }
            } else {
                resetView();
            }
            handleShimmerAnimation();
            // A feed with a flash card also loads the latest flashes.
            mFlashesSection = getPositionOfHPItemType(HPItemType.FLASH) >= 0;
            if (mFlashesSection) {
                LoaderManager.getInstance(this).restartLoader(11000, null, this);
            }
            addAds();
            formatEvents();
            // The stars selection opens on its search row.
            if (mCategoryId == 74113L && !mItems.isEmpty()) {
                mItems.add(0, new HPItem(HPItemType.SEARCH, null, null, null, null, null, null));
            }
            mCopyOfItems.clear();
            mCopyOfItems.addAll(mItems);
            setKeywordItems(false);
            handleMainLoaderItems();
            addFavouriteBloc(false);
            mIsLoading = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (loader.getId() == 11000) {
            mFlashes.clear();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    HPItem item = HPItem.Companion.newInstance(cursor);
                    if (item != null && item.getItem() != null && item.getItem().getArticleBase() != null) {
                        mFlashes.add(item.getItem().getArticleBase());
                    }
                    cursor.moveToNext();
                }
            }
            int flashPosition = getPositionOfHPItemType(HPItemType.FLASH);
            if (flashPosition >= 0 && mAdapter != null) {
                mAdapter.notifyItemChanged(flashPosition);
            }
        } else if (loader.getId() == 13000) {
            mFavouritesItems.clear();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Hashtable<String, String> row = UtilsLowerBase.getHashtable(cursor);
                    if (!TextUtils.isEmpty(row.get("article_base"))) {
                        ArticleBase article = CommonsLowerBase.sGson.fromJson(row.get("article_base"), ArticleBase.class);
                        article.setRead(false);
                        mFavouritesItems.add(new ArticleBaseLinkProfile(article, null));
                    }
                    cursor.moveToNext();
                }
            }
            if (mFavouritesItems.isEmpty()) {
                hideSection(HPItemType.FAVOURITE);
            } else {
                addFavouriteBloc(true);
            }
        }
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
        if (mOnePlusXAudience == null && getCategoryUrl() != null) {
            OnePlusXStats.INSTANCE.fetchAudience(getCategoryUrl(), this);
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
        // As in createAndAttachVideoView, the card's player starts only while its play button is unselected.
        if (playerView != null && !((View) playerView.getParent()).findViewById(R.id.live_video_play).isSelected()) {
            prepareVideoView();
        }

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

    // Fills a home-page article card with its title, labels, images, dates, recipe, live posts and serie details.
    protected void proceedWithArticle(View parent, final ArticleBase articleBase) {
        if (parent == null || articleBase == null) {
            return;
        }

        String articleTitle = articleBase.getTitle();
        // The premium marker is appended before HTML parsing, so it goes through Html.fromHtml
        // together with the title.
        if (articleBase.isPremium() && ArticleHpCommons.HP_CAN_HAVE_PREMIUM) {
            articleTitle += CommonsBase.CHAR_FENBELIX_PREMIUM;
        }

        CharSequence spannableString = new SpannableString(Html.fromHtml(articleTitle));

        SpannableStringBuilder liveSpan = null;
        if (articleBase.isLiveHp() && ArticleHpCommons.HP_HAS_LIVE_CARDS) {
            // Two characters are needed. The first is replaced by the live icon through the span
            // on index 0 to 1, and the second separates the icon from the title.
            String liveTitleWith = "  ";

            liveSpan = new SpannableStringBuilder(liveTitleWith);
            ImageSpan gfxSpan = new ImageSpan(getContext(),
                    (CommonsBase.sIsTabletVersion ? R.drawable.hp_live_gfx_tablet : R.drawable.hp_live_gfx),
                    UtilsBase.getImageSpan());
            liveSpan.setSpan(gfxSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        SpannableStringBuilder reviewTiteWith = null;
        if (!TextUtils.isEmpty(articleBase.getHotelReview())) {
            String reviewTitle = "\u00a0\u266a\u00a0" + articleBase.getHotelReview();

            reviewTiteWith = new SpannableStringBuilder(reviewTitle);
            Typeface typefaceThin = ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_semibold);
            reviewTiteWith.setSpan(new CustomTypefaceSpan("", typefaceThin), 0, reviewTitle.length(), 0);
            reviewTiteWith.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, reviewTitle.length(), 0);
            reviewTiteWith.setSpan(new ForegroundColorSpan(UtilsBase.getColor(getResources(), R.color.hp_hotel_review)), 0, reviewTitle.length(), 0);
        }

        // The live icon is prepended and the hotel review appended, so the title stays in the
        // middle.
        if (liveSpan != null) {
            spannableString = TextUtils.concat(liveSpan, spannableString);
        }
        if (reviewTiteWith != null) {
            spannableString = TextUtils.concat(spannableString, reviewTiteWith);
        }

        ((TextView) parent.findViewById(R.id.title)).setText(spannableString);

        // Optional views are null-checked because card layouts differ. Each branch sets visibility
        // both ways so a card bound to an earlier article keeps no stale state.
        if (parent.findViewById(R.id.subTitle) != null) {
            if (!TextUtils.isEmpty(articleBase.getSubTitle())) {
                parent.findViewById(R.id.subTitle).setVisibility(View.VISIBLE);

                // When the application context does not implement LeFenbelixApplicationInterface,
                // the subtitle is made visible but its text is left unchanged.
                if (getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                    // Subtitles containing links get styled link text and LinkMovementMethod so
                    // the links respond to taps.
                    if (articleBase.getSubTitle().contains("<a href")) {
                        ((TextView) parent.findViewById(R.id.subTitle)).setText(((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).applyStyleForLinks(articleBase.getSubTitle(), false));
                        ((TextView) parent.findViewById(R.id.subTitle)).setLinksClickable(true);
                        ((TextView) parent.findViewById(R.id.subTitle)).setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        ((TextView) parent.findViewById(R.id.subTitle)).setText(Html.fromHtml(articleBase.getSubTitle()));
                    }
                }
            } else {
                parent.findViewById(R.id.subTitle).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.partner_par) != null) {
            // Reuses the subtitle as the partner attribution, prefixed with "Par ".
            if (!TextUtils.isEmpty(articleBase.getSubTitle())) {
                parent.findViewById(R.id.partner_par).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.partner_par)).setText(Html.fromHtml("Par " + articleBase.getSubTitle()));
            } else {
                parent.findViewById(R.id.partner_par).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.video_length) != null) {
            String durationText = UtilsBase.getDurationString(articleBase.getVideoDuration());

            if (!TextUtils.isEmpty(durationText)) {
                parent.findViewById(R.id.video_length).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.video_length)).setText(durationText);
            } else {
                parent.findViewById(R.id.video_length).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.partner_header) != null) {
            if (!TextUtils.isEmpty(articleBase.getPartnerText())) {
                parent.findViewById(R.id.partner_header).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.partner_header)).setText(Html.fromHtml(articleBase.getPartnerText()));
            } else {
                parent.findViewById(R.id.partner_header).setVisibility(View.GONE);
            }
        }

        boolean isVideo = false;

        // Everything down to the media icon depends on the card having R.id.image. Cards without
        // it never touch image_layout, media or the video overlay, and isVideo stays false.
        if (parent.findViewById(R.id.image) != null) {
            // Reset step. The plain image, recipe image, flipper and every slide view are hidden
            // and flipping is stopped before deciding what this article shows.
            parent.findViewById(R.id.image).setVisibility(View.GONE);

            if (parent.findViewById(R.id.image_recipe) != null) {
                parent.findViewById(R.id.image_recipe).setVisibility(View.GONE);
            }

            if (parent.findViewById(R.id.image_flipper) != null) {
                ((ViewFlipper) parent.findViewById(R.id.image_flipper)).stopFlipping();
                parent.findViewById(R.id.image_flipper).setVisibility(View.GONE);

                for (int id : CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS) {
                    parent.findViewById(id).setVisibility(View.GONE);
                }
            }

            if (articleBase.getImage() != null && !TextUtils.isEmpty(articleBase.getImage().getUrl())) {
                if (parent.findViewById(R.id.image_layout) != null) {
                    parent.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
                }

                ImageView im = (ImageView) parent.findViewById(R.id.image);

                // Recipe articles draw into image_recipe when the layout has it. The requested
                // image size is then measured from that view.
                if (parent.findViewById(R.id.image_recipe) != null) {
                    if (articleBase.getInternalType() == ArticleInternalType.RECIPE) {
                        im = (ImageView) parent.findViewById(R.id.image_recipe);
                    }
                }

                // Measured once and reused for every slide URL as well as the single image.
                final Size imageSize = UtilsBase.getImageViewSize(im);

                if (parent.findViewById(R.id.image_flipper) != null && articleBase.getSlideImages() != null && articleBase.getSlideImages().size() > 0) {
                    final ViewFlipper flipper = (ViewFlipper) parent.findViewById(R.id.image_flipper);
                    flipper.setVisibility(View.VISIBLE);

                    // The flipper tag controls flipping. Null means several slides and lets
                    // startFlipping run. A single slide pins child 0 and stores a timestamp, so
                    // the check below never starts flipping.
                    if (articleBase.getSlideImages().size() > 1) {
                        flipper.setTag(null);
                    } else {
                        flipper.setDisplayedChild(0);
                        flipper.setTag(System.currentTimeMillis());
                    }

                    for (int i = 0; i < CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS.length; i++) {
                        parent.findViewById(CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS[i]).setVisibility(View.GONE);
                    }

                    // Bounded by both the slide count and the number of flipper image ids, so
                    // extra slides are dropped. For example, 5 slides and 3 ids show 3 images.
                    for (int i = 0; i < CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS.length && i < articleBase.getSlideImages().size(); i++) {
                        ImageView slideImageView = (ImageView) parent.findViewById(CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS[i]);
                        slideImageView.setVisibility(View.VISIBLE);

                        String imageUrl = UtilsBase.buildImageUrl(articleBase.getSlideImages().get(i),
                                imageSize.getWidth(), imageSize.getHeight(),
                                true, false);

                        // The tag holds the URL being loaded into this slide.
                        slideImageView.setTag(imageUrl);
                        UtilsBase.setImage(slideImageView, imageUrl, true);
                    }

                    // Flipping starts only while the fragment is resumed and more than one slide
                    // is present.
                    if (isResumed()) {
                        if (flipper.getTag() == null) {
                            flipper.startFlipping();
                        }
                    }
                } else {
                    im.setVisibility(View.VISIBLE);

                    UtilsBase.setImage(im,
                            UtilsBase.buildImageUrl(articleBase.getImage().getUrl(),
                                    imageSize.getWidth(), imageSize.getHeight(),
                                    true, false), true);
                }

                if (parent.findViewById(R.id.media) != null) {
                    // transparent_image means the article has no media icon, so the icon view is
                    // hidden.
                    if (articleBase.getHpIcon() != R.drawable.transparent_image) {
                        ((ImageView) parent.findViewById(R.id.media)).setImageResource(articleBase.getHpIcon());
                        parent.findViewById(R.id.media).setVisibility(View.VISIBLE);
                    } else {
                        parent.findViewById(R.id.media).setVisibility(View.GONE);
                    }
                }

                // A video main media shows the play overlay and sets isVideo, which later hides
                // the article-type badge.
                if (parent.findViewById(R.id.hp_video_standard_layout) != null && articleBase.getImage() != null && !TextUtils.isEmpty(articleBase.getImage().getUrl())) {
                    if (articleBase.getMainMediaType() != null && articleBase.getMainMediaType().isVideo()) {
                        parent.findViewById(R.id.hp_video_standard_layout).setVisibility(View.VISIBLE);
                        isVideo = true;
                    } else {
                        parent.findViewById(R.id.hp_video_standard_layout).setVisibility(View.GONE);
                    }
                }
            } else {
                if (parent.findViewById(R.id.image_layout) != null) {
                    parent.findViewById(R.id.image_layout).setVisibility(View.GONE);
                }

                if (parent.findViewById(R.id.media) != null) {
                    parent.findViewById(R.id.media).setVisibility(View.GONE);
                }
            }
        }

        if (parent.findViewById(R.id.subhead) != null) {
            if (!TextUtils.isEmpty(articleBase.getSubHead())) {
                parent.findViewById(R.id.subhead).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.subhead)).setText(articleBase.getSubHead());
            } else {
                parent.findViewById(R.id.subhead).setVisibility(View.GONE);
            }
        }

        String label = articleBase.getLabel();
        // The section label is shown only when the home page is configured to carry section info.
        if (!TextUtils.isEmpty(label) && ArticleHpCommons.HP_HAS_SECTION_INFO) {
            if (parent.findViewById(R.id.section_layout) != null) {
                parent.findViewById(R.id.section_layout).setVisibility(View.VISIBLE);
            }

            if (parent.findViewById(R.id.section) != null) {
                parent.findViewById(R.id.section).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.section)).setText(label);
            }
        } else {
            if (parent.findViewById(R.id.section_layout) != null) {
                parent.findViewById(R.id.section_layout).setVisibility(View.GONE);
            }

            if (parent.findViewById(R.id.section) != null) {
                parent.findViewById(R.id.section).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.partner) != null && ArticleCommons.SPECIAL_MADAME_CHANGES) {
            parent.findViewById(R.id.partner).setVisibility(articleBase.isPartnerArticle() ? View.VISIBLE : View.GONE);
        }

        if (parent.findViewById(R.id.hot) != null) {
            // Hidden first so it stays hidden when the age falls outside the window below.
            parent.findViewById(R.id.hot).setVisibility(View.GONE);
        }

        if (parent.findViewById(R.id.hot) != null) {
            long d = System.currentTimeMillis() - articleBase.getCreatedTimestamp();
            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(d);

            // Shown only for ages from 0 to 119 minutes, so a creation time in the future stays
            // hidden. At 45 minutes the minute count is shown; at 90 minutes a fixed text is used.
            if (diffInMinutes >= 0 && diffInMinutes < 120) {
                parent.findViewById(R.id.hot).setVisibility(View.VISIBLE);
                if (diffInMinutes < 60) {
                    ((TextView) parent.findViewById(R.id.hot)).setText(getString(R.string.section_super_hot_time, diffInMinutes));
                } else {
                    ((TextView) parent.findViewById(R.id.hot)).setText(getString(R.string.section_hot_time));
                }
            }
        }

        // The absolute date is set first and stays for ages of seven days or more, or for negative
        // ages.
        if (parent.findViewById(R.id.dans_actu_hot) != null) {
            ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_not_hot_time,
                    CommonsBase.PODCAST_DATE_FORMAT.format(articleBase.getCreatedTimestamp())));

            long d = System.currentTimeMillis() - articleBase.getCreatedTimestamp();
            long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(d);

            if (diffInMinutes >= 0) {
                if (diffInMinutes < 60) {
                    if (diffInMinutes == 1) {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_super_hot_time_single, diffInMinutes));
                    } else {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_super_hot_time, diffInMinutes));
                    }
                } else if (diffInMinutes < 24 * 60) {
                    // Integer division truncates, so 119 minutes gives 1 and uses the singular
                    // text, while 150 minutes gives 2 hours.
                    long hoursMinutes = diffInMinutes / 60;

                    if (hoursMinutes == 1) {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_hot_time_single, hoursMinutes));
                    } else {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_hot_time, hoursMinutes));
                    }
                } else if (diffInMinutes < 7 * 24 * 60) {
                    // Whole days, so for example 3000 minutes gives 2 days.
                    long hoursMinutes = diffInMinutes / (24 * 60);

                    if (hoursMinutes == 1) {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_not_so_hot_time_single, hoursMinutes));
                    } else {
                        ((TextView) parent.findViewById(R.id.dans_actu_hot)).setText(getString(R.string.dans_actu_not_so_hot_time, hoursMinutes));
                    }
                }
            }
        }

        if (parent.findViewById(R.id.date) != null) {
            // A timestamp of zero or less is treated as missing and hides the date.
            if (articleBase.getCreatedTimestamp() > 0) {
                parent.findViewById(R.id.date).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.date)).setText(getString(R.string.hp_serie_publication_date,
                        CommonsBase.PODCAST_DATE_FORMAT.format(articleBase.getCreatedTimestamp())));
            } else {
                parent.findViewById(R.id.date).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.read_frame) != null) {
            parent.findViewById(R.id.read_frame).setVisibility(articleBase.isRead() ? View.VISIBLE : View.GONE);
        }

        if (parent.findViewById(R.id.article_type_layout) != null) {
            // A gfx id of -1 means the type has no badge. Video cards never show it.
            if (articleBase.getInternalType() != null && articleBase.getInternalType().getGfxId() != -1 && !isVideo) {
                parent.findViewById(R.id.article_type_layout).setVisibility(View.VISIBLE);
                ((ImageView) parent.findViewById(R.id.article_type_gfx)).setImageResource(articleBase.getInternalType().getGfxId());
                ((TextView) parent.findViewById(R.id.article_type_title)).setText(articleBase.getInternalType().getStringId());
            } else {
                parent.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.recipe_layout) != null) {
            if (articleBase.getRecipe() != null) {
                parent.findViewById(R.id.recipe_layout).setVisibility(View.VISIBLE);

                // The dot separates preparation time and difficulty, so it appears only when both
                // are shown.
                if (articleBase.getRecipe().getPreparationTime() > 0 && !TextUtils.isEmpty(articleBase.getRecipe().getDifficultyName())) {
                    parent.findViewById(R.id.recipe_dot).setVisibility(View.VISIBLE);
                } else {
                    parent.findViewById(R.id.recipe_dot).setVisibility(View.GONE);
                }

                if (articleBase.getRecipe().getPreparationTime() > 0) {
                    parent.findViewById(R.id.recipe_preparation).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.recipe_preparation)).setText(ArticleUtils.getRecipeTimeFormatted(articleBase.getRecipe().getPreparationTime()));
                } else {
                    parent.findViewById(R.id.recipe_preparation).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(articleBase.getRecipe().getDifficultyName())) {
                    parent.findViewById(R.id.recipe_difficulty).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.recipe_difficulty)).setText(articleBase.getRecipe().getDifficultyName());
                } else {
                    parent.findViewById(R.id.recipe_difficulty).setVisibility(View.GONE);
                }
            } else {
                parent.findViewById(R.id.recipe_layout).setVisibility(View.GONE);
            }
        }

        // R.id.clickable is required in every card layout, because it is not null-checked. The
        // grabbed article is recorded after the details fragment is requested.
        parent.findViewById(R.id.clickable).setOnClickListener(v -> {
            // go to article
            openDetailsFragment(articleBase, R.anim.home_fadein, R.anim.home_fadeout);

            mGrabbedArticle = articleBase;
        });

        boolean isLivePostAvailable = false;
        if (parent.findViewById(R.id.hp_live_post_layout) != null) {
            if (articleBase.isLiveHp() && articleBase.isLivePostEligible()) {
                parent.findViewById(R.id.hp_live_post_layout).setVisibility(View.VISIBLE);

                PostDataSimplified postData = ArticleUtils.getPostDataSimplified(getContext(), articleBase.getUrl());

                // With no cached post data, the loading placeholder is shown instead of the items.
                // handleShimmerAnimation runs in both branches, after the visibility change.
                if (postData == null) {
                    parent.findViewById(R.id.hp_live_post_loading_layout).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.hp_live_post_items_layout).setVisibility(View.GONE);

                    handleShimmerAnimation();
                } else {
                    parent.findViewById(R.id.hp_live_post_loading_layout).setVisibility(View.GONE);

                    handleShimmerAnimation();

                    ViewGroup livePostItemsLayout = (ViewGroup) parent.findViewById(R.id.hp_live_post_items_layout);
                    livePostItemsLayout.setVisibility(View.VISIBLE);
                    // Old rows are cleared before rebuilding so binding the same card again does
                    // not duplicate posts.
                    livePostItemsLayout.removeAllViews();

                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    // Starting from today's date means posts from today get no day header. A
                    // header is inserted only when a post's day differs from the previous post's
                    // day. For example, posts from today, today, yesterday and two days ago get
                    // two headers, before the first yesterday post and before the older one.
                    String currentDate = CommonsBase.ARTICLE_LIVE_POST_DATE_FORMAT.format(System.currentTimeMillis());
                    for (int index = 0, size = postData.getPosts().size(); index < size; index++) {
                        PostSimplified postItem = postData.getPosts().get(index);

                        String itemDate = CommonsBase.ARTICLE_LIVE_POST_DATE_FORMAT.format(postItem.getTimestamp());
                        if (!itemDate.equals(currentDate)) {
                            View dayItemView = inflater.inflate(R.layout.view_hp_live_post_day_item, livePostItemsLayout, false);

                            long timeYesterday = UtilsBase.getTimeMillisOfStartDay(System.currentTimeMillis(), -1);
                            long timeCurrentItem = UtilsBase.getTimeMillisOfStartDay(postItem.getTimestamp(), 0);

                            String dayLabel = itemDate;
                            // Start-of-day times are compared, so any post made yesterday is
                            // labelled with the yesterday string instead of its formatted date.
                            if (timeYesterday == timeCurrentItem) {
                                dayLabel = getString(R.string.flash_yesterday);
                            }

                            ((TextView) dayItemView.findViewById(R.id.hp_live_post_day)).setText(dayLabel.toUpperCase());

                            livePostItemsLayout.addView(dayItemView);
                            currentDate = itemDate;
                        }

                        View itemView = inflater.inflate(R.layout.view_hp_live_post_item, livePostItemsLayout, false);

                        ((TextView) itemView.findViewById(R.id.hp_live_post_hour)).setText(CommonsBase.HOUR_FORMAT.format(postItem.getTimestamp()));
                        ((TextView) itemView.findViewById(R.id.hp_live_post_title)).setText(Html.fromHtml(postItem.getTitle()));

                        int postColor = ContextCompat.getColor(getContext(), R.color.hp_live_post_default);
                        // Important posts use their own colour on the title, hour and dot alike.
                        if (postItem.getPostImportance() == PostImportance.IMPORTANT) {
                            postColor = ContextCompat.getColor(getContext(), R.color.hp_live_post_important);
                        }
                        ((TextView) itemView.findViewById(R.id.hp_live_post_title)).setTextColor(postColor);
                        ((TextView) itemView.findViewById(R.id.hp_live_post_hour)).setTextColor(postColor);
                        itemView.findViewById(R.id.hp_live_post_dot).setBackgroundColor(postColor);

                        // Opens the article positioned on this post's id rather than at the top.
                        itemView.findViewById(R.id.hp_live_post_clickable).setOnClickListener(v -> {
                            // go to article
                            openDetailsFragment(articleBase, postItem.getPostId(), R.anim.home_fadein, R.anim.home_fadeout);

                            mGrabbedArticle = articleBase;
                        });

                        // The last post hides its connecting line so the timeline ends at the
                        // final dot.
                        if (index == postData.getPosts().size() - 1) {
                            itemView.findViewById(R.id.hp_live_post_line).setVisibility(View.GONE);
                        }

                        livePostItemsLayout.addView(itemView);
                    }
                }

                // Set even while posts are still loading. Only the live flags decide this, and the
                // value is passed on to proceedWithShareAndFavourite.
                isLivePostAvailable = true;
            } else {
                parent.findViewById(R.id.hp_live_post_layout).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.serie_number) != null) {
            if (articleBase.getSerie() != null) {
                parent.findViewById(R.id.serie_number).setVisibility(View.VISIBLE);

                // Requests lining figures for serie numbers when the special layout changes are
                // active.
                if (ArticleCommons.SPECIAL_MADAME_CHANGES) {
                    ((TextView) parent.findViewById(R.id.serie_number)).setFontFeatureSettings("lnum");
                }

                ((TextView) parent.findViewById(R.id.serie_number)).setText(ArticleUtils.getSerieNumberPossiblyWithDot(articleBase.getSerie()));
                ArticleDetailsUtils.applyGradientOnSerieNumber((TextView) parent.findViewById(R.id.serie_number));
            } else {
                parent.findViewById(R.id.serie_number).setVisibility(View.GONE);
            }
        }

        if (parent.findViewById(R.id.serie_layout) != null) {
            if (articleBase.getSerie() != null) {
                parent.findViewById(R.id.serie_layout).setVisibility(View.VISIBLE);

                // An empty serie title leaves the previous text in place.
                if (!TextUtils.isEmpty(articleBase.getSerie().getTitle())) {
                    ((TextView) parent.findViewById(R.id.topic_serie_title)).setText(Html.fromHtml(articleBase.getSerie().getTitle()));
                }
            } else {
                parent.findViewById(R.id.serie_layout).setVisibility(View.GONE);
            }
        }

        // Both episode views must exist. An open topic shows the new-episodes view instead of a
        // count, and a count of 1 uses the singular text.
        if (parent.findViewById(R.id.topic_serie_episodes) != null && parent.findViewById(R.id.topic_serie_new_episodes) != null) {
            if (articleBase.getSerieTopicInfo() != null && articleBase.getSerieTopicInfo().getEpisodesCount() > 0) {
                if (articleBase.getSerieTopicInfo().isOpen()) {
                    parent.findViewById(R.id.topic_serie_episodes).setVisibility(View.GONE);
                    parent.findViewById(R.id.topic_serie_new_episodes).setVisibility(View.VISIBLE);
                } else {
                    parent.findViewById(R.id.topic_serie_episodes).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.topic_serie_new_episodes).setVisibility(View.GONE);

                    if (articleBase.getSerieTopicInfo().getEpisodesCount() == 1) {
                        ((TextView) parent.findViewById(R.id.topic_serie_episodes)).setText(R.string.hp_serie_item_topic_one_episode);
                    } else {
                        ((TextView) parent.findViewById(R.id.topic_serie_episodes)).setText(getString(R.string.hp_serie_item_topic_many_episodes, articleBase.getSerieTopicInfo().getEpisodesCount()));
                    }
                }
            } else {
                parent.findViewById(R.id.topic_serie_episodes).setVisibility(View.GONE);
                parent.findViewById(R.id.topic_serie_new_episodes).setVisibility(View.GONE);
            }
        }

        // Runs last so share and favourite see whether the live post block was shown.
        proceedWithShareAndFavourite(parent, articleBase, isLivePostAvailable);
    }

    /**
     * Binds each row by its numeric view type. A holder can be recycled from an earlier item of
     * the same type, so visibility, margins and clickability are set in both branches rather than
     * only turned on. Inner, non-static adapter, so holders can reach the fragment's fields
     * (category id, players, nested adapters, input handler). onCreateViewHolder picks a layout
     * for the view type first, then wires the behaviour for that type on the inflated view.
     * Positions and the item count are taken directly from the enclosing fragment's mItems. The
     * static handlers below reach the fragment through the adapter they are given.
     */
    public class HPAdapter extends RecyclerView.Adapter<HPAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        /** The fragment this adapter belongs to. */
        public HPFragment outerFragment() {
            return HPFragment.this;
        }

        /**
         * These values are RecyclerView view types, so each must stay distinct or two card layouts
         * would share recycled holders. The protected ones are meant for subclasses.
         */
        static final int CARD_TYPE_ADS = 11;
        static final int CARD_TYPE_ANNIVERSARY_VIDEO_CARD = 93;
        static final int CARD_TYPE_ANNIVERSARY_WIDGET = 92;
        static final int CARD_TYPE_ASTRO = 29;
        static final int CARD_TYPE_ASTRO_IN_HP = 28;
        static final int CARD_TYPE_AUTHOR_FIRST = 74;
        static final int CARD_TYPE_CTA_LINK = 76;
        static final int CARD_TYPE_DANS_ACTU = 89;
        static final int CARD_TYPE_DYNAMIC_WIDGET = 47;
        static final int CARD_TYPE_ELECTION_RESULT = 54;
        static final int CARD_TYPE_ELECTION_SUBSCRIBE = 53;
        static final int CARD_TYPE_EMPHASIS = 1;
        static final int CARD_TYPE_EMPHASIS_DIAPORMA = 60;
        static final int CARD_TYPE_ENSEMBLE_FIRST = 36;
        static final int CARD_TYPE_ENSEMBLE_HORIZONTAL = 96;
        static final int CARD_TYPE_ENSEMBLE_MAIN = 37;
        static final int CARD_TYPE_ENSEMBLE_MORE_ITEMS = 41;
        static final int CARD_TYPE_ENSEMBLE_NORMAL = 38;
        static final int CARD_TYPE_EN_CE_MOMENT = 86;
        static final int CARD_TYPE_ESSENTIEL = 52;
        static final int CARD_TYPE_EVENT_FIRST = 34;
        static final int CARD_TYPE_EVENT_MAGAZINE = 58;
        static final int CARD_TYPE_EVENT_PUSH = 27;
        static final int CARD_TYPE_EVENT_REST = 95;
        static final int CARD_TYPE_EVENT_REST_ONLY_ITEM = 97;
        static final int CARD_TYPE_FAVOURITE_BLOC = 26;
        static final int CARD_TYPE_FIRST = 0;
        protected static final int CARD_TYPE_FLASH = 9;
        static final int CARD_TYPE_GALLERY = 49;
        static final int CARD_TYPE_GALLERY_SINGLE = 45;
        static final int CARD_TYPE_GALLERY_WITH_LINK = 82;
        protected static final int CARD_TYPE_GAME_APP = 30;
        static final int CARD_TYPE_HORIZONTAL_VIDEO = 98;
        static final int CARD_TYPE_KEYWORD_FIRST = 81;
        static final int CARD_TYPE_KIOSK = 50;
        static final int CARD_TYPE_LAST_PARTNER_TOPIC = 55;
        static final int CARD_TYPE_LIVE_TV_FENBELIX = 65;
        static final int CARD_TYPE_LIVE_VIDEO = 94;
        static final int CARD_TYPE_MADAME_VIDEO = 75;
        static final int CARD_TYPE_MAGAZINE = 57;
        static final int CARD_TYPE_NORMAL = 2;
        static final int CARD_TYPE_NO_IMAGE = 3;
        static final int CARD_TYPE_OPEN_WEBVIEW = 48;
        static final int CARD_TYPE_OUTBRAIN = 84;
        static final int CARD_TYPE_PALETTE = 85;
        static final int CARD_TYPE_PARTNER_EMPHASIS = 61;
        static final int CARD_TYPE_PARTNER_FIRST = 64;
        static final int CARD_TYPE_PARTNER_NORMAL = 62;
        static final int CARD_TYPE_PARTNER_NO_IMAGE = 63;
        static final int CARD_TYPE_PELLICULE_MULTI = 44;
        static final int CARD_TYPE_PELLICULE_SINGLE = 43;
        static final int CARD_TYPE_PODCAST_LATEST_EPISODES = 70;
        static final int CARD_TYPE_PODCAST_MADAME_LIST = 73;
        static final int CARD_TYPE_PODCAST_SHOWS_LINE = 69;
        static final int CARD_TYPE_PODCAST_SHOW_HEADER = 68;
        static final int CARD_TYPE_PODCAST_STARTED_EPISODES = 72;
        static final int CARD_TYPE_PODCAST_SUBSCRIBED_SHOWS = 71;
        static final int CARD_TYPE_QCM = 22;
        static final int CARD_TYPE_RADIO = 59;
        static final int CARD_TYPE_RATE_ME = 15;
        static final int CARD_TYPE_SEARCH = 83;
        static final int CARD_TYPE_SEARCH_LOADING = 32;
        static final int CARD_TYPE_SERIE_IN_HP = 77;
        static final int CARD_TYPE_SERIE_IN_TOPIC = 78;
        static final int CARD_TYPE_SERIE_ITEM_TOPIC = 87;
        static final int CARD_TYPE_SERIE_OTHER = 80;
        static final int CARD_TYPE_SUBSCRIBE_ABANDON_ARTICLE = 67;
        static final int CARD_TYPE_SUBSCRIBE_CUISINE = 51;
        static final int CARD_TYPE_SUBSCRIBE_HALF_PRICE = 46;
        static final int CARD_TYPE_SUBSCRIBE_NEMO_ANNIVERSARY = 91;
        static final int CARD_TYPE_SUBSCRIBE_NEMO_TOP = 56;
        static final int CARD_TYPE_SUBSCRIBE_TOP_ARTICLE = 66;
        static final int CARD_TYPE_SUBSCRIPTION_STATUS = 90;
        static final int CARD_TYPE_TABOOLA = 16;
        static final int CARD_TYPE_TOPIC_FIRST = 33;
        static final int CARD_TYPE_TOPIC_FIRST_MAGAZINE = 42;
        static final int CARD_TYPE_TOPIC_FIRST_SERIE = 79;
        static final int CARD_TYPE_VERTICAL_VIDEO = 88;
        protected static final int CARD_TYPE_WEATHER_DATA = 18;
        protected static final int CARD_TYPE_WEATHER_SETUP = 17;
        static final int CARD_TYPE_ZOOM = 4;
        static final int CARD_TYPE_ZOOM_PARTNER = 40;
        static final int CARD_TYPE_ZOOM_SINGLE = 39;

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            View v = holder.itemView;
            int type = getItemViewType(position);
            HPItem item = mItems.get(position);

            // Runs on every bind of the last row, so scrolling away and back to the end reports
            // again unless possiblySendReachEndOfRankingStat filters repeats itself.
            if (position == mItems.size() - 1) {
                possiblySendReachEndOfRankingStat();
            }

            // Layouts differ per view type, so each optional view is looked up and null-checked
            // before use.
            if (v.findViewById(R.id.separator) != null) {
                v.findViewById(R.id.separator).setVisibility(separatorVisible(position) ? View.VISIBLE : View.GONE);
            }

            if (v.findViewById(R.id.bottom_separator) != null) {
                v.findViewById(R.id.bottom_separator).setVisibility(bottomSeparatorVisible(position) ? View.VISIBLE : View.GONE);
            }

            // Only the last row gets a bottom margin: the mini-player bottom bar height plus half
            // the item padding, so it can scroll clear of that bar. Every other row is reset to 0
            // because a recycled view may keep the last-row margin.
            if (v.findViewById(R.id.layout_margin) != null && v.findViewById(R.id.layout_margin).getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)v.findViewById(R.id.layout_margin).getLayoutParams()).bottomMargin = position == getItemCount() - 1 ? (getResources().getDimensionPixelSize(R.dimen.bottom_bar_default_with_mini_player_height) + getResources().getDimensionPixelSize(R.dimen.half_items_padding)) : 0;
            }

            if (v.findViewById(R.id.block_title_layout) != null) {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    v.findViewById(R.id.block_title_layout).setVisibility(View.VISIBLE);

                    // Lowercasing applies only to types 4 and 39, and only when
                    // HP_USE_LOWER_CASE_FOR_ZOOM_HEADERS is on.
                    if ((type == 4 || type == 39) && ArticleHpCommons.HP_USE_LOWER_CASE_FOR_ZOOM_HEADERS && !TextUtils.isEmpty(item.getTitle())) {
                        ((TextView)v.findViewById(R.id.block_title)).setText(item.getTitle().toLowerCase());
                    } else {
                        ((TextView)v.findViewById(R.id.block_title)).setText(item.getTitle());
                    }

                    // Without a URL the arrow is hidden and the title strip is made non-clickable,
                    // which drops the click handling a recycled view may still have.
                    if (v.findViewById(R.id.block_title_arrow) != null) {
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            v.findViewById(R.id.block_title_arrow).setVisibility(View.VISIBLE);
                            v.findViewById(R.id.block_title_layout).setOnClickListener(new BlockTitleClickListener(this, item));
                        } else {
                            v.findViewById(R.id.block_title_arrow).setVisibility(View.GONE);
                            v.findViewById(R.id.block_title_layout).setClickable(false);
                        }
                    }
                } else {
                    v.findViewById(R.id.block_title_layout).setVisibility(View.GONE);
                }
            }

            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 34:
                case 36:
                case 37:
                case 43:
                case 57:
                case 58:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 75:
                case 77:
                case 78:
                case 87:
                case 97:
                    // The event header is shown only when the row's other-object asks for it, and
                    // is hidden otherwise, including when there is no other-object.
                    if (v.findViewById(R.id.event_header) != null) {
                        if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getShowEventHeader()) {
                            v.findViewById(R.id.event_header).setVisibility(View.VISIBLE);
                        } else {
                            v.findViewById(R.id.event_header).setVisibility(View.GONE);
                        }
                    }

                    proceedWithArticleBaseLinkProfile(v, item.getItem());
                    break;
                case 4:
                case 26:
                case 49:
                case 82: {
                    TextView mainTitle = v.findViewById(R.id.main_title);
                    if (type == 4 && ArticleHpCommons.HP_USE_LOWER_CASE_FOR_ZOOM_HEADERS && !TextUtils.isEmpty(item.getTitle())) {
                        mainTitle.setText(item.getTitle().toLowerCase());
                    } else {
                        mainTitle.setText(item.getTitle());
                    }

                    if (v.findViewById(R.id.main_title_gfx) != null) {
                        if (!TextUtils.isEmpty(item.getImageUrl())) {
                            v.findViewById(R.id.main_title_gfx).setVisibility(View.VISIBLE);
                            UtilsBase.setImage((ImageView)v.findViewById(R.id.main_title_gfx), item.getImageUrl(), false);
                        } else {
                            v.findViewById(R.id.main_title_gfx).setVisibility(View.GONE);
                        }
                    }

                    // Only type 82 with a remote id gets a title click. Other types in this branch
                    // leave the layout as inflated.
                    if (v.findViewById(R.id.main_title_layout) != null && type == 82 && !TextUtils.isEmpty(item.getRemoteId())) {
                        v.findViewById(R.id.main_title_layout).setOnClickListener(new MainTitleClickListener(this, item));
                    }

                    RecyclerView recyclerView = v.findViewById(R.id.recycler);
                    int recyclerViewHeight = 0;
                    // Recipe content takes priority over everything else. Otherwise the height
                    // depends on tablet versus phone and on zoom (type 4) versus gallery (26, 49,
                    // 82).
                    if (item.isThereAnyRecipe()) {
                        recyclerViewHeight = CommonsBase.sIsTabletVersion ? getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height_tablet) : getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height);
                    } else {
                        recyclerViewHeight = CommonsBase.sIsTabletVersion ? (type == 4 ? getResources().getDimensionPixelSize(R.dimen.graphql_zoom_height_tablet) : getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height_tablet)) : (type == 4 ? getResources().getDimensionPixelSize(R.dimen.graphql_zoom_height) : getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height));
                    }
                    recyclerView.getLayoutParams().height = recyclerViewHeight;
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    // The third argument is true only for type 4. Type 26 then loads favourites
                    // plus their deeplink and "more" label.
                    ZoomAdapter adapter = new ZoomAdapter(item.getItems(), item.getUrl(), type == 4 ? true : false);
                    if (type == 26) {
                        adapter.setData(HPFragment.this.mFavouritesItems, getString(R.string.favourite_deeplink), getString(R.string.graphql_favourites_block_more));
                    }
                    recyclerView.setAdapter(adapter);
                    break;
                }
                case 9:
                    if (getActivity() != null) {
                        final SharedPreferences sharedPref = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                        boolean isNotificationAllowed = UtilsBase.isSystemAndAppNotificationsEnabled(getActivity());
                        // The enable-notifications prompt appears only when system or app
                        // notifications are off. The switch is reset to unchecked before the new
                        // listener is attached, so that listener never sees the reset.
                        if (isNotificationAllowed) {
                            v.findViewById(R.id.flash_enable_layout).setVisibility(View.GONE);
                        } else {
                            v.findViewById(R.id.flash_enable_layout).setVisibility(View.VISIBLE);
                            ((Switch) v.findViewById(R.id.flash_enable_switch)).setChecked(false);
                            ((Switch) v.findViewById(R.id.flash_enable_switch)).setOnCheckedChangeListener(new FlashSwitchListener(this, sharedPref, v));
                        }

                        // Slot i is shown only if at least i + 1 flashes exist. For example, with
                        // 2 flashes and 4 slots, slots 0 and 1 are filled and slots 2 and 3 are
                        // hidden. Slots missing from this layout are skipped.
                        for (int i = 0; i < FLASH_ARTICLES.length; i++) {
                            if (v.findViewById(FLASH_ARTICLES[i]) != null) {
                                if (HPFragment.this.mFlashes.size() > i) {
                                    v.findViewById(FLASH_ARTICLES[i]).setVisibility(View.VISIBLE);
                                    SingleFlashFragment.proceedWithFlashArticle(getActivity(), v.findViewById(FLASH_ARTICLES[i]), HPFragment.this.mFlashes.get(i), CommonsBase.MAIN_FLASH_CATEGORY_ID);
                                } else {
                                    v.findViewById(FLASH_ARTICLES[i]).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    break;
                case 11:
                    proceedWithAd(v, item);
                    break;
                case 15:
                    RateMeUtils.INSTANCE.userHasSeenWidget(getActivity());
                    break;
                case 16:
                    onBindTaboola(v);
                    break;
                case 18:
                case 28:
                case 29:
                case 30:
                case 47:
                case 50:
                case 51:
                case 53:
                case 54:
                case 66:
                case 67:
                case 73:
                case 90:
                case 99:
                    bindView(v, type, item, position);
                    break;
                case 22:
                    if (item.getItem() != null && item.getItem().getArticleBase() != null) {
                        proceedWithQCM(v, item.getItem().getArticleBase());
                    }
                    break;
                case 27:
                    HPFragment.this.bindEvent(holder.itemView, item.getRemoteId());
                    break;
                case 32: {
                    // Loads the next page of a search or section listing
                    if (!HPFragment.this.mIsLoading) {
                        boolean isSearchListing = (mCategoryId == 74091L || mCategoryId == 74093L)
                                && getParentFragment() != null && getParentFragment() instanceof SearchSentence;
                        boolean isSectionListing = (mCategoryId == 74094L || mCategoryId == 74107L || mCategoryId == 74108L
                                || mCategoryId == 74111L || mCategoryId == 74112L || mCategoryId == 74114L)
                                && getParentFragment() != null && getParentFragment() instanceof SectionContainerFragment;
                        if (isSearchListing || isSectionListing) {
                            HPFragment.this.mIsLoading = true;
                            int offset = getOffset();
                            if (mCategoryId == 74091L || mCategoryId == 74093L) {
                                // An empty search string schedules nothing.
                                String searchValid = ((SearchSentence) getParentFragment()).isSearchValid();
                                if (!TextUtils.isEmpty(searchValid)) {
                                    GraphQLSearchWorker.Companion.scheduleWork(searchValid, offset, mCategoryId);
                                }
                            } else if (getParentFragment() != null) {
                                if (mCategoryId == 74107L) {
                                    GraphQLSearchAuthorWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getSearchTag(), offset);
                                } else if (mCategoryId == 74108L) {
                                    GraphQLSearchChiefWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getSearchTag(), offset);
                                } else if (mCategoryId == 74114L) {
                                    GraphQLRecipeDishTypeBySlugWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getSearchTag(), offset);
                                } else if (mCategoryId == 74094L) {
                                    GraphQLTagWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getSearchTag(), offset, 74094L);
                                } else if (mCategoryId == 74112L) {
                                    GraphQLKeywordWorker.Companion.scheduleWork(((SectionContainerFragment) getParentFragment()).getUrl(), offset);
                                } else if (mCategoryId == 74111L) {
                                    Map<String, Object> infos = new HashMap<>();
                                    infos.put("page_category", "diaporama");
                                    infos.put("title", "diaporamaHP");
                                    // The page number sent to stats assumes 30 items per page. For
                                    // example, offset 0 gives 1, offset 30 gives 2, and offset 60
                                    // gives 3.
                                    infos.put("value", String.valueOf(Math.round(offset * 1.0F / 30.0F) + 1));
                                    StatsManager.handleStat(getActivity(), 6003, infos);
                                    // This category pages through the search worker with no query
                                    // string.
                                    GraphQLSearchWorker.Companion.scheduleWork(null, offset, mCategoryId);
                                }
                            }
                        }
                    }
                    break;
                }
                case 33:
                case 42:
                case 79:
                    if (item.getOtherHpItemObject() != null) {
                        HPFragment.this.proceedWithFirstTopic(v, item.getOtherHpItemObject().getTopicFirstItem());
                    }
                    break;
                case 38: {
                    proceedWithArticleBaseLinkProfile(v, item.getItem());

                    boolean hasToAddMargin = false;
                    // Only the last item of its block gets the default bottom padding. Others are
                    // reset to 0 for recycling.
                    if (item.isLast()) {
                        hasToAddMargin = true;
                    }

                    int marginToUse = 0;
                    if (hasToAddMargin) {
                        marginToUse = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                    }

                    ((ViewGroup.MarginLayoutParams)v.findViewById(R.id.main_view).getLayoutParams()).bottomMargin = marginToUse;
                    break;
                }
                case 39:
                case 45:
                    proceedWithArticleBaseLinkProfile(v, item.getItem());
                    if (v.findViewById(R.id.title_gfx) != null) {
                        if (!TextUtils.isEmpty(item.getImageUrl())) {
                            v.findViewById(R.id.title_gfx).setVisibility(View.VISIBLE);
                            UtilsBase.setImage((ImageView)v.findViewById(R.id.title_gfx), item.getImageUrl(), false);
                        } else {
                            v.findViewById(R.id.title_gfx).setVisibility(View.GONE);
                        }
                    }
                    break;
                case 40: {
                    TextView partnerMainTitle = v.findViewById(R.id.main_title);
                    partnerMainTitle.setText(item.getTitle());

                    if (item.getImage() != null && !TextUtils.isEmpty(item.getImage().getUrl())) {
                        v.findViewById(R.id.partner_layout).setVisibility(View.VISIBLE);
                        UtilsBase.setImage((ImageView)v.findViewById(R.id.partner_gfx), item.getImage().getUrl(), true);
                    } else {
                        v.findViewById(R.id.partner_layout).setVisibility(View.GONE);
                    }

                    RecyclerView partnerRecyclerView = v.findViewById(R.id.recycler);
                    partnerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

                    ZoomPartnerAdapter partnerAdapter = new ZoomPartnerAdapter(item.getItems());
                    partnerRecyclerView.setAdapter(partnerAdapter);
                    break;
                }
                case 41:
                    if (item.getItems() != null && item.getItems().size() > 0) {
                        ((TextView) v.findViewById(R.id.ensemble_more)).setText(getResources().getQuantityString(R.plurals.graphql_hp_ensemble_more_articles, item.getItems().size(), item.getItems().size()));
                        v.findViewById(R.id.clickable).setOnClickListener(new EnsembleMoreClickListener(this, item));
                    }
                    break;
                case 44:
                    if (item.getItems() != null && item.getItems().size() > 0) {
                        // The third and fourth pellicule slots share one container, shown only
                        // when there are more than 2 items.
                        if (item.getItems().size() > 2) {
                            v.findViewById(R.id.article_3_4).setVisibility(View.VISIBLE);
                        } else {
                            v.findViewById(R.id.article_3_4).setVisibility(View.GONE);
                        }

                        // All slots are hidden first, then the first min(items, slots) are shown.
                        // For example, 3 items and 4 slots fill slots 0 to 2 and leave slot 3
                        // hidden.
                        for (int index:PELLICULE_ARTICLES) {
                            v.findViewById(index).setVisibility(View.GONE);
                        }

                        for (int i = 0; i < item.getItems().size() && i < PELLICULE_ARTICLES.length; i++) {
                            v.findViewById(PELLICULE_ARTICLES[i]).setVisibility(View.VISIBLE);
                            proceedWithArticleBaseLinkProfile(v.findViewById(PELLICULE_ARTICLES[i]), item.getItems().get(i));
                        }
                    }
                    break;
                case 48:
                    if (item.getOtherHpItemObject() != null && !TextUtils.isEmpty(item.getOtherHpItemObject().getUrl())) {
                        v.findViewById(R.id.webview_button).setOnClickListener(new WebviewButtonClickListener(this, item));
                    }
                    break;
                case 52:
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        v.findViewById(R.id.title_full_view).setVisibility(View.VISIBLE);
                        ((TextView)v.findViewById(R.id.title)).setText(item.getTitle());

                        if (item.getOtherHpItemObject() != null && !TextUtils.isEmpty(item.getOtherHpItemObject().getUrl())) {
                            v.findViewById(R.id.title_arrow).setVisibility(View.VISIBLE);
                            v.findViewById(R.id.title_clickable).setClickable(true);
                            v.findViewById(R.id.title_clickable).setOnClickListener(new EssentielTitleClickListener(this, item));
                        } else {
                            v.findViewById(R.id.title_arrow).setVisibility(View.GONE);
                            v.findViewById(R.id.title_clickable).setClickable(false);
                        }
                    } else {
                        v.findViewById(R.id.title_full_view).setVisibility(View.GONE);
                    }

                    if (item.getItems() != null) {
                        RecyclerView essentielRecyclerView = v.findViewById(R.id.recycler);
                        essentielRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        essentielRecyclerView.setAdapter(new EssentielAdapter(item.getItems()));
                    }
                    break;
                case 55:
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        ((TextView) v.findViewById(R.id.topic_partner_bottom)).setText(item.getTitle());
                    }
                    break;
                case 59:
                    handleSingleRadioView(v, false);
                    v.findViewById(R.id.play_pause).setOnClickListener(new PlayPauseClickListener(this, item));
                    break;
                case 65:
                    if (item.getOtherHpItemObject() != null && !TextUtils.isEmpty(item.getOtherHpItemObject().getUrl())) {
                        HPFragment.this.videoViewUrl = item.getOtherHpItemObject().getUrl();
                    }
                    break;
                case 68:
                    if (!TextUtils.isEmpty(item.getTitle())) {
                        ((TextView) v.findViewById(R.id.title)).setText(item.getTitle());
                    }
                    break;
                case 69: {
                    final int[] articlesSelection;
                    if (CommonsBase.sIsTabletVersion) {
                        articlesSelection = HomeSectionFragment.showViewIdsFour;
                    } else {
                        articlesSelection = HomeSectionFragment.showViewIdsThree;
                    }

                    // Row height equals one square slot: (screen width - 2 × tablet margin) / slot
                    // count. For example, (1080 - 2 × 60) / 4 = 240 px.
                    int selectionBoxSizeSelection = (UtilsBase.getScreenWidth(getContext()) - UtilsBase.getTabletMargin(getContext()) * 2) / articlesSelection.length;
                    v.findViewById(R.id.main_view).getLayoutParams().height = selectionBoxSizeSelection;

                    for (int articleId:articlesSelection) {
                        final View toFillSingleOnly = v.findViewById(articleId);
                        if (toFillSingleOnly != null) {
                            // INVISIBLE rather than GONE keeps empty slots taking space, so filled
                            // slots keep the same width whatever the show count.
                            toFillSingleOnly.setVisibility(View.INVISIBLE);
                        }
                    }

                    int podcastCurrent = 0;
                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getPodcast() != null && item.getOtherHpItemObject().getPodcast().getShows() != null) {
                        for (PodcastShow show:item.getOtherHpItemObject().getPodcast().getShows()) {
                            // Shows beyond the number of slots are ignored.
                            if (podcastCurrent < articlesSelection.length) {
                                proceedWithSingleShow(v.findViewById(articlesSelection[podcastCurrent]), show);
                                podcastCurrent++;
                            }
                        }
                    }
                    break;
                }
                case 70:
                case 72: {
                    ViewGroup recentsLayout = v.findViewById(R.id.episodes_visible);
                    // Both containers are emptied first because a recycled row may still hold
                    // episode views from a previous bind.
                    recentsLayout.removeAllViews();

                    ViewGroup recentsHiddenLayout = v.findViewById(R.id.episodes_hide_show);
                    recentsHiddenLayout.removeAllViews();

                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getPodcast() != null) {
                        int podcastRecents = 0;
                        final LayoutInflater inflater = LayoutInflater.from(getContext());

                        if (item.getOtherHpItemObject().getPodcast().getVisibleEpisodes() != null) {
                            for (PodcastEpisode episode:item.getOtherHpItemObject().getPodcast().getVisibleEpisodes()) {
                                View singleView = inflater.inflate(R.layout.graphql_hp_podcast_episode, recentsLayout, false);
                                // The first visible episode hides its top separator. Hidden
                                // episodes keep theirs, since the count continues across both
                                // lists.
                                if (podcastRecents == 0) {
                                    singleView.findViewById(R.id.separator).setVisibility(View.GONE);
                                }

                                final MusicServiceViewHandler musicServiceViewHandler;
                                if (getActivity() != null && getActivity() instanceof MusicServiceViewHandlerHost) {
                                    musicServiceViewHandler = ((MusicServiceViewHandlerHost)getActivity()).getMusicServiceViewHandler();
                                } else {
                                    musicServiceViewHandler = null;
                                }
                                // Each episode is passed as a one-item list. The last flag is true
                                // only for type 72.
                                proceedWithSingleEpisode(singleView, episode, Arrays.asList(episode), HPFragment.this, null, getActivity(), musicServiceViewHandler, type == 72);
                                recentsLayout.addView(singleView);

                                podcastRecents++;
                            }
                        }

                        if (item.getOtherHpItemObject().getPodcast().getNotVisibleEpisodes() != null) {
                            for (PodcastEpisode episode:item.getOtherHpItemObject().getPodcast().getNotVisibleEpisodes()) {
                                View singleView = inflater.inflate(R.layout.graphql_hp_podcast_episode, recentsHiddenLayout, false);

                                final MusicServiceViewHandler musicServiceViewHandler;
                                if (getActivity() != null && getActivity() instanceof MusicServiceViewHandlerHost) {
                                    musicServiceViewHandler = ((MusicServiceViewHandlerHost)getActivity()).getMusicServiceViewHandler();
                                } else {
                                    musicServiceViewHandler = null;
                                }
                                proceedWithSingleEpisode(singleView, episode, Arrays.asList(episode), HPFragment.this, null, getActivity(), musicServiceViewHandler, type == 72);
                                recentsHiddenLayout.addView(singleView);

                                podcastRecents++;
                            }
                        }

                        // "More" is shown only when the visible and hidden lists together hold
                        // more than one episode. When there is no podcast it is left as it was.
                        v.findViewById(R.id.episodes_more).setVisibility(podcastRecents > 1 ? View.VISIBLE : View.GONE);
                    }

                    v.findViewById(R.id.episodes_more).setOnClickListener(new EpisodesMoreClickListener(this, v, type));
                    break;
                }
                case 71: {
                    int podcastSize;
                    if (CommonsBase.sIsTabletVersion) {
                        podcastSize = HomeSectionFragment.showViewIdsFour.length;
                    } else {
                        podcastSize = HomeSectionFragment.showViewIdsThree.length;
                    }

                    // Box size is screen width / slot count minus the default padding. For
                    // example, 1080 / 3 - 24 = 336 px.
                    int selectionBoxSize = (UtilsBase.getScreenWidth(getContext()) / podcastSize) - getResources().getDimensionPixelSize(R.dimen.default_items_padding);

                    holder.itemView.findViewById(R.id.inner_recycler_view).getLayoutParams().height = selectionBoxSize;

                    // The subscribed-shows list lives on the fragment and feeds its own adapter.
                    // It is cleared on every bind, so a row without shows leaves it empty, and the
                    // adapter is always notified afterwards.
                    HPFragment.this.mSubscribedShows.clear();
                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getPodcast() != null && item.getOtherHpItemObject().getPodcast().getShows() != null) {
                        HPFragment.this.mSubscribedShows.addAll(item.getOtherHpItemObject().getPodcast().getShows());
                    }

                    HPFragment.this.mSubscribedShowsAdapter.notifyDataSetChanged();
                    break;
                }
                case 74:
                    if (item.getOtherHpItemObject() != null) {
                        bindAuthor(v, item.getOtherHpItemObject().getAuthorFirstItem());
                    }
                    break;
                case 76:
                    if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getUrl())) {
                        TextView ctaTitle = v.findViewById(R.id.cta_button);
                        ctaTitle.setText(item.getTitle());
                        v.findViewById(R.id.cta_button).setOnClickListener(new CtaClickListener(this, item));
                    }
                    break;
                case 80:
                    if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getInnerTopics() != null && item.getOtherHpItemObject().getInnerTopics().size() > 0) {
                        RecyclerView seriesRecycler = v.findViewById(R.id.recycler);
                        // The adapter is taken from the recycler as already set up, not created
                        // here. Only its data is replaced.
                        SerieOtherAdapter seriesAdapter = (SerieOtherAdapter)seriesRecycler.getAdapter();
                        seriesAdapter.setData(item.getOtherHpItemObject().getInnerTopics());

                        TextView seriesTitle = v.findViewById(R.id.serie_other_header);
                        // The plural header is used only for more than one inner topic.
                        seriesTitle.setText(item.getOtherHpItemObject().getInnerTopics().size() > 1 ? R.string.hp_serie_other_serie_header_many : R.string.hp_serie_other_serie_header_single);
                    }
                    break;
                case 81:
                    if (item.getOtherHpItemObject() != null) {
                        HPFragment.this.proceedWithFirstKeyword(v, item.getOtherHpItemObject().getKeywordFirstItem());
                    }
                    break;
                case 84:
                    onBindOutbrain(v);
                    break;
                case 85: {
                    RecyclerView paletteRecycler = v.findViewById(R.id.recycler);
                    paletteRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    paletteRecycler.setAdapter(new PaletteAdapter(item.getItems()));

                    TextView title = v.findViewById(R.id.main_title);
                    title.setText(item.getTitle());

                    break;
                }
                case 86: {
                    ViewGroup mainLayout = v.findViewById(R.id.en_ce_moment_items);
                    mainLayout.removeAllViews();

                    if (item.getItems() != null && getActivity() != null) {
                        LayoutInflater inflaterEnCeMoment = LayoutInflater.from(getActivity());
                        for (int i = 0; i < item.getItems().size(); i++) {
                            final ArticleBaseLinkProfile singleArticle = item.getItems().get(i);

                            View enCeMomentItemView = inflaterEnCeMoment.inflate(R.layout.view_en_ce_moment_single, mainLayout, false);
                            ((TextView) enCeMomentItemView.findViewById(R.id.en_ce_moment_title)).setText(singleArticle.getTitle());
                            enCeMomentItemView.findViewById(R.id.en_ce_moment_title).setOnClickListener(new EnCeMomentTitleClickListener(this, singleArticle));

                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) enCeMomentItemView.findViewById(R.id.en_ce_moment_layout).getLayoutParams();
                            // The first item gets the activity margin on the left. The last gets
                            // it on the right, and the others get item padding on the right as
                            // spacing. A single item gets activity margins on both sides.
                            if (i == 0) {
                                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                            } else {
                                params.leftMargin = 0;
                            }
                            if (i == item.getItems().size() - 1) {
                                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                            } else {
                                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
                            }

                            mainLayout.addView(enCeMomentItemView);
                        }
                    }
                    break;
                }
                case 88: {
                    TextView mainTitlePodcast = v.findViewById(R.id.main_title);
                    mainTitlePodcast.setText(item.getTitle());

                    // Items without a link profile are dropped, so positions in links can differ
                    // from item positions.
                    List<LinkProfile> links = new ArrayList<>();
                    if (item.getItems() != null) {
                        for (ArticleBaseLinkProfile itemLinkProfile:item.getItems()) {
                            if (itemLinkProfile.getLinkProfile() != null) {
                                links.add(itemLinkProfile.getLinkProfile());
                            }
                        }
                    }

                    DiscreteScrollView mDiscreteScrollView = v.findViewById(R.id.recycler);
                    // The infinite wrapper makes the carousel loop. Side items are scaled down to
                    // 95%.
                    mDiscreteScrollView.setAdapter(InfiniteScrollAdapter.wrap(new VerticalVideoAdapter(links)));
                    mDiscreteScrollView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.95f).build());
                    break;
                }
                case 89: {
                    RecyclerView questionsRecycler = v.findViewById(R.id.recycler);

                    DansActuAdapter dansActu = (DansActuAdapter) questionsRecycler.getAdapter();
                    dansActu.setItems(item.getItems());
                    break;
                }
                case 94:
                    if (item.getItem() != null && item.getItem().getLinkProfile() != null) {
                        if (v.findViewById(R.id.event_header) != null) {
                            if (item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getShowEventHeader()) {
                                v.findViewById(R.id.event_header).setVisibility(View.VISIBLE);
                                if (v.findViewById(R.id.separator) != null) {
                                    v.findViewById(R.id.separator).setVisibility(View.GONE);
                                }
                            } else {
                                v.findViewById(R.id.event_header).setVisibility(View.GONE);
                            }
                        }

                        HPFragment.this.videoViewTitle = Html.fromHtml(item.getItem().getLinkProfile().getTitle()).toString();
                        HPFragment.this.videoStats.put("video_title", HPFragment.this.videoViewTitle);
                        HPFragment.this.videoStats.put("video_id", item.getItem().getLinkProfile().getVideoId());
                        HPFragment.this.videoStats.put("location", "LiveVideoWidget");

                        // Live icon placed in front of the title
                        SpannableString liveTitle = new SpannableString(Html.fromHtml(item.getItem().getLinkProfile().getTitle()));
                        // Two spaces: the image span covers only the first, and the second keeps a
                        // gap before the title.
                        SpannableStringBuilder liveIcon = new SpannableStringBuilder("  ");
                        liveIcon.setSpan(new ImageSpan(getContext(), CommonsBase.sIsTabletVersion ? R.drawable.hp_live_gfx_tablet : R.drawable.hp_live_gfx, UtilsBase.getImageSpan()), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        CharSequence fullTitle = TextUtils.concat(liveIcon, liveTitle);
                        ((TextView) v.findViewById(R.id.title)).setText(fullTitle);

                        ImageView liveImage = v.findViewById(R.id.image);
                        if (!TextUtils.isEmpty(item.getItem().getLinkProfile().getImageUrl())) {
                            // The image URL is built for the measured view size.
                            Size imageViewSize = UtilsBase.getImageViewSize(liveImage);
                            liveImage.setVisibility(View.VISIBLE);
                            UtilsBase.setImage(liveImage, UtilsBase.buildImageUrl(item.getItem().getLinkProfile().getImageUrl(), imageViewSize.getWidth(), imageViewSize.getHeight(), false, false), true);
                        } else {
                            // Without an image URL the view shows the placeholder, and its
                            // visibility is left unchanged.
                            liveImage.setImageResource(R.drawable.placeholder);
                        }

                        String videoId = item.getItem().getLinkProfile().getVideoId();
                        // Because && binds tighter than ||, the full player layout is hidden when
                        // no playing id is held or when a different non-empty id is playing.
                        // Otherwise it is shown.
                        if (!TextUtils.isEmpty(HPFragment.this.liveVideoViewId) && !HPFragment.this.liveVideoViewId.equals(videoId) || HPFragment.this.liveVideoViewId == null) {
                            v.findViewById(R.id.new_live_video_full_layout).setVisibility(View.GONE);
                        } else {
                            v.findViewById(R.id.new_live_video_full_layout).setVisibility(View.VISIBLE);
                            if (HPFragment.this.livePlayerView != null) {
                                // A View can have only one parent, and addView throws
                                // IllegalStateException if it is still attached. So the shared
                                // player view is detached from its previous row before moving
                                // here.
                                if (HPFragment.this.livePlayerView.getParent() != null) {
                                    ((ViewGroup) HPFragment.this.livePlayerView.getParent()).removeView(HPFragment.this.livePlayerView);
                                }
                                ((ViewGroup) v.findViewById(R.id.player_view_layout)).addView(HPFragment.this.livePlayerView);
                                // The control panel is shown only while playback is running.
                                if (HPFragment.this.livePlayerManager != null && HPFragment.this.livePlayerManager.getPlayer() != null && HPFragment.this.livePlayerManager.getPlayer().isPlaying()) {
                                    v.findViewById(R.id.live_video_control_panel).setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Position and video id go to the click listener so it can tie playback to
                        // this row.
                        v.findViewById(R.id.clickable).setOnClickListener(new LiveVideoClickListener(this, v, position, videoId));
                    }
                    break;
                case 95: {
                    RecyclerView ensembleZoomRecyclerView = v.findViewById(R.id.recycler);
                    int ensembleZoomRecyclerHeight = CommonsBase.sIsTabletVersion ? getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height_tablet) : getResources().getDimensionPixelSize(R.dimen.graphql_gallery_height);
                    // Height defaults to gallery size. With no article images it switches to the
                    // horizontal ensemble height, and only rows with images can take the recipe
                    // height.
                    if (!item.isThereAnyArticleWithImage()) {
                        ensembleZoomRecyclerHeight = getResources().getDimensionPixelSize(R.dimen.graphql_hp_ensemble_horizontal_height);
                    } else if (item.isThereAnyRecipe()) {
                        ensembleZoomRecyclerHeight = CommonsBase.sIsTabletVersion ? getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height_tablet) : getResources().getDimensionPixelSize(R.dimen.graphql_zoom_recipe_height);
                    }

                    ensembleZoomRecyclerView.getLayoutParams().height = ensembleZoomRecyclerHeight;

                    ensembleZoomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    EventAdapter eventAdapter = new EventAdapter(item.getItems());
                    ensembleZoomRecyclerView.setAdapter(eventAdapter);
                    break;
                }
                case 96: {
                    RecyclerView ensembleHorizontal = v.findViewById(R.id.recycler);
                    ensembleHorizontal.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    EnsembleHorizontalAdapter ensembleHorizontalAdapter = new EnsembleHorizontalAdapter(item.getItems());
                    ensembleHorizontal.setAdapter(ensembleHorizontalAdapter);
                    break;
                }
                case 98: {
                    ((TextView) v.findViewById(R.id.main_title)).setText(item.getTitle());

                    List<LinkProfile> links = new ArrayList<>();
                    if (item.getItems() != null) {
                        for (ArticleBaseLinkProfile itemLinkProfile:item.getItems()) {
                            if (itemLinkProfile.getLinkProfile() != null) {
                                links.add(itemLinkProfile.getLinkProfile());
                            }
                        }
                    }

                    // Only the first link is displayed, while the click listener receives the
                    // whole list.
                    if (!links.isEmpty()) {
                        LinkProfile firstLink = links.get(0);
                        if (!TextUtils.isEmpty(firstLink.getImageUrl())) {
                            // The image URL is built for the full screen width, with 0 passed as
                            // height.
                            UtilsBase.setImage((ImageView) v.findViewById(R.id.image), UtilsBase.buildImageUrl(firstLink.getImageUrl(), UtilsBase.getScreenWidth(getActivity()), 0, false, false), true);
                        } else {
                            ((ImageView) v.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
                        }
                        ((TextView) v.findViewById(R.id.title)).setText(Html.fromHtml(firstLink.getTitle()));
                        v.findViewById(R.id.clickable).setOnClickListener(new VerticalVideoClickListener(this, links, firstLink));
                    }
                    break;
                }
                default:
                    break;
            }
        }

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Many types have a phone and a tablet layout chosen by CommonsBase.sIsTabletVersion.
			// Any type not listed here, including 2, falls to the default normal layout.
			int layout;
			switch (viewType){
				case 0:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_first_item_tablet;
					} else {
						layout = R.layout.graphql_hp_first_item;
					}
					break;
				case 1:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_emphasis_tablet;
					} else {
						layout = R.layout.graphql_hp_emphasis;
					}
					break;
				case 3:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_emphasis_tablet;
					} else {
						layout = R.layout.graphql_hp_emphasis;
					}
					break;
				case 4:
				case 26:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_zoom_main_tablet;
					} else {
						layout = R.layout.graphql_hp_zoom_main;
					}
					break;
				case 9:
					layout = R.layout.card_new_flash_hp;
					break;
				case 11:
					layout = CommonsBase.sIsTabletVersion ? R.layout.view_combined_ads_small : R.layout.view_combined_ads_big;
					break;
				case 15:
					layout = R.layout.graphql_hp_rate_me;
					break;
				case 16:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_taboola_main_tablet;
					} else {
						layout = R.layout.graphql_hp_taboola_main;
					}
					break;
				case 17:
				case 18:
					// layout given by the subclass, -1 when it has none
					layout = getViewId(viewType);
					if (layout == -1) {
						layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					}
					break;
				case 22:
					layout = R.layout.card_new_article_qcm;
					break;
				case 27:
					layout = R.layout.card_event_push_susbcribe;
					break;
				case 28:
				case 29:
				case 30:
					// Same subclass hook as above: getViewId returns -1 when the subclass has no
					// layout, and the normal layout is used instead.
					layout = getViewId(viewType);
					if (layout == -1) {
						layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					}
					break;
				case 32:
					layout = R.layout.view_spinner_view;
					break;
				case 33:
					layout = R.layout.graphql_hp_first_topic;
					break;
				case 34:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_event_main_tablet;
					} else {
						layout = R.layout.graphql_hp_event_main;
					}
					break;
				case 36:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_ensemble_main_first_tablet;
					} else {
						layout = R.layout.graphql_hp_ensemble_main_first;
					}
					break;
				case 37:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_ensemble_main_tablet;
					} else {
						layout = R.layout.graphql_hp_ensemble_main;
					}
					break;
				case 38:
					layout = R.layout.graphql_hp_ensemble_normal;
					break;
				case 39:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_zoom_single_tablet;
					} else {
						layout = R.layout.graphql_hp_zoom_single;
					}
					break;
				case 40:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_zoom_main_partner_tablet;
					} else {
						layout = R.layout.graphql_hp_zoom_main_partner;
					}
					break;
				case 41:
					layout = R.layout.graphql_hp_ensemble_more;
					break;
				case 42:
					layout = R.layout.graphql_hp_first_topic_magazine;
					break;
				case 43:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_pellicule_single_tablet;
					} else {
						layout = R.layout.graphql_hp_pellicule_single;
					}
					break;
				case 44:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_pellicule_multi_tablet;
					} else {
						layout = R.layout.graphql_hp_pellicule_multi;
					}
					break;
				case 45:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_gallery_single_tablet;
					} else {
						layout = R.layout.graphql_hp_gallery_single;
					}
					break;
				case 46:
					layout = R.layout.graphql_hp_subscribe_special_offer;
					break;
				case 47:
					layout = getViewId(viewType);
					if (layout == -1){
						layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					}
					break;
				case 48:
					layout = R.layout.graphql_hp_webview_button;
					break;
				case 49:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_gallery_main_tablet;
					} else {
						layout = R.layout.graphql_hp_gallery_main;
					}
					break;
				case 50:
				case 51:
				case 53:
				case 54:
				case 56:
				case 66:
				case 67:
				case 73:
				case 90:
				case 91:
				case 92:
				case 93:
				case 99:
					// Types 53, 54 and 99 take their layout from getViewId here but are not in the
					// fillView list in the second switch. Every other type sent to getViewId is
					// also passed to fillView.
					layout = getViewId(viewType);
					if (layout == -1) {
						layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					}
					break;
				case 52:
					layout = R.layout.graphql_hp_essentiel_main;
					break;
				case 55:
					layout = R.layout.graphql_hp_last_topic_partner;
					break;
				case 57:
					layout = R.layout.graphql_hp_magazine;
					break;
				case 58:
					layout = R.layout.graphql_hp_magazine_event;
					break;
				case 59:
					layout = R.layout.graphql_hp_radio;
					break;
				case 60:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_emphasis_diaporama_tablet;
					} else {
						layout = R.layout.graphql_hp_emphasis_diaporama;
					}
					break;
				case 61:
					layout = R.layout.graphql_hp_partner_emphasis;
					break;
				case 62:
					layout = R.layout.graphql_hp_partner_normal;
					break;
				case 63:
					layout = R.layout.graphql_hp_partner_normal;
					break;
				case 64:
					layout = R.layout.graphql_hp_partner_first_item;
					break;
				case 65:
					layout = R.layout.graphql_hp_live_tv_fenbelix;
					break;
				case 68:
					layout = R.layout.graphql_hp_show_header;
					break;
				case 69:
					layout = R.layout.graphql_hp_showes_line;
					break;
				case 70:
				case 72:
					layout = R.layout.graphql_hp_podcast_latest_episodes;
					break;
				case 71:
					layout = R.layout.graphql_hp_podcast_subscribed_shows;
					break;
				case 74:
					layout = R.layout.graphql_hp_first_author;
					break;
				case 75:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_madame_video_tablet;
					} else {
						layout = R.layout.graphql_hp_madame_video;
					}
					break;
				case 76:
					layout = R.layout.graphql_hp_ctalink;
					break;
				case 77:
					layout = R.layout.graphql_hp_serie;
					break;
				case 78:
					layout = R.layout.graphql_hp_serie_in_topic;
					break;
				case 79:
					layout = R.layout.graphql_hp_first_topic_serie;
					break;
				case 80:
					layout = R.layout.graphql_hp_serie_other_main;
					break;
				case 81:
					layout = R.layout.graphql_hp_first_keyword;
					break;
				case 82:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_gallery_main_tablet_with_link;
					} else {
						layout = R.layout.graphql_hp_gallery_main_with_link;
					}
					break;
				case 83:
					layout = R.layout.graphql_hp_search_item;
					break;
				case 84:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_outbrain_main_tablet;
					} else {
						layout = R.layout.graphql_hp_outbrain_main;
					}
					break;
				case 85:
					layout = R.layout.graphql_hp_palette_main;
					break;
				case 86:
					layout = R.layout.graphql_hp_en_ce_moment_main;
					break;
				case 87:
					layout = R.layout.graphql_hp_serie_topic_item;
					break;
				case 88:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_vertical_video_main_tablet;
					} else {
						layout = R.layout.graphql_hp_vertical_video_main;
					}
					break;
				case 89:
					layout = R.layout.graphql_hp_dans_actu_main;
					break;
				case 94:
					layout = R.layout.graphql_hp_live_video;
					break;
				case 95:
					if (CommonsBase.sIsTabletVersion) {
						layout = R.layout.graphql_hp_event_rest_tablet;
					} else {
						layout = R.layout.graphql_hp_event_rest;
					}
					break;
				case 96:
					layout = R.layout.graphql_hp_ensemble_horizontal_main;
					break;
				case 97:
					layout = R.layout.graphql_hp_event_rest_only_item;
					break;
				case 98:
					layout = R.layout.graphql_hp_horizontal_video;
					break;
				default:
					layout = CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_normal_tablet : R.layout.graphql_hp_normal;
					break;
			}
			// attachToRoot is false because RecyclerView attaches the item view itself. Attaching
			// here would add it twice.
			View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
			// Second pass: per-type listeners and nested adapters. It only runs once per created
			// holder, not on every bind.
			switch (viewType) {
				// Type 2 uses the default layout. For these categories on phones only, the title
				// size is overridden. COMPLEX_UNIT_PX is used because getDimensionPixelSize
				// already returns pixels, so a second density scaling is avoided.
				case 2:
					if (ArticleCommons.SPECIAL_MADAME_CHANGES
						&& (
							mCategoryId == 74090L ||
							mCategoryId == 74093L ||
							mCategoryId == 74091L
						)
					) {
						if (view.findViewById(R.id.title) != null
							&& !CommonsBase.sIsTabletVersion
						) {
							((TextView) view.findViewById(R.id.title)).setTextSize(
								TypedValue.COMPLEX_UNIT_PX, getResources().
									getDimensionPixelSize(R.dimen.hp_madame_ma_une_title));
						}
					}
					break;
				case 9:
					// The flash button only has a target when the host activity implements
					// FlashHost. Otherwise it is hidden rather than left as a dead button.
					if (getActivity() != null
					&& getActivity() instanceof FlashHost) {
						view.findViewById(R.id.flash_go_to).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((FlashHost)getActivity()).onGoToFlashDevelopper();
							}
						});
					} else {
						view.findViewById(R.id.flash_go_to).setVisibility(View.GONE);
					}
					break;
				case 15:
					// The rate-me row needs the pop-up background from the fragment's own root
					// view. It is skipped when that view does not exist yet.
					if (getView() != null) {
						RateMeUtils.INSTANCE.formatView(view, getView().findViewById(R.id.rate_me_pop_up_background), HPFragment.this);
					}
					break;
				case 16:
					// A new adapter replaces the field each time a holder of this type is created,
					// so mTaboolaAdapter always refers to the most recently created row.
					mTaboolaAdapter = new TaboolaAdapter();
					RecyclerView rvTaboola = (RecyclerView) view.findViewById(R.id.recycler);
					rvTaboola.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					rvTaboola.setAdapter(mTaboolaAdapter);
					break;
				case 17:
				case 18:
				case 28:
				case 29:
				case 30:
				case 47:
				case 50:
				case 51:
				case 56:
				case 66:
				case 67:
				case 73:
				case 90:
				case 91:
				case 92:
				case 93:
					// views filled by the subclass
					fillView(view, viewType);
					break;
				case 59:
					// Gives the radio row a fixed tag so it can be found by that string.
					view.setTag("radio_tag");
					LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.animation);
					animationView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
						@Override
						public void onCompositionLoaded(@Nullable LottieComposition lottieComposition) {
						}
					});
					break;
				case 46:
					view.findViewById(R.id.hp_subscribe_half_price_subscribe).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openSubscriptionOffer(HPAdapter.this, v);
						}
					});
					break;
				case 83:
					// The field is overwritten by each new search row, so it refers to the last
					// one created.
					mSentenceEditText = (EditText) view.findViewById(R.id.search_edit_text);
					if(mCategoryId == 74113L)
					{
						mSentenceEditText.setHint(R.string.hp_mes_stars_select_search_hint);
					}
					mSentenceEditText.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// Debounce: each edit cancels the pending run and schedules a new one
							// 1000 ms later. Typing three letters 300 ms apart therefore runs
							// mInputRunnable once, 1 s after the last letter.
							mInputHandler.removeCallbacks(mInputRunnable);
							mInputHandler.postDelayed(mInputRunnable, 1000L);
						}
					});
					break;
				case 84:
					mOutbrainAdapter = new OutbrainAdapter();
					RecyclerView rvOutbrain = (RecyclerView) view.findViewById(R.id.recycler);
					rvOutbrain.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					rvOutbrain.setAdapter(mOutbrainAdapter);
					view.findViewById(R.id.outbrain_clickable).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clicks do nothing until the adapter holds both a recommendation and
							// its URL.
							if (mOutbrainAdapter.mRecommendation != null && mOutbrainAdapter.mRecommendationUrl != null) {
								mOutbrainAdapter.onOrganicRecClick(mOutbrainAdapter.mRecommendation, mOutbrainAdapter.mRecommendationUrl);
							}
						}
					});
					break;
				case 77:
				case 78:
					ArticleDetailsUtils.applyGradientOnSerieNumber(((TextView) view.findViewById(R.id.serie_number)));
					break;
				case 89:
					DansActuAdapter adapter = new DansActuAdapter();
					RecyclerView dansActuRecycleView = (RecyclerView) view.findViewById(R.id.recycler);
					dansActuRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					dansActuRecycleView.setAdapter(adapter);
					break;
				case 80:
					SerieOtherAdapter serieOtherAdapter = new SerieOtherAdapter();
					RecyclerView serieRecycleView = (RecyclerView) view.findViewById(R.id.recycler);
					serieRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					serieRecycleView.setAdapter(serieOtherAdapter);
					break;
				case 65: {
					// Type 65 builds a new player manager for every holder created, unlike type
					// 94, which reuses one.
					playerView = (PlayerView)view.findViewById(R.id.player_view);
					try {
						// getSharedInstance may throw. The exception is reported, and castContext
						// keeps its previous value, possibly null, which is still handed to the
						// player manager below.
						castContext = CastContext.getSharedInstance();
						HomeAdapter.bindCastStateListener(view, castContext, new CastStateListener() {
							@Override
							public void onCastStateChanged(int castState) {
								// Volume observation runs only while not casting and only when
								// hasOreo is false. Any other cast state stops it.
								if (castState == CastState.NOT_CONNECTED) {
									if (!UtilsBase.hasOreo()) {
										HPFragment.this.startVolumeObservation();
									}
								} else {
									HPFragment.this.stopVolumeObservation();
								}
							}
						});
					} catch (Exception e) {
						UtilsBase.handleException(e);
					}
					playerManager = new UnifiedPlayerManager(
						getActivity(),
						playerView,
						castContext,
						new ImaAdsLoader.Builder(getActivity()).build(),
						new UnifiedPlayerManager.Listener() {
							@Override
							public void onPlaybackStateChanged(int state) {
								// When playback becomes ready, the control panel is shown. If the
								// fragment is not started, or the shared PIP number is non-zero,
								// playback stops at once and the play button is marked selected,
								// which these handlers use for "stopped".
								if (state == Player.STATE_READY) {
									view.findViewById(R.id.live_video_control_panel).setVisibility(View.VISIBLE);
									if (!HPFragment.this.mIsFragmentStarted || UnifiedVideoActivity.Companion.getVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER() != 0) {
										playerManager.stopPlayer();
										view.findViewById(R.id.live_video_play).setSelected(true);
									}
								}
							}

							@Override
							public void onIsPlayingChanged(boolean isPlaying) {
							}

							@Override
							public void onPlayerError(@NonNull PlaybackException error) {
								// On a playback error the player and its controls are hidden.
								// Nothing in this listener shows them again.
								playerView.setVisibility(View.GONE);
								view.findViewById(R.id.live_video_control_panel).setVisibility(View.GONE);
							}
						}
					);
					// The controller stays hidden until the user starts playback with the play
					// button, which turns it on.
					playerView.setUseController(false);
					CastButtonFactory.setUpMediaRouteButton(HPFragment.this.getActivity(), (MediaRouteButton) view.findViewById(R.id.media_route_button));
					view.findViewById(R.id.live_video_volume).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							toggleAudioVolume(HPAdapter.this, view);
						}
					});
					view.findViewById(R.id.live_video_play).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap before the manager has a player is ignored.
							if (playerManager.getPlayer() == null) {
								return;
							}
							if (!playerManager.getPlayer().isPlaying()) {
								playerManager.forcePlay();
								view.findViewById(R.id.live_video_play).setSelected(false);
								playerView.setUseController(true);
							} else {
								playerManager.stopPlayer();
								view.findViewById(R.id.live_video_play).setSelected(true);
							}
						}
					});
					view.findViewById(R.id.live_video_full_screen).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view2) {
							openLiveTvStream(HPAdapter.this, view2);
						}
					});
					// The PIP button is shown only when hasOreo is true, and stays as the layout
					// sets it otherwise.
					if (UtilsBase.hasOreo()) {
						view.findViewById(R.id.live_video_pip).setVisibility(View.VISIBLE);
						view.findViewById(R.id.live_video_pip).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (HPFragment.this.playerView != null) {
									HPFragment.this.playerView.setUseController(false);
									// This row sets the shared PIP number to 0 and the live row
									// (94) sets it to 1. The ready checks in both rows stop inline
									// playback whenever it is non-zero.
									UnifiedVideoActivity.Companion.setVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER(0);
									// Inline playback is stopped once the PIP activity is asked
									// for, so only that activity keeps playing.
									openLiveTv(HPAdapter.this, view, v);
								}
							}
						});
					}
					break;
				}
				case 94: {
					// The live PlayerView is built in code instead of being found in the layout,
					// and it is kept across holders.
					if (livePlayerView == null) {
						livePlayerView = new PlayerView(getActivity());
					}
					// The live row's volume button starts out selected.
					view.findViewById(R.id.live_video_volume).setSelected(true);
					try {
						liveCastContext = CastContext.getSharedInstance();
						HomeAdapter.bindCastStateListener(view, liveCastContext, new CastStateListener() {
							@Override
							public void onCastStateChanged(int castState) {
								if (castState == CastState.NOT_CONNECTED) {
									if (!UtilsBase.hasOreo()) {
										HPFragment.this.startVolumeObservation();
									}
								} else {
									HPFragment.this.stopVolumeObservation();
								}
							}
						});
					} catch (Exception e) {
						UtilsBase.handleException(e);
					}
					// Built only once. Its listener keeps referring to the row view of the holder
					// that created it, not to rows inflated later.
					if (livePlayerManager == null) {
						livePlayerManager = new UnifiedPlayerManager(
							getActivity(),
							livePlayerView,
							liveCastContext,
							new ImaAdsLoader.Builder(getActivity()).build(),
							new UnifiedPlayerManager.Listener() {
								@Override
								public void onPlaybackStateChanged(int state) {
									if (state == Player.STATE_READY) {
										view.findViewById(R.id.live_video_control_panel).setVisibility(View.VISIBLE);
										if (!HPFragment.this.mIsFragmentStarted || UnifiedVideoActivity.Companion.getVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER() != 0) {
											livePlayerManager.stopPlayer();
											view.findViewById(R.id.live_video_play).setSelected(true);
										}
									}
								}

								@Override
								public void onIsPlayingChanged(boolean isPlaying) {
								}

								@Override
								public void onPlayerError(@NonNull PlaybackException error) {
									livePlayerView.setVisibility(View.GONE);
									view.findViewById(R.id.live_video_control_panel).setVisibility(View.GONE);
								}
							}
						);
					}
					livePlayerView.setUseController(false);
					CastButtonFactory.setUpMediaRouteButton(HPFragment.this.getActivity(), (MediaRouteButton) view.findViewById(R.id.media_route_button));
					view.findViewById(R.id.live_video_volume).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (UtilsBase.hasOreo()) {
								Intent intent = new Intent(Settings.Panel.ACTION_VOLUME);
								if (intent.resolveActivity(HPFragment.this.getActivity().getPackageManager()) != null) {
									HPFragment.this.startActivity(intent);
								}
							} else {
								if (view.isSelected()) {
									view.setSelected(false);
									HPFragment.this.mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
									HPFragment.this.startVolumeObservation();
								} else {
									HPFragment.this.stopVolumeObservation();
									HPFragment.this.mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
									view.setSelected(true);
								}
							}
						}
					});
					view.findViewById(R.id.live_video_play).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (livePlayerManager.getPlayer() == null) {
								return;
							}
							if (!livePlayerManager.getPlayer().isPlaying()) {
								livePlayerManager.forcePlay();
								view.findViewById(R.id.live_video_play).setSelected(false);
								livePlayerView.setUseController(true);
							} else {
								livePlayerManager.stopPlayer();
								view.findViewById(R.id.live_video_play).setSelected(true);
							}
						}
					});
					view.findViewById(R.id.live_video_full_screen).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view2) {
							Intent intent = new Intent(HPFragment.this.getActivity(), UnifiedVideoActivity.class);
							HPFragment.this.startActivity(intent);
						}
					});
					if (UtilsBase.hasOreo()) {
						view.findViewById(R.id.live_video_pip).setVisibility(View.VISIBLE);
						view.findViewById(R.id.live_video_pip).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (HPFragment.this.livePlayerView != null) {
									HPFragment.this.livePlayerView.setUseController(false);
									// Setting 1 makes the ready checks of both rows stop inline
									// playback.
									UnifiedVideoActivity.Companion.setVIDEO_STREAM_URL_PIP_ACTIVITY_NUMBER(1);
									FragmentActivity fragmentActivity = HPFragment.this.getActivity();
									Intent intent = new Intent(fragmentActivity, UnifiedVideoActivity.class);
									intent.putExtra(UnifiedVideoActivity.Companion.getKEY_PLAYER_ACTION(), UnifiedVideoActivity.Companion.getKEY_PLAYER_ACTION_PIP());
									HPFragment.this.startActivity(intent);

									if (HPFragment.this.livePlayerManager != null) {
										HPFragment.this.livePlayerManager.stopPlayer();
									}
								}
							}
						});
					}
					break;
				}
				case 70:
				case 72:
					// 70 and 72 share one layout; 72 only swaps the header text.
					if (viewType == 72) {
						((TextView) view.findViewById(R.id.episodes_header)).setText(R.string.podcast_shows_last_listen_header);
					}
					break;
				case 71:
					// The subscribed-shows adapter is created once and shared. Each new row gets a
					// new layout manager but the same adapter.
					if (mSubscribedShowsAdapter == null) {
						mSubscribedShowsAdapter = new SubscribedShowsAdapter();
					}
					RecyclerView rvSubscribedShows = (RecyclerView) view.findViewById(R.id.inner_recycler_view);
					rvSubscribedShows.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
					rvSubscribedShows.setAdapter(mSubscribedShowsAdapter);
					break;
			}
			// Any layout containing an image flipper gets its initial setup, whatever its view
			// type.
			if (view.findViewById(R.id.image_flipper) != null) {
				UtilsBase.initialSetupOfFlipper((ViewFlipper) view.findViewById(R.id.image_flipper));
			}
			return new ViewHolder(view);
		}

    protected HPAdapter() {}

    // the separator is hidden when the next item's type is listed in ITEMS_BEFORE_NO_SEPARATOR
    protected boolean bottomSeparatorVisible(int paramInt)
    {
      // The first two tests return true before mItems.get(paramInt + 1) is reached, so the last
      // row and negative positions never read past the list. For example, with size 5, position 4
      // is visible. A null next item or a next item with a null type also keeps the separator.
      return ((paramInt >= HPFragment.this.mItems.size() - 1) || (paramInt < 0) || 
      
        !((HPFragment.this.mItems.get(paramInt + 1) != null) && (HPFragment.this.mItems.get(paramInt + 1).getType() != null) && 
        
        (HPFragment.ITEMS_BEFORE_NO_SEPARATOR.contains(HPFragment.this.mItems.get(paramInt + 1).getType()))));
    }
    

    @Override
    public int getItemCount()
    {
      return HPFragment.this.mItems.size();
    }
    

    @Override
    public void onViewAttachedToWindow(ViewHolder paramViewHolder)
    {
      super.onViewAttachedToWindow(paramViewHolder);
      // Margins are set on every attach because recycled rows may come from a layout where they
      // were changed. Both sides take the same value.
      if ((CommonsBase.sIsTabletVersion) && 
        (paramViewHolder.itemView.findViewById(R.id.layout_margin) != null)) {
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)paramViewHolder.itemView.findViewById(R.id.layout_margin).getLayoutParams();
        
        localMarginLayoutParams.leftMargin = HPFragment.this.mCardsMargin;
        localMarginLayoutParams.rightMargin = HPFragment.this.mCardsMargin;
      }
      
      // Rows tagged "radio_tag" send their stat every time they reach the window, not once per
      // bind.
      if ("radio_tag".equals(paramViewHolder.itemView.getTag())) {
        StatsManager.handleStat(getContext(), 25001, null);
        handleSingleRadioView(paramViewHolder.itemView, false);
      }
      
      if (paramViewHolder.itemView.findViewById(R.id.live_video_full_layout) != null) {
        HPFragment.this.createAndAttachVideoView((ViewGroup)paramViewHolder.itemView.findViewById(R.id.live_video_full_layout));
      }
      
      // The attach step runs only when the fragment is resumed, so rows bound while it is paused
      // are not started. The detach step below has no such check.
      if ((isResumed()) && ((paramViewHolder.itemView instanceof ViewGroup))) {
        UtilsBase.handleViewFlipperLifecycle((ViewGroup)paramViewHolder.itemView, 1);
        UtilsBase.handleWebviewLifecycle((ViewGroup)paramViewHolder.itemView, 1);
      }
      
      HPFragment.this.onViewAttached(paramViewHolder.itemView);
    }
    

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder paramViewHolder)
    {
      super.onViewDetachedFromWindow(paramViewHolder);
      if ("radio_tag".equals(paramViewHolder.itemView.getTag())) {
        handleSingleRadioView(paramViewHolder.itemView, true);
      }
      
      if (paramViewHolder.itemView.findViewById(R.id.live_video_full_layout) != null) {
        HPFragment.this.releaseVideoView();
      }
      
      if ((paramViewHolder.itemView instanceof ViewGroup)) {
        UtilsBase.handleViewFlipperLifecycle((ViewGroup)paramViewHolder.itemView, 2);
        UtilsBase.handleWebviewLifecycle((ViewGroup)paramViewHolder.itemView, 2);
      }
      
      HPFragment.this.onViewDeattached(paramViewHolder.itemView);
    }
    


    public static void onPlaybackStateUpdate(HPAdapter adapter, int paramInt)
    {
      // Only state 4 is acted on. The stat is sent only while the fragment is resumed, so
      // background updates are not counted.
      if (paramInt == 4) {
        if (adapter.outerFragment().isResumed()) {
          StatsManager.handleStat(adapter.outerFragment().getActivity(), 20027, adapter.outerFragment().videoStats);
        }
        return;
      }
    }
    
    public static void onPlayerStateChanged(HPAdapter adapter, int paramInt) {
      if (paramInt == 4) {
        if (adapter.outerFragment().isResumed()) {
          StatsManager.handleStat(adapter.outerFragment().getActivity(), 20027, adapter.outerFragment().liveVideoStats);
        }
        return;
      }
    }

    public static void onNotificationsToggled(HPAdapter adapter, final SharedPreferences paramSharedPreferences, final View paramView, final CompoundButton paramCompoundButton, boolean paramBoolean)
    {
      // Only switching on is handled here. Switching off changes neither the preference nor the
      // subscriptions.
      if (paramBoolean) {
        // commit() writes the preference synchronously. It is already true when the checks below
        // run, including when the switch is turned back off.
        paramSharedPreferences.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).commit();
        StatsManager.handleStat(adapter.outerFragment().getActivity(), 40, null);
        
        if (UtilsBase.areSystemNotificationEnabled(adapter.outerFragment().getActivity())) {
          if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplication() instanceof LeFenbelixApplicationInterface)))
          {
            ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplication()).subscribeToAllPushes();
          }
          

          // The enable prompt is hidden once notifications are actually usable.
          paramView.findViewById(R.id.flash_enable_layout).setVisibility(View.GONE);
        } else {
          // system notifications are off: undo the switch and ask the user
          paramCompoundButton.setChecked(false);
          
          // The in-app pop-up is shown instead of the system permission request whenever UtilsBase
          // allows it. The request is made only otherwise.
          if (UtilsBase.shouldShowNotificationPopUp(adapter.outerFragment().getActivity())) {
            if (adapter.outerFragment().getActivity() != null) {
              UtilsBase.showPushPopUp(adapter.outerFragment().getActivity().findViewById(R.id.push_info_pop_up_background));
            }
          }
          else
          {
            UtilsBase.requestNotificationPermission(adapter.outerFragment().getActivity());
          }
        }
      }
    }
    
    // replaces the ensemble item by one row per child item, the last row being flagged
    public static void expandEnsembleItems(HPAdapter adapter, HPItem paramHPItem, View paramView) {
      // Position i is looked up before anything is removed, so the children go where the ensemble
      // row was. With an ensemble at 3 holding 4 children, rows 3 to 6 become the children. Row 3
      // is reported as changed and range (4, 3) as inserted.
      int i = adapter.outerFragment().mItems.indexOf(paramHPItem);
      adapter.outerFragment().mItems.remove(i);
      for (int j = 0; j < paramHPItem.getItems().size(); j++) {
        adapter.outerFragment().mItems.add(i + j, new HPItem(HPItemType.ENSEMBLE_NORMAL_ITEM, paramHPItem.getItems().get(j), null, null, null, null, new OtherHpItemObject(null, null, Boolean.valueOf(j == paramHPItem.getItems().size() - 1), null, null, null, null, null, null, Long.valueOf(0L), Boolean.valueOf(false))));
      }
      
      // Position i now holds the first child instead of the ensemble, so it is a change rather
      // than an insert. Only the remaining children count as insertions.
      adapter.outerFragment().mAdapter.notifyItemChanged(i);
      
      if (paramHPItem.getItems().size() > 1) {
        adapter.outerFragment().mAdapter.notifyItemRangeInserted(i + 1, paramHPItem.getItems().size() - 1);
      }
    }
    
    public static void openOtherItemUrl(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      // The link opens only when the fragment has an activity and the application context
      // implements LeFenbelixApplicationInterface. Otherwise the tap does nothing.
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramHPItem.getOtherHpItemObject().getUrl());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }
    

    public static void openTopic(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      HashMap localHashMap = new HashMap();
      
      localHashMap.put("url", paramHPItem.getOtherHpItemObject().getUrl());
      localHashMap.put("type", "topic");
      
      ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplication()).openActivity(adapter.outerFragment().getActivity(), 3, localHashMap);
    }
    

    public static void openItemLink(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramHPItem.getUrl());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }
    

    public static void openItemUrl(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramHPItem.getUrl());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }

    public static void openRemoteItem(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramHPItem.getRemoteId());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }

    public static void openOutbrainAbout(HPAdapter adapter, View paramView)
    {
      String outbrainAboutURL = Outbrain.getOutbrainAboutURL();
      UtilsBase.openBrowser(adapter.outerFragment().getActivity(), outbrainAboutURL);
    }

    public static void openMenuLink(HPAdapter adapter, ArticleBaseLinkProfile paramArticleBaseLinkProfile, View paramView) {
      HashMap localHashMap = new HashMap();
      localHashMap.put("location", "menu_en_ce_moment");
      localHashMap.put("feature", "menu");
      localHashMap.put("feature_details", paramArticleBaseLinkProfile.getTitle());
      localHashMap.put("link_url", paramArticleBaseLinkProfile.getUrl());
      
      // The stat is sent before the activity check, so it goes out even when the link cannot be
      // opened.
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 48, localHashMap);
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        localMap.put("url", paramArticleBaseLinkProfile.getUrl());
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplicationContext()).openActivity(adapter.outerFragment().getActivity(), 17, localMap);
      }
    }
    
    public static void togglePodcastPlayback(HPAdapter adapter, View paramView)
    {
      // The selection is flipped before the player is checked, so the view changes state even when
      // there is no player manager. Selected means stop, unselected means prepare the video again.
      paramView.setSelected(!paramView.isSelected());
      
      if (adapter.outerFragment().playerManager != null) {
        if (paramView.isSelected()) {
          StatsManager.handleStat(adapter.outerFragment().getActivity(), 20029, adapter.outerFragment().videoStats);
          adapter.outerFragment().playerManager.stopPlayer();
        } else {
          StatsManager.handleStat(adapter.outerFragment().getActivity(), 20023, adapter.outerFragment().videoStats);
          adapter.outerFragment().prepareVideoView();
        }
      }
    }

    public static void toggleLiveSelection(HPAdapter adapter, View paramView1, View paramView2)
    {
      paramView2.setSelected(!paramView2.isSelected());
      
      if (adapter.outerFragment().livePlayerManager != null) {
        StatsManager.handleStat(adapter.outerFragment().getActivity(), 20029, adapter.outerFragment().liveVideoStats);
        adapter.outerFragment().fullStopLiveVideoView(paramView1);
      }
    }
    
    public static void toggleAudioVolume(HPAdapter adapter, View paramView)
    {
      // Selected maps to volume 1.0 and stat 20019, unselected to 0.0 and 20020. The view state
      // and the volume must stay paired.
      paramView.setSelected(!paramView.isSelected());
      
      if (adapter.outerFragment().playerManager != null) {
        StatsManager.handleStat(adapter.outerFragment().getActivity(), paramView.isSelected() ? 20019 : 20020, adapter.outerFragment().videoStats);
        adapter.outerFragment().playerManager.setVolume(paramView.isSelected() ?
          1.0F :
          0.0F);
      }
    }
    

    public static void toggleMute(HPAdapter adapter, View paramView)
    {
      paramView.setSelected(!paramView.isSelected());
      
      if (adapter.outerFragment().livePlayerManager != null) {
        StatsManager.handleStat(adapter.outerFragment().getActivity(), paramView.isSelected() ? 20019 : 20020, adapter.outerFragment().liveVideoStats);
        adapter.outerFragment().livePlayerManager.setVolume(paramView.isSelected() ?
          1.0F :
          0.0F);
      }
    }
    

    public static void openSubscriptionOffer(HPAdapter adapter, View paramView)
    {
      if ((adapter.outerFragment().getActivity() != null) && ((adapter.outerFragment().getActivity().getApplication() instanceof LeFenbelixApplicationInterface))) {
        Map localMap = new HashMap();
        
        // A churn offer from UtilsBase takes precedence over the special subscription promo id.
        // With neither, the stat carries no "churn_offer" key.
        if (UtilsBase.getChurnOffer() != null) {
          localMap.put("churn_offer", UtilsBase.getChurnOffer());
        } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
          localMap.put("churn_offer", CommonsBase.sSpecialSubscriptionOffer.getPromoId());
        }
        StatsManager.handleStat(adapter.outerFragment().getActivity(), 14006, localMap);
        
        Map localMap1 = new HashMap();
        localMap1.put("location", Integer.valueOf(10));
        Category localCategory = ArticleUtils.getGraphQLCategory(adapter.outerFragment().getActivity(), adapter.outerFragment().mCategoryId);
        
        // The category url is added only when a category is found for mCategoryId. Otherwise the
        // offer screen opens without it.
        if (localCategory != null) {
          localMap1.put("url", localCategory.getUrl());
        }
        ((LeFenbelixApplicationInterface)adapter.outerFragment().getActivity().getApplication()).openActivity(adapter.outerFragment().getActivity(), 15, localMap1);
      }
    }
    
    public static void openFlashTab(HPAdapter adapter, View paramView)
    {
      ((FlashHost)adapter.outerFragment().getActivity()).moveToFlashTab();
    }
    
    public static void openLiveTvStream(HPAdapter adapter, View paramView)
    {
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 20021, adapter.outerFragment().videoStats);
      if (!TextUtils.isEmpty(adapter.outerFragment().videoViewUrl)) {
        // This differs from openLiveTv only in the eighth argument and the stat code. It also
        // leaves the play button unselected.
        MediaActivityHelper.openUnifiedVideoActivity(adapter.outerFragment().getActivity(), adapter.outerFragment().videoViewUrl, null, adapter.outerFragment().getString(R.string.hp_live_fenbelix_tv_title), null, "TNT", adapter.outerFragment().wasAdFullyPlayed(), false, true, "/YOUR_NETWORK_CODE/YOUR_TNT_LIVE_AD_UNIT", null);
      }
    }
    
    public static void openLiveTv(HPAdapter adapter, View paramView1, View paramView2)
    {
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 20025, adapter.outerFragment().videoStats);
      if (!TextUtils.isEmpty(adapter.outerFragment().videoViewUrl)) {
        MediaActivityHelper.openUnifiedVideoActivity(adapter.outerFragment().getActivity(), adapter.outerFragment().videoViewUrl, null, adapter.outerFragment().getString(R.string.hp_live_fenbelix_tv_title), null, "TNT", adapter.outerFragment().wasAdFullyPlayed(), true, true, "/YOUR_NETWORK_CODE/YOUR_TNT_LIVE_AD_UNIT", null);
        // The play button is marked selected only when a URL exists and the activity was asked to
        // open.
        paramView1.findViewById(R.id.live_video_play).setSelected(true);
        adapter.outerFragment().stopVideoView();
      }
    }


    public static void toggleEpisodesVisibility(HPAdapter adapter, View paramView1, int paramInt, View paramView2)
    {
      // The same view both shows and hides the episodes, and the arrow and text are kept in step
      // with it.
      if (paramView1.findViewById(R.id.episodes_hide_show).getVisibility() == View.VISIBLE) {
        paramView1.findViewById(R.id.episodes_hide_show).setVisibility(View.GONE);
        paramView1.findViewById(R.id.episodes_more_arrow).setSelected(false);
        ((TextView)paramView1.findViewById(R.id.episodes_more_text)).setText(adapter.outerFragment().getString(R.string.article_live_post_summary_show_more));
        // A paramInt of 72 selects the other pair of stat codes, for both the hide and show
        // branches.
        StatsManager.handleStat(adapter.outerFragment().getActivity(), paramInt == 72 ? 26019 : 26012, null);
      } else {
        paramView1.findViewById(R.id.episodes_hide_show).setVisibility(View.VISIBLE);
        paramView1.findViewById(R.id.episodes_more_arrow).setSelected(true);
        ((TextView)paramView1.findViewById(R.id.episodes_more_text)).setText(adapter.outerFragment().getString(R.string.article_live_post_summary_hide));
        StatsManager.handleStat(adapter.outerFragment().getActivity(), paramInt == 72 ? 26018 : 26011, null);
      }
    }
    
    public static void openMultiVideo(HPAdapter adapter, List paramList, LinkProfile paramLinkProfile, View paramView)
    {
      MediaActivityHelper.openMultiVideoActivity(adapter.outerFragment().requireActivity(), paramList, paramLinkProfile.getVideoId(), true);
    }
    
    public static void openLiveVideoWithSound(HPAdapter adapter, View paramView1, View paramView2)
    {
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 20021, adapter.outerFragment().liveVideoStats);
      if (!TextUtils.isEmpty(adapter.outerFragment().liveVideoViewUrl)) {
        MediaActivityHelper.openUnifiedVideoActivity(adapter.outerFragment().getActivity(), adapter.outerFragment().liveVideoViewUrl, adapter.outerFragment().liveVideoViewId, adapter.outerFragment().liveVideoViewTitle, null, "TNT", adapter.outerFragment().wasLiveAdFullyPlayed(), false, true, "/YOUR_NETWORK_CODE/YOUR_LIVE_AD_UNIT", null);
        adapter.outerFragment().fullStopLiveVideoView(paramView1);
      }
    }
    

    public static void openLiveVideoAutoplay(HPAdapter adapter, View paramView1, View paramView2)
    {
      StatsManager.handleStat(adapter.outerFragment().getActivity(), 20025, adapter.outerFragment().liveVideoStats);
      if (!TextUtils.isEmpty(adapter.outerFragment().liveVideoViewUrl)) {
        MediaActivityHelper.openUnifiedVideoActivity(adapter.outerFragment().getActivity(), adapter.outerFragment().liveVideoViewUrl, adapter.outerFragment().liveVideoViewId, adapter.outerFragment().liveVideoViewTitle, null, "TNT", adapter.outerFragment().wasLiveAdFullyPlayed(), true, true, "/YOUR_NETWORK_CODE/YOUR_LIVE_AD_UNIT", null);
        adapter.outerFragment().fullStopLiveVideoView(paramView1);
      }
    }
    

    public static void setAnimationProgress(View paramView, LottieComposition paramLottieComposition)
    {
      ((LottieAnimationView)paramView.findViewById(R.id.animation)).setProgress(0.17F);
    }
    
    public static void loadVideoAssets(HPAdapter adapter, View paramView, final int paramInt, String paramString, final View paramView2)
    {
      // The block runs only while the layout is GONE. A second tap while the video layout is
      // already shown does not reload the assets.
      if (paramView.findViewById(R.id.new_live_video_full_layout).getVisibility() == View.GONE) {
        if (adapter.outerFragment().livePlayerView != null) {
          // A View can have only one parent, and addView throws if the player view is still
          // attached elsewhere. It must be detached from its previous row first.
          if (adapter.outerFragment().livePlayerView.getParent() != null) {
            ((ViewGroup)adapter.outerFragment().livePlayerView.getParent()).removeView(adapter.outerFragment().livePlayerView);
          }
          ((ViewGroup)paramView.findViewById(R.id.player_view_layout)).addView(adapter.outerFragment().livePlayerView);
        }
        
        UnifiedVideoActivity.Companion.setCURRENT_PLAYED_VIDEO_URL(null);
        UtilsBase.sendBroadcast(adapter.outerFragment().getActivity(), "fenbelix.close.pip");
        
        adapter.outerFragment().releaseLiveVideoView();
        
        // The stats are copied into a new map so that adding "position" leaves the map returned by
        // getLiveStats untouched.
        Map localMap = new HashMap(adapter.outerFragment().liveVideoStats);
        // Position is sent 1-based, so item 0 is reported as "1".
        localMap.put("position", String.valueOf(paramInt + 1));
        StatsManager.handleStat(adapter.outerFragment().getActivity(), 20030, localMap);
        
        // The layout is shown before the asset request is queued. A repeated call made while the
        // request is in flight is then stopped by the check above.
        paramView.findViewById(R.id.new_live_video_full_layout).setVisibility(View.VISIBLE);
        
        MediaGraphQLRestClient.getRestGraphQL().getVideoFenbelixAssets(String.format("{\n\"videoFenbelixId\": \"%s\"}", new Object[] { paramString })).enqueue(new HPFragment$HPAdapter$4(adapter, paramString, paramView));
      }
    }
    
    public static void playRadio(HPAdapter adapter, HPItem paramHPItem, View paramView)
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("location", "HP");
      
      // The stat is chosen from the playing state before playback is started below, so it reflects
      // what the tap changes.
      if (adapter.outerFragment().isPlayingRadio())
        StatsManager.handleStat(adapter.outerFragment().getContext(), 25003, localHashMap);
      else {
        StatsManager.handleStat(adapter.outerFragment().getContext(), 25002, localHashMap);
      }
      
      // Without an item, an object or a non-empty url, only the stat is sent and nothing starts.
      if ((paramHPItem != null) && (paramHPItem.getOtherHpItemObject() != null) && (!TextUtils.isEmpty(paramHPItem.getOtherHpItemObject().getUrl())))
      {
        // Picture-in-picture is closed before the radio URL is set and the podcast started.
        UtilsBase.sendBroadcast(adapter.outerFragment().getActivity(), "fenbelix.close.pip");
        
        RadioCommons.INSTANCE.setRADIO_URL(paramHPItem.getOtherHpItemObject().getUrl());
        adapter.outerFragment().playPodcast(paramHPItem.getOtherHpItemObject().getUrl(), null, null, null, null);
      }
    }

        @Override
        public int getItemViewType(int position) {
            // The returned numbers are view-type keys: RecyclerView only reuses a holder for an
            // item with the same key, so each key must stay tied to one layout and no two item
            // types with different layouts may share a number. The switch throws if position is
            // outside mItems or the item has a null type.
            switch (mItems.get(position).getType()) {
                case FIRST:
                    return 0;
                case EMPHASIS:
                    return 1;
                case NORMAL_WITHOUT_PHOTO:
                    return 3;
                case FLASH:
                    return 9;
                case FAVOURITE:
                    return 26;
                case ELECTION_RESULT:
                    return 54;
                case MADAME_VIDEO:
                    return 75;
                case TRYPTIQUE:
                    if (ArticleCommons.TRYPTIQUE_AS_DANS_NEWS)
                        return 89;
                    break;
                case PALETTE:
                    return 85;
                case KEYWORD_FIRST_ITEM:
                    return 81;
                case AUTHOR_FIRST_ITEM:
                    return 74;
                case GALLERY_WITH_LINK:
                    return 82;
                case SEARCH:
                    return 83;
                case EN_CE_MOMENT:
                    return 86;
                case SERIE_OTHER:
                    return 80;
                case EVENT_MAGAZINE:
                    return 58;
                case EVENT_REST_SINGLE_IMAGE:
                    return 97;
                case EVENT_REST:
                    return 95;
                case SERIE_TOPIC_ITEM:
                    return 87;
                case VERTICAL_VIDEO:
                    return 88;
                case HORIZONTAL_VIDEO:
                    return 98;
                case SUBSCRIPTION_STATUS:
                    return 90;
                case SUBSCRIBE_TOP_ARTICLE:
                    return 66;
                case SUBSCRIBE_ABANDON_ARTICLE:
                    return 67;
                case ZOOM:
                    break;
                case GALLERY:
                    return 49;
                case GALLERY_SINGLE_ITEM:
                    return 45;
                case PELLICULE_SINGLE:
                    return 43;
                case PELLICULE_MULTI:
                    return 44;
                case SUBSCRIBE_SPECIAL_OFFER:
                    return 46;
                case DYNAMIC_WIDGET:
                    return 47;
                case KIOSK:
                    return 50;
                case OPEN_WEBVIEW:
                    return 48;
                case EVENT_PUSH:
                    return 27;
                case ZOOM_SINGLE_ITEM:
                    return 39;
                case ZOOM_PARTNER:
                    return 40;
                case SUBSCRIBE_CUISINE:
                    return 51;
                case RATE_ME:
                    return 15;
                case SUBSCRIBE_NEMO_TOP:
                    return 56;
                case SUBSCRIBE_NEMO_ANNIVERSARY:
                    return 91;
                case ANNIVERSARY_WIDGET:
                    return 92;
                case ANNIVERSARY_VIDEO_CARD:
                    return 93;
                case GAME_APP:
                    return 30;
                case ESSENTIEL:
                    return 52;
                case ENSEMBLE_FIRST_ITEM:
                    return 36;
                case ENSEMBLE_MAIN_ITEM:
                    return 37;
                case ENSEMBLE_NORMAL_ITEM:
                    return 38;
                case ENSEMBLE_MORE_ITEMS:
                    return 41;
                case ENSEMBLE_HORIZONTAL_ITEM:
                    return 96;
                case SEARCH_LOADING:
                    return 32;
                case TOPIC_FIRST_ITEM_MAGAZINE:
                    return 42;
                case TOPIC_FIRST_ITEM:
                    return 33;
                case PARTNER_TOPIC_LAST_ITEM:
                    return 55;
                case AD_SLOT:
                    return 11;
                case EVENT_FIRST_ITEM:
                    return 34;
                case POLL:
                    return 22;
                case RADIO:
                    return 59;
                case LIVE_TV_FENBELIX:
                    return 65;
                case ELECTION_NOTIFICATION:
                    return 53;
                case EMPHASIS_DIAPORAMA:
                    return 60;
                case TABOOLA_AD:
                    return 16;
                case PARTNER_FIRST:
                    return 64;
                case PARTNER_EMPHASIS:
                    return 61;
                case PARTNER_NORMAL:
                    return 62;
                case PARTNER_NORMAL_WITHOUT_PHOTO:
                    return 63;
                case WEATHER:
                    // The weather card gets key 18 when a zip code is saved and 17 otherwise. The
                    // preference is read again on every call, so a saved zip code only changes the
                    // card once the adapter is notified and asks for the type again. getActivity()
                    // must be non-null here, so this only works while the fragment is attached.
                    SharedPreferences sp = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                    if (!TextUtils.isEmpty(sp.getString("fr.fentefen.lefigarov3.settings.weather_zip_code", "")))
                        return 18;
                    else
                        return 17;
                case OUTBRAIN_AD:
                    return 84;
                case MAGAZINE:
                    return 57;
                case PODCAST_SHOW_HEADER:
                    return 68;
                case PODCAST_SHOWS_LINE:
                    return 69;
                case PODCAST_LATEST_EPISODES:
                    return 70;
                case PODCAST_SUBSCRIBED_SHOWS:
                    return 71;
                case PODCAST_STARTED_EPISODES:
                    return 72;
                case PODCAST_MADAME_LIST:
                    return 73;
                case CTA_LINK:
                    return 76;
                case SERIE_IN_HP:
                    return 77;
                case SERIE_IN_TOPIC:
                    return 78;
                case TOPIC_FIRST_ITEM_SERIE:
                    return 79;
                case LIVE_VIDEO_WIDGET:
                    return 94;
                case NOTIFICATIONS_WIDGET:
                    return 99;
                // Any type not listed above shares key 2.
                default:
                    return 2;
            }
            // ZOOM, and TRYPTIQUE when it is not shown as dans news
            return 4;
        }

        /**
         * Counts the items that are real content: null entries, the three ad kinds and the search
         * loading row are skipped. For example, [FIRST, AD_SLOT, NORMAL, TABOOLA_AD, null] gives
         * 2.
         */
        public int getOffset() {
            int res = 0;
            for (HPItem item : mItems) {
                if (item != null && item.getType() != HPItemType.TABOOLA_AD && item.getType() != HPItemType.OUTBRAIN_AD && item.getType() != HPItemType.AD_SLOT && item.getType() != HPItemType.SEARCH_LOADING) {
                    res++;
                }
            }

            return res;
        }

        /**
         * The first row never has a separator, and neither does a row whose previous item's type
         * is in ITEMS_AFTER_NO_SEPARATOR. A position at or past mItems.size(), or one after a null
         * item or null type, shows a separator.
         */
        protected boolean separatorVisible(int position) {
            if (position == 0)
                return false;

            if (position < mItems.size() && mItems.get(position - 1) != null && mItems.get(position - 1).getType() != null && HomeSectionFragment.bigCardTypes.contains(mItems.get(position - 1).getType()))
                return false;

            return true;
        }

        /**
         * Lets code that receives the adapter reach the enclosing fragment.
         */
        private HPFragment getFragment() {
            return HPFragment.this;
        }
    }

    protected void proceedWithArticleBaseLinkProfile(View bindedCard, ArticleBaseLinkProfile openingObjectCandidate) {
        if (bindedCard == null || openingObjectCandidate == null) {
            return;
        }
        // When both are set, the article wins over the link. When neither is set, the card is left
        // as is.
        if (openingObjectCandidate.getArticleBase() != null) {
            proceedWithArticle(bindedCard, openingObjectCandidate.getArticleBase());
        } else if (openingObjectCandidate.getLinkProfile() != null) {
            proceedWithLink(bindedCard, openingObjectCandidate.getLinkProfile());
        }
    }

    protected void proceedWithOutbrainSingleItem(View outbrainSingleItem, OBRecommendation obRecommendation) {
        if (outbrainSingleItem == null || obRecommendation == null) {
            return;
        }
        ImageView image = outbrainSingleItem.findViewById(R.id.image);
        // A missing thumbnail or an empty thumbnail URL falls back to the placeholder image.
        if (obRecommendation.getThumbnail() != null && !TextUtils.isEmpty(obRecommendation.getThumbnail().getUrl())) {
            UtilsBase.setImage(image, obRecommendation.getThumbnail().getUrl(), true);
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
        TextView title = outbrainSingleItem.findViewById(R.id.title);
        title.setText(obRecommendation.getContent());
        TextView partnerPar = outbrainSingleItem.findViewById(R.id.partner_par);
        partnerPar.setText("Par " + obRecommendation.getSourceName());
        // The disclosure icon is only made visible here, and tapping it opens the disclosure click
        // URL in the browser.
        if (obRecommendation.shouldDisplayDisclosureIcon()) {
            ImageView disclosureImageView = outbrainSingleItem.findViewById(R.id.outbrain_rec_disclosure_image_view);
            disclosureImageView.setVisibility(View.VISIBLE);
            Picasso.get().load(obRecommendation.getDisclosure().getIconUrl()).into(disclosureImageView);
            disclosureImageView.setOnClickListener(v -> Outbrain.openURLInBrowser(obRecommendation.getDisclosure().getClickUrl(), getActivity()));
        } else {
            ImageView disclosureImageView = outbrainSingleItem.findViewById(R.id.outbrain_rec_disclosure_image_view);
            disclosureImageView.setVisibility(View.GONE);
            disclosureImageView.setOnClickListener(null);
        }
        outbrainSingleItem.findViewById(R.id.main_view).setOnClickListener(v -> {
            String link = Outbrain.getUrl(obRecommendation);
            // An empty URL from Outbrain makes the tap do nothing.
            if (!TextUtils.isEmpty(link)) {
                Outbrain.openURLInBrowser(link, getActivity());
            }
        });
        OBFrameLayout progressBar = outbrainSingleItem.findViewById(R.id.outbrain_rec_container);
        // Viewability tracking is attached to the rec container for this particular
        // recommendation.
        Outbrain.configureViewabilityPerListingFor(progressBar, obRecommendation);
    }

    protected void proceedWithQCM(View childCard, ArticleBase articleBase) {
        // Nothing is filled when the fragment is detached or the card lacks a text view.
        // articleBase must be non-null.
        if (getActivity() != null && childCard.findViewById(R.id.text) != null) {
            TextView title = childCard.findViewById(R.id.text);
            title.setText(articleBase.getTitle());
            QCMUtils.proceedWithQCM(getActivity(), LayoutInflater.from(getActivity()), childCard, articleBase.getPoll(), false, "HP", true);
            proceedWithShareAndFavourite(childCard, articleBase, false);
        }
    }

    protected void proceedWithSingleShow(View showCard, PodcastShow show) {
        if (showCard == null || show == null) {
            return;
        }
        showCard.setVisibility(View.VISIBLE);
        // Each link of photo, image and URL is checked, and any gap falls back to the placeholder.
        if (show.getPhoto() != null && show.getPhoto().getImage() != null && !TextUtils.isEmpty(show.getPhoto().getImage().getUrl())) {
            UtilsBase.setImage((ImageView) showCard.findViewById(R.id.image), show.getPhoto().getImage().getUrl(), true);
        } else {
            ((ImageView) showCard.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
        }
        showCard.findViewById(R.id.clickable).setOnClickListener(v -> {
            onPodcastShowClick(HPFragment.this, show, v);
        });
    }

    /**
     * No null checks are made here, so callers must pass a non-null view and item, and the item
     * must carry a recommendation item.
     */
    protected void proceedWithTaboolaSingleItem(View taboolaSingleItem, TaboolaItem taboolaItem) {
        ImageView image = taboolaSingleItem.findViewById(R.id.image);
        // An empty image URL shows the placeholder instead of loading.
        if (!TextUtils.isEmpty(taboolaItem.getImage())) {
            Picasso.get().load(taboolaItem.getImage()).into(image);
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
        TextView title = taboolaSingleItem.findViewById(R.id.title);
        title.setText(taboolaItem.getTitle());
        TextView partnerPar = taboolaSingleItem.findViewById(R.id.partner_par);
        partnerPar.setText("Par " + taboolaItem.getSource());
        // The title view comes from the Taboola item and outlives any one holder, so a rebind may
        // find it still attached to another card. A View can have only one parent, and addView
        // throws if it already has one; detaching it first avoids that.
        TBLTextView tblTextView = taboolaItem.getRecommendationItem().getTitleView(getContext());
        if (tblTextView.getParent() != null) {
            ((ViewGroup) tblTextView.getParent()).removeView(tblTextView);
        }
        // Color 0 is fully transparent ARGB and size 0 takes no space, so the view stays in the
        // hierarchy without showing. The visible title is the separate TextView set above.
        tblTextView.setTextColor(0);
        tblTextView.setTextSize(0);
        ((ViewGroup) taboolaSingleItem.findViewById(R.id.taboola_fake_view)).addView(tblTextView);

        // The stat is recorded before the branch, so it counts every tap, even an organic item
        // with an empty URL that opens nothing.
        taboolaSingleItem.findViewById(fr.fentefen.ads.R.id.clickable).setOnClickListener(v -> {
            if (getContext() != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("ad_provider", "Taboola");
                params.put("ad_type", !taboolaItem.isOrganic() ? "Paid" : "Recommended");
                StatsManager.handleStat(getContext(), 4, params);
            }
            // Paid items are handed to the Taboola SDK's own click handling. Organic items open
            // their URL with the tracking parameters appended, and only when the URL is non-empty.
            if (!taboolaItem.isOrganic()) {
                taboolaItem.getRecommendationItem().handleClick(HPFragment.this.getContext());
            } else if (!TextUtils.isEmpty(taboolaItem.getUrl())) {
                TaboolaUtils.openWithTrackingQuery(getActivity(), taboolaItem.getUrl());
            }
        });
    }

    private class TaboolaAdapter extends RecyclerView.Adapter<TaboolaAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Phone and tablet inflate different layouts for the same card, chosen by the global
            // tablet flag.
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_taboola_single_item_tablet : R.layout.graphql_hp_taboola_single_item, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A null list gives a count of 0, so binding is not reached. get(position) relies on
            // the list not shrinking between the count and the bind.
            if (HPFragment.this.mTaboolaItems != null) {
                proceedWithTaboolaSingleItem(holder.itemView, HPFragment.this.mTaboolaItems.get(position));
                // Position 0 gets the full edge margin on the left and the last position gets it
                // on the right, with small margins between. A one-item list gets edge margins on
                // both sides.
                if (position == 0) {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                }
                if (position == HPFragment.this.mTaboolaItems.size() - 1) {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (HPFragment.this.mTaboolaItems != null) {
                return HPFragment.this.mTaboolaItems.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    private class OutbrainAdapter extends RecyclerView.Adapter<OutbrainAdapter.ViewHolder> {

        /** The organic recommendation the row's own click opens, and its url; none until set. */
        OBRecommendation mRecommendation = null;
        String mRecommendationUrl = null;

        void onOrganicRecClick(OBRecommendation recommendation, String url) {
            TaboolaUtils.openUrl(getActivity(), url + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(CommonsBase.sIsTabletVersion ? R.layout.graphql_hp_outbrain_single_item_tablet : R.layout.graphql_hp_outbrain_single_item, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (HPFragment.this.mOutbrainItems != null) {
                proceedWithOutbrainSingleItem(holder.itemView, HPFragment.this.mOutbrainItems.get(position));
                // Same margin rule as the Taboola row: full edge margins at both ends of the row,
                // small ones between cards.
                if (position == 0) {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                }
                if (position == HPFragment.this.mOutbrainItems.size() - 1) {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
                } else {
                    ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (HPFragment.this.mOutbrainItems != null) {
                return HPFragment.this.mOutbrainItems.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    private class SubscribedShowsAdapter extends RecyclerView.Adapter<SubscribedShowsAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_single_show_square_subscribed, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Phone and tablet use different column arrays, so the computed width changes with the
            // device.
            int[] podcastShows;
            if (CommonsBase.sIsTabletVersion) {
                podcastShows = HomeSectionFragment.showViewIdsFour;
            } else {
                podcastShows = HomeSectionFragment.showViewIdsThree;
            }
            // square items: the screen width shared by the number of columns
            int singleItemWidth = UtilsBase.getScreenWidth(getContext()) / podcastShows.length - getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            holder.itemView.getLayoutParams().width = singleItemWidth;
            holder.itemView.getLayoutParams().height = singleItemWidth;
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.half_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = 0;
            }
            // The first item gets the left edge margin and the last gets the right one, so a
            // single subscribed show gets both.
            if (position == HPFragment.this.mSubscribedShows.size() - 1) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.half_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
            }
            proceedWithSingleShow(holder.itemView, HPFragment.this.mSubscribedShows.get(position));
        }

        @Override
        public int getItemCount() {
            // Unlike the Taboola and Outbrain adapters, this count is not null-checked, so
            // getSubscribedShows must return a list.
            return HPFragment.this.mSubscribedShows.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

        }
    }

    public void resetView() {
        if (getView() != null) {
            getView().findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
            // Inside a SearchSentence parent, a non-null isSearchValid result shows the
            // placeholder. Otherwise the hot-tag view or its empty state is shown, chosen by
            // mIsThereAnyHotTagsToShow, and the no-result layout is always hidden.
            if (getParentFragment() != null && getParentFragment() instanceof SearchSentence) {
                if (((SearchSentence) getParentFragment()).isSearchValid() != null) {
                    getView().findViewById(R.id.hot_tags_view).setVisibility(View.GONE);
                    getView().findViewById(R.id.hot_tags_view_empty).setVisibility(View.GONE);
                    getView().findViewById(R.id.hp_placeholder).setVisibility(View.VISIBLE);
                } else {
                    getView().findViewById(R.id.hp_placeholder).setVisibility(View.GONE);
                    if (mIsThereAnyHotTagsToShow) {
                        getView().findViewById(R.id.hot_tags_view).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.hot_tags_view_empty).setVisibility(View.GONE);
                    } else {
                        getView().findViewById(R.id.hot_tags_view).setVisibility(View.GONE);
                        getView().findViewById(R.id.hot_tags_view_empty).setVisibility(View.VISIBLE);
                    }
                }
                getView().findViewById(R.id.search_no_result_layout).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.hp_placeholder).setVisibility(View.VISIBLE);
            }
        }
        // Runs even when the view is gone, so handleShimmerAnimation has to cope with a null view.
        handleShimmerAnimation();
    }

    @Override
    protected void restoreState(Bundle bundle) {
        populateArguments(bundle);
    }

    @Override
    protected void saveState(Bundle bundle) {
        // restoreState hands this same bundle to populateArguments, so these keys must stay in
        // step with what it reads.
        bundle.putLong("category_id", mCategoryId);
        bundle.putBoolean("visible", mIsFragmentVisible);
    }

    /**
     * Indexing is started or stopped on every call, even when visibility has not changed.
     */
    public void setFragmentVisible(boolean mIsFragmentVisible) {
        this.mIsFragmentVisible = mIsFragmentVisible;
        if (mIsFragmentVisible) {
            startIndexing();
        } else {
            stopIndexing();
        }
    }

    @Override
    public Map<String, String> getOnePlusXAudience() {
        return mOnePlusXAudience;
    }

    // Accessors for the video assets callback of the live video card
    static void setLiveVideoViewId(HPFragment fragment, String videoId) {
        fragment.liveVideoViewId = videoId;
    }

    static void setLiveVideoViewUrl(HPFragment fragment, String videoUrl) {
        fragment.liveVideoViewUrl = videoUrl;
    }

    static void forwardAttachLiveVideoView(HPFragment fragment, ViewGroup group) {
        fragment.createAndAttachLiveVideoView(group);
    }

    static void forwardPrepareLiveVideoView(HPFragment fragment) {
        fragment.prepareLiveVideoView();
    }

    /**
     * Loads the regular player's url into it; setup errors are reported, not thrown.
     */
    private void prepareVideoView() {
        if (playerManager == null || TextUtils.isEmpty(videoViewUrl)) {
            return;
        }
        try {
            playerManager.setupMediaItem(videoViewUrl, videoViewTitle, null, null, null, false);
        } catch (Exception ex) {
            UtilsBase.handleException(ex);
        }
    }

    private void prepareLiveVideoView() {
        if (livePlayerManager == null || TextUtils.isEmpty(liveVideoViewUrl)) {
            return;
        }
        try {
            livePlayerManager.setupMediaItem(liveVideoViewUrl, liveVideoViewTitle, null, null, null, false);
        } catch (Exception ex) {
            UtilsBase.handleException(ex);
        }
    }

    /**
     * Follows the media volume while the player is not cast: the volume button shows mute when
     * the stream is silent.
     */
    private void startVolumeObservation() {
        if (getActivity() == null || mVolumeObserver != null) {
            return;
        }
        mVolumeObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                if (getView() != null && mAudioManager != null && getView().findViewById(R.id.live_video_volume) != null) {
                    getView().findViewById(R.id.live_video_volume).setSelected(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
                }
            }
        };
        getActivity().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mVolumeObserver);
    }

    private void stopVolumeObservation() {
        if (mVolumeObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(mVolumeObserver);
        }
        mVolumeObserver = null;
    }

    /**
     * Keeps the search row and the stars whose name holds the query; under three characters the
     * whole list comes back.
     */
    private void filterSearchItems(String query) {
        mItems.clear();
        if (query.length() < 3) {
            mItems.addAll(mCopyOfItems);
        } else {
            for (HPItem item : mCopyOfItems) {
                if (item.getType() == HPItemType.SEARCH || (item.getType() == HPItemType.GALLERY_WITH_LINK
                        && !TextUtils.isEmpty(item.getTitle()) && item.getTitle().toLowerCase().contains(query))) {
                    mItems.add(item);
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Asks the container to download the section again, as a pull to refresh does. */
    public void makeDownload() {
        if (getParentFragment() instanceof HpFragmentContainer) {
            ((HpFragmentContainer) getParentFragment()).makeDownload();
        }
    }

    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());
    }

    /**
     * The placeholder shimmers only while the fragment is started and the placeholder is shown.
     */
    private void handleShimmerAnimation() {
        if (getView() != null && getView().findViewById(R.id.hp_placeholder) instanceof ShimmerFrameLayout) {
            ShimmerFrameLayout placeholder = getView().findViewById(R.id.hp_placeholder);
            if (mIsStarted && placeholder.getVisibility() == View.VISIBLE) {
                placeholder.startShimmer();
            } else {
                placeholder.stopShimmer();
            }
        }
    }

    /** Redraws the podcast progress of the player bar. */
    private void handleProgress() {
        if (musicServiceViewHandler != null) {
            musicServiceViewHandler.displayProgress();
        }
    }

    /** True while the radio stream is the media playing. */
    private boolean isPlayingRadio() {
        MediaControllerCompat controller = getMediaControllerM();
        return controller != null && controller.getPlaybackState() != null
                && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING
                && controller.getMetadata() != null
                && CommonsBase.RADIO_URL.equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
    }

    /**
     * Shows a radio row as playing while the radio plays; forcePaused shows it paused whatever
     * plays (the fragment stops or the row leaves the window).
     */
    private void handleSingleRadioView(View view, boolean forcePaused) {
        boolean playing = isPlayingRadio() && !forcePaused;
        view.findViewById(R.id.play_pause).setSelected(playing);
        LottieAnimationView animation = view.findViewById(R.id.animation);
        if (playing) {
            animation.playAnimation();
        } else {
            animation.pauseAnimation();
        }
        changeRadioAnimationColor(animation, requireContext().getColor(playing ? R.color.hp_radio_wave_playing : R.color.hp_radio_wave_paused));
    }

    /**
     * Sends the end-of-ranking stat once, when the last of at least three items is bound and the
     * parent gives stats parameters.
     */
    private void possiblySendReachEndOfRankingStat() {
        if (!mReachEndOfRankingStatSent && mItems.size() >= 3 && getActivity() != null
                && getParentFragment() instanceof HpFragmentStatsHost) {
            Map<String, Object> params = ((HpFragmentStatsHost) getParentFragment()).geStatsMap();
            if (params != null && !params.isEmpty()) {
                mReachEndOfRankingStatSent = true;
                StatsManager.handleStat(getActivity(), 13019, params);
            }
        }
    }

    /** Opens the article reader on the article, at the given live post when there is one. */
    protected void openDetailsFragment(ArticleBase article, String postId, int enterAnim, int exitAnim) {
        if (article == null || getActivity() == null) {
            return;
        }
        ArticleActivityHelper.openArticlesActivity(getActivity(), mCategoryId, article.getId(), 0, null, null, postId, false);
        getActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    protected void openDetailsFragment(ArticleBase article, int enterAnim, int exitAnim) {
        openDetailsFragment(article, null, enterAnim, exitAnim);
    }

    /** Opens a feed article, tracking partner content first. */
    protected void proceedWithArticleClick(ArticleBase article, String postId) {
        if (article == null) {
            return;
        }
        sendPartnerActionEvent(article);
        openDetailsFragment(article, postId, R.anim.home_fadein, R.anim.home_fadeout);
        mGrabbedArticle = article;
    }

    private void shareUrl(String title, String url) {
        startActivity(Intent.createChooser(UtilsBase.buildSimpleShareIntent(title, url + UtilsBase.getShareParams("share")),
                getString(fr.fentefen.articledetails.R.string.share_other_text)));
    }

    /** Opens the detail page of a podcast episode. */
    private static void proceedWithPodcastPlayerIntent(FragmentActivity activity, MusicServiceViewHandler viewHandler, PodcastEpisode item) {
        if (activity == null || item == null || activity.findViewById(R.id.fragment_container) == null) {
            return;
        }
        activity.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, PodcastEpisodeDetailFragment.Companion.newInstance(item.getSlug(), 0));
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /** Fills the author card and its subscribe button. */
    private void bindAuthor(View view, AuthorFirstItem item) {
        if (view == null || item == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.author_name)).setText(item.getName());
        if (item.getNumberOfArticles() < 1) {
            view.findViewById(R.id.author_article_list).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.author_article_list).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.author_article_list)).setText(item.getNumberOfArticles() == 1
                    ? R.string.hp_author_first_one_article : R.string.hp_author_first_many_articles);
        }
        UtilsBase.setImageRounded((ImageView) view.findViewById(R.id.author_gfx), item.getImage(), true);
        handleAuthorSubscribe(view, item.getName(), item.getId(), true);
        view.findViewById(R.id.author_subscribe_clickable).setOnClickListener(v -> onAuthorSubscribeClick(this, view, item, v));
        if (!TextUtils.isEmpty(item.getDescription())) {
            view.findViewById(R.id.author_description).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.author_description)).setText(Html.fromHtml(item.getDescription()));
        } else {
            view.findViewById(R.id.author_description).setVisibility(View.GONE);
        }
    }

    /**
     * Draws the author subscribe button; unless isUpdating, the tap flips the subscription, stores
     * it and subscribes the author's push topic.
     */
    private void handleAuthorSubscribe(View view, String name, String authorId, boolean isUpdating) {
        if (view == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(authorId) || getActivity() == null) {
            return;
        }
        SharedPreferences authors = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE);
        boolean subscribed = isUpdating
                ? authors.contains(authorId) && UtilsBase.isSystemAndAppNotificationsEnabled(getActivity())
                : !view.findViewById(R.id.author_subscribe_gfx).isSelected();
        view.findViewById(R.id.author_subscribe_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.author_subscribe_clickable).setSelected(subscribed);
        view.findViewById(R.id.author_subscribe_layout).setSelected(subscribed);
        view.findViewById(R.id.author_subscribe_gfx).setSelected(subscribed);
        view.findViewById(R.id.author_subscribe_text).setSelected(subscribed);
        ((TextView) view.findViewById(R.id.author_subscribe_text)).setText(subscribed ? R.string.new_author_subscribed : R.string.new_author_not_subscribed);
        if (isUpdating) {
            return;
        }
        if (subscribed) {
            UtilsBase.possiblyEnableAppNotifications(getActivity());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("author_name", name);
        params.put("is_subsribe", subscribed);
        params.put("location", "hp");
        StatsManager.handleStat(getActivity(), 9005, params);
        if (subscribed) {
            authors.edit().putString(authorId, name).apply();
            showSnack(getString(R.string.authour_added_info, name));
        } else {
            authors.edit().remove(authorId).apply();
            showSnack(getString(R.string.authour_removed_info, name));
        }
        BaseDownloadService.subscribePush(getActivity(), CommonsBase.GCM_PREFIX_AUTHORS + authorId, subscribed, false);
    }

    /** Draws a keyword toggle (notifications or stars) as on or off. */
    private void handleKeywordSubscribeView(View view, boolean isSubscribed, boolean forPushes) {
        if (view == null || view.findViewById(R.id.checkbox_background) == null) {
            return;
        }
        view.findViewById(R.id.checkbox_background).setSelected(isSubscribed);
        if (forPushes && view.findViewById(R.id.name) != null) {
            ((TextView) view.findViewById(R.id.name)).setText(isSubscribed ? R.string.article_details_keyword_subscribed
                    : R.string.article_details_keyword_not_subscribed);
        }
    }

    /**
     * Flips a keyword's subscription (pushes or stars). Push subscriptions wait for the
     * notification permission: the keyword is kept and asked for again once it is granted.
     */
    private void handleClickOfSubscribeKeyword(View view, Keyword keyword, boolean forPushes, boolean isRelated) {
        if (view == null || keyword == null || getActivity() == null) {
            return;
        }
        if (forPushes && !UtilsBase.areSystemNotificationEnabled(requireContext())) {
            nullAllPushFields();
            mKeywordSubscribeView = view;
            mKeywordSubscribe = keyword;
            mIsKeywordSubscribeRelated = isRelated;
            if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                UtilsBase.showPushPopUp(getActivity().findViewById(R.id.push_info_pop_up_background));
            } else {
                UtilsBase.requestNotificationPermission(getActivity());
            }
            return;
        }
        boolean subscribe = !UtilsBase.isKeywordSubscribed(getActivity(), forPushes, keyword.getId());
        UtilsBase.handleKeywordSubscription(getActivity(), forPushes, subscribe, keyword, false);
        handleKeywordSubscribeView(view, subscribe, forPushes);
        showSnack(getString(subscribe ? R.string.article_details_keyword_added : R.string.article_details_keyword_removed, keyword.getName()));
        StatsManager.handleStat(getActivity(), subscribe ? 27009 : 27010, keyword.getStatParams(mKeywordPageName, mKeywordPageCategory));
    }

    /** Shows the series subscribe button as on or off. */
    private static void handleSerieSubscribeView(View view, boolean isSubscribed) {
        if (view != null && view.findViewById(R.id.serie_subscribe_off_layout) != null && view.findViewById(R.id.serie_subscribe_on_layout) != null) {
            view.findViewById(R.id.serie_subscribe_off_layout).setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.serie_subscribe_on_layout).setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Flips the push subscription of a series, once the notification permission is granted.
     */
    private void handleClickOfSerieSubscribe(View view, String title, String serieId) {
        if (view == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(serieId) || getActivity() == null) {
            return;
        }
        if (!UtilsBase.areSystemNotificationEnabled(requireContext())) {
            nullAllPushFields();
            mSerieSubscribeView = view;
            mSerieSubscribeTitle = title;
            mSerieSubscribeGraphQLId = serieId;
            if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                UtilsBase.showPushPopUp(getActivity().findViewById(R.id.push_info_pop_up_background));
            } else {
                UtilsBase.requestNotificationPermission(getActivity());
            }
            return;
        }
        boolean subscribe = !UtilsBase.isSerieSubscribed(getActivity(), serieId);
        handleSerieSubscribeView(view, subscribe);
        String simpleTitle = Html.fromHtml(title).toString().trim();
        SharedPreferences series = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.series_pushes", Context.MODE_PRIVATE);
        if (subscribe) {
            series.edit().putString(serieId, simpleTitle).apply();
            UtilsBase.possiblyEnableAppNotifications(getActivity());
        } else {
            series.edit().remove(serieId).apply();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("serie_title", simpleTitle);
        StatsManager.handleStat(getActivity(), subscribe ? 91034 : 91035, params);
        showSnack(getString(subscribe ? R.string.hp_serie_read_first_subscribed_snack_message
                : R.string.hp_serie_read_first_unsubscribed_snack_message));
        BaseDownloadService.subscribePush(getActivity(), CommonsBase.GCM_PREFIX_SERIES + serieId, subscribe, false);
    }

    @Override
    public void setOnePlusXAudience(Map<String, String> mOnePlusXAudience) {
        this.mOnePlusXAudience = mOnePlusXAudience;
    }

    protected void showSnack(String message) {
        // An activity implementing SnackMessageSimplified shows the message itself, so the local
        // Snackbar is skipped.
        if (getActivity() != null && getActivity() instanceof SnackMessageSimplified) {
            ((SnackMessageSimplified) getActivity()).showSnack(message);
            return;
        }
        View view = getView();
        // A parent fragment's view replaces this fragment's own view as the anchor. If the parent
        // has no view yet, nothing is shown even when this fragment has one.
        if (getParentFragment() != null) {
            view = getParentFragment().getView();
        }
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            UtilsBase.formatSnackBar(snackbar.getView());
            snackbar.show();
        }
    }

    // action 1 refreshes the first section of the given type, action 2 removes it
    @Override
    public void updateSection(HPItemType type, int action) {
        // action 1 and action 2 are the only values acted on; any other action leaves the list
        // unchanged.
        if (mItems == null || type == null) {
            return;
        }
        // Only the first item of the matching type is touched. Returning right after the removal
        // means the loop never continues over shifted indexes.
        for (int i = 0; i < mItems.size(); i++) {
            if (type.equals(mItems.get(i).getType())) {
                if (action == 1) {
                    mAdapter.notifyItemChanged(i);
                } else if (action == 2) {
                    // The item leaves mItems before notifyItemRemoved, because RecyclerView
                    // expects its data to already reflect a change when it is notified. mAdapter
                    // must be set whenever a matching item exists.
                    mItems.remove(i);
                    mAdapter.notifyItemRemoved(i);
                }
                return;
            }
        }
    }

    /**
     * Horizontal list of round-image cards, each backed by either an article or a link profile.
     */
    private class EssentielAdapter extends RecyclerView.Adapter<EssentielAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public EssentielAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public EssentielAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_essentiel_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EssentielAdapter.ViewHolder viewHolder, int i) {
            View itemView = viewHolder.itemView;

            // The article takes precedence over the link profile. When neither is set, only the
            // margins at the end of this method are updated.
            if (mItems.get(i).getArticleBase() != null) {
                final ArticleBase article = mItems.get(i).getArticleBase();

                TextView title = (TextView) itemView.findViewById(R.id.item_title);
                title.setText(Html.fromHtml(article.getTitle()));

                if (!TextUtils.isEmpty(article.getSubTitle())) {
                    // The premium marker is appended only when the article is premium and the home
                    // page is allowed to show premium content. The visibility is set in both
                    // branches because the view may be recycled from another row.
                    String subTitle = article.getSubTitle() + ((article.isPremium() && ArticleHpCommons.HP_CAN_HAVE_PREMIUM) ? CommonsBase.CHAR_FENBELIX_PREMIUM : "");
                    itemView.findViewById(R.id.item_subtitle).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.item_subtitle)).setText(Html.fromHtml(subTitle));
                } else
                    itemView.findViewById(R.id.item_subtitle).setVisibility(View.GONE);

                if (article.getImage() != null && !TextUtils.isEmpty(article.getImage().getUrl())) {

                    // The same dimension is used for width and height, so the requested image is
                    // square before CircleTransform crops it to a circle.
                    int cornerSize = getResources().getDimensionPixelSize(R.dimen.graphql_essentiel_gfx_size);

                    Picasso
                            .get()
                            .load(UtilsBase.buildImageUrl(article.getImage().getUrl(), cornerSize, cornerSize, true, true))
                            .placeholder(R.drawable.essentiel_image_placeholder)
                            .transform(new CircleTransform())
                            .into(((ImageView) itemView.findViewById(R.id.item_gfx)));


                } else
                    ((ImageView) itemView.findViewById(R.id.item_gfx)).setImageResource(R.drawable.essentiel_image_placeholder);

                itemView.findViewById(R.id.main_view).setOnClickListener(v -> openArticle(EssentielAdapter.this, article, v));
            } else if (mItems.get(i).getLinkProfile() != null) {
                final LinkProfile link = mItems.get(i).getLinkProfile();
                TextView title = (TextView) itemView.findViewById(R.id.item_title);
                title.setText(link.getTitle());

                if (!TextUtils.isEmpty(link.getSubTitle())) {
                    itemView.findViewById(R.id.item_subtitle).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.item_subtitle)).setText(link.getSubTitle());
                } else
                    itemView.findViewById(R.id.item_subtitle).setVisibility(View.GONE);

                if (!TextUtils.isEmpty(link.getImageUrl())) {
                    int cornerSize = getResources().getDimensionPixelSize(R.dimen.graphql_essentiel_gfx_size);
                    UtilsBase.setImage((ImageView) itemView.findViewById(R.id.item_gfx), UtilsBase.buildImageUrl(link.getImageUrl(), cornerSize, cornerSize, true, true), true);
                } else
                    ((ImageView) itemView.findViewById(R.id.item_gfx)).setImageResource(R.drawable.placeholder);

                itemView.findViewById(R.id.main_view).setOnClickListener(v -> openLink(EssentielAdapter.this, link, v));
            }

            // Only the first card gets the leading padding and only the last gets the trailing
            // padding; a one-item list gets both. The else branches reset the margins to 0 because
            // views are recycled across positions.
            if (i == 0)
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = 0;

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = 0;

        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Static with the adapter passed in explicitly; the click lambdas call it with
         * EssentielAdapter.this.
         */
        public static void openArticle(EssentielAdapter adapter, ArticleBase article, View v) {
            adapter.getFragment().proceedWithArticleClick(article, null);
        }

        public static void openLink(EssentielAdapter adapter, LinkProfile link, View v) {
            // The link is opened only while the fragment is attached and the application
            // implements LeFenbelixApplicationInterface; otherwise the click does nothing.
            if (adapter.getFragment().getActivity() != null && adapter.getFragment().getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl()));
                i.setAction(Intent.ACTION_VIEW);
                i.setFlags(PendingIntent.FLAG_UPDATE_CURRENT);
                adapter.getFragment().getActivity().startActivity(i);
            }
        }

        private HPFragment getFragment() {
            return HPFragment.this;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }

    /**
     * Horizontal list with a staggered vertical offset. The no-argument constructor leaves mItems
     * null until setItems is called.
     */
    private class DansActuAdapter extends RecyclerView.Adapter<DansActuAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public DansActuAdapter() {

        }

        public DansActuAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public DansActuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_dans_actu_single_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DansActuAdapter.ViewHolder viewHolder, int i) {
            View itemView = viewHolder.itemView;
            proceedWithArticleBaseLinkProfile(itemView, mItems.get(i));

            if (i == 0)
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = 0;

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = 0;

            // Odd positions are shifted down by activity_margin and even positions are set back to
            // 0. For example, positions 1 and 3 sit lower than 0 and 2. The reset to 0 is needed
            // because a recycled view may carry the previous offset.
            int offset = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            itemView.setTranslationY((i % 2 != 0) ? offset : 0);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Replaces the list and rebinds everything, since no finer change is reported.
         */
        public void setItems(List<ArticleBaseLinkProfile> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }

    /**
     * Horizontal row of keyword avatars; it uses the smaller small_activity_margin at both ends.
     */
    private class PaletteAdapter extends RecyclerView.Adapter<PaletteAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public PaletteAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public PaletteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_palette_single, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PaletteAdapter.ViewHolder viewHolder, int i) {
            final ArticleBaseLinkProfile item = mItems.get(i);

            View itemView = viewHolder.itemView;
            ((TextView) itemView.findViewById(R.id.keyword_name)).setText(Html.fromHtml(item.getTitle()));
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                // A square avatar request of article_details_keyword_avatar_size on both sides.
                int avatarSize = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_avatar_size);
                UtilsBase.setImage((ImageView) itemView.findViewById(R.id.keyword_avatar), UtilsBase.buildImageUrl(item.getImageUrl(), avatarSize, avatarSize, true, false), true);
            } else
                ((ImageView) itemView.findViewById(R.id.keyword_avatar)).setImageResource(R.drawable.placeholder);

            itemView.findViewById(R.id.keyword_clickable).setOnClickListener(v -> onKeywordClick(PaletteAdapter.this, item, v));

            if (i == 0)
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = 0;

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = 0;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        private HPFragment getFragment() {
            return HPFragment.this;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }

        /**
         * An item with an article opens through the article click path. Otherwise, if the fragment
         * is attached and the application context implements LeFenbelixApplicationInterface, it
         * opens activity 17 with the item's url under the "url" key. In any other case the click
         * does nothing.
         */
        public static void onKeywordClick(PaletteAdapter adapter, ArticleBaseLinkProfile item, View v) {
            if (item.getArticleBase() != null)
                adapter.getFragment().proceedWithArticleClick(item.getArticleBase(), null);
            else if (adapter.getFragment().getActivity() != null && adapter.getFragment().getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {

                Map<String, Object> params = new HashMap<>();
                params.put("url", item.getUrl());
                ((LeFenbelixApplicationInterface) adapter.getFragment().getActivity().getApplicationContext()).openActivity(adapter.getFragment().getActivity(), 17, params);
            }
        }
    }

    /**
     * Horizontal ensemble row; the item content is bound by proceedWithArticleBaseLinkProfile and
     * only the outer margins are set here.
     */
    private class EnsembleHorizontalAdapter extends RecyclerView.Adapter<EnsembleHorizontalAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public EnsembleHorizontalAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public EnsembleHorizontalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphql_hp_ensemble_normal_horizontal, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EnsembleHorizontalAdapter.ViewHolder viewHolder, int i) {
            proceedWithArticleBaseLinkProfile(viewHolder.itemView, mItems.get(i));

            View itemView = viewHolder.itemView;
            if (i == 0)
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = 0;

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            else
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = 0;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }

    /**
     * Partner zoom carousel; the layout is chosen once per holder by tablet or phone mode.
     */
    private class ZoomPartnerAdapter extends RecyclerView.Adapter<ZoomPartnerAdapter.ViewHolder> {
        private List<ArticleBaseLinkProfile> mItems;

        public ZoomPartnerAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public ZoomPartnerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate((CommonsBase.sIsTabletVersion) ? R.layout.graphql_hp_zoom_single_item_partner_tablet : R.layout.graphql_hp_zoom_single_item_partner, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ZoomPartnerAdapter.ViewHolder viewHolder, int i) {
            proceedWithArticleBaseLinkProfile(viewHolder.itemView, mItems.get(i));

            View v = viewHolder.itemView;
            // Every card has small_activity_margin on each inner side, so two neighbours end up
            // twice that distance apart. The two outer edges use activity_margin instead. Both
            // sides are assigned on every bind, so recycled views never keep stale margins.
            if (i == 0)
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            else
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);

            if (i == (mItems.size() - 1))
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            else
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.small_activity_margin);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }

    }
    /**
     * Adapter for vertical video cards. The phone or tablet layout is chosen by
     * CommonsBase.sIsTabletVersion.
     */
    private class VerticalVideoAdapter extends RecyclerView.Adapter<VerticalVideoAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private List<LinkProfile> mItems;

        public VerticalVideoAdapter(List<LinkProfile> items) {
            mItems = items;
        }

        @Override
        public VerticalVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int resId;
            if (CommonsBase.sIsTabletVersion) {
                resId = R.layout.card_video_vertical_single_tablet;
            } else {
                resId = R.layout.card_video_vertical_single;
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(resId, parent, false);
            return new VerticalVideoAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VerticalVideoAdapter.ViewHolder holder, final int position) {
            final LinkProfile item = mItems.get(position);
            final View view = holder.itemView;

            // The image is requested by the card's current height with a width of 0, so its size
            // follows whatever height the view has at bind time.
            int imageHeight = view.getHeight();
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                UtilsBase.setImage((ImageView) view.findViewById(R.id.image), UtilsBase.buildImageUrl(item.getImageUrl(), 0, imageHeight, false, false), true);
            } else {
                ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
            }

            ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(item.getTitle()));

            view.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is passed along with the tapped item's video id, not just
                    // that single video.
                    MediaActivityHelper.openMultiVideoActivity(requireActivity(), mItems, item.getVideoId(), false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * This only swaps the list. Unlike the other adapters' setData, it does not call
         * notifyDataSetChanged().
         */
        public void setData(List<LinkProfile> items) {
            mItems = items;
        }

    }

    /**
     * Horizontal row of other series. It starts empty until setData supplies topics.
     */
    private class SerieOtherAdapter extends RecyclerView.Adapter<SerieOtherAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private List<TopicInnerInfo> mTopics = new ArrayList<>();

        @Override
        public SerieOtherAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.graphql_hp_serie_other_item, parent, false);
            return new SerieOtherAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SerieOtherAdapter.ViewHolder holder, final int position) {
            final View view = holder.itemView;
            final TopicInnerInfo topic = mTopics.get(position);

            // Margins are set on every bind because holders are recycled. The first card gets the
            // activity margin on its left and the last gets it on its right; inner edges use the
            // item padding. A single card gets the activity margin on both sides.
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            } else {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            }
            if (position == getItemCount() - 1) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_margin);
            } else {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            }

            // An episode count of 0 hides the label. Above 1 it uses the plural string with the
            // count. Any other value, 1 or negative, uses the singular string.
            if (topic.getEpisodeCount() == 0) {
                view.findViewById(R.id.article_serie_explore_episodes).setVisibility(View.GONE);
            } else if (topic.getEpisodeCount() > 1){
                // Visibility is restored here because a recycled holder may still be GONE from a
                // zero-count topic.
                view.findViewById(R.id.article_serie_explore_episodes).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.article_serie_explore_episodes)).setText(getString(R.string.article_details_serie_explore_episodes_many, topic.getEpisodeCount()));
            } else {
                view.findViewById(R.id.article_serie_explore_episodes).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.article_serie_explore_episodes)).setText(R.string.article_details_serie_explore_episodes_one);
            }

            ((TextView) view.findViewById(R.id.article_serie_explore_title)).setText(Html.fromHtml(topic.getTitle()));


            if (!TextUtils.isEmpty(topic.getImage())) {
                // The image is sized by the fixed item width dimension with a height of 0.
                UtilsBase.setImage((ImageView) view.findViewById(R.id.article_serie_explore_topic_image), UtilsBase.buildImageUrl(topic.getImage(), getResources().getDimensionPixelSize(R.dimen.hp_serie_other_serie_single_width), 0, false, false), true);
            } else {
                ((ImageView) view.findViewById(R.id.article_serie_explore_topic_image)).setImageResource(R.drawable.placeholder);
            }

            view.findViewById(R.id.article_serie_explore_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The decoded plain-text title is passed as both title arguments.
                    ArticleHPActivityHelper.INSTANCE.openSingleSectionCategoryActivity(getActivity(),
                            74096L, Html.fromHtml(topic.getTitle()).toString(),
                            Html.fromHtml(topic.getTitle()).toString(), CommonsBase.TOPIC_DEFAULT_RANKING_TYPE, topic.getUrl(), null);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTopics.size();
        }

        public void setData(List<TopicInnerInfo> topics) {
            mTopics = topics;
            notifyDataSetChanged();
        }

    }

    /**
     * Row of zoom or gallery cards. When url is non-empty, one extra "more" card is added after
     * the items.
     */
    private class ZoomAdapter extends RecyclerView.Adapter<ZoomAdapter.ViewHolder> {
        private static final int CARD_TYPE_IMAGE = 1;
        private static final int CARD_TYPE_NO_IMAGE = 2;
        private static final int CARD_TYPE_MORE = 3;
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private List<ArticleBaseLinkProfile> mItems;
        /**
         * When this is null or empty, the more card falls back to the default string.
         */
        private String moreText = null;
        private String url;
        /**
         * Picks the zoom layouts over the gallery layouts. It is fixed at construction; setData
         * does not change it.
         */
        private boolean isZoom;

        public ZoomAdapter(List<ArticleBaseLinkProfile> items, String url, boolean isZoom) {
            mItems = items;
            this.url = url;
            this.isZoom = isZoom;
        }

        @Override
        public ZoomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int cardType) {
            int resId;
            switch (cardType) {
                // Unknown view types fall through to the no-image layout.
                default:
                case CARD_TYPE_NO_IMAGE:
                    if (CommonsBase.sIsTabletVersion) {
                        if (isZoom) {
                            resId = R.layout.graphql_hp_zoom_single_no_image_item_tablet;
                        } else {
                            resId = R.layout.graphql_hp_gallery_single_no_image_item_tablet;
                        }
                    } else {
                        if (isZoom) {
                            resId = R.layout.graphql_hp_zoom_single_no_image_item;
                        } else {
                            resId = R.layout.graphql_hp_gallery_single_no_image_item;
                        }
                    }
                    break;
                case CARD_TYPE_IMAGE:
                    if (CommonsBase.sIsTabletVersion) {
                        if (isZoom) {
                            resId = R.layout.graphql_hp_zoom_single_item_tablet;
                        } else {
                            resId = R.layout.graphql_hp_gallery_single_item_tablet;
                        }
                    } else {
                        if (isZoom) {
                            resId = R.layout.graphql_hp_zoom_single_item;
                        } else {
                            resId = R.layout.graphql_hp_gallery_single_item;
                        }
                    }
                    break;
                // The more card has the same layout whether zoom or gallery.
                case CARD_TYPE_MORE:
                    if (CommonsBase.sIsTabletVersion) {
                        resId = R.layout.graphql_hp_zoom_more_tablet;
                    } else {
                        resId = R.layout.graphql_hp_zoom_more;
                    }
                    break;
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(resId, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ZoomAdapter.ViewHolder holder, final int position) {
            // Only non-more positions index mItems. The more card sits one past the list's end.
            if (getItemViewType(position) != CARD_TYPE_MORE) {
                proceedWithArticleBaseLinkProfile(holder.itemView, mItems.get(position));
            } else {
                // Each optional view is null-checked, and binding skips any that the inflated
                // layout lacks.
                if (holder.itemView.findViewById(R.id.zoom_more_background) != null) {
                    int height;
                    // If any item is a recipe, the more card's height is taken from the image
                    // width dimension; otherwise it uses the image height dimension.
                    if (isThereAnyRecipe()) {
                        if (CommonsBase.sIsTabletVersion) {
                            height = getResources().getDimensionPixelSize(R.dimen.graphql_zoom_image_width_tablet);
                        } else {
                            height = getResources().getDimensionPixelSize(R.dimen.graphql_zoom_image_width);
                        }
                    } else {
                        if (CommonsBase.sIsTabletVersion) {
                            height = getResources().getDimensionPixelSize(R.dimen.graphql_zoom_image_height_tablet);
                        } else {
                            height = getResources().getDimensionPixelSize(R.dimen.graphql_zoom_image_height);
                        }
                    }
                    holder.itemView.findViewById(R.id.zoom_more_background).getLayoutParams().height = height;
                }
                if (holder.itemView.findViewById(R.id.more_text) != null) {
                    if (!TextUtils.isEmpty(moreText)) {
                        ((TextView) holder.itemView.findViewById(R.id.more_text)).setText(moreText);
                    } else {
                        ((TextView) holder.itemView.findViewById(R.id.more_text)).setText(R.string.graphql_hp_zoom_more);
                    }
                }
                holder.itemView.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap does nothing unless there is an activity and the application
                        // implements LeFenbelixApplicationInterface. The url goes in the data map
                        // under the key "url".
                        if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("url", url);
                            ((LeFenbelixApplicationInterface)getActivity().getApplicationContext()).openActivity(getActivity(), 17, data);
                        }
                    }
                });
            }

            // Only the outer edges of the row get padding; inner cards get 0. Both sides are reset
            // on every bind for recycled holders.
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = 0;
            }
            if (position == getItemCount() - 1) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
            }

        }

        /**
         * This check skips null items and items without an article base. It scans the full list on
         * each bind of the more card.
         */
        private boolean isThereAnyRecipe() {
            for (ArticleBaseLinkProfile item : mItems) {
                if (item != null && item.getArticleBase() != null && item.getArticleBase().getType() == ArticleType.RECIPE) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public int getItemCount() {
            // For example, 5 items with a non-empty url give 6 positions, and position 5 is the
            // more card. An empty url gives 5.
            int moreCount = 0;
            if (!TextUtils.isEmpty(url)) {
                moreCount = 1;
            }
            return mItems.size() + moreCount;
        }

        @Override
        public int getItemViewType(int position) {
            // The url check must come first. At the more position, mItems.get(position) would be
            // out of range.
            if (!TextUtils.isEmpty(url) && position == getItemCount() - 1) {
                return CARD_TYPE_MORE;
            } else {
                // An item counts as having an image if its article base has an image object, or if
                // its link profile has a non-empty image url. Null items map to the no-image card.
                if (mItems.get(position) != null && ((mItems.get(position).getArticleBase() != null
                    && mItems.get(position).getArticleBase().getImage() != null) || (mItems.get(position).getLinkProfile() != null && !TextUtils.isEmpty(mItems.get(position).getLinkProfile().getImageUrl())))) {
                    return CARD_TYPE_IMAGE;
                }

                return CARD_TYPE_NO_IMAGE;
            }
        }

        /**
         * The items, url and more text are replaced together. Changing url also changes the item
         * count and whether the last card is the more card.
         */
        public void setData(List<ArticleBaseLinkProfile> items, String url, String moreText) {
            mItems = items;
            this.url = url;
            this.moreText = moreText;
            notifyDataSetChanged();
        }

    }

    /**
     * Horizontal row of event cards. There is no more card, so positions map one-to-one to mItems.
     */
    private class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {
        private static final int CARD_TYPE_IMAGE = 1;
        private static final int CARD_TYPE_NO_IMAGE = 2;
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        private List<ArticleBaseLinkProfile> mItems;

        public EventAdapter(List<ArticleBaseLinkProfile> items) {
            mItems = items;
        }

        @Override
        public EventAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int cardType) {
            int resId;
            switch (cardType) {
                // Unknown types fall back to the no-image card. That card uses a single layout for
                // phone and tablet.
                default:
                case CARD_TYPE_NO_IMAGE:
                    resId = R.layout.graphql_hp_ensemble_normal_horizontal;
                    break;
                case CARD_TYPE_IMAGE:
                    if (CommonsBase.sIsTabletVersion) {
                        resId = R.layout.graphql_hp_gallery_single_item_tablet;
                    } else {
                        resId = R.layout.graphql_hp_gallery_single_item;
                    }
                    break;
            }

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(resId, parent, false);
            return new EventAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EventAdapter.ViewHolder holder, final int position) {
            proceedWithArticleBaseLinkProfile(holder.itemView, mItems.get(position));
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = 0;
            }
            if (position == getItemCount() - 1) {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
            }

        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Here the card type depends only on the item's own image url, unlike the zoom row's
            // checks.
            if (mItems.get(position) != null && !TextUtils.isEmpty(mItems.get(position).getImageUrl())) {
                return CARD_TYPE_IMAGE;
            } else {
                return CARD_TYPE_NO_IMAGE;
            }
        }

        public void setData(List<ArticleBaseLinkProfile> items) {
            mItems = items;
            notifyDataSetChanged();
        }

    }

    /**
     * Lets a host obtain the HPFragment for a section id and video flag.
     */
    public interface HPFragmentInterface {
        HPFragment getHPFragment(long sectionId, boolean isVideo);
    }
}

package fr.fentefen.lefigarov3.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.media3.ui.PlayerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.google.android.gms.cast.framework.CastContext;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Outbrain;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.article_hp.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.media.UnifiedPlayerManager;
import fr.fentefen.lefigarov3.data.model.Event;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.AuthorFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.KeywordFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.MusicServiceConnectionHost;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;
import fr.fentefen.lefigarov3.ui.fragments.helpers.SearchSentence;
import fr.fentefen.lefigarov3.utils.ArticleHPActivityHelper;
import fr.fentefen.lefigarov3.utils.TaboolaUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import evdarix.milibrisreader.EventSubscribeListener;
import evdarix.milibrisreader.LiveVideoClickListener;
import evdarix.milibrisreader.RadioColorFilterCallback;
import evdarix.milibrisreader.VideoClickListener;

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

    protected List<HPItem> mItems = new ArrayList<>();
    protected HPAdapter mAdapter;
    private EditText mSentenceEditText;
    private ArrayList<ArticleBaseLinkProfile> mFavouritesItems = new ArrayList<>();
    private boolean mIsLoading = false;
    private Map<String, String> mOnePlusXAudience;


    protected int mImageWidth;
    private List<PodcastShow> mSubscribedShows = new ArrayList<>();
    private SubscribedShowsAdapter mSubscribedShowsAdapter = null;
    private List<OBRecommendation> mOutbrainItems = null;
    private OutbrainAdapter mOutbrainAdapter = null;
    private List<ArticleBase> mFlashes = new ArrayList<>();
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
    private Map<String, Object> liveVideoStats = new HashMap<>();

    // regular player variables
    private PlayerView playerView = null;
    private CastContext castContext = null;
    private UnifiedPlayerManager playerManager = null;
    private Map<String, Object> videoStats = new HashMap<>();

    private int mCardsMargin = 0;

    /**
     * Created without a Looper argument, this Handler binds to the thread that constructs the
     * fragment.
     */
    private Handler mInputHandler = new Handler();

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
        Set<String> set = new TreeSet<>(fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0)
                .getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet<>()));
        // A repeated click on an event already subscribed does nothing. So does a click on an id
        // missing from sEvents, so no push topic or stat is ever sent twice or for an unknown
        // event.
        if (!set.contains(eventId) && ArticleCommons.sEvents.containsKey(eventId)) {
            set.add(eventId);
            // commit() writes synchronously, so the stored set already holds the event before the
            // push subscription and the stat are sent.
            fragment.getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0).edit()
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
                keyword.getName(), keyword.getName(), null, keyword.getUrl());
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
        ArticleDatabaseService.setFavouriteArticle(fragment.getActivity(), base.getId(), selected != 0, null, null);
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
            TaboolaUtils.openUrl(fragment.getActivity(),
                    url + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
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
}

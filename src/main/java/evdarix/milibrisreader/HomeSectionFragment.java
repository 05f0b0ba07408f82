/*
 * Shows one news section as a list of cards. onActivityCreated starts a cursor loader with id
 * sectionId + 3000, and onLoadFinished turns its rows into HPItem entries in displayItems. It then
 * places or drops ad slots, event pushes, a rate-me card, a favourites block and search or keyword
 * entries, rebuilds the live-match helpers and notifies HomeAdapter. Subclasses supply item
 * layouts, span sizes and item binding through the abstract methods, and the bind* helpers here
 * fill card views from the same list. Recommendation widgets, live video, radio playback state and
 * live-score timers share this fragment's fields and are started and stopped from the lifecycle
 * callbacks. Favourites come from a second loader, 13000, only for section 74088, and flash cards
 * from FLASH_LOADER_ID only while isReloading is set.
 */
package evdarix.milibrisreader;

import android.content.ComponentName;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.cyratra.android.Taboola;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.tblnative.TBLNativeUnit;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;
import com.cyratra.android.tblnative.TBLRequestData;

import fr.fentefen.lefigarov3.AdsCommons;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.ui.fragments.HPFragment;
import fr.fentefen.lefigarov3.ArticleHpCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.GraphQLCategories;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.Event;
import fr.fentefen.lefigarov3.data.model.SectionInfo;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBaseLinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleInternalType;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.AuthorFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.KeywordFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.data.model.graphql.LiveMeta;
import fr.fentefen.lefigarov3.data.model.graphql.Media;
import fr.fentefen.lefigarov3.data.model.graphql.OtherHpItemObject;
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastShow;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostDataSimplified;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostImportance;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostSimplified;
import fr.fentefen.lefigarov3.data.model.helper.FavouriteComparator;
import fr.fentefen.lefigarov3.data.model.helper.HpLiveMatchHelper;
import fr.fentefen.lefigarov3.data.model.helper.SectionUpdate;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordFamily;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsMatchDetailsResponse;
import fr.fentefen.lefigarov3.data.model.tags.Tag;
import fr.fentefen.lefigarov3.data.model.tags.TagFamily;
import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLMainMesStarsWorker;
import fr.fentefen.lefigarov3.music.media.MusicService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements the loader, recommendation, ad, podcast and tag callbacks itself, so their results
 * land directly in this instance's fields and lists.
 */
public abstract class HomeSectionFragment extends BaseFragment implements TBLRecommendationRequestCallback, LoaderCallbacks, SectionUpdate,
		TargetingParamsListener, PodcastEpisodeController, PendingTagHolder, AnalyticsTrackable, AdCallback2 {

	/**
	 * Loader id for the flash-news cursor. It stays apart from the section loader, whose id is
	 * sectionId + 3000, and from the favourites loader 13000.
	 */
	private static final int FLASH_LOADER_ID = 11000;
	/**
	 * Passed as the "limit" variable when related series are requested for a serie page in
	 * onLoadFinished.
	 */
	private static final int SERIE_MAX_ITEMS = 4;

	public static final ArrayList emptyItems = new ArrayList<>();

	/**
	 * Item types grouped as big cards. This is one shared static list, so a change here applies to
	 * every section instance.
	 */
	public static final ArrayList<HPItemType> bigCardTypes = new ArrayList<>(Arrays.asList(
			HPItemType.GALLERY, HPItemType.GALLERY_WITH_LINK, HPItemType.ZOOM, HPItemType.ZOOM_PARTNER, HPItemType.ZOOM_SINGLE_ITEM, HPItemType.GALLERY_SINGLE_ITEM,
			HPItemType.KIOSK, HPItemType.MAGAZINE,
			HPItemType.PARTNER_EMPHASIS, HPItemType.PARTNER_FIRST, HPItemType.PARTNER_NORMAL, HPItemType.PARTNER_NORMAL_WITHOUT_PHOTO,
			HPItemType.AUTHOR_FIRST_ITEM,
			HPItemType.KEYWORD_FIRST_ITEM,
			HPItemType.OUTBRAIN_AD,
			HPItemType.EN_CE_MOMENT,
			HPItemType.VERTICAL_VIDEO,
			HPItemType.ANNIVERSARY_WIDGET,
			HPItemType.NOTIFICATIONS_WIDGET
	));

	/**
	 * Types that make up an ensemble block. findAfterEnsembleIndex skips consecutive items of
	 * these types, so nothing gets inserted inside a block.
	 */
	public static final ArrayList<HPItemType> ensembleItemTypes = new ArrayList<>(Arrays.asList(
			HPItemType.ENSEMBLE_NORMAL_ITEM, HPItemType.ENSEMBLE_MORE_ITEMS, HPItemType.ENSEMBLE_HORIZONTAL_ITEM, HPItemType.EVENT_REST));

	/**
	 * View ids of the article slots inside a card, in display order.
	 */
	public static final int[] articleViewIds = new int[]{
			R.id.article_1,
			R.id.article_2,
			R.id.article_3,
			R.id.article_4,
	};

	/**
	 * Three flash slots. The array length also caps the flash loader query at "position LIMIT 3",
	 * so adding an id here fetches one more flash row.
	 */
	public static final int[] flashViewIds = new int[]{
			R.id.flash_1,
			R.id.flash_2,
			R.id.flash_3,
	};

	/**
	 * Show slot ids for a three-slot layout. showViewIdsFour repeats them and adds a fourth.
	 */
	public static final int[] showViewIdsThree = new int[]{
			R.id.show_1,
			R.id.show_2,
			R.id.show_3,
	};

	public static final int[] showViewIdsFour = new int[]{
			R.id.show_1,
			R.id.show_2,
			R.id.show_3,
			R.id.show_4,
	};

	/**
	 * The section being shown. It fixes the loader id (74088 gives 77088) and switches on
	 * section-specific behaviour, which the code compares against literal ids throughout.
	 */
	public long sectionId;
	public boolean isVisible;
	/**
	 * Usable width in pixels: screen width minus horizontalPadding on both sides. It is recomputed
	 * in onStart and onConfigurationChanged, and thumbnail and link image sizes derive from it.
	 */
	public int contentWidth;
	public RecyclerView recyclerView;
	public HomeAdapter adapter;
	/**
	 * Targeting key-values set through addExtraParams. bindAdSlot reads the field through a
	 * lambda, so a value that arrives after binding is still picked up when the ad reads it.
	 */
	public HashMap extraParams;
	/**
	 * One helper per live match on screen. It is rebuilt after each section load, and existing
	 * helpers are reused so their next download time and match data carry over.
	 */
	public final ArrayList<HpLiveMatchHelper> liveMatchHelpers = new ArrayList<>();

	/**
	 * Items the adapter shows, in order. Any insertion or removal must be followed by the matching
	 * adapter notify call, or the list and the adapter disagree.
	 */
	public final ArrayList<HPItem> displayItems = new ArrayList<>();
	/**
	 * Unfiltered snapshot of displayItems for the keyword section 74112 and the search section
	 * 74113. Filtering and tab changes rebuild displayItems from this copy.
	 */
	public final ArrayList<HPItem> allItems = new ArrayList<>();

	/**
	 * Favourite articles read by loader 13000 and sorted with FavouriteComparator. They are shown
	 * as one FAVOURITE block appended to displayItems.
	 */
	public final ArrayList<ArticleBaseLinkProfile> favouriteItems = new ArrayList<>();
	public boolean favouriteLoaded = false;
	/**
	 * Set once search tags are inflated in onCreateView. showLoading uses it to choose between the
	 * tag list and the empty-tags view.
	 */
	public boolean hasTags = false;
	public int horizontalPadding = 0;

	public final ArrayList extraItems = new ArrayList<>();
	public MultiTypeFeedAdapter extraAdapter = null;

	/**
	 * Last fetched recommendations. Together with taboolaFetchTime it lets loadTaboola reuse
	 * results for up to 30 minutes.
	 */
	public ArrayList taboolaItems = null;
	public long taboolaFetchTime = 0L;
	public MultiTypeFeedAdapter taboolaAdapter = null;

	/**
	 * Same cache scheme as taboolaItems, used by loadOutbrain and onOutbrainFetched.
	 */
	public ArrayList<OBRecommendation> outbrainItems = null;
	public long outbrainFetchTime = 0L;
	public MultiTypeFeedAdapter outbrainAdapter = null;

	/**
	 * Lifecycle group handed to banner ads. It is started in onStart, stopped in onStop and
	 * destroyed in onDestroyView, and onCreateView replaces it for each new view.
	 */
	public SubscriptionGroup pageState = new SubscriptionGroup();
	/**
	 * True between onStart and onStop. Shimmers animate only while it is set.
	 */
	public boolean isStarted = false;
	/**
	 * Set when the loaded section holds a FLASH item. onCreateLoader builds the flash cursor only
	 * while it is true, and onLoadFinished accepts flash rows only then.
	 */
	public boolean isReloading = false;
	/**
	 * Flash articles read by the flash loader. The list is cleared and refilled on each flash
	 * load, then the FLASH item is redrawn.
	 */
	public final ArrayList<ArticleBase> pendingCards = new ArrayList<>();
	/**
	 * Message queued for later display. onStart shows it once and clears it.
	 */
	public String pendingSnack = null;

	/**
	 * Receiver for download errors, live post downloads and push enablement. It is built in
	 * onActivityCreated, registered in onStart and unregistered in onStop.
	 */
	public BroadcastReceiver facebookAdLoader;

	// For serie
	public boolean isAdLoading = false;
	/**
	 * Related series for a serie page. While this list is empty, onLoadFinished requests the
	 * series; once filled, it appends a SERIE_OTHER item built from it.
	 */
	public List relatedSeries = new ArrayList<>();
	public View serieView = null;
	public Keyword selectedKeyword = null;
	public boolean isKeywordTabSet = false;
	/**
	 * Id of the chosen keyword tab, or -1 before any choice. It survives rebinding, so the same
	 * tab stays selected when the header is drawn again.
	 */
	public int selectedKeywordTab = -1;
	public String keywordType = null;
	public String keywordPageName = null;
	/**
	 * Analytics location of the keyword page. It is "defaultTab" unless more than one tab is
	 * shown, in which case it is "tab_1" to "tab_3".
	 */
	public String keywordPageLocation = "defaultTab";
	public View keywordView = null;

	// For podcast
	public String pendingPodcastTitle = null;

	// For search
	public String pendingSearchTitle = null;

	// For serie subscription
	public View pendingSerieView = null;
	/**
	 * Stashed with pendingSerieView when a serie subscription waits for the notification
	 * permission. clearPendingViews resets all three fields.
	 */
	public String pendingSerieTitle = null;
	public String pendingSerieUrl = null;

	// Player code
	public String lastMediaId = null;
	/**
	 * Last playback state seen. updatePlaybackState compares it with the new state to decide
	 * whether the radio waves need redrawing.
	 */
	public PlaybackStateCompat playbackState = null;
	/**
	 * Controller connected to MusicService in onActivityCreated. Its nowPlaying and playbackState
	 * values are observed for the view's lifetime.
	 */
	public MediaControllerHolder mediaBrowser = null;

	// Live player code
	public String liveVideoUrl;
	public String liveVideoTitle;
	public String liveVideoAdUnit;
	public PlayerView playerView = null;
	public CastContext castContext = null;
	/**
	 * Live video player. hideLiveVideo releases it and clears liveVideoUrl, so startLiveVideo does
	 * nothing until a URL is set again.
	 */
	public CastVideoController liveVideoPlayer = null;

	/**
	 * Reset in onCreateView to a single video_type entry, as adParams is.
	 */
	public final HashMap<String, String> videoParams = new HashMap<>();

	// Fenbelix TV code
	public String fenbelixTvUrl;
	public PlayerView fenbelixTvPlayerView = null;
	public CastContext fenbelixTvCastContext = null;
	/**
	 * Stopped in onPause, asked to play again in onResume through fetchFenbelixTvAd, and released
	 * in onDestroyView.
	 */
	public CastVideoController fenbelixTvPlayer = null;

	public final HashMap<String, String> adParams = new HashMap<>();

	// Scores code
	public final Handler liveRefreshHandler = new Handler();
	/**
	 * Posted one second after onStart on liveRefreshHandler and removed in onStop.
	 */
	public final PageRunnable liveRefreshTask = new PageRunnable(this, 0);
	public SwipeRefreshLayout refreshLayout;
	/**
	 * scheduleLiveRefresh posts searchTask on this handler with the delay until the next
	 * live-match download. onStop removes any pending post.
	 */
	public final Handler searchHandler = new Handler();
	public final PageRunnable searchTask = new PageRunnable(this, 1);

	// Podcast widget code
	public PodcastPlayerView liveVideoCallbacks = null;
	public boolean isLiveSpinning = false;

	// For event push
	public String pendingTag = null;
	/**
	 * Query source for filterSearchResults in section 74113.
	 */
	public EditText searchField;
	public final Handler pendingHandler = new Handler();
	public final DispatchRunnable4 pendingTask = new DispatchRunnable4(this, 23);

	/**
	 * Swaps the off and on subscription layouts. It does nothing unless both layouts exist in the
	 * view, so callers may pass any card.
	 */
	public static void toggleSerieSubscribe(View view, boolean isSubscribed) {
		if (view != null && view.findViewById(R.id.serie_subscribe_off_layout) != null && view.findViewById(R.id.serie_subscribe_on_layout) != null) {
			if (isSubscribed) {
				ViewFinder.setVisibilities(view, R.id.serie_subscribe_off_layout, View.GONE, R.id.serie_subscribe_on_layout, View.VISIBLE);
				return;
			}
			ViewFinder.setVisibilities(view, R.id.serie_subscribe_off_layout, View.VISIBLE, R.id.serie_subscribe_on_layout, View.GONE);
		}
	}

	public static void openArticle(FragmentActivity activity, ArticleBase articleBase, String postId,
								   long sectionId, String[] articles) {
		// Passed as article_from. It stays 0 on every path below.
		Integer from = 0;
		// The application must be an AppApplication, because each route casts it to
		// LeFenbelixApplication to open the target screen.
		if (articleBase == null || activity == null || !(activity.getApplication() instanceof AppApplication)) {
			return;
		}
		// Partner articles and topics are tracked first as event 90024, before any routing. The
		// location is "selection" for section 74100 and "HP" for every other section.
		if (!TextUtils.isEmpty(articleBase.getPartnerText()) &&
				(articleBase.getType() == ArticleType.ARTICLE || articleBase.getType() == ArticleType.TOPIC)) {
			String analyticsType = articleBase.getType() == ArticleType.TOPIC ? "dossier" : "article";
			HashMap<String, Object> galleryParams = new HashMap<>();
			galleryParams.put("article_title", articleBase.getShareTitle());
			galleryParams.put("location", sectionId == 74100L ? "selection" : "HP");
			galleryParams.put("type", analyticsType);
			galleryParams.put("graphql_id", articleBase.getId());
			Analytics2.trackEvent(activity, 90024, galleryParams);
		}

		// Routes by article type: stories, lives, topics, data pages and slide shows each get
		// their own screen. Anything else opens screen 4 with the ids in articles, so the reader
		// receives the neighbouring articles.
		switch (articleBase.getType()) {
			case STORY: {
				HashMap<String, Object> webStoryParams = new HashMap<>();
				webStoryParams.put("gazette_url", articleBase.getUrl());
				webStoryParams.put("gazette_title", articleBase.getTitle());
				((LeFenbelixApplication) ((AppApplication) activity.getApplication())).openActivity(activity, 10, webStoryParams);
				break;
			}
			case LIVE: {
				// Eligible lives open screen 4 like articles, adding the given postId. Other lives
				// open screen 3 with the page URL plus app query parameters.
				if (articleBase.isLivePostEligible()) {
					HashMap<String, Object> liveParams = new HashMap<>();
					liveParams.put("category_id", sectionId);
					liveParams.put("article_id", articleBase.getId());
					liveParams.put("articles", articles);
					liveParams.put("article_from", from);
					liveParams.put("article_post_id", postId);
					((LeFenbelixApplication) ((AppApplication) activity.getApplicationContext())).openActivity(activity, 4, liveParams);
					return;
				}
				HashMap<String, Object> liveUrlParams = new HashMap<>();
				liveUrlParams.put("url", articleBase.getUrl()
						+ "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
				liveUrlParams.put("type", "liveEvent");
				((LeFenbelixApplication) ((AppApplication) activity.getApplication())).openActivity(activity, 3, liveUrlParams);
				return;
			}
			case TOPIC: {
				HashMap<String, Object> topicParams = new HashMap<>();
				// Topics always open under the fixed category 74096, not the current section.
				topicParams.put("category_id", 74096L);
				topicParams.put("url", articleBase.getUrl());
				topicParams.put("type_ranking", "NEWS");
				topicParams.put("label", articleBase.getTitle());
				((LeFenbelixApplication) ((AppApplication) activity.getApplicationContext())).openActivity(activity, 9, topicParams);
				return;
			}
			case FIG_DATA:
				NavigationUtils.startWebView(activity, articleBase.getUrl()
						+ "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, null);
				return;
			// Slide shows open the diaporama screen with an ad unit path built from the article's
			// ads id.
			case SLIDE_SHOW_RESOURCE:
				MediaActivityHelper.openDiaporamaActivity(activity, articleBase.getId(),
						null, AdsHelper.getDiaporamaAdUnitPath(articleBase.getAdsId()), false);
				return;
			default: {
				HashMap<String, Object> articleParams = new HashMap<>();
				articleParams.put("category_id", sectionId);
				articleParams.put("article_id", articleBase.getId());
				articleParams.put("articles", articles);
				articleParams.put("article_from", from);
				((LeFenbelixApplication) ((AppApplication) activity.getApplicationContext())).openActivity(activity, 4, articleParams);
				return;
			}
		}
	}

	/**
	 * Shared by article and text cards. It needs both favourite and share views to exist; it hides
	 * both when hasLiveGfx is true, and otherwise wires share, tts and favourite.
	 */
	public static void bindArticleActions(View view, FragmentActivity activity, MediaControllerHolder mediaHolder,
										  AnalyticsTrackable trackable, PendingTagHolder tagHolder,
										  ArticleBase article, boolean hasLiveGfx, boolean inFavourites, String currentLocation) {
		if (view == null || article == null || activity == null || mediaHolder == null || trackable == null ||
				view.findViewById(R.id.favourite) == null || view.findViewById(R.id.share) == null) {
			return;
		}

		if (hasLiveGfx) {
			// Remove favourite and sharing infos
			ViewFinder.setVisibilities(view, R.id.share, View.GONE, R.id.favourite, View.GONE);
			return;
		}

		// setVisibilityAndFind makes share visible and returns it, so the listener can be attached
		// in one step.
		ViewFinder.setVisibilityAndFind(R.id.share, View.VISIBLE, R.id.share, view).setOnClickListener(new ClickActionListener(
				10, activity, article, currentLocation));

		// Toggle tts
		if (view.findViewById(R.id.tts) != null) {
			// The tts button shows only when the article allows it, but its listener is set either
			// way.
			view.findViewById(R.id.tts).setVisibility(article.canDisplayTts() ? View.VISIBLE : View.GONE);
			view.findViewById(R.id.tts).setOnClickListener(new TtsClickListener(
					mediaHolder, article, currentLocation, activity, 0));
		}

		// The selected state mirrors the stored favourite flag, so each rebind reflects current
		// storage.
		view.findViewById(R.id.favourite).setSelected(BookletRepository.isFavourite(activity, article.getId()));

		view.findViewById(R.id.favourite).setVisibility(View.VISIBLE);
		view.findViewById(R.id.favourite).setOnClickListener(new FavouriteClickListener(
				inFavourites, article, currentLocation, activity, trackable, tagHolder));

		// A favourite tap held in pendingTag is replayed when the card with that article id is
		// bound and no login wall applies. The tag is cleared before the click, so the replay
		// happens only once.
		if (tagHolder != null && !TextUtils.isEmpty(tagHolder.getPendingTag()) &&
				tagHolder.getPendingTag().equals(article.getId()) && !ReaderHelpers.shouldShowFavouriteLoginWall()) {
			tagHolder.setPendingTag(null);
			view.findViewById(R.id.favourite).callOnClick();
		}
	}

	/**
	 * Arguments and saved state use the same keys, so both go through restoreState.
	 */
	@Override
	public final void readArguments(Bundle args) {
		restoreState(args);
	}

	@Override
	public final void restoreState(Bundle savedInstanceState) {
		// Missing keys read as 0 and false.
		sectionId = savedInstanceState.getLong("category_id");
		isVisible = savedInstanceState.getBoolean("visible");
	}

	@Override
	public final void restoreViewState(Bundle savedInstanceState) {
		restoreState(savedInstanceState);
	}

	@Override
	public final void saveState(Bundle savedInstanceState) {
		savedInstanceState.putLong("category_id", sectionId);
		savedInstanceState.putBoolean("visible", isVisible);
	}

	/**
	 * Appends a FAVOURITE block when both lists are non-empty, or redraws the existing block. Only
	 * loader 13000 passes true to announce the insertion, because the section-load path calls
	 * notifyDataSetChanged itself afterwards.
	 */
	public final void updateFavouritesBlock(boolean isFavourites) {
		if (displayItems.size() > 0 && favouriteItems.size() > 0) {
			int favouritesIndex = indexOfType(HPItemType.FAVOURITE);
			if (favouritesIndex == -1) {
				displayItems.add(new HPItem(HPItemType.FAVOURITE, null, favouriteItems,
						getString(R.string.graphql_favourites_block_title), null, null, null));
				if (adapter != null && isFavourites) {
					adapter.notifyItemInserted(displayItems.size() - 1);
				}
			} else {
				adapter.notifyItemChanged(favouritesIndex);
			}
		}
	}

	public final void bindPushEvent(View view, String remoteId) {
		// Events are looked up in NewsCache.tokenMap by remote id. An unknown id leaves the view
		// as it was.
		Event event = (Event) NewsCache.tokenMap.get(remoteId);
		if (event != null) {
			((TextView) view.findViewById(R.id.push_title)).setText(event.getTitle());
			if (!TextUtils.isEmpty(event.getImage())) {
				AppHelper.loadImage((ImageView) ViewFinder.setVisibilityAndFind(R.id.push_image, View.VISIBLE, R.id.push_image, view),
						AppHelper.buildResizedImageUrl(event.getImage(),
								getResources().getDimensionPixelSize(R.dimen.new_card_push_image_width),
								getResources().getDimensionPixelSize(R.dimen.new_card_push_image_height),
								true, true), R.drawable.placeholder);
			} else {
				view.findViewById(R.id.push_image).setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(event.getInfo())) {
				((TextView) ViewFinder.setVisibilityAndFind(R.id.push_info, View.VISIBLE, R.id.push_info, view)).setText(event.getInfo());
			} else {
				view.findViewById(R.id.push_info).setVisibility(View.GONE);
			}
			// Exactly one target takes the click. With a button label, the button is clickable and
			// the main area is not; without one, the button is hidden and the main area takes the
			// listener.
			EventSubscriptionClickListener clickListener = new EventSubscriptionClickListener(this, remoteId, 1);
			if (!TextUtils.isEmpty(event.getButton())) {
				((TextView) ViewFinder.setVisibilityAndFind(R.id.push_button_layout, View.VISIBLE, R.id.push_button, view)).setText(event.getButton());
				view.findViewById(R.id.push_button).setClickable(true);
				view.findViewById(R.id.push_main_clickable).setClickable(false);
				view.findViewById(R.id.push_button).setOnClickListener(clickListener);
				return;
			}
			view.findViewById(R.id.push_button_layout).setVisibility(View.GONE);
			view.findViewById(R.id.push_button).setClickable(false);
			view.findViewById(R.id.push_main_clickable).setClickable(true);
			view.findViewById(R.id.push_main_clickable).setOnClickListener(clickListener);
		}
	}

	public abstract void bindItem(View view, int position, HPItem parentItem);

	public abstract void bindFooter(View view, int position);

	/** The layout of a card type this section draws itself, or -1 for the adapter's own. */
	public abstract int getItemLayout(int type);

	/**
	 * Does nothing while no player exists. Otherwise it releases the player, forgets the URL and
	 * title, and hides the full layout and the control panel when the view contains them.
	 */
	public final void hideLiveVideo(View view) {
		if (liveVideoPlayer != null) {
			// Just stop player
			liveVideoPlayer.release();
			liveVideoUrl = null;
			liveVideoTitle = null;

			// Now update GFX
			if (view != null && view.findViewById(R.id.new_live_video_full_layout) != null) {
				view.findViewById(R.id.new_live_video_full_layout).setVisibility(View.GONE);
			}
			if (view != null && view.findViewById(R.id.live_video_control_panel) != null) {
				view.findViewById(R.id.live_video_control_panel).setVisibility(View.GONE);
			}
		}
	}

	// Collects the ids of all displayed articles, limited to a window around the given article for long lists
	public final String[] getArticleIds(String articleId) {
		// Ids are collected from each item's main article and then from its sub-items, keeping
		// only article types, in display order. selectedIndex records the first position of
		// articleId.
		ArrayList<String> ids = new ArrayList<>();
		int selectedIndex = -1;
		for (HPItem item : displayItems) {
			if (item.getItem() != null && item.getItem().getArticleBase() != null
					&& item.getItem().getArticleBase().getType().isArticle()) {
				ids.add(item.getItem().getArticleBase().getId());
				if (selectedIndex == -1 && articleId != null && articleId.equals(item.getItem().getArticleBase().getId())) {
					selectedIndex = ids.size() - 1;
				}
			}
			if (item.getItems() != null) {
				ArrayList<ArticleBaseLinkProfile> items = item.getItems();
				for (ArticleBaseLinkProfile profile : items) {
					if (profile != null && profile.getArticleBase() != null
							&& profile.getArticleBase().getType().isArticle()) {
						ids.add(profile.getArticleBase().getId());
						if (selectedIndex == -1 && articleId != null && articleId.equals(profile.getArticleBase().getId())) {
							selectedIndex = ids.size() - 1;
						}
					}
				}
			}
		}
		// Lists of fewer than 50 ids are returned whole.
		if (ids.size() < 50) {
			return ids.toArray(new String[ids.size()]);
		}
		// Longer lists are cut to a window of up to 25 ids on each side of the selection, clamped
		// to the end; with no selection, the first 26 ids are returned. Example: with 80 ids, a
		// selection at 40 returns ids 15 to 65 (51 ids), and a selection at 70 returns 45 to 79
		// (35 ids).
		int endIndex = 25;
		int startIndex;
		if (selectedIndex != -1) {
			if (selectedIndex > 25) {
				startIndex = selectedIndex - 25;
			} else {
				startIndex = 0;
			}
			endIndex = 25 + selectedIndex;
			if (endIndex >= ids.size()) {
				endIndex = ids.size() - 1;
			}
		} else {
			startIndex = 0;
		}
		int count = endIndex - startIndex + 1;
		String[] result = new String[count];
		for (int i = 0; i < count; i++) {
			result[i] = ids.get(i + startIndex);
		}
		return result;
	}

	/**
	 * Returns the URL stored for this section, or the fixed home URL when none is stored. It also
	 * serves as page context for recommendations and banner ads.
	 */
	public final String getShareUrl() {
		String currentUrl = BookletRepository.getArticleUrl(getActivity(), sectionId);
		return TextUtils.isEmpty(currentUrl) ? "http://www.news.example/" : currentUrl;
	}

	/**
	 * First position of the type in displayItems, or -1.
	 */
	public final int indexOfType(HPItemType itemType) {
		if (itemType != null) {
			for (int i = 0; i < displayItems.size(); i++) {
				if (itemType.equals(displayItems.get(i).getType())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the first position at or after startPosition that is not an ensemble item, so a
	 * later insertion lands after the block. Example: if items 4 and 5 are ensemble and 6 is not,
	 * 4 returns 6; a non-ensemble item at 4 returns 4.
	 */
	public final int findAfterEnsembleIndex(int startPosition) {
		int finalPosition = startPosition;
		for (int i = startPosition; i < displayItems.size() && displayItems.get(i) != null; i++) {
			HPItemType itemType = displayItems.get(i).getType();
			if (!ensembleItemTypes.contains(itemType)) {
				break;
			}
			finalPosition++;
		}
		return finalPosition;
	}

	public abstract int getSpanSize(int itemIndex);

	/**
	 * With isUpdating true, it only draws the stored state. With false, it flips the state shown
	 * by author_subscribe_gfx, saves it, logs event 9005, shows a snackbar and updates the
	 * author's push topic.
	 */
	public final void bindAuthorSubscribe(View view, String title, String tag, boolean isUpdating) {
		if (view != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(tag)) {
			if (AppConstants.hasPodcastSupport) {
				boolean isSubscribed;
				if (isUpdating) {
					// A stored subscription shows as active only while push notifications are
					// enabled.
					isSubscribed = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE)
							.contains(tag);
					if (isSubscribed) {
						isSubscribed = AppHelper.isPushNotificationEnabled(getActivity());
					}
				} else {
					// Toggle: the new state is the opposite of what the graphic currently shows.
					isSubscribed = !view.findViewById(R.id.author_subscribe_gfx).isSelected();
				}

				view.findViewById(R.id.author_subscribe_layout).setVisibility(View.VISIBLE);
				view.findViewById(R.id.author_subscribe_clickable).setSelected(isSubscribed);
				view.findViewById(R.id.author_subscribe_layout).setSelected(isSubscribed);
				view.findViewById(R.id.author_subscribe_gfx).setSelected(isSubscribed);
				view.findViewById(R.id.author_subscribe_gfx).requestLayout();
				view.findViewById(R.id.author_subscribe_text).setSelected(isSubscribed);
				if (isSubscribed) {
					((TextView) view.findViewById(R.id.author_subscribe_text)).setText(R.string.new_author_subscribed);
				} else {
					((TextView) view.findViewById(R.id.author_subscribe_text)).setText(R.string.new_author_not_subscribed);
				}

				// Refresh only, so nothing is saved, logged or subscribed.
				if (isUpdating) {
					return;
				}

				if (isSubscribed) {
					// Check settings
					AppHelper.enableNotificationSettings(getActivity());
				}

				// Logs
				HashMap<String, Object> params = AnalyticsParams.mapOf("author_name", title);
				params.put("is_subsribe", isSubscribed);
				params.put("location", "hp");
				Analytics2.trackEvent(getActivity(), 9005, params);

				// These preferences map tag to author name for each subscribed author;
				// unsubscribing removes the tag.
				SharedPreferences.Editor authorEditor = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new",
						Context.MODE_PRIVATE).edit();
				if (isSubscribed) {
					authorEditor.putString(tag, title)
							.apply();
					// Show snack bar
					showMessage(getString(R.string.authour_added_info, title));
				} else {
					authorEditor.remove(tag)
							.apply();
					// Show snack bar
					showMessage(getString(R.string.authour_removed_info, title));
				}
				FragmentActivity activity = getActivity();
				// Topic name is authorsCachePrefix followed by the author tag.
				BaseDownloadService.subscribeCategory(StringUtils.concat(new StringBuilder(),
						AppConstants.authorsCachePrefix, tag), activity, isSubscribed, false);
			} else {
				view.findViewById(R.id.author_subscribe_layout).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Without notification permission, nothing toggles. The view, title and URL are stashed in the
	 * pending fields, and either the rationale popup or the permission request is shown.
	 */
	public final void bindSerieSubscribe(View view, String serieTitle, String serieUrl) {
		if (view != null && !TextUtils.isEmpty(serieTitle) && !TextUtils.isEmpty(serieUrl)) {
			if (!AppHelper.hasNotificationPermission(requireContext())) {
				// Clears other pending targets first, so only this serie stays pending.
				clearPendingViews();
				pendingSerieView = view;
				pendingSerieUrl = serieUrl;
				pendingSerieTitle = serieTitle;
				if (AppHelper.shouldShowNotificationRationale(getActivity())) {
					AppHelper.showPushInfoPopup(getActivity().findViewById(R.id.push_info_pop_up_background),
							"articleSerieHeader");
					return;
				}
				AppHelper.requestPushPermissionIfNeeded(getActivity(), "articleSerieHeader");
				return;
			}
			// A visible "off" layout means the serie is currently unsubscribed, so the new state
			// is subscribed.
			boolean newState = view.findViewById(R.id.serie_subscribe_off_layout).getVisibility() == View.VISIBLE;
			toggleSerieSubscribe(view, newState);
			HashMap<String, Object> params = new HashMap<>();
			params.put("serie_title", Html.fromHtml(serieTitle).toString().trim());
			Analytics2.trackEvent(getActivity(), newState ? 91034 : 91035, params);
			showMessage(getString(newState ? R.string.hp_serie_read_first_subscribed_snack_message :
					R.string.hp_serie_read_first_unsubscribed_snack_message));
			if (getActivity() != null) {
				Context context = getActivity();
				String simplifiedTitle = Html.fromHtml(serieTitle).toString().trim();
				if (context != null && !TextUtils.isEmpty(serieUrl)) {
					SharedPreferences preferences = context.getSharedPreferences("fr.fentefen.lefigarov3.series", Context.MODE_PRIVATE);
					// The push topic is serieCachePrefix plus the MD5 hex of the serie URL. The
					// preference key is the URL itself, with the plain-text title as its value.
					String serieId = AppHelper.md5Hex(serieUrl.getBytes());
					if (newState) {
						preferences.edit()
								.putString(serieUrl, simplifiedTitle)
								.apply();
					} else {
						preferences.edit()
								.remove(serieUrl)
								.apply();
					}
					// Check settings
					if (newState) AppHelper.enableNotificationSettings(context);
					BaseDownloadService.subscribeCategory(StringUtils.concat(new StringBuilder(),
							AppConstants.serieCachePrefix, serieId), context, newState, false);
				}
			}
		}
	}

	/**
	 * Each helper whose next download time has passed gets a match-details request.
	 * LiveMatchCallback carries this fragment, the helper and the request time. The timer is then
	 * rearmed for the earliest pending time.
	 */
	public final void refreshLiveMatches() {
		long currentDate = System.currentTimeMillis();
		for (HpLiveMatchHelper match : liveMatchHelpers) {
			if (match.getNextDownloadTime() < currentDate) { // Download only if the period is reached
				// The next time is moved a minute ahead before the request, so a second call
				// within that minute skips this match.
				match.setNextDownloadTime(60000L + currentDate);
				// Builds the variables as JSON with the sport id upper-cased. Example: sport
				// "rugby" and match "42" give teamSportType "RUGBY" and matchId "42".
				Call<ArticleDetailsMatchDetailsResponse> liveMatchCall = ApiService.graphQlService.fetchMatchDetails(
						AnalyticsParams.join("{\n\"teamSportType\": \"", match.getSportId().toUpperCase(),
								"\"\n, \"matchId\": \"", match.getMatchId(), "\"\n}"));
				LiveMatchCallback liveMatchHandler = new LiveMatchCallback();
				liveMatchHandler.owner = this;
				liveMatchHandler.helper = match;
				liveMatchHandler.requestTime = currentDate;
				liveMatchCall.enqueue(liveMatchHandler);
			}
		}
		scheduleLiveRefresh();
	}

	public abstract void insertSpecialItems();

	/**
	 * Reads the state and metadata from mediaBrowser, falling back to the holder's defaults. Radio
	 * waves are redrawn only when the media id or the play state changed.
	 */
	public final void updatePlaybackState() {
		if (mediaBrowser != null) {
			String previousId = lastMediaId;
			int previousPlayState = playbackState != null ? playbackState.getState() : -1;
			if (mediaBrowser.playbackState != null && mediaBrowser.playbackState.getValue() != null) {
				playbackState = (PlaybackStateCompat) mediaBrowser.playbackState.getValue();
			} else {
				playbackState = MediaControllerHolder.DEFAULT_PLAYBACK_STATE;
			}

			MediaMetadataCompat metadata = MediaControllerHolder.DEFAULT_METADATA;
			if (mediaBrowser.nowPlaying != null && mediaBrowser.nowPlaying.getValue() != null) {
				metadata = (MediaMetadataCompat) mediaBrowser.nowPlaying.getValue();
			}
			// Metadata lacking either an id or a title leaves lastMediaId unchanged, so this code
			// never resets it to null.
			if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null &&
					metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) != null) {
				lastMediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
			}

			// Check if we need to update the views
			if ((lastMediaId != null || previousId == null) &&
					(lastMediaId == null || lastMediaId.equals(previousId)) &&
					(playbackState == null || previousPlayState == playbackState.getState())) {
				// Same id (or still none) and same play state, so there is nothing to redraw.
				return;
			}
			refreshRadioWaves(false);
		}
	}

	/**
	 * Finds each view tagged "ShimmerFrameLayout" and animates it only while the fragment is
	 * started and the shimmer is visible; all others are stopped.
	 */
	public final void updateShimmers() {
		if (getView() != null) {
			ArrayList shimmers = AppHelper.findViewsByTag((ViewGroup) getView(), "ShimmerFrameLayout");
			for (Object item : shimmers) {
				View shimmer = (View) item;
				if (shimmer instanceof ShimmerFrameLayout) {
					if (isStarted && shimmer.getVisibility() == View.VISIBLE) {
						((ShimmerFrameLayout) shimmer).startShimmer();
					} else {
						((ShimmerFrameLayout) shimmer).stopShimmer();
					}
				}
			}
		}
	}

	/**
	 * viewState true forces the paused look and colour. Otherwise the play button and animation
	 * show playing only while the live radio plays.
	 */
	public final void updateRadioWave(View view, boolean viewState) {
		view.findViewById(R.id.play_pause).setSelected(isPlayingLive() && !viewState);
		if (isPlayingLive() && !viewState) {
			((LottieAnimationView) view.findViewById(R.id.animation)).playAnimation();
			HPFragment.changeRadioAnimationColor(((LottieAnimationView) view.findViewById(R.id.animation)), requireContext().
					getColor(R.color.hp_radio_wave_playing));
			return;
		}
		((LottieAnimationView) view.findViewById(R.id.animation)).pauseAnimation();
		HPFragment.changeRadioAnimationColor(((LottieAnimationView) view.findViewById(R.id.animation)), requireContext().
				getColor(R.color.hp_radio_wave_paused));
	}

	/**
	 * Removes only the first item of the type and notifies the adapter at that position.
	 */
	public final void removeItemOfType(HPItemType itemType) {
		if (itemType != null) {
			int itemIndex = indexOfType(itemType);
			if (itemIndex >= 0) {
				displayItems.remove(itemIndex);
				adapter.notifyItemRemoved(itemIndex);
			}
		}
	}

	/**
	 * Live radio counts as playing only with a controller, STATE_PLAYING and a current media id
	 * equal to CommonsBase.RADIO_URL.
	 */
	public final boolean isPlayingLive() {
		return mediaBrowser != null && mediaBrowser.getTransportControls() != null &&
				playbackState.getState() == PlaybackStateCompat.STATE_PLAYING
				&& lastMediaId != null && lastMediaId.equals(CommonsBase.RADIO_URL);
	}

	/**
	 * Hides the error line, then reloads. Section 74113 enqueues a one-shot
	 * GraphQLMainMesStarsWorker with force_download, a CategoryFragment parent reopens its
	 * category, and any other section calls EventLogger.logEvent.
	 */
	public final void reloadData() {
		if (getActivity() != null && getView() != null) {
			getView().findViewById(R.id.hp_error_occured).setVisibility(View.GONE);
			if (sectionId == 74113L) {
				LinkedHashMap<String, Object> inputData = new LinkedHashMap<>();
				inputData.put("force_download", Boolean.TRUE);

				// Force download of search data
				Data data = new Data(inputData);
				// The input data is validated before it is attached to the work spec.
				WorkDataHelper.validate(data);
				OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLMainMesStarsWorker.class);
				builder.workSpec.input = data;
				WorkItem searchWorkItem = builder.build();
				WorkManagerHolder instance = WorkManagerHolder.getInstance();
				if (instance != null) {
					instance.enqueue(searchWorkItem);
					return;
				}
				Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
				return;
			}
			if (getParentFragment() != null && getParentFragment() instanceof CategoryFragment) {
				((CategoryFragment) getParentFragment()).openCategory();
				return;
			}
			EventLogger.logEvent(sectionId, null, null);
		}
	}

	/**
	 * Runs only for section 74113. Queries under three characters restore allItems; longer ones
	 * keep SEARCH items plus GALLERY_WITH_LINK items whose title contains the query, ignoring
	 * case. Example: "pa" shows everything, while "par" keeps the search bar and titles containing
	 * "par".
	 */
	public final void filterSearchResults() {
		if (sectionId == 74113L && searchField != null && adapter != null) {
			String query = searchField.getText().toString().toLowerCase();
			if (query.length() < 3) {
				displayItems.clear();
				displayItems.addAll(allItems);
			} else {
				ArrayList<HPItem> matchingItems = new ArrayList<>();
				for (HPItem item : allItems) {
					if (item.getType() == HPItemType.SEARCH) {
						matchingItems.add(item);
					} else if (item.getType() == HPItemType.GALLERY_WITH_LINK &&
							!TextUtils.isEmpty(item.getTitle()) && item.getTitle().toLowerCase().contains(query)) {
						matchingItems.add(item);
					}
				}
				displayItems.clear();
				displayItems.addAll(matchingItems);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Forgets every pending keyword, podcast, search and serie target. It is called before a new
	 * target is stashed.
	 */
	public final void clearPendingViews() {
		serieView = null;
		selectedKeyword = null;
		keywordView = null;
		pendingPodcastTitle = null;
		pendingSearchTitle = null;
		pendingSerieView = null;
		pendingSerieTitle = null;
		pendingSerieUrl = null;
	}

	@Override
	public final void setPendingTag(String tag) {
		pendingTag = tag;
	}

	/**
	 * Reuses results fetched less than 1800000 ms (30 minutes) ago, and skips fetching when no
	 * recommendations key is set; in both cases it only redraws the adapter. Otherwise it requests
	 * recommendations for the share URL, with a debug or a release widget id.
	 */
	public final void loadOutbrain() {
		if (outbrainItems != null && (System.currentTimeMillis() - outbrainFetchTime) <= 1800000L ||
				TextUtils.isEmpty(AppConstants.externalRecommendationsKey)) {
			if (outbrainAdapter != null) {
				outbrainAdapter.notifyDataSetChanged();
			}
			return;
		}

		String articleUrl = getShareUrl();
		OutbrainLoader.load(getActivity(), articleUrl, AppConstants.debugEnabled ? "SDK_46" : "SDK_44", this);
	}

	/**
	 * Forwards playback toggling to the podcast player view when it exists.
	 */
	@Override
	public final void onPodcastEpisode(String playToken, PodcastEpisode episode, List adapterQueue) {
		if (liveVideoCallbacks != null) {
			liveVideoCallbacks.togglePlayback(playToken, episode, adapterQueue);
		}
	}

	@Override
	public final void onLoaderReset(CursorLoader loader) {
	}

	/**
	 * Follows the same 30-minute reuse rule as loadOutbrain. Otherwise it asks for four items with
	 * thumbnails half the content width at a 1.7 ratio: contentWidth 1020 gives 510 by 300.
	 * Results return through onRecommendationsFetched or onRecommendationsFailed.
	 */
	public final void loadTaboola(View view) {
		if (taboolaItems != null && (System.currentTimeMillis() - taboolaFetchTime) <= 1800000L ||
				TextUtils.isEmpty(AppConstants.externalRecommendationsKey)) {
			if (taboolaAdapter != null) {
				taboolaAdapter.notifyDataSetChanged();
			}
			return;
		}

		TBLNativePage nativePage = Taboola.getNativePage("home", getShareUrl());

		TBLNativeUnit nativeUnit = nativePage.build("Home Page App Thumbnails X", null,
				new TBLRequestData().setRecCount(4).
						setThumbnailSize(contentWidth / 2, (int) (contentWidth / 1.7F) / 2).setTargetType("mix"),
				new TaboolaClickListener());

		view.findViewById(R.id.taboola_clickable).setOnClickListener(new MatchClickListener(21, this, nativeUnit));

		nativeUnit.fetchRecommendations(this);
	}

	public abstract void bindFooterView(View view);

	/**
	 * Plays only when a player and a URL exist. Exceptions from the player are logged, not thrown.
	 */
	public final void startLiveVideo() {
		if (liveVideoPlayer != null && !TextUtils.isEmpty(liveVideoUrl)) {
			try {
				liveVideoPlayer.play(liveVideoUrl, liveVideoAdUnit, null, false, "LIVE_AD_UNIT_PLACEHOLDER", null);
			} catch (Exception e) {
				AppHelper.logError(e);
			}
		}
	}

	/**
	 * Starts TV playback with the TV title and the TV ad unit placeholder when a player and a URL
	 * exist. Failures are logged.
	 */
	public final void fetchFenbelixTvAd() {
		if (fenbelixTvPlayer != null && !TextUtils.isEmpty(fenbelixTvUrl)) {
			try {
				fenbelixTvPlayer.play(fenbelixTvUrl, getString(R.string.hp_live_fenbelix_tv_title), null, false,
						"LIVE_TNT_AD_UNIT_PLACEHOLDER", null);
			} catch (Exception e) {
				AppHelper.logError(e);
			}
		}
	}

	/**
	 * Only AD_SLOT items load a banner. The unit path comes from the item's remote id and the
	 * format from its extra object, defaulting to 2; onLoadFinished sets both.
	 */
	public final void bindAdSlot(View view, HPItem item) {
		if (AppConstants.debugEnabled) {
			getResources().getDimensionPixelSize(R.dimen.default_items_padding);
		} else {
			getResources().getDimensionPixelSize(R.dimen.activity_margin);
		}

		if (item.getType() == HPItemType.AD_SLOT) {
			if (view.findViewById(R.id.premium_info) != null) {
				view.findViewById(R.id.premium_info).setVisibility(View.GONE);
			}
			String followUpValue = getShareUrl();
			// Example: an extra object with adsFormat 3 requests format 3, and an item without one
			// requests format 2.
			int adFormat = item.getOtherHpItemObject() != null && item.getOtherHpItemObject().getAdsFormat() != null ?
					item.getOtherHpItemObject().getAdsFormat().intValue() : 2;
			AdRequestHelper.loadBannerAd(getActivity(), view, item.getRemoteId(),
					AppConstants.debugEnabled ? 1 : 2, null, followUpValue,
					() -> extraParams,
					pageState, null, adFormat, 2);
		}
	}

	/**
	 * Dispatches by loader id: flash rows (only while isReloading), section rows (sectionId +
	 * 3000) and favourites (13000). A null or closed cursor is ignored.
	 */
	@Override
	public final void onLoadFinished(CursorLoader loader, Object data) {
		Cursor cursor = (Cursor) data;
		if (cursor == null || cursor.isClosed()) return;
		// Flash rows refill pendingCards, then only the first FLASH item is redrawn.
		if (isReloading && loader.getId() == FLASH_LOADER_ID && cursor.moveToFirst()) {
			pendingCards.clear();
			while (!cursor.isAfterLast()) {
				HPItem item = HPItem.Companion.newInstance(cursor);
				if (item != null && item.getItem() != null && item.getItem().getArticleBase() != null) {
					pendingCards.add(item.getItem().getArticleBase());
				}
				cursor.moveToNext();
			}
			for (int i = 0; i < displayItems.size(); i++) {
				if (displayItems.get(i).getType() == HPItemType.FLASH) {
					adapter.notifyItemChanged(i);
					return;
				}
			}
		} else if (loader.getId() == (int) sectionId + 3000 && getActivity() != null) {
			// Section rows fully replace displayItems, and favouriteLoaded is reset along with
			// them.
			displayItems.clear();
			favouriteLoaded = false;
			// An empty cursor leaves the list empty and shows the loading state instead.
			if (cursor.moveToFirst()) {
				// We have content
				if (getView() != null) {
					getView().findViewById(R.id.loading_layout).setVisibility(View.GONE);
					getView().findViewById(R.id.hp_error_occured).setVisibility(View.GONE);
					getView().findViewById(R.id.hp_placeholder).setVisibility(View.GONE);
					getView().findViewById(R.id.hot_tags_view).setVisibility(View.GONE);
					getView().findViewById(R.id.hot_tags_view_empty).setVisibility(View.GONE);
				}
				while (!cursor.isAfterLast()) {
					displayItems.add(HPItem.Companion.newInstance(cursor));
					cursor.moveToNext();
				}
				// In search mode without results from the server, show the no result layout
				if ((sectionId == 74091L || sectionId == 74093L) && displayItems.size() == 1 && displayItems.get(0) != null &&
						displayItems.get(0).getType() == HPItemType.NO_SEARCH_RESULT) {
					// Search sections 74091 and 74093 can receive a single NO_SEARCH_RESULT row.
					// That row is dropped and the no-result layout is shown instead.
					displayItems.clear();
					getView().findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
					getView().findViewById(R.id.hot_tags_view).setVisibility(View.GONE);
					getView().findViewById(R.id.hot_tags_view_empty).setVisibility(View.GONE);
					getView().findViewById(R.id.hp_placeholder).setVisibility(View.GONE);
					getView().findViewById(R.id.search_no_result_layout).setVisibility(View.VISIBLE);
				}

				// Serie title of a leading TOPIC_FIRST_ITEM_SERIE. It is used only for the
				// parent's page-view tracking.
				String serieTitle = null;
				if (displayItems.size() > 0 && displayItems.get(0) != null &&
						displayItems.get(0).getType() == HPItemType.TOPIC_FIRST_ITEM_SERIE &&
						displayItems.get(0).getOtherHpItemObject() != null && displayItems.get(0).getOtherHpItemObject().getTopicFirstItem() != null) {
					serieTitle = displayItems.get(0).getOtherHpItemObject().getTopicFirstItem().getTitle();
				}
				if (getParentFragment() != null && getParentFragment() instanceof CategoryFragment) {
					CategoryFragment fragment = (CategoryFragment) getParentFragment();
					HashMap trackingParams = fragment.trackingParams;
					// The parent topic page is tracked only once: popupEnabled is set before
					// tracking, so later loads skip it.
					if (fragment.isTopic && !fragment.popupEnabled) {
						fragment.popupEnabled = true;
						if (!TextUtils.isEmpty(serieTitle)) {
							trackingParams.put("serie_title", serieTitle);
							trackingParams.put("page_category", "serie");
						}
						fragment.trackPageView();
					}
				}
			} else {
				showLoading();
			}

			updateShimmers();
			// Sections 74090 and 74089 allow pull-to-refresh only after a category has been
			// chosen.
			if (sectionId == 74090L || sectionId == 74089L) {
				refreshLayout.setEnabled(BookletRepository.hasChosenCategory(getContext()));
			}
			// A FLASH item sets isReloading and starts the flash loader, restarting it if it
			// already exists so the rows are read again.
			for (int i = 0; i < displayItems.size(); i++) {
				if (displayItems.get(i).getType() == HPItemType.FLASH) {
					isReloading = true;
					if (LoaderHelper.getInstance(this).getLoader(FLASH_LOADER_ID) != null) {
						LoaderHelper.getInstance(this).restartLoader(FLASH_LOADER_ID, this);
					} else {
						LoaderHelper.getInstance(this).initLoader(FLASH_LOADER_ID, this);
					}
					break;
				}
			}

			// The subclass inserts its own items before ads and the other extras are placed.
			insertSpecialItems();

			// Fill in ads
			String adUnitKey = AppConstants.pageDataCache.get(sectionId) != null ?
					(String) AppConstants.pageDataCache.get(sectionId) : AdsHelper.getDefaultAdUnitKey();
			// True inside the install delay checked with argument 2. Below, it then drops the
			// section's ad slots or blocks ad insertion.
			boolean shouldShowPremiumBanner = AdsHelper.isWithinFirstInstallDelay(getActivity(), 2);
			// Unit paths and formats are prepared per slot: debug builds use format 1 everywhere,
			// release builds use 2, 3 and 4. A third slot is filled only when sNumberOfHpAdsIds
			// exceeds 2.
			int slotCount = AdsCommons.sNumberOfHpAdsIds;
			String[] adUnitValue = new String[slotCount];
			int[] adFormat = new int[slotCount];
			if (AppConstants.debugEnabled) {
				adUnitValue[0] = AdsHelper.buildAdUnitPath(1, adUnitKey);
				adFormat[0] = 1;
				adUnitValue[1] = AdsHelper.buildAdUnitPath(1, adUnitKey);
				adFormat[1] = 1;
				if (slotCount > 2) {
					adUnitValue[2] = AdsHelper.buildAdUnitPath(1, adUnitKey);
					adFormat[2] = 1;
				}
			} else {
				adUnitValue[0] = AdsHelper.buildAdUnitPath(2, adUnitKey);
				adFormat[0] = 2;
				adUnitValue[1] = AdsHelper.buildAdUnitPath(3, adUnitKey);
				adFormat[1] = 3;
				if (slotCount > 2) {
					adUnitValue[2] = AdsHelper.buildAdUnitPath(4, adUnitKey);
					adFormat[2] = 4;
				}
			}

			// Sections other than 74089 and 74090 carry their own AD_SLOT items. Each gets the
			// unit and format of slot adNumber % slotCount, so with three slots the ads cycle 0,
			// 1, 2, 0. Slots are also marked for removal when ads are disallowed, the ad service
			// is off or the premium banner applies.
			if (sectionId != 74089L && sectionId != 74090L) {
				ArrayList<HPItem> sponsoredItems = new ArrayList<>();
				ArrayList<HPItem> externalItems = new ArrayList<>();
				int adNumber = 0;
				for (HPItem item : displayItems) {
					if (item.getType() == HPItemType.AD_SLOT) {
						if (!AdsHelper.isAdsDisplayAllowed() || !AppConstants.appConfiguration.isNexusEnable() || shouldShowPremiumBanner) {
							sponsoredItems.add(item);
						}
						int itemIndex = adNumber % slotCount;
						item.setRemoteId(adUnitValue[itemIndex]);
						item.setOtherHpItemObject(new OtherHpItemObject(null, null, false, adFormat[itemIndex],
								null, null, null, null, null, 0L, false));
						adNumber++;
					}
					// A TABOOLA_AD or OUTBRAIN_AD item is dropped when live support is off, an ad
					// blocker is active, the configured provider is not that one, or the
					// install-delay check with argument 5 passes.
					boolean hasLiveSupport = AppConstants.hasLiveSupport;
					if ((!hasLiveSupport || AdBlockChecker.isAdBlockerActive() || !"taboola".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider())
							|| AdsHelper.isWithinFirstInstallDelay(getActivity(), 5)) &&
							item.getType() == HPItemType.TABOOLA_AD ||
							(!hasLiveSupport || AdBlockChecker.isAdBlockerActive() || !"outbrain".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider())
									|| AdsHelper.isWithinFirstInstallDelay(getActivity(), 5)) &&
									item.getType() == HPItemType.OUTBRAIN_AD) {
						externalItems.add(item);
					}
				}
				// When premium info should show, only the external items are removed and the ad
				// slots stay. Otherwise both groups are removed.
				if (!shouldShowPremiumBanner && AdsHelper.shouldShowPremiumInfoInHp(getContext(), false) && AppConstants.hasLiveSupport) {
					displayItems.removeAll(externalItems);
				} else {
					sponsoredItems.addAll(externalItems);
					displayItems.removeAll(sponsoredItems);
				}
			} else if (AppConstants.appConfiguration.getAdHpPositionFirst() > 0 && AppConstants.appConfiguration.getAdHpPositionPeriod() > 1 &&
					AppConstants.appConfiguration.isNexusEnable() && AdsHelper.isAdsDisplayAllowed() && !shouldShowPremiumBanner) {
				// Sections 74089 and 74090 get slots inserted at first, first + period, and so on,
				// while the position is still inside the growing list. Each slot shifts the later
				// items, so the period counts the slot itself. Example: first 3, period 5 and 12
				// items put slots at 3, 8 and 13, ending with 15 items.
				int adIndex = 0;
				for (int itemPosition = AppConstants.appConfiguration.getAdHpPositionFirst(); itemPosition < displayItems.size();
					 itemPosition += AppConstants.appConfiguration.getAdHpPositionPeriod()) {
					int itemIndex = adIndex % slotCount;
					HPItem item = new HPItem(HPItemType.AD_SLOT, null, null, null,
							null, adUnitValue[itemIndex],
							new OtherHpItemObject(null, null, false, adFormat[itemIndex],
									null, null, null, null, null,
									0L, false));
					displayItems.add(itemPosition, item);
					adIndex++;
				}
			}

			// Discard event pushes that are not ongoing or already subscribed
			if (getActivity() != null) {
				// An event push stays only if its remote id maps to a cached, ongoing event that
				// is not in the subscribed set. The others are removed after the loop, so the list
				// is not changed while it is iterated.
				ArrayList<HPItem> discardedItems = new ArrayList<>();
				Set eventSlugs = null;
				for (HPItem item : displayItems) {
					if (HPItemType.EVENT_PUSH.equals(item.getType())) {
						// Subscribed slugs are read once, at the first event push, and copied into
						// a new set.
						if (eventSlugs == null) {
							Set storedSlugs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings",
									Context.MODE_PRIVATE).getStringSet("fr.fentefen.lefigarov3.settings.events_subscribed", new TreeSet<>());
							eventSlugs = new TreeSet<>(storedSlugs);
						}
						if (!TextUtils.isEmpty(item.getRemoteId()) && NewsCache.tokenMap.get(item.getRemoteId()) != null &&
								((Event) NewsCache.tokenMap.get(item.getRemoteId())).isCurrentlyOngoing() &&
								!eventSlugs.contains(item.getRemoteId())) {
							continue;
						}
						discardedItems.add(item);
					}
				}
				for (HPItem item : discardedItems) {
					displayItems.remove(item);
				}
			}

			// Add rate me item here if necessary
			if (sectionId == 74088L) {
				// The rate-me card is considered only for section 74088.
				Context context = getContext();
				if (context != null) {
					SharedPreferences preferences = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
					// The first-seen delay is evaluated once per process, through static
					// RateMeHelper fields. More than 432000000 ms (five days) must have passed
					// since the stored timestamp.
					if (!RateMeHelper.initialized) {
						RateMeHelper.initialized = true;
						RateMeHelper.delayElapsed = preferences.getLong("fr.fentefen.lefigarov3.data.rate_me_last_seeing_timestamp",
								0L) + 432000000L < System.currentTimeMillis();
					}
					// Requires at least one counted qualifying action and no vote yet.
					if (RateMeHelper.delayElapsed && context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
							.getInt("fr.fentefen.lefigarov3.data.rate_me_minimum_requirement_number", 0) >= 1
							&& context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
							.getInt("fr.fentefen.lefigarov3.data.rate_me_vote_number", 0) < 1) {
						SharedPreferences closePreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE);
						int closeNumber = closePreferences.getInt("fr.fentefen.lefigarov3.data.rate_me_close_number", 0);
						long closeTimestamp = closePreferences.getLong("fr.fentefen.lefigarov3.data.rate_me_close_timestamp", 0L);
						// Requires fewer than two closes and at least 864000000 ms (ten days)
						// since the last close. The card goes after any ensemble block that
						// follows the first ad position, and only if that position lies inside the
						// list.
						if (closeNumber < 2 && closeTimestamp + 864000000L <= System.currentTimeMillis()) {
							int rateMePosition = findAfterEnsembleIndex(AppConstants.appConfiguration.getAdHpPositionFirst());
							if (displayItems.size() > rateMePosition) {
								displayItems.add(rateMePosition, new HPItem(HPItemType.RATE_ME, null, null, null,
										null, null, null));
							}
						}
					}
				}
			}

			// Add the Fenbelix TV item on top
			if (sectionId == 74101L && AppConstants.isProduction && !TextUtils.isEmpty(AppConstants.appConfiguration.getFenbelixTvLiveUrl()) &&
					displayItems.size() > 0) {
				// Section 74101 in production gets the TV item at the top, when a TV URL is
				// configured and the list is not empty.
				displayItems.add(0, new HPItem(HPItemType.LIVE_TV_FENBELIX, null, null, null,
						null, null, new OtherHpItemObject(null, AppConstants.appConfiguration.getFenbelixTvLiveUrl(),
						false, 0, null, null, null, null, null,
						0L, false)));
			}

			// For keywords, we save the initial state
			if (sectionId == 74112L) {
				// Snapshot of the keyword section before tab filtering. updateKeywordList(false)
				// then narrows displayItems without notifying, since notifyDataSetChanged follows.
				allItems.clear();
				allItems.addAll(displayItems);

				updateKeywordList(false);
			}

			// For search, we save the initial state
			if (sectionId == 74113L) {
				// The SEARCH bar is prepended only to a non-empty list and becomes part of the
				// snapshot, so filtering always keeps it.
				if (displayItems.size() > 0) {
					displayItems.add(0, new HPItem(HPItemType.SEARCH, null, null, null,
							null, null, null));
				}
				allItems.clear();
				allItems.addAll(displayItems);

				filterSearchResults();
			}

			// Add block of favourites
			updateFavouritesBlock(false);

			// For serie, we add the related series at the end, retrieved asynchronously
			if (!isAdLoading && displayItems.size() > 0 && displayItems.get(0).getType() == HPItemType.TOPIC_FIRST_ITEM_SERIE &&
					displayItems.get(0).getOtherHpItemObject() != null && displayItems.get(0).getOtherHpItemObject().getTopicFirstItem() != null) {
				if (((HPItem) ViewFinder.subListFrom(1, displayItems)).getType() != HPItemType.SERIE_OTHER) {
					// Related series already fetched are appended as one SERIE_OTHER item.
					// Otherwise one EDITORIAL_SERIE layout request is sent for the current topic
					// URL, and isAdLoading blocks repeats of that request.
					if (relatedSeries.size() > 0) {
						displayItems.add(new HPItem(HPItemType.SERIE_OTHER, null, null, null,
								null, null, new OtherHpItemObject(null, null, false,
								0, null, null, null, relatedSeries, null,
								0L, false)));
					} else {
						String currentTopicUrl = displayItems.get(0).getOtherHpItemObject().getTopicFirstItem().getUrl();
						if (!TextUtils.isEmpty(currentTopicUrl)) {
							isAdLoading = true;
							// Sends the category names list, layout EDITORIAL_SERIE and limit
							// SERIE_MAX_ITEMS (4). MultiHolder receives the response along with
							// the topic URL.
							ApiService.graphQlService.fetchLayout(
									String.format("{\"domains\": [%s],\"layout\": \"%s\",\"limit\": %d}",
											ReaderHelpers.getCategoryNamesList(),
											"EDITORIAL_SERIE",
											Integer.valueOf(SERIE_MAX_ITEMS))).enqueue(new MultiHolder(26, this, currentTopicUrl));
						}
					}
				}
			}

			// Keep the live matches to refresh
			ArrayList<HpLiveMatchHelper> allMatches = new ArrayList<>();
			// Each live sport emphasis card that can show a live card needs a match helper. An
			// existing helper with the same match and sport id is reused, and helpers for matches
			// no longer shown are dropped.
			for (HPItem item : displayItems) {
				if (item.getType() == HPItemType.EMPHASIS_LIVE_SPORT && item.getItem() != null &&
						item.getItem().getArticleBase() != null && item.getItem().getArticleBase().getLiveMeta() != null &&
						item.getItem().getArticleBase().getLiveMeta().canHaveLiveCardInHP()) {
					LiveMeta liveMeta = item.getItem().getArticleBase().getLiveMeta();

					// Check if we have already a live match with the same match id to refresh
					HpLiveMatchHelper currentMatch = new HpLiveMatchHelper(liveMeta.getMatchId(), liveMeta.getSportId());
					for (HpLiveMatchHelper match : liveMatchHelpers) {
						if (match.getMatchId().equals(liveMeta.getMatchId()) && match.getSportId().equals(liveMeta.getSportId())) {
							currentMatch = match;
							break;
						}
					}
					allMatches.add(currentMatch);
				}
			}
			liveMatchHelpers.clear();
			liveMatchHelpers.addAll(allMatches);

			// Fetches the matches that are due and rearms the timer for the new helper list.
			refreshLiveMatches();

			refreshLayout.setRefreshing(false);

			// One full redraw covers every insertion and removal made above.
			adapter.notifyDataSetChanged();

			// Only sections 74097 and 74096 inside a CategoryFragment go on to fill an empty title
			// from NewsCache.paramMap for the fragment's URL.
			if (sectionId != 74097L && sectionId != 74096L || getParentFragment() == null
					|| !(getParentFragment() instanceof CategoryFragment)) {
				return;
			}
			// Try to update the title bar
			CategoryFragment fragment = (CategoryFragment) getParentFragment();
			if (fragment.getView() != null && TextUtils.isEmpty(fragment.label) &&
					!TextUtils.isEmpty(fragment.url) && NewsCache.paramMap.get(fragment.url) != null) {
				fragment.label = (String) NewsCache.paramMap.get(fragment.url);
				((TextView) fragment.getView().findViewById(R.id.category_title)).setText(Html.fromHtml(fragment.label));
			}
		} else if (loader.getId() == 13000) {
			// Each favourite row holds the article as a serialized string. The update timestamp is
			// the favourite time when present, else the creation time, and FavouriteComparator
			// sorts the rows.
			ArrayList<ArticleBase> items = new ArrayList<>();
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					Hashtable article = AppHelper.cursorToMap(cursor);
					if (!TextUtils.isEmpty((CharSequence) article.get("article_base"))) {
						ArticleBase articleBase = ConfigHolder.config.parse(ArticleBase.class,
								(String) article.get("article_base"));
						if (!TextUtils.isEmpty((CharSequence) article.get("favourite_timestamp"))) {
							articleBase.setUpdateTimestamp(Long.parseLong((String) article.get("favourite_timestamp")));
						} else {
							articleBase.setUpdateTimestamp(articleBase.getCreatedTimestamp());
						}
						items.add(articleBase);
					}
					cursor.moveToNext();
				}
				Collections.sort(items, new FavouriteComparator());
			}
			if (items.size() > 0) {
				ArrayList<ArticleBaseLinkProfile> updatedItems = new ArrayList<>();
				for (ArticleBase item : items) {
					// Read marks are cleared for display in the favourites block.
					item.setRead(false);
					updatedItems.add(new ArticleBaseLinkProfile(item, null));
				}
				favouriteItems.clear();
				favouriteItems.addAll(updatedItems);

				updateFavouritesBlock(true);
				return;
			}
			// No favourites are left, so the block is removed from the list.
			favouriteItems.clear();
			removeItemOfType(HPItemType.FAVOURITE);
		}
	}

	/**
	 * Fills a card from either an article or a plain link. It touches only views the layout
	 * contains, so one method serves many card layouts. Optional views are set both ways, shown
	 * with content or hidden, because the same card view may have shown another item before.
	 */
	public final void bindArticleCard(View cardView, ArticleBaseLinkProfile linkProfile, boolean updateParams) {
		if (cardView == null || linkProfile == null) return;
		if (linkProfile.getArticleBase() != null) {
			// Article
			ArticleBase article = linkProfile.getArticleBase();
			if (article == null) return;

			// Title
			String titleText = article.getTitle() + (article.isPremium() ? AppConstants.currencySuffix : "");
			// The title HTML carries the premium currency suffix for premium articles.
			CharSequence titleResult = new SpannableString(Html.fromHtml(titleText));

			// Live indicator
			SpannableStringBuilder builder = null;
			if (article.isLiveHp()) {
				// Live articles get a two-space prefix whose first character becomes the live
				// icon. The icon is centred from API 29 and baseline-aligned before that.
				builder = new SpannableStringBuilder("  ");
				builder.setSpan(new ImageSpan(getContext(), AppConstants.debugEnabled ? R.drawable.hp_live_gfx_tablet :
								R.drawable.hp_live_gfx, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? DynamicDrawableSpan.ALIGN_CENTER :
								DynamicDrawableSpan.ALIGN_BASELINE),
						0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}

			// Hotel review indicator
			SpannableStringBuilder reviewBuilder = null;
			if (!TextUtils.isEmpty(article.getHotelReview())) {
				// The review follows the title after a non-breaking space, a symbol and another
				// non-breaking space, in its own font, size and colour.
				String reviewText = "\u00A0\u266A\u00A0" + article.getHotelReview();
				reviewBuilder = new SpannableStringBuilder(reviewText);
				reviewBuilder.setSpan(new FontTypefaceSpan(FontLoader.getFont(getContext(), R.font.sourcesanspro_semibold)), 0,
						reviewText.length(), 0);
				reviewBuilder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0,
						reviewText.length(), 0);
				reviewBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hp_hotel_review, null)), 0,
						reviewText.length(), 0);
			}

			if (builder != null) {
				titleResult = TextUtils.concat(builder, titleResult);
			}
			if (reviewBuilder != null) {
				titleResult = TextUtils.concat(titleResult, reviewBuilder);
			}

			((TextView) cardView.findViewById(R.id.title)).setText(titleResult);

			if (cardView.findViewById(R.id.subTitle) != null) {
				if (!TextUtils.isEmpty(article.getSubTitle())) {
					cardView.findViewById(R.id.subTitle).setVisibility(View.VISIBLE);
					// Text is set only when the application is an AppApplication. Subtitles with
					// links go through htmlToSpannable with a link movement method so the links
					// can be tapped; plain ones go through Html.fromHtml.
					if (getActivity().getApplicationContext() instanceof AppApplication) {
						if (article.getSubTitle().contains("<a href")) {
							((TextView) cardView.findViewById(R.id.subTitle)).setText(HtmlUtils.htmlToSpannable((LeFenbelixApplication)
									getActivity().getApplicationContext(), article.getSubTitle(), false));
							((TextView) cardView.findViewById(R.id.subTitle)).setLinksClickable(true);
							((TextView) cardView.findViewById(R.id.subTitle)).setMovementMethod(LinkMovementMethod.getInstance());
						} else {
							((TextView) cardView.findViewById(R.id.subTitle)).setText(Html.fromHtml(article.getSubTitle()));
						}
					}
				} else {
					cardView.findViewById(R.id.subTitle).setVisibility(View.GONE);
				}
			}
			if (cardView.findViewById(R.id.partner_par) != null) {
				// partner_par reuses the subtitle, prefixed with "Par ".
				if (!TextUtils.isEmpty(article.getSubTitle())) {
					((TextView) ViewFinder.setVisibilityAndFind(R.id.partner_par, View.VISIBLE, R.id.partner_par,
							cardView)).setText(Html.fromHtml("Par " + article.getSubTitle()));
				} else {
					cardView.findViewById(R.id.partner_par).setVisibility(View.GONE);
				}
			}
			if (cardView.findViewById(R.id.video_length) != null) {
				String videoTimeText = AppHelper.formatDuration(article.getVideoDuration());
				if (!TextUtils.isEmpty(videoTimeText)) {
					((TextView) ViewFinder.setVisibilityAndFind(R.id.video_length, View.VISIBLE, R.id.video_length,
							cardView)).setText(videoTimeText);
				} else {
					cardView.findViewById(R.id.video_length).setVisibility(View.GONE);
				}
			}
			if (cardView.findViewById(R.id.partner_header) != null) {
				if (!TextUtils.isEmpty(article.getPartnerText())) {
					((TextView) ViewFinder.setVisibilityAndFind(R.id.partner_header, View.VISIBLE, R.id.partner_header,
							cardView)).setText(Html.fromHtml(article.getPartnerText()));
				} else {
					cardView.findViewById(R.id.partner_header).setVisibility(View.GONE);
				}
			}

			boolean isVideo = false;

			if (cardView.findViewById(R.id.image) != null) {
				// Hides image and returns image_recipe. Both image variants and the flipper start
				// hidden before the article decides which one to show.
				if (ViewFinder.setVisibilityAndFind(R.id.image, View.GONE, R.id.image_recipe, cardView) != null) {
					cardView.findViewById(R.id.image_recipe).setVisibility(View.GONE);
				}
				if (cardView.findViewById(R.id.image_flipper) != null) {
					((ViewFlipper) cardView.findViewById(R.id.image_flipper)).stopFlipping();
					cardView.findViewById(R.id.image_flipper).setVisibility(View.GONE);
					for (int imageViewId : AppConstants.imageViewIds) {
						cardView.findViewById(imageViewId).setVisibility(View.GONE);
					}
				}
				if (article.getImage() != null && !TextUtils.isEmpty(article.getImage().getUrl())) {
					if (cardView.findViewById(R.id.image_layout) != null) {
						cardView.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
					}
					// Normal image
					ImageView imageView = (ImageView) cardView.findViewById(R.id.image);
					if (cardView.findViewById(R.id.image_recipe) != null && article.getInternalType() == ArticleInternalType.RECIPE) {
						imageView = (ImageView) cardView.findViewById(R.id.image_recipe);
					}

					// Target size is the chosen image view's current size, passed to the resizer
					// for each URL.
					Size imageSize = AppHelper.getViewSize(imageView);
					// Slide images fill the flipper's fixed slots, at most
					// AppConstants.imageViewIds.length of them. A single image gets a timestamp
					// tag and stays still; only an untagged flipper, which means several images,
					// starts flipping, and only while the fragment is resumed.
					if (cardView.findViewById(R.id.image_flipper) != null && article.getSlideImages() != null &&
							article.getSlideImages().size() > 0) {
						ViewFlipper imageFlipper = (ViewFlipper) cardView.findViewById(R.id.image_flipper);
						imageFlipper.setVisibility(View.VISIBLE);
						if (article.getSlideImages().size() > 1) {
							imageFlipper.setTag(null);
						} else {
							imageFlipper.setDisplayedChild(0);
							imageFlipper.setTag(Long.valueOf(System.currentTimeMillis()));
						}
						for (int i = 0; i < AppConstants.imageViewIds.length; i++) {
							cardView.findViewById(AppConstants.imageViewIds[i]).setVisibility(View.GONE);
						}
						for (int i = 0; i < AppConstants.imageViewIds.length && i < article.getSlideImages().size(); i++) {
							ImageView slideView = (ImageView) cardView.findViewById(AppConstants.imageViewIds[i]);
							slideView.setVisibility(View.VISIBLE);
							String imageUrl = AppHelper.buildResizedImageUrl(article.getSlideImages().get(i),
									imageSize.getWidth(),
									imageSize.getHeight(),
									true, false);
							slideView.setTag(imageUrl);
							AppHelper.loadImage(slideView, imageUrl, R.drawable.placeholder);
						}
						if (isResumed() && imageFlipper.getTag() == null) {
							imageFlipper.startFlipping();
						}
					} else {
						imageView.setVisibility(View.VISIBLE);
						AppHelper.loadImage(imageView, AppHelper.buildResizedImageUrl(article.getImage().getUrl(),
								imageSize.getWidth(),
								imageSize.getHeight(),
								true, false), R.drawable.placeholder);
					}

					// Still display the icon if present
					if (cardView.findViewById(R.id.media) != null) {
						// transparent_image means the article has no icon.
						if (article.getHpIcon() != R.drawable.transparent_image) {
							((ImageView) cardView.findViewById(R.id.media)).setImageResource(article.getHpIcon());
							cardView.findViewById(R.id.media).setVisibility(View.VISIBLE);
						} else {
							cardView.findViewById(R.id.media).setVisibility(View.GONE);
						}
					}

					// Also check standard player in this large card
					if (cardView.findViewById(R.id.hp_video_standard_layout) != null && article.getImage() != null &&
							!TextUtils.isEmpty(article.getImage().getUrl())) {
						// A video main media shows the standard player overlay and sets isVideo,
						// which later hides the article type badge.
						if (article.getMainMediaType() != null && article.getMainMediaType().isVideo()) {
							cardView.findViewById(R.id.hp_video_standard_layout).setVisibility(View.VISIBLE);
							isVideo = true;
						} else {
							cardView.findViewById(R.id.hp_video_standard_layout).setVisibility(View.GONE);
						}
					}
				} else {
					// Hide the whole image frame
					if (cardView.findViewById(R.id.image_layout) != null) {
						cardView.findViewById(R.id.image_layout).setVisibility(View.GONE);
					}
					if (cardView.findViewById(R.id.media) != null) {
						cardView.findViewById(R.id.media).setVisibility(View.GONE);
					}
				}
			}

			if (cardView.findViewById(R.id.subhead) != null) {
				if (!TextUtils.isEmpty(article.getSubHead())) {
					((TextView) ViewFinder.setVisibilityAndFind(R.id.subhead, View.VISIBLE, R.id.subhead,
							cardView)).setText(article.getSubHead());
				} else {
					cardView.findViewById(R.id.subhead).setVisibility(View.GONE);
				}
			}

			// Section and reading-time views start hidden; the hot check below may reveal one of
			// them.
			if (cardView.findViewById(R.id.section_layout) != null) {
				cardView.findViewById(R.id.section_layout).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.section) != null) {
				cardView.findViewById(R.id.section).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.hot) != null) {
				cardView.findViewById(R.id.hot).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.reading_time_layout) != null) {
				cardView.findViewById(R.id.reading_time_layout).setVisibility(View.GONE);
			}

			if (cardView.findViewById(R.id.hot) != null) {
				// Articles created within the last two hours get a hot label: under 60 minutes it
				// shows the minute count, from 60 to 119 it shows generic text. Older or
				// future-dated articles show the reading time instead, when there is one.
				long diffMinutes = (System.currentTimeMillis() - article.getCreatedTimestamp()) / 60000L;
				if (diffMinutes >= 0 && diffMinutes < 120) {
					cardView.findViewById(R.id.hot).setVisibility(View.VISIBLE);
					if (diffMinutes < 60) {
						((TextView) cardView.findViewById(R.id.hot)).setText(
								getString(R.string.section_super_hot_time, Long.valueOf(diffMinutes)));
					} else {
						((TextView) cardView.findViewById(R.id.hot)).setText(
								getString(R.string.section_hot_time));
					}
				} else if (cardView.findViewById(R.id.reading_time_layout) != null) {
					// We can show the estimated reading time
					String readingTimeText = article.getReadingTimeText();
					if (!TextUtils.isEmpty(readingTimeText)) {
						((TextView) ViewFinder.setVisibilityAndFind(R.id.reading_time_layout, View.VISIBLE, R.id.reading_time, cardView)).setText(
								getString(R.string.article_reading_time, readingTimeText));
					}
				}
			}

			// Starts with the creation date, then replaces it with a relative age: minutes under
			// 60, whole hours under 1440 (150 minutes gives 2), whole days under 10080 (3000
			// minutes gives 2). A week or more keeps the date, and each unit uses its singular
			// string for a count of 1.
			if (cardView.findViewById(R.id.dans_actu_hot) != null) {
				((TextView) cardView.findViewById(R.id.dans_actu_hot)).setText(
						getString(R.string.dans_actu_not_hot_time, AppConstants.frenchDateFormat.printer.format(article.getCreatedTimestamp())));
				long diffMinutes = (System.currentTimeMillis() - article.getCreatedTimestamp()) / 60000L;
				if (diffMinutes >= 0) {
					if (diffMinutes < 60) {
						if (diffMinutes == 1) {
							((TextView) cardView.findViewById(R.id.dans_actu_hot)).setText(
									getString(R.string.dans_actu_super_hot_time_single, Long.valueOf(diffMinutes)));
						} else {
							((TextView) cardView.findViewById(R.id.dans_actu_hot)).setText(
									getString(R.string.dans_actu_super_hot_time, Long.valueOf(diffMinutes)));
						}
					} else if (diffMinutes < 1440) {
						long diffHours = diffMinutes / 60;
						if (diffHours == 1) {
							((TextView) cardView.findViewById(R.id.dans_actu_hot)).setText(
									getString(R.string.dans_actu_hot_time_single, Long.valueOf(diffHours)));
						} else {
							((TextView) cardView.findViewById(R.id.dans_actu_hot)).setText(
									getString(R.string.dans_actu_hot_time, Long.valueOf(diffHours)));
						}
					} else if (diffMinutes < 10080) {
						long diffDays = diffMinutes / 1440;
						if (diffDays == 1) {
							((TextView) cardView.findViewById(R.id.dans_actu_hot)).setText(
									getString(R.string.dans_actu_not_so_hot_time_single, Long.valueOf(diffDays)));
						} else {
							((TextView) cardView.findViewById(R.id.dans_actu_hot)).setText(
									getString(R.string.dans_actu_not_so_hot_time, Long.valueOf(diffDays)));
						}
					}
					// Else we let the default text state
				}
			}

			if (cardView.findViewById(R.id.date) != null) {
				if (article.getCreatedTimestamp() > 0) {
					((TextView) ViewFinder.setVisibilityAndFind(R.id.date, View.VISIBLE, R.id.date, cardView)).setText(
							getString(R.string.hp_serie_publication_date, AppConstants.frenchDateFormat.printer.format(article.getCreatedTimestamp())));
				} else {
					cardView.findViewById(R.id.date).setVisibility(View.GONE);
				}
			}

			if (cardView.findViewById(R.id.read_frame) != null) {
				cardView.findViewById(R.id.read_frame).setVisibility(article.isRead() ? View.VISIBLE : View.GONE);
			}

			if (cardView.findViewById(R.id.article_type_layout) != null) {
				// The type badge needs a graphic (-1 means none) and is hidden on video cards.
				if (article.getInternalType() != null && article.getInternalType().getGfxId() != -1 && !isVideo) {
					((ImageView) ViewFinder.setVisibilityAndFind(R.id.article_type_layout, View.VISIBLE, R.id.article_type_gfx, cardView)).setImageResource(
							article.getInternalType().getGfxId());
					((TextView) cardView.findViewById(R.id.article_type_title)).setText(
							article.getInternalType().getStringId());
				} else {
					cardView.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
				}
			}

			if (cardView.findViewById(R.id.recipe_layout) != null) {
				if (article.getRecipe() != null) {
					cardView.findViewById(R.id.recipe_layout).setVisibility(View.VISIBLE);
					// The separating dot needs both a preparation time and a difficulty.
					if (article.getRecipe().getPreparationTime() > 0 && !TextUtils.isEmpty(article.getRecipe().getDifficultyName())) {
						cardView.findViewById(R.id.recipe_dot).setVisibility(View.VISIBLE);
					} else {
						cardView.findViewById(R.id.recipe_dot).setVisibility(View.GONE);
					}
					if (article.getRecipe().getPreparationTime() > 0) {
						String prepText = "";
						TextView prepLabel = (TextView) ViewFinder.setVisibilityAndFind(R.id.recipe_preparation, View.VISIBLE,
								R.id.recipe_preparation, cardView);
						// The preparation time is divided by 60 into minutes, then split into
						// hours and minutes. Example: 5400 gives 90 minutes, shown as the hour
						// part from appendWithSuffix, a space and "30min"; 3600 gives the hour
						// part alone; 1800 gives "30min".
						long prepMinutes = article.getRecipe().getPreparationTime() / 60L;
						if (prepMinutes >= 60) {
							prepText = StringHelpers.appendWithSuffix(prepMinutes / 60L, "h", new StringBuilder());
						}
						long remainingMinutes = prepMinutes % 60L;
						if (remainingMinutes != 0) {
							if (prepMinutes > 60) {
								prepText = prepText.concat(" ");
							}
							prepText = new StringBuilder(prepText).append(String.valueOf(remainingMinutes)).toString().concat("min");
						}
						prepLabel.setText(prepText);
					} else {
						cardView.findViewById(R.id.recipe_preparation).setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(article.getRecipe().getDifficultyName())) {
						((TextView) ViewFinder.setVisibilityAndFind(R.id.recipe_difficulty, View.VISIBLE, R.id.recipe_difficulty,
								cardView)).setText(article.getRecipe().getDifficultyName());
					} else {
						cardView.findViewById(R.id.recipe_difficulty).setVisibility(View.GONE);
					}
				} else {
					cardView.findViewById(R.id.recipe_layout).setVisibility(View.GONE);
				}
			}

			cardView.findViewById(R.id.clickable).setOnClickListener(new MatchClickListener(20, this, article));

			// Live posts
			boolean isLiveRecyclable = false;
			// Live articles eligible for posts list their posts inline. isLiveRecyclable then
			// makes bindArticleActions hide share and favourite.
			if (cardView.findViewById(R.id.hp_live_post_layout) != null) {
				if (article.isLiveHp() && article.isLivePostEligible()) {
					cardView.findViewById(R.id.hp_live_post_layout).setVisibility(View.VISIBLE);
					String postUrl = article.getUrl();
					PostDataSimplified postData = null;
					if (!TextUtils.isEmpty(postUrl)) {
						// Posts come from NewsCache.stateMap, keyed by URL. A
						// GraphQLLivePostsWorker is enqueued when they are absent or more than
						// five minutes old, and the receiver redraws the list on
						// LIVE_POST_DOWNLOADED.
						postData = (PostDataSimplified) NewsCache.stateMap.get(postUrl);
						// Download the posts if missing or older than 5 minutes
						if (postData == null ||
								(System.currentTimeMillis() - postData.getLastDownloadTimestamp()) > 300000L) {
							LinkedHashMap<String, Object> inputData = new LinkedHashMap<>();
							inputData.put("url", postUrl);

							Data data = new Data(inputData);
							WorkDataHelper.validate(data);
							OneTimeWorkBuilder builder2 = new OneTimeWorkBuilder(GraphQLLivePostsWorker.class);
							builder2.workSpec.input = data;
							WorkItem uploadWorkItem = builder2.build();
							WorkManagerHolder instance = WorkManagerHolder.getInstance();
							if (instance == null) {
								Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
								return;
							}
							instance.enqueue(uploadWorkItem);
						}
					}
					// Without cached posts, a shimmer placeholder is shown until a later bind
					// finds them.
					if (postData == null) {
						ViewFinder.setVisibilities(cardView, R.id.hp_live_post_loading_layout, View.VISIBLE,
								R.id.hp_live_post_items_layout, View.GONE);
						updateShimmers();
					} else {
						cardView.findViewById(R.id.hp_live_post_loading_layout).setVisibility(View.GONE);
						updateShimmers();
						ViewGroup postsLayout = (ViewGroup) cardView.findViewById(R.id.hp_live_post_items_layout);
						postsLayout.setVisibility(View.VISIBLE);
						postsLayout.removeAllViews();
						LayoutInflater inflater = LayoutInflater.from(getContext());
						// Day headers: currentDay starts as today, and each post whose day differs
						// from the last header adds a new header. The header reads yesterday when
						// the post's midnight equals yesterday's midnight, and the day name
						// otherwise.
						String currentDay = AppConstants.dayNameFormat.printer.format(System.currentTimeMillis());
						ArrayList<PostSimplified> posts = postData.getPosts();
						for (int i = 0; i < posts.size(); i++) {
							PostSimplified post = posts.get(i);
							String postDay = AppConstants.dayNameFormat.printer.format(post.getTimestamp());
							if (!postDay.equals(currentDay)) {
								// Add day item
								View dayView = inflater.inflate(R.layout.view_hp_live_post_day_item, postsLayout, false);
								String dayLabel = AppHelper.addDaysAtMidnight(-1, System.currentTimeMillis())
										== AppHelper.addDaysAtMidnight(0, post.getTimestamp())
										? getString(R.string.flash_yesterday) : postDay;
								((TextView) dayView.findViewById(R.id.hp_live_post_day)).setText(dayLabel.toUpperCase());
								postsLayout.addView(dayView);
								currentDay = postDay;
							}

							// Post
							View postView = inflater.inflate(R.layout.view_hp_live_post_item, postsLayout, false);

							// updateParams enlarges the hour and title text to 16sp.
							if (updateParams) {
								// Increase the size
								((TextView) postView.findViewById(R.id.hp_live_post_hour)).setTextSize(16.0F);
								((TextView) postView.findViewById(R.id.hp_live_post_title)).setTextSize(16.0F);
							}
							((TextView) postView.findViewById(R.id.hp_live_post_hour)).setText(
									AppConstants.hourMinuteFormat.printer.format(post.getTimestamp()));
							((TextView) postView.findViewById(R.id.hp_live_post_title)).setText(Html.fromHtml(post.getTitle()));
							// Important posts use their own colour for the title, hour and dot.
							int color = getContext().getColor(R.color.hp_live_post_default);
							if (post.getPostImportance() == PostImportance.IMPORTANT) {
								color = getContext().getColor(R.color.hp_live_post_important);
							}
							((TextView) postView.findViewById(R.id.hp_live_post_title)).setTextColor(color);
							((TextView) postView.findViewById(R.id.hp_live_post_hour)).setTextColor(color);
							postView.findViewById(R.id.hp_live_post_dot).setBackgroundColor(color);

							postView.findViewById(R.id.hp_live_post_clickable).setOnClickListener(
									new ClickActionListener(11, this, article, post));
							// The last post hides its connector line.
							if (i == postData.getPosts().size() - 1) {
								postView.findViewById(R.id.hp_live_post_line).setVisibility(View.GONE);
							}
							postsLayout.addView(postView);
						}
					}
					isLiveRecyclable = true;
				} else {
					cardView.findViewById(R.id.hp_live_post_layout).setVisibility(View.GONE);
				}
			}

			// Series
			if (cardView.findViewById(R.id.serie_number) != null) {
				// The serie number and serie title appear only for articles that belong to a
				// serie.
				if (article.getSerie() != null) {
					cardView.findViewById(R.id.serie_number).setVisibility(View.VISIBLE);
					((TextView) cardView.findViewById(R.id.serie_number)).setText(
							ReaderHelpers.getSerieNumberText(article.getSerie()));
					ReaderHelpers.applyTopGradient((TextView) cardView.findViewById(R.id.serie_number));
				} else {
					cardView.findViewById(R.id.serie_number).setVisibility(View.GONE);
				}
			}
			if (cardView.findViewById(R.id.serie_layout) != null) {
				if (article.getSerie() != null) {
					cardView.findViewById(R.id.serie_layout).setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(article.getSerie().getTitle())) {
						((TextView) cardView.findViewById(R.id.topic_serie_title)).setText(Html.fromHtml(article.getSerie().getTitle()));
					}
				} else {
					cardView.findViewById(R.id.serie_layout).setVisibility(View.GONE);
				}
			}
			if (cardView.findViewById(R.id.topic_serie_episodes) != null && cardView.findViewById(R.id.topic_serie_new_episodes) != null) {
				// Episode info: open series show the new-episodes label, and closed ones show the
				// count, using the singular form for one.
				if (article.getSerieTopicInfo() == null || article.getSerieTopicInfo().getEpisodesCount() <= 0) {
					ViewFinder.setVisibilities(cardView, R.id.topic_serie_episodes, View.GONE, R.id.topic_serie_new_episodes, View.GONE);
				} else {
					if (article.getSerieTopicInfo().isOpen()) {
						ViewFinder.setVisibilities(cardView, R.id.topic_serie_episodes, View.GONE, R.id.topic_serie_new_episodes, View.VISIBLE);
					} else {
						ViewFinder.setVisibilities(cardView, R.id.topic_serie_episodes, View.VISIBLE, R.id.topic_serie_new_episodes, View.GONE);
						if (article.getSerieTopicInfo().getEpisodesCount() == 1) {
							((TextView) cardView.findViewById(R.id.topic_serie_episodes)).setText(R.string.hp_serie_item_topic_one_episode);
						} else {
							((TextView) cardView.findViewById(R.id.topic_serie_episodes)).setText(
									getString(R.string.hp_serie_item_topic_many_episodes,
											Integer.valueOf(article.getSerieTopicInfo().getEpisodesCount())));
						}
					}
				}
			}

			// Live matches
			if (cardView.findViewById(R.id.live_match_layout) != null) {
				// The live match block uses the helper matched by match and sport id. It stays
				// hidden until that helper holds match data fetched by refreshLiveMatches.
				if (article.getLiveMeta() != null && article.getLiveMeta().canHaveLiveCardInHP()) {
					HpLiveMatchHelper hpLiveMatchHelper = null;
					for (HpLiveMatchHelper helper : liveMatchHelpers) {
						if (helper.getMatchId().equals(article.getLiveMeta().getMatchId()) &&
								helper.getSportId().equals(article.getLiveMeta().getSportId())) {
							hpLiveMatchHelper = helper;
							break;
						}
					}
					if (hpLiveMatchHelper != null && hpLiveMatchHelper.getMatchData() != null) {
						cardView.findViewById(R.id.live_match_layout).setVisibility(View.VISIBLE);

						ArticleDetailsMatch match = hpLiveMatchHelper.getMatchData();

						// Reset visibility of views
						ViewFinder.setVisibilities(cardView, R.id.live_match_home_score, View.GONE,
								R.id.live_match_away_score, View.GONE);
						// Score, time, badge and progress views are all reset here, so a recycled
						// card shows only what this match needs.
						ViewFinder.setVisibilities(cardView, R.id.live_match_line, View.GONE,
								R.id.live_match_start_time, View.GONE);
						ViewFinder.setVisibilities(cardView, R.id.live_match_ongoing_badge, View.GONE,
								R.id.live_match_standard_badge, View.GONE);
						cardView.findViewById(R.id.live_match_progress).setVisibility(View.GONE);

						// Teams are shown only when exactly two are present: the first as home,
						// the second as away.
						if (match.getTeams() != null && match.getTeams().size() == 2) {
							// Update names and logos
							((TextView) cardView.findViewById(R.id.live_match_home_team)).setText(
									match.getTeams().get(0).getName());
							((TextView) cardView.findViewById(R.id.live_match_away_team)).setText(
									match.getTeams().get(1).getName());
							AppHelper.loadImage((ImageView) cardView.findViewById(R.id.live_match_home_flag),
									match.getTeams().get(0).getLogo(), R.drawable.placeholder);
							AppHelper.loadImage((ImageView) cardView.findViewById(R.id.live_match_away_flag),
									match.getTeams().get(1).getLogo(), R.drawable.placeholder);

							if (match.canShowScore()) {
								ViewFinder.setVisibilities(cardView, R.id.live_match_home_score, View.VISIBLE,
										R.id.live_match_away_score, View.VISIBLE);
								((TextView) ViewFinder.setVisibilityAndFind(R.id.live_match_line, View.VISIBLE,
										R.id.live_match_home_score, cardView)).setText(
										String.valueOf(match.getTeams().get(0).getScore()));
								((TextView) cardView.findViewById(R.id.live_match_away_score)).setText(
										String.valueOf(match.getTeams().get(1).getScore()));

								// Show badge for live matches or not
								if (match.isLive()) {
									// The live badge shows penalties text, or else the clock text.
									// The clock minus a trailing apostrophe also drives the
									// progress bar: "67'" gives 67 out of 90, or out of 80 for
									// rugby. Unparseable text counts as 0 and shows no bar.
									String time = match.getTime();
									if (match.arePenalties()) {
										((TextView) ViewFinder.setVisibilityAndFind(R.id.live_match_ongoing_badge,
												View.VISIBLE, R.id.live_match_ongoing_badge, cardView)).setText(
												R.string.hp_live_match_penalties);
									} else if (!TextUtils.isEmpty(time)) {
										((TextView) ViewFinder.setVisibilityAndFind(R.id.live_match_ongoing_badge,
												View.VISIBLE, R.id.live_match_ongoing_badge, cardView)).setText(time);

										// Compute the number of minutes played
										String inputText = time.endsWith("'") ? StringHelpers.trimEnd(1, 0, time) : time;
										int matchMinutes;
										try {
											matchMinutes = Integer.parseInt(inputText);
										} catch (Exception e) {
											AppHelper.logError(e);
											matchMinutes = 0;
										}

										if (matchMinutes > 0) {
											// Update progress bar
											ProgressBar progressBar = (ProgressBar) cardView.findViewById(R.id.live_match_progress);
											progressBar.setVisibility(View.VISIBLE);
											if (hpLiveMatchHelper.isRugby()) {
												progressBar.setMax(80);
											} else {
												progressBar.setMax(90);
											}
											progressBar.setProgress(matchMinutes);
										}
									}
								} else {
									((TextView) ViewFinder.setVisibilityAndFind(R.id.live_match_standard_badge,
											View.VISIBLE, R.id.live_match_standard_badge, cardView)).setText(
											R.string.hp_live_match_finished);
								}
							}
						}

						// Matches that have a start time show it together with the not-started
						// badge.
						if (match.canDisplayStartTime()) {
							((TextView) ViewFinder.setVisibilityAndFind(R.id.live_match_start_time, View.VISIBLE,
									R.id.live_match_start_time, cardView)).setText(match.getStartTimeInLongerFormat());

							cardView.findViewById(R.id.live_match_standard_badge).setVisibility(View.VISIBLE);
							((TextView) cardView.findViewById(R.id.live_match_standard_badge)).setText(
									R.string.hp_live_match_not_started);
						}
					} else {
						cardView.findViewById(R.id.live_match_layout).setVisibility(View.GONE);
					}
				} else {
					cardView.findViewById(R.id.live_match_layout).setVisibility(View.GONE);
				}
			}

			// Bind actions (favourites, share), hidden when live posts are displayed
			bindArticleActions(cardView, getActivity(), mediaBrowser, this, this, article,
					isLiveRecyclable, false, "HP");
		} else if (linkProfile.getLinkProfile() != null) {
			// Link
			LinkProfile linkProfile1 = linkProfile.getLinkProfile();
			// Link cards get a title, an optional subtitle and image, and a click listener, and
			// the article-only views are hidden.
			if (linkProfile1 == null) return;

			if (cardView.findViewById(R.id.title) != null) {
				((TextView) ViewFinder.setVisibilityAndFind(R.id.title, View.VISIBLE, R.id.title, cardView)).setText(Html.fromHtml(linkProfile1.getTitle()));
			}
			if (cardView.findViewById(R.id.subTitle) != null) {
				if (!TextUtils.isEmpty(linkProfile1.getSubTitle())) {
					((TextView) ViewFinder.setVisibilityAndFind(R.id.subTitle, View.VISIBLE, R.id.subTitle, cardView)).setText(Html.fromHtml(linkProfile1.getSubTitle()));
				} else {
					cardView.findViewById(R.id.subTitle).setVisibility(View.GONE);
				}
			}
			if (cardView.findViewById(R.id.image) != null) {
				if (!TextUtils.isEmpty(linkProfile1.getImageUrl())) {
					if (cardView.findViewById(R.id.image_layout) != null) {
						cardView.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
					}
					cardView.findViewById(R.id.image).setVisibility(View.VISIBLE);
					String imageUrl = linkProfile1.getImageUrl();
					// Link image size: a card with a fixed height uses that height and a width of
					// the image height times 1.78. Otherwise a fixed image width gives height =
					// width / 1.78; otherwise the content width is used, so 1000 gives 1000 by
					// 561.
					if (cardView.getLayoutParams().height > 0) {
						imageUrl = AppHelper.buildResizedImageUrl(imageUrl, (int) (cardView.findViewById(R.id.image).getLayoutParams().height * 1.78F),
								cardView.getLayoutParams().height,
								true, false);
					} else if (cardView.findViewById(R.id.image).getLayoutParams().width > 0) {
						imageUrl = AppHelper.buildResizedImageUrl(imageUrl, cardView.findViewById(R.id.image).getLayoutParams().width,
								(int) (cardView.findViewById(R.id.image).getLayoutParams().width / 1.78F), true, false);
					} else {
						imageUrl = AppHelper.buildResizedImageUrl(imageUrl, contentWidth, (int) (contentWidth / 1.78F), true, false);
					}
					AppHelper.loadImage((ImageView) cardView.findViewById(R.id.image),
							imageUrl, R.drawable.placeholder);
				} else {
					if (cardView.findViewById(R.id.image_layout) != null) {
						cardView.findViewById(R.id.image_layout).setVisibility(View.GONE);
					}
					cardView.findViewById(R.id.image).setVisibility(View.GONE);
				}
			}

			cardView.findViewById(R.id.clickable).setOnClickListener(new MatchClickListener(19, this, linkProfile1));

			// Hide various views not useful
			if (cardView.findViewById(R.id.section) != null) {
				cardView.findViewById(R.id.section).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.video_length) != null) {
				cardView.findViewById(R.id.video_length).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.partner_header) != null) {
				cardView.findViewById(R.id.partner_header).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.image_recipe) != null) {
				cardView.findViewById(R.id.image_recipe).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.image_flipper) != null) {
				cardView.findViewById(R.id.image_flipper).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.media) != null) {
				cardView.findViewById(R.id.media).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.section_layout) != null) {
				cardView.findViewById(R.id.section_layout).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.partner) != null) {
				cardView.findViewById(R.id.partner).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.hot) != null) {
				cardView.findViewById(R.id.hot).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.read_frame) != null) {
				cardView.findViewById(R.id.read_frame).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.article_type_layout) != null) {
				cardView.findViewById(R.id.article_type_layout).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.recipe_layout) != null) {
				cardView.findViewById(R.id.recipe_layout).setVisibility(View.GONE);
			}
			if (cardView.findViewById(R.id.share) != null && cardView.findViewById(R.id.favourite) != null) {
				ViewFinder.setVisibilities(cardView, R.id.favourite, View.GONE, R.id.share, View.GONE);
			}
		}
	}

	/**
	 * Removes the widget item, then logs analytics event 6 with the provider, the placement and
	 * the error text.
	 */
	@Override
	public final void onOutbrainError(Exception exception) {
		removeItemOfType(HPItemType.OUTBRAIN_AD);
		HashMap<String, Object> params = new HashMap<>();
		params.put("ad_provider", "Outbrain");
		params.put("placement_id", "List");
		params.put("ad_error_code", exception.toString());
		Analytics2.trackEvent(getActivity(), 6, params);
		AppHelper.logError(exception);
	}

	/**
	 * Fills the author header. bindAuthorSubscribe draws the subscription state in update mode,
	 * and the subscribe control toggles it through ClickActionListener.
	 */
	public final void bindAuthorFirst(View view, AuthorFirstItem authorFirstItem) {
		if (view == null || authorFirstItem == null) return;

		((TextView) view.findViewById(R.id.author_name)).setText(authorFirstItem.getName());
		// The article list label is hidden for zero articles, uses the singular string for one and
		// the plural otherwise.
		if (authorFirstItem.getNumberOfArticles() < 1) {
			view.findViewById(R.id.author_article_list).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.author_article_list).setVisibility(View.VISIBLE);
			if (authorFirstItem.getNumberOfArticles() == 1) {
				((TextView) view.findViewById(R.id.author_article_list)).setText(R.string.hp_author_first_one_article);
			} else {
				((TextView) view.findViewById(R.id.author_article_list)).setText(R.string.hp_author_first_many_articles);
			}
		}

		if (!TextUtils.isEmpty(authorFirstItem.getImage())) {
			int graphicsSize = getResources().getDimensionPixelSize(R.dimen.hp_author_first_image_size);
			ImageView imageView = (ImageView) view.findViewById(R.id.author_gfx);
			String imageUrl = AppHelper.buildResizedImageUrl(authorFirstItem.getImage(),
					graphicsSize, graphicsSize, true, false);
			if (!TextUtils.isEmpty(imageUrl)) {
				// Loaded with ImageTransform applied, unlike the other images in this class.
				ImageRequest request = ImageLoader.getInstance().load(imageUrl);
				request.transform(new ImageTransform());
				request.into(imageView);
			}
		} else {
			((ImageView) view.findViewById(R.id.author_gfx)).setImageResource(R.drawable.hp_author_first_item_default);
		}

		bindAuthorSubscribe(view, authorFirstItem.getName(), authorFirstItem.getId(), true);
		view.findViewById(R.id.author_subscribe_clickable).setOnClickListener(new ClickActionListener(9, this, view, authorFirstItem));

		if (!TextUtils.isEmpty(authorFirstItem.getDescription())) {
			view.findViewById(R.id.author_description).setVisibility(View.VISIBLE);
			if (getActivity().getApplicationContext() instanceof AppApplication) {
				((TextView) view.findViewById(R.id.author_description)).setText(HtmlUtils.htmlToSpannable(
						(LeFenbelixApplication) getActivity().getApplicationContext(),
						authorFirstItem.getDescription(), false));
				((TextView) view.findViewById(R.id.author_description)).setLinksClickable(true);
				((TextView) view.findViewById(R.id.author_description)).setMovementMethod(LinkMovementMethod.getInstance());
			}
		} else {
			view.findViewById(R.id.author_description).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the keyword header: name, avatar, credits, page type, a snippet with an expand
	 * control, and three tabs. Tabs without content are removed and numTabs counts the rest; with
	 * one tab or none, the bar is hidden.
	 */
	public final void bindKeywordFirst(View view, KeywordFirstItem keywordFirstItem) {
		if (view == null || keywordFirstItem == null || keywordFirstItem.getMainKeyword() == null) return;

		((TextView) view.findViewById(R.id.keyword_name)).setText(keywordFirstItem.getMainKeyword().getName());

		if (!TextUtils.isEmpty(keywordFirstItem.getMainKeyword().getImageUrl())) {
			int graphicsSize = getResources().getDimensionPixelSize(R.dimen.hp_keyword_first_image_size);
			AppHelper.loadImage((ImageView) view.findViewById(R.id.keyword_avatar),
					AppHelper.buildResizedImageUrl(keywordFirstItem.getMainKeyword().getImageUrl(),
							graphicsSize, graphicsSize, true, false), R.drawable.placeholder);
		} else {
			((ImageView) view.findViewById(R.id.keyword_avatar)).setImageResource(R.drawable.placeholder);
		}

		if (!TextUtils.isEmpty(keywordFirstItem.getCredits())) {
			((TextView) ViewFinder.setVisibilityAndFind(R.id.keyword_credits, View.VISIBLE, R.id.keyword_credits, view)).setText(keywordFirstItem.getCredits());
		} else {
			view.findViewById(R.id.keyword_credits).setVisibility(View.GONE);
		}

		// Adapt depending on type
		if (keywordFirstItem.getMainKeyword().isPerson()) {
			// keywordType becomes page_category in selectKeywordTab.
			keywordType = "personalityKeyword";
		} else if (keywordFirstItem.getMainKeyword().isLocation()) {
			keywordType = "locationKeyword";
		} else if (keywordFirstItem.getMainKeyword().isOrganization()) {
			keywordType = "organizationKeyword";
		} else {
			keywordType = "standardKeyword";
		}
		view.findViewById(R.id.keyword_notifications).setVisibility(View.GONE);

		if (!TextUtils.isEmpty(keywordFirstItem.getSnippet())) {
			TextView descriptionView = (TextView) ViewFinder.setVisibilityAndFind(R.id.keyword_description_layout, View.VISIBLE,
					R.id.keyword_description, view);
			if (getActivity().getApplicationContext() instanceof AppApplication) {
				descriptionView.setText(HtmlUtils.htmlToSpannable((LeFenbelixApplication) getActivity().getApplicationContext(),
						keywordFirstItem.getSnippet(), false));
				descriptionView.setLinksClickable(true);
				descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			View descMore = view.findViewById(R.id.description_more);
			descMore.setOnClickListener(new MatchClickListener(17, descriptionView, view));
			// Posted to the description view, so it runs after this bind returns.
			descriptionView.post(new BackgroundTask2(19, descriptionView, descMore, view));
		} else {
			view.findViewById(R.id.keyword_description_layout).setVisibility(View.GONE);
		}

		TabLayout tabLayout = (TabLayout) view.findViewById(R.id.keyword_tab);
		// Tabs and listeners are cleared first, because the same header view can be rebound.
		tabLayout.removeAllTabs();
		tabLayout.clearOnTabSelectedListeners();
		TabLayout.Tab descriptionTab = tabLayout.newTab();
		descriptionTab.setId(R.id.tab_keyword_description);
		if (descriptionTab.view != null) descriptionTab.view.setId(R.id.tab_keyword_description);
		descriptionTab.setText(keywordFirstItem.getMainKeyword().isPerson() ?
				R.string.hp_keyword_first_tab_person_description :
				R.string.hp_keyword_first_tab_other_description);
		tabLayout.addTab(descriptionTab);
		TabLayout.Tab articlesTab = tabLayout.newTab();
		articlesTab.setId(R.id.tab_keyword_articles);
		if (articlesTab.view != null) articlesTab.view.setId(R.id.tab_keyword_articles);
		articlesTab.setText(keywordFirstItem.getNumberOfArticles() == 1 ?
				R.string.hp_keyword_first_tab_article : R.string.hp_keyword_first_tab_articles);
		tabLayout.addTab(articlesTab);
		TabLayout.Tab relatedTab = tabLayout.newTab();
		relatedTab.setId(R.id.tab_keyword_related);
		if (relatedTab.view != null) relatedTab.view.setId(R.id.tab_keyword_related);
		relatedTab.setText(keywordFirstItem.getMainKeyword().isPerson() ?
				R.string.hp_keyword_first_tab_person_related :
				(keywordFirstItem.getRelatedKeywords().size() > 1 ?
						R.string.hp_keyword_first_tab_other_related : R.string.hp_keyword_first_tab_other_related_single));
		tabLayout.addTab(relatedTab);

		int numTabs = 0;

		// Body parts fill the description tab. Without parts, that tab is removed, and if no tab
		// was chosen yet, articles are preselected when there are any, else related keywords.
		if (keywordFirstItem.getParts().size() > 0) {
			numTabs++;
			ViewGroup bodyItemsLayout = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.keyword_body_items,
					View.VISIBLE, R.id.keyword_body_items, view);
			List<BodyItem> parts = keywordFirstItem.getParts();
			String keywordId = keywordFirstItem.getMainKeyword().getId();
			keywordFirstItem.getMainKeyword().getUrl();
			HtmlUtils.addBodyItems(bodyItemsLayout, parts, this, keywordId, false, false);
		} else {
			if (selectedKeywordTab == -1) {
				if (keywordFirstItem.getNumberOfArticles() > 0) {
					tabLayout.selectTab(articlesTab, true);
					selectedKeywordTab = R.id.tab_keyword_articles;
				} else if (keywordFirstItem.getRelatedKeywords().size() > 0) {
					tabLayout.selectTab(relatedTab, true);
					selectedKeywordTab = R.id.tab_keyword_related;
				}
			}
			tabLayout.removeTab(descriptionTab);
			((ViewGroup) view.findViewById(R.id.keyword_body_items)).removeAllViews();
			view.findViewById(R.id.keyword_body_items).setVisibility(View.GONE);
		}

		if (keywordFirstItem.getRelatedKeywords().size() > 0) {
			numTabs++;
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			ViewGroup keywordsContainer = (ViewGroup) view.findViewById(R.id.keyword_related_items);
			// The related container is shown only while the related tab is the chosen one.
			if (selectedKeywordTab == R.id.tab_keyword_related) {
				keywordsContainer.setVisibility(View.VISIBLE);
			} else {
				keywordsContainer.setVisibility(View.GONE);
			}
			keywordsContainer.removeAllViews();
			// Related keywords are laid out two per line: even indexes inflate a new line and fill
			// its first slot, odd indexes fill the second. Example: three keywords give two lines,
			// the second holding one keyword.
			int[] layoutIds = new int[]{R.id.related_keyword_layout_1, R.id.related_keyword_layout_2};
			View secondLine = null;
			for (int i = 0; i < keywordFirstItem.getRelatedKeywords().size(); i++) {
				if (i % 2 == 0) {
					secondLine = inflater.inflate(R.layout.view_article_hp_related_keywords_line, keywordsContainer, false);
					keywordsContainer.addView(secondLine);
				}
				if (secondLine != null) {
					Keyword keyword = keywordFirstItem.getRelatedKeywords().get(i);
					View item = secondLine.findViewById(layoutIds[i % 2]);
					item.setVisibility(View.VISIBLE);
					item.findViewById(R.id.keyword_clickable).getLayoutParams().width =
							getResources().getDimensionPixelSize(R.dimen.article_details_keyword_related_item_text_width_bigger_with_margin);
					TextView keywordNameText = (TextView) item.findViewById(R.id.keyword_name);
					item.findViewById(R.id.keyword_notification_layout).setVisibility(View.GONE);
					keywordNameText.setGravity(Gravity.CENTER);
					keywordNameText.setText(keyword.getName());
					if (!TextUtils.isEmpty(keyword.getImageUrl())) {
						int graphicsSize = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_avatar_size);
						AppHelper.loadImage((ImageView) item.findViewById(R.id.keyword_avatar),
								AppHelper.buildResizedImageUrl(keyword.getImageUrl(),
										graphicsSize, graphicsSize, true, false), R.drawable.placeholder);
					} else {
						((ImageView) item.findViewById(R.id.keyword_avatar)).setImageResource(R.drawable.placeholder);
					}
					item.findViewById(R.id.keyword_clickable).setOnClickListener(new MatchClickListener(18, this, keyword));
				}
			}
		} else {
			tabLayout.removeTab(relatedTab);
			((ViewGroup) view.findViewById(R.id.keyword_related_items)).removeAllViews();
			view.findViewById(R.id.keyword_related_items).setVisibility(View.GONE);
		}

		if (keywordFirstItem.getNumberOfArticles() > 0) {
			numTabs++;
		} else {
			tabLayout.removeTab(articlesTab);
		}

		// With several tabs, a previously chosen tab is reselected and its views are shown, the
		// selected tab is tracked, and a listener handles later changes. With a single content
		// type, the page is tracked and the bar is hidden.
		if (numTabs > 1) {
			if (selectedKeywordTab != -1) {
				if (selectedKeywordTab == R.id.tab_keyword_description) {
					tabLayout.selectTab(descriptionTab, true);
				} else if (selectedKeywordTab == R.id.tab_keyword_articles) {
					tabLayout.selectTab(articlesTab, true);
				} else if (selectedKeywordTab == R.id.tab_keyword_related) {
					tabLayout.selectTab(relatedTab, true);
				}
				updateKeywordTabs(view);
			}
			selectKeywordTab(keywordFirstItem.getMainKeyword(),
					tabLayout.getTabAt(tabLayout.getSelectedTabPosition()),
					false, numTabs);
			tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, keywordFirstItem, numTabs, view));
			return;
		}
		selectKeywordTab(keywordFirstItem.getMainKeyword(),
				tabLayout.getTabAt(tabLayout.getSelectedTabPosition()),
				false, numTabs);
		tabLayout.setVisibility(View.GONE);
	}

	/**
	 * Stores the list even when it is empty, but stamps the fetch time only for a non-empty list.
	 * An empty result therefore triggers a new fetch on the next loadOutbrain, and its item is
	 * removed meanwhile.
	 */
	@Override
	public final void onOutbrainFetched(OBRecommendationsResponse recommendations) {
		ArrayList<OBRecommendation> all = recommendations.getAll();
		outbrainItems = all;
		if (all != null && all.size() > 0) {
			outbrainFetchTime = System.currentTimeMillis();
			if (outbrainAdapter != null) {
				outbrainAdapter.notifyDataSetChanged();
			}
			return;
		}
		removeItemOfType(HPItemType.OUTBRAIN_AD);
	}

	/**
	 * Fills the topic header: title, image with credit or legend, subtitle, partner banners and
	 * body parts, plus episodes and subscription for series.
	 */
	public final void bindTopicFirst(View view, TopicFirstItem item) {
		if (view == null || item == null) return;

		if (item.getSerieInfo() != null) {
			// A serie switches the background of the whole section.
			getView().findViewById(R.id.section_main_view).setBackgroundColor(
					getResources().getColor(R.color.graphql_hp_serie_background, null));
		}
		if (view.findViewById(R.id.topic_separator_1) != null) {
			view.findViewById(R.id.topic_separator_1).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
		}
		if (view.findViewById(R.id.topic_separator_2) != null && item.getPartnerMiddle() == null) {
			view.findViewById(R.id.topic_separator_2).setVisibility(ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY);
		}
		if (view.findViewById(R.id.topic_separator_3) != null && ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY == View.VISIBLE) {
			view.findViewById(R.id.topic_separator_3).setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(item.getTitle()));

		Media media = item.getMedia();
		boolean showSerieButtons = true;
		if (media != null && item.getMedia().getImage() != null && !TextUtils.isEmpty(item.getMedia().getImage().getUrl())) {
			if (view.findViewById(R.id.image_layout) != null) {
				view.findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
			}
			// Series use a 0.66 ratio and other topics 1.78. On a 1080-pixel screen that is 1080
			// by 1636 versus 1080 by 606.
			float ratio = item.getSerieInfo() != null ? 0.66F : 1.78F;
			AppHelper.loadImage((ImageView) view.findViewById(R.id.image),
					AppHelper.buildResizedImageUrl(item.getMedia().getImage().getUrl(), AppHelper.getScreenWidth(getActivity()),
							(int) (AppHelper.getScreenWidth(getActivity()) / ratio), true, false), R.drawable.placeholder);
			if (view.findViewById(R.id.image_clickable) != null) {
				view.findViewById(R.id.image_clickable).setOnClickListener(new TopicClickListener(this, item, 0));
			}
			if (view.findViewById(R.id.credit) != null) {
				if (!TextUtils.isEmpty(item.getMedia().getCredit())) {
					((TextView) ViewFinder.setVisibilityAndFind(R.id.credit, View.VISIBLE, R.id.credit, view)).setText(item.getMedia().getCredit());
				} else {
					view.findViewById(R.id.credit).setVisibility(View.GONE);
				}
			} else if (view.findViewById(R.id.main_media_credit_layout) != null) {
				// The credit layout is hidden only when there is no credit and either no caption
				// or no legend view to show one.
				if (TextUtils.isEmpty(item.getMedia().getCredit()) && (TextUtils.isEmpty(item.getMedia().getCaption())
						|| view.findViewById(R.id.main_media_legend) == null)) {
					view.findViewById(R.id.main_media_credit_layout).setVisibility(View.GONE);
				} else {
					view.findViewById(R.id.main_media_credit_layout).setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(item.getMedia().getCredit())) {
						((TextView) ViewFinder.setVisibilityAndFind(R.id.main_media_credit, View.VISIBLE, R.id.main_media_credit, view))
								.setText(item.getMedia().getCredit());
					} else {
						view.findViewById(R.id.main_media_credit).setVisibility(View.GONE);
					}
					if (view.findViewById(R.id.main_media_legend) != null) {
						if (!TextUtils.isEmpty(item.getMedia().getCaption())) {
							((TextView) ViewFinder.setVisibilityAndFind(R.id.main_media_legend, View.VISIBLE, R.id.main_media_legend, view))
									.setText(item.getMedia().getCaption());
						} else {
							view.findViewById(R.id.main_media_legend).setVisibility(View.GONE);
						}
					}
				}
			}
		} else if (view.findViewById(R.id.image_layout) != null) {
			view.findViewById(R.id.image_layout).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(item.getSubTitle())) {
			view.findViewById(R.id.subTitle).setVisibility(View.VISIBLE);
			if (getActivity().getApplicationContext() instanceof AppApplication) {
				((TextView) view.findViewById(R.id.subTitle)).setText(HtmlUtils.htmlToSpannable(
						(LeFenbelixApplication) getActivity().getApplicationContext(), item.getSubTitle(), false));
				((TextView) view.findViewById(R.id.subTitle)).setLinksClickable(true);
				((TextView) view.findViewById(R.id.subTitle)).setMovementMethod(LinkMovementMethod.getInstance());
			}
			if (view.findViewById(R.id.subTitle_separator) != null) {
				if (item.getParts() != null && item.getParts().size() > 0) {
					view.findViewById(R.id.subTitle_separator).setVisibility(View.VISIBLE);
				} else {
					view.findViewById(R.id.subTitle_separator).setVisibility(View.GONE);
				}
			}
		} else {
			view.findViewById(R.id.subTitle).setVisibility(View.GONE);
		}

		// Either partner banner switches the info text, its size and the background colour.
		boolean hasPartner = false;
		if (view.findViewById(R.id.topic_partner_top) != null) {
			if (item.getPartnerTop() != null && !TextUtils.isEmpty(item.getPartnerTop().getText())) {
				((TextView) ViewFinder.setVisibilityAndFind(R.id.topic_partner_top, View.VISIBLE, R.id.topic_partner_top, view))
						.setText(item.getPartnerTop().getText());
				if (view.findViewById(R.id.topic_partner_top_separator_1) != null
						&& view.findViewById(R.id.topic_partner_top_separator_2) != null) {
					int separatorVisibility = ArticleHpCommons.HP_TOPIC_FIRST_ITEM_SPECIAL_SEPARATOR_VISIBILITY;
					view.findViewById(R.id.topic_partner_top_separator_1).setVisibility(separatorVisibility);
					view.findViewById(R.id.topic_partner_top_separator_2).setVisibility(separatorVisibility);
				}
				hasPartner = true;
			} else {
				view.findViewById(R.id.topic_partner_top).setVisibility(View.GONE);
			}
		}
		if (view.findViewById(R.id.topic_partner_middle_layout) != null) {
			if (item.getPartnerMiddle() != null && !TextUtils.isEmpty(item.getPartnerMiddle().getText())) {
				((TextView) ViewFinder.setVisibilityAndFind(R.id.topic_partner_middle_layout, View.VISIBLE, R.id.topic_partner_middle, view))
						.setText(item.getPartnerMiddle().getText());
				if (!TextUtils.isEmpty(item.getPartnerMiddle().getImage())) {
					AppHelper.loadImage((ImageView) view.findViewById(R.id.topic_partner_middle_image),
							AppHelper.buildResizedImageUrl(item.getPartnerMiddle().getImage(), 0,
									getResources().getDimensionPixelSize(R.dimen.hp_topic_partner_image_height),
									false, true), R.drawable.placeholder);
					if (!TextUtils.isEmpty(item.getPartnerMiddle().getLink())) {
						view.findViewById(R.id.topic_partner_middle_image).setOnClickListener(new TopicClickListener(this, item, 1));
					}
				}
				hasPartner = true;
			} else {
				view.findViewById(R.id.topic_partner_middle_layout).setVisibility(View.GONE);
			}
		}
		if (view.findViewById(R.id.topic_info) != null) {
			((TextView) view.findViewById(R.id.topic_info)).setText(hasPartner ? R.string.topic_partner_info : R.string.topic_info);
			((TextView) view.findViewById(R.id.topic_info)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(hasPartner ? R.dimen.hp_topic_changed_info_size : R.dimen.hp_topic_info_size));
			// A header from the topic overrides the info text.
			if (!TextUtils.isEmpty(item.getHeader())) {
				((TextView) view.findViewById(R.id.topic_info)).setText(Html.fromHtml(item.getHeader()));
			}
		}
		if (view.findViewById(R.id.topic_background) != null) {
			view.findViewById(R.id.topic_background).setBackgroundColor(getResources().getColor(
					hasPartner ? R.color.topic_first_partner_background : R.color.topic_first_background, null));
		}
		if (view.findViewById(R.id.topic_body_layout) != null) {
			if (item.getParts() != null && item.getParts().size() > 0) {
				ViewGroup bodyLayout = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.topic_body_layout, View.VISIBLE, R.id.topic_body_layout, view);
				List<BodyItem> parts = item.getParts();
				String graphQLId = item.getGraphQLId();
				// Body parts are laid out as partner content when either partner banner exists.
				boolean isPartner = item.getPartnerMiddle() != null || item.getPartnerTop() != null;
				item.getUrl();
				HtmlUtils.addBodyItems(bodyLayout, parts, this, graphQLId, isPartner, item.getSerieInfo() != null);
				if (view.findViewById(R.id.topic_partner_middle_bottom_separator) != null) {
					view.findViewById(R.id.topic_partner_middle_bottom_separator).setVisibility(View.VISIBLE);
				}
			} else if (ViewFinder.setVisibilityAndFind(R.id.topic_body_layout, View.GONE, R.id.topic_partner_middle_bottom_separator, view) != null) {
				view.findViewById(R.id.topic_partner_middle_bottom_separator).setVisibility(View.GONE);
			}
		}

		if (item.getSerieInfo() != null) {
			// Episode label: zero and one have their own strings, and other counts use the plural
			// with the number.
			String episodesText = getString(R.string.hp_serie_episode_many, Integer.valueOf(item.getSerieInfo().getNumber()));
			if (item.getSerieInfo().getNumber() == 0) {
				episodesText = getString(R.string.hp_serie_episode_zero);
			} else if (item.getSerieInfo().getNumber() == 1) {
				episodesText = getString(R.string.hp_serie_episode_one);
			}
			((TextView) view.findViewById(R.id.serie)).setText(episodesText);
			boolean hasEpisodes;
			if (item.getSerieInfo().getNumber() > 0) {
				ViewFinder.setVisibilities(view, R.id.serie_first_layout, View.VISIBLE, R.id.episode_list_layout, View.VISIBLE);
				if (item.getSerieInfo().getArticle() != null) {
					view.findViewById(R.id.serie_first).setOnClickListener(new TopicClickListener(this, item, 2));
				}
				hasEpisodes = true;
			} else {
				ViewFinder.setVisibilities(view, R.id.serie_first_layout, View.GONE, R.id.episode_list_layout, View.GONE);
				hasEpisodes = false;
			}
			// Open series with an id can be subscribed, and a stored subscription shows as on only
			// while push is enabled. Otherwise the buttons row stays visible only when there are
			// episodes.
			if (item.getSerieInfo().isOpen() && !TextUtils.isEmpty(item.getGraphQLId())) {
				View subscribeView = ViewFinder.setVisibilityAndFind(R.id.serie_subscribe_layout, View.VISIBLE, R.id.serie_subscribe_layout, view);
				Context activity = getActivity();
				String graphQLId = item.getGraphQLId();
				boolean isSubscribed;
				if (activity != null && !TextUtils.isEmpty(graphQLId)) {
					isSubscribed = activity.getSharedPreferences("fr.fentefen.lefigarov3.series", Context.MODE_PRIVATE).contains(graphQLId);
				} else {
					isSubscribed = false;
				}
				toggleSerieSubscribe(subscribeView, isSubscribed ? AppHelper.isPushNotificationEnabled(activity) : isSubscribed);
				view.findViewById(R.id.serie_subscribe_layout).setOnClickListener(new SerieSubscribeClickListener(4, this, view, item));
			} else {
				view.findViewById(R.id.serie_subscribe_layout).setVisibility(View.GONE);
				showSerieButtons = hasEpisodes;
			}
			view.findViewById(R.id.serie_buttons_layout).setVisibility(showSerieButtons ? View.VISIBLE : View.GONE);
		}

		if (view.findViewById(R.id.article_new_share_copy) != null && !TextUtils.isEmpty(item.getUrl())) {
			view.findViewById(R.id.article_new_copy_link_clickable).setOnClickListener(new ClickActionListener(8, this, item, view));
			view.findViewById(R.id.article_new_share_clickable).setOnClickListener(new TopicClickListener(this, item, 3));
		}
	}

	/**
	 * Returns the section cursor ordered by position, or the flash cursor limited to
	 * flashViewIds.length rows while isReloading. Id 13000 gives unread favourites
	 * (favourite_timestamp > 0 and is_fully_read = 0), most recently accessed first; any other id
	 * returns null.
	 */
	@Override
	public CursorLoader onCreateLoader(int id) {
		if (id == (int) sectionId + 3000) {
			FragmentActivity activity = getActivity();
			return new CursorLoader(activity, SectionColumns.buildSectionUri(sectionId), null, null, null, "position");
		}
		if (id == FLASH_LOADER_ID && isReloading) {
			FragmentActivity activity = getActivity();
			return new CursorLoader(activity, SectionColumns.buildSectionUri(GraphQLCategories.FLASH_NEWS),
					null, null, null, "position LIMIT " + flashViewIds.length);
		}
		if (id == 13000) {
			FragmentActivity activity = getActivity();
			String[] selectionArgs = {String.valueOf(0), String.valueOf(0)};
			return new CursorLoader(activity, ArticleColumns.CONTENT_URI, BookmarksFragment.projectionColumns,
					"favourite_timestamp > ? AND is_fully_read = ?", selectionArgs,
					"last_access_timestamp DESC");
		}
		return null;
	}

	/**
	 * Text cards show the title and an optional poll, then the standard share and favourite
	 * actions.
	 */
	public final void bindTextCard(View view, ArticleBase article) {
		if (getActivity() != null && view.findViewById(R.id.text) != null) {
			((TextView) view.findViewById(R.id.text)).setText(article.getTitle());
			ReaderHelpers.bindPollView(getActivity(), LayoutInflater.from(getActivity()),
					view, article.getPoll(), false, "HP", true);
			bindArticleActions(view, getActivity(), mediaBrowser, this, this, article,
					false, false, "HP");
		}
	}

	/**
	 * Sets up the list and adapter, the podcast player, the loading state, the receiver and the
	 * media observers, then starts the section loader. The favourites loader starts only for
	 * section 74088.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getView() != null) {
			recyclerView = (RecyclerView) getView().findViewById(R.id.recycler);
			recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
			adapter = new HomeAdapter(this);
			recyclerView.setAdapter(adapter);
		}

		liveVideoCallbacks = new PodcastPlayerView(getView(), getActivity(), 1, getViewLifecycleOwner());

		showLoading();

		// A download error of this section shows the error line, a downloaded live post redraws
		// the cards and enabled notifications redraw the push card.
		facebookAdLoader = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Download errors count only when the broadcast's category_id equals this section;
				// a missing extra reads as -1.
				if ("hp_download_error".equals(intent.getAction()) && intent.getLongExtra("category_id", -1) == sectionId) {
					if (getView() != null) {
						getView().findViewById(R.id.hp_error_occured).setVisibility(View.VISIBLE);
					}
				} else if ("fenbelix.action.LIVE_POST_DOWNLOADED".equals(intent.getAction()) && adapter != null) {
					adapter.notifyDataSetChanged();
				} else if ("fenbelix.action.PUSH_ENABLED".equals(intent.getAction())) {
					updateSection(HPItemType.EVENT_PUSH, 1);
				}
			}
		};

		// The controller is bound to MusicService through the application context. Both observers
		// follow the view lifecycle and stop with it.
		mediaBrowser = MediaControllerHolder.connector.connect(getActivity().getApplicationContext(),
				new ComponentName(getActivity().getApplicationContext(), MusicService.class));
		mediaBrowser.nowPlaying.observe(getViewLifecycleOwner(), new ParameterizedCallback(this, 0));
		mediaBrowser.playbackState.observe(getViewLifecycleOwner(), new ParameterizedCallback(this, 1));

		LoaderHelper.getInstance(this).initLoader((int) sectionId + 3000, this);
		if (sectionId == 74088L) {
			LoaderHelper.getInstance(this).initLoader(13000, this);
		}
	}

	/**
	 * Recomputes the padding and content width for the new size (a 1200-pixel screen with padding
	 * 100 gives 1000), then redraws every card.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		horizontalPadding = AppHelper.getTabletSideMargin(getActivity());
		contentWidth = AppHelper.getScreenWidth(getActivity()) - horizontalPadding * 2;
		AppHelper.applyTabletPaddingToViews(getView());
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fresh ad lifecycle group for each view, because onDestroyView destroys the previous
		// one.
		pageState = new SubscriptionGroup();

		View layout = inflater.inflate(R.layout.fragment_sections, container, false);

		refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.srl_main);

		// Sections 74091, 74093 and 74095 get neither pull-to-refresh nor the refresh button.
		if (sectionId != 74091L && sectionId != 74093L && sectionId != 74095L) {
			layout.findViewById(R.id.hp_button_refresh).setOnClickListener(new ButtonClickListener(this, 2));
			refreshLayout.setEnabled(true);
			refreshLayout.setOnRefreshListener(new DispatchAdapter(this, 21));
		} else {
			refreshLayout.setEnabled(false);
		}

		// Top margin is the activity margin, plus the status bar height when the bar is
		// transparent, plus the toolbar height unless verbose mode is on or the category has no
		// bar. The refresh spinner is offset by the same amount.
		if (sectionId != 74089L && sectionId != 74090L) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.findViewById(R.id.news_layout).getLayoutParams();
			int marginSize = getResources().getDimensionPixelSize(R.dimen.activity_margin);
			if (ArticleHpCommons.HP_HAS_TRANSPARENT_STATUS_BAR) {
				marginSize += AppHelper.getStatusBarHeight(getActivity());
			}
			if (!ReaderBase.verboseMode && !ArticleHpCommons.HP_CATEGORIES_WITHOUT_BAR.contains(sectionId)) {
				marginSize += getResources().getDimensionPixelSize(R.dimen.toolbar_default_height);
			}
			SwipeRefreshLayout srl = refreshLayout;
			srl.setProgressViewOffset(false, 0, marginSize);
			params.topMargin = marginSize;
		}

		// Search sections collect unique search tag names, from keyword families or from tag
		// families depending on IS_USING_KEYWORDS.
		if (sectionId == 74091L || sectionId == 74093L) {
			// Load tags
			ArrayList<String> allTags = new ArrayList<>();
			if (CommonsBase.IS_USING_KEYWORDS) {
				if (AppConstants.offlineArticles != null) {
					for (KeywordFamily family : AppConstants.offlineArticles) {
						if (family.isSearch() && family.getKeywords() != null) {
							ArrayList<KeywordSingle> keywords = family.getKeywords();
							for (KeywordSingle keyword : keywords) {
								if (keyword != null && !TextUtils.isEmpty(keyword.getKeywordName()) &&
										!allTags.contains(keyword.getKeywordName())) {
									allTags.add(keyword.getKeywordName());
								}
							}
						}
					}
				}
			} else {
				if (AppConstants.downloadQueue != null) {
					for (TagFamily family : AppConstants.downloadQueue) {
						if (family.isSearch() && family.getTags() != null) {
							for (Tag tag : family.getTags()) {
								if (tag != null && !TextUtils.isEmpty(tag.getName()) &&
										!allTags.contains(tag.getName())) {
									allTags.add(tag.getName());
								}
							}
						}
					}
				}
			}

			// Tags show only under a ParentListener parent. Up to 15 are shown, each starting a
			// search, and the separator is hidden after the last one shown, at index 14 or at the
			// list end.
			if (allTags.size() > 0 && getParentFragment() != null && getParentFragment() instanceof ParentListener) {
				hasTags = true;
				ViewFinder.setVisibilities(layout, R.id.loading_layout, View.VISIBLE, R.id.hot_tags_view, View.VISIBLE);
				ViewGroup layoutTags = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.hot_tags_view_empty, View.GONE, R.id.hot_tags_layout, layout);
				layoutTags.removeAllViews();
				int numTags = 0;
				for (String tag : allTags) {
					if (numTags < 15) {
						View currentTag = inflater.inflate(R.layout.view_single_search_tag, null);
						((TextView) currentTag.findViewById(R.id.text)).setText(tag);
						currentTag.findViewById(R.id.text).setOnClickListener(new EventSubscriptionClickListener(this, tag, 0));

						if (numTags == 14 || numTags == allTags.size() - 1) {
							currentTag.findViewById(R.id.separator).setVisibility(View.GONE);
						}

						layoutTags.addView(currentTag);
						numTags++;
					}
				}
			} else {
				ViewFinder.setVisibilities(layout, R.id.loading_layout, View.VISIBLE, R.id.hot_tags_view, View.GONE);
				layout.findViewById(R.id.hot_tags_view_empty).setVisibility(View.VISIBLE);
			}

			// No results view
			View noResultsView = inflater.inflate(R.layout.view_search_no_result, ((ViewGroup)
					layout.findViewById(R.id.search_no_result_layout)), false);
			// No-result view with a reset action; onLoadFinished reveals it when a search finds
			// nothing.
			noResultsView.findViewById(R.id.reset_search).setOnClickListener(new ButtonClickListener(this, 0));
			((ViewGroup) layout.findViewById(R.id.search_no_result_layout)).addView(noResultsView);
		}

		// Ad and video parameters restart from a single video_type entry for each view.
		adParams.clear();
		adParams.put("video_type", "TNT");

		videoParams.clear();
		videoParams.put("video_type", "TNT");

		View recycler = layout.findViewById(R.id.recycler);
		InsetsHelper.setInsetsListener(recycler, new TaggedDispatcher(26, this, layout));

		return layout;
	}

	/**
	 * Releases both players and destroys the ad group before the view goes away.
	 */
	@Override
	public void onDestroyView() {
		if (getView() != null) {
			AppHelper.controlWebViews((ViewGroup) getView(), 3);
		}
		pageState.destroy();
		isVisible = false;
		if (fenbelixTvPlayer != null) fenbelixTvPlayer.release();
		if (liveVideoPlayer != null) liveVideoPlayer.release();
		super.onDestroyView();
	}

	/**
	 * Stops TV playback and hides the live video. Hiding releases the live player and clears its
	 * URL.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (fenbelixTvPlayer != null) fenbelixTvPlayer.stopPlayback();
		hideLiveVideo(getView());

		if (getView() != null) {
			AppHelper.controlViewFlippers((ViewGroup) getView(), 2);
		}
	}

	/**
	 * Removes the widget item. When a throwable is given, it also logs analytics event 6 and the
	 * error.
	 */
	@Override
	public final void onRecommendationsFailed(Throwable throwable) {
		removeItemOfType(HPItemType.TABOOLA_AD);
		if (throwable != null) {
			HashMap<String, Object> params = AnalyticsParams.mapOf(
					"ad_provider", "Taboola",
					"placement_id", "List"
			);
			params.put("ad_error_code", throwable.toString());
			Analytics2.trackEvent(getActivity(), 6, params);

			if (throwable instanceof Exception && getActivity() != null &&
					getActivity().getApplication() instanceof AppApplication) {
				AppHelper.logError((Exception) throwable);
			}
		}
	}

	/**
	 * Merges the response for the placement. A non-empty result refreshes the cache time; an empty
	 * one removes the item.
	 */
	@Override
	public final void onRecommendationsFetched(TBLRecommendationsResponse recommendations) {
		taboolaItems = TaboolaRecommendations.mergeRecommendations(recommendations, "Home Page App Thumbnails X");
		if (taboolaItems.size() > 0) {
			taboolaFetchTime = System.currentTimeMillis();
			if (taboolaAdapter != null) {
				taboolaAdapter.notifyDataSetChanged();
			}
			return;
		}
		removeItemOfType(HPItemType.TABOOLA_AD);
	}

	/**
	 * Restarts TV playback and controls the image flippers for the resumed view.
	 */
	@Override
	public void onResume() {
		super.onResume();

		fetchFenbelixTvAd();

		if (getView() != null) {
			AppHelper.controlViewFlippers((ViewGroup) getView(), 1);
		}
	}

	/**
	 * Starts the podcast view, playback tracking, web views, the ad group and live timers, checks
	 * section freshness, registers the receiver and fetches targeting.
	 */
	@Override
	public void onStart() {
		super.onStart();
		isStarted = true;

		if (liveVideoCallbacks != null) liveVideoCallbacks.start();

		// Player code
		updatePlaybackState();
		// The live refresh task first runs one second after start.
		liveRefreshHandler.postDelayed(liveRefreshTask, 1000L);
		refreshRadioWaves(false);

		if (getView() != null) {
			AppHelper.controlWebViews((ViewGroup) getView(), 1);
		}

		pageState.start();
		horizontalPadding = AppHelper.getTabletSideMargin(getActivity());
		contentWidth = AppHelper.getScreenWidth(getActivity()) - horizontalPadding * 2;

		// For active sessions, the section is refreshed when its last download is more than 15
		// minutes old, for example 20 minutes. The time comes from the cache, else from
		// date_updated in the category table, else 0, which always counts as stale. When offline,
		// a toast is shown instead.
		if (ReaderBase.activeSessions.contains(sectionId)) {
			long categoryLastDownloadTime;
			SectionInfo section = (SectionInfo) NewsCache.cacheMap.get(sectionId);
			if (section != null) {
				categoryLastDownloadTime = section.getLastSectionDownloadTime();
			} else {
				Context activity = getActivity();
				categoryLastDownloadTime = 0L;
				Cursor cursor = null;
				try {
					cursor = activity.getContentResolver().query(CategoryContract.CONTENT_URI, new String[]{"date_updated"},
							"_id = ?", new String[]{String.valueOf(sectionId)}, null);
					if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
						categoryLastDownloadTime = cursor.getLong(cursor.getColumnIndex("date_updated"));
					}
				} catch (Exception e) {
					if (activity != null && activity.getApplicationContext() instanceof AppApplication) {
						AppHelper.logError(e);
					}
				} finally {
					if (cursor != null) cursor.close();
				}
			}
			long diffMinutes = (System.currentTimeMillis() - categoryLastDownloadTime) / 60000L;
			if (diffMinutes > 15) {
				if (AppHelper.isNetworkAvailable(getActivity())) {
					EventLogger.logEvent(sectionId, null, null);
				} else {
					AppHelper.showToast(getActivity(), 1);
				}
			}
		}

		refreshLiveMatches();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("hp_download_error");
		intentFilter.addAction("fenbelix.action.LIVE_POST_DOWNLOADED");
		intentFilter.addAction("fenbelix.action.PUSH_ENABLED");
		// Registered here and unregistered in onStop, so only a started fragment receives the
		// broadcasts.
		AppLocalBroadcastManager.getInstance(getActivity()).registerReceiver(facebookAdLoader, intentFilter);

		updateShimmers();

		if (!TextUtils.isEmpty(pendingSnack)) {
			showMessage(pendingSnack);
			pendingSnack = null;
		}

		// Targeting is fetched while extraParams is unset, only with live support and analytics
		// enabled. Errors are ignored.
		if (extraParams == null) {
			String articleUrl = BookletRepository.getArticleUrl(getActivity(), sectionId);
			if (TextUtils.isEmpty(articleUrl)) {
				articleUrl = AppConstants.defaultDmpUrlsByPackage.get("fr.fentefen.lefigarov3");
			}
			try {
				if (AppConstants.hasLiveSupport && AnalyticsTracker3.enabled) {
					OpeClient.fetchTargeting(articleUrl, new MultiDispatcher(this, 19));
				}
			} catch (Exception e) {
				// Ignore
			}
		}

		AppHelper.applyTabletPaddingToViews(getView());
	}

	/**
	 * Undoes onStart: stops the timers and the podcast view, shows paused radio waves, unregisters
	 * the receiver, and stops the ad group and shimmers.
	 */
	@Override
	public void onStop() {
		super.onStop();
		isStarted = false;
		if (liveVideoCallbacks != null) liveVideoCallbacks.stop();

		// Player code
		liveRefreshHandler.removeCallbacks(liveRefreshTask);
		refreshRadioWaves(true);

		AppLocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(facebookAdLoader);

		searchHandler.removeCallbacks(searchTask);

		if (getView() != null) {
			AppHelper.controlWebViews((ViewGroup) getView(), 2);
		}

		pageState.stop();
		updateShimmers();
	}

	@Override
	public final void addExtraParams(HashMap params) {
		extraParams = params;
	}

	/**
	 * Shows the item with the show image or a placeholder, and attaches its click listener.
	 */
	public final void bindPodcastShow(View listItem, PodcastShow show) {
		if (listItem != null && show != null) {
			listItem.setVisibility(View.VISIBLE);

			if (show.getPhoto() != null && show.getPhoto().getImage() != null &&
					!TextUtils.isEmpty(show.getPhoto().getImage().getUrl())) {
				AppHelper.loadImage((ImageView) listItem.findViewById(R.id.image), show.getPhoto().getImage().getUrl(),
						R.drawable.placeholder);
			} else {
				((ImageView) listItem.findViewById(R.id.image)).setImageResource(R.drawable.placeholder);
			}

			listItem.findViewById(R.id.clickable).setOnClickListener(new MatchClickListener(16, this, show));
		}
	}

	/**
	 * Prefers the activity's own message display. Otherwise it shows a long snackbar on the parent
	 * fragment's view, or on this fragment's view when there is no parent.
	 */
	@Override
	public final void showMessage(String message) {
		if (getActivity() != null && getActivity() instanceof AnalyticsTrackable) {
			((AnalyticsTrackable) getActivity()).showMessage(message);
			return;
		}
		View view = getView();
		if (getParentFragment() != null) {
			view = getParentFragment().getView();
		}
		if (view != null) {
			CustomSnackbar snackbar = CustomSnackbar.make(view, message, Snackbar.LENGTH_LONG);
			AppHelper.styleSnackbar(snackbar.view);
			snackbar.show();
		}
	}

	/**
	 * Under a search parent, a pending query shows the placeholder; without a query, the tags or
	 * the empty-tags view shows depending on hasTags, and the no-result layout is hidden. Other
	 * sections just show the placeholder.
	 */
	public final void showLoading() {
		if (getView() != null) {
			getView().findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
			if (getParentFragment() != null && getParentFragment() instanceof ParentListener) {
				if (((ParentListener) getParentFragment()).getSearchQuery() != null) {
					getView().findViewById(R.id.hot_tags_view).setVisibility(View.GONE);
					getView().findViewById(R.id.hot_tags_view_empty).setVisibility(View.GONE);
					getView().findViewById(R.id.hp_placeholder).setVisibility(View.VISIBLE);
				} else {
					getView().findViewById(R.id.hp_placeholder).setVisibility(View.GONE);
					if (hasTags) {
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
		updateShimmers();
	}

	/**
	 * Cancels any pending refresh and posts one for the earliest future download time among the
	 * helpers: helpers due in 20 s and 45 s give a 20 s delay. An overdue time refreshes at once,
	 * and no positive time means no timer.
	 */
	public final void scheduleLiveRefresh() {
		searchHandler.removeCallbacks(searchTask);
		// Find the closest next download time
		long smallestInterval = Long.MAX_VALUE;
		for (HpLiveMatchHelper helper : liveMatchHelpers) {
			if (helper.getNextDownloadTime() > 0 && helper.getNextDownloadTime() < smallestInterval) {
				smallestInterval = helper.getNextDownloadTime();
			}
		}

		if (smallestInterval < Long.MAX_VALUE) {
			long delay = smallestInterval - System.currentTimeMillis();
			if (delay > 0) {
				searchHandler.postDelayed(searchTask, delay);
				return;
			}
			refreshLiveMatches();
		}
	}

	/**
	 * Runs only for section 74112. It defaults to the articles tab when the keyword header has no
	 * parts, then shows every item on that tab and only the header on the others.
	 */
	public final void updateKeywordList(boolean force) {
		if (sectionId == 74112L) {
			displayItems.clear();
			if (selectedKeywordTab == -1 && allItems.size() > 0 && allItems.get(0) != null &&
					allItems.get(0).getOtherHpItemObject() != null && allItems.get(0).getOtherHpItemObject().getKeywordFirstItem() != null &&
					(allItems.get(0).getOtherHpItemObject().getKeywordFirstItem().getParts() == null ||
							allItems.get(0).getOtherHpItemObject().getKeywordFirstItem().getParts().isEmpty())) {
				selectedKeywordTab = R.id.tab_keyword_articles;
			}
			if (selectedKeywordTab == R.id.tab_keyword_articles) {
				displayItems.addAll(allItems);
			} else if (allItems.size() > 0 && allItems.get(0).getType() == HPItemType.KEYWORD_FIRST_ITEM) {
				displayItems.add(allItems.get(0));
			}

			if (force & adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final String getPendingTag() {
		return pendingTag;
	}

	/**
	 * Shows body items for the description tab, related items for the related tab, and neither for
	 * the articles tab, whose content is the list itself.
	 */
	public final void updateKeywordTabs(View view) {
		if (view != null && selectedKeywordTab != -1) {
			if (selectedKeywordTab == R.id.tab_keyword_description) {
				ViewFinder.setVisibilities(view, R.id.keyword_body_items, View.VISIBLE, R.id.keyword_related_items, View.GONE);
			} else if (selectedKeywordTab == R.id.tab_keyword_related) {
				ViewFinder.setVisibilities(view, R.id.keyword_body_items, View.GONE, R.id.keyword_related_items, View.VISIBLE);
			} else if (selectedKeywordTab == R.id.tab_keyword_articles) {
				ViewFinder.setVisibilities(view, R.id.keyword_body_items, View.GONE, R.id.keyword_related_items, View.GONE);
			}
		}
	}

	@Override
	public final void updateSection(HPItemType itemType, int itemOperation) {
		// Find the type and perform the operation: 1 refreshes the item, 2 removes it
		if (displayItems != null && itemType != null) {
			// Only the first item of the type is refreshed or removed.
			for (int i = 0; i < displayItems.size(); i++) {
				if (itemType.equals(displayItems.get(i).getType())) {
					if (itemOperation == 1) {
						adapter.notifyItemChanged(i);
					} else if (itemOperation == 2) {
						displayItems.remove(i);
						adapter.notifyItemRemoved(i);
					}
					return;
				}
			}
		}
	}

	/**
	 * Writes page name "keyword::tab text", keywordType and location into the parent's tracking
	 * params. trackOnly forces a page view; otherwise only the first selection is tracked.
	 */
	public final void selectKeywordTab(Keyword keyword, TabLayout.Tab tab, boolean trackOnly, int numTabs) {
		if (keyword == null || tab == null) return;
		String pageLocation = "defaultTab";
		if (numTabs > 1) {
			if (selectedKeywordTab == R.id.tab_keyword_description) {
				pageLocation = "tab_1";
			} else if (selectedKeywordTab == R.id.tab_keyword_articles) {
				pageLocation = "tab_2";
			} else if (selectedKeywordTab == R.id.tab_keyword_related) {
				pageLocation = "tab_3";
			}
		}
		keywordPageLocation = pageLocation;

		keywordPageName = keyword.getName() + "::" + tab.getText().toString();
		if (getParentFragment() != null && getParentFragment() instanceof CategoryFragment) {
			CategoryFragment categoryFragment = (CategoryFragment) getParentFragment();
			HashMap trackingParams = categoryFragment.trackingParams;
			trackingParams.clear();
			trackingParams.put("page_name", keywordPageName);
			trackingParams.put("page_category", keywordType);
			trackingParams.put("location", keywordPageLocation);
			if (trackOnly) {
				categoryFragment.searchTracked = true;
				categoryFragment.trackPageView();
			}
			if (!categoryFragment.searchTracked) {
				categoryFragment.searchTracked = true;
				categoryFragment.trackPageView();
			}
		}
	}

	/**
	 * Applies updateRadioWave to every view tagged "radio_tag". Passing true shows them paused.
	 */
	public final void refreshRadioWaves(boolean isBeingDestroyed) {
		if (getView() != null) {
			// Find all the radio waves
			ArrayList radioWaves = AppHelper.findViewsByTag((ViewGroup) getView(), "radio_tag");
			for (Object radioWave : radioWaves) {
				updateRadioWave((View) radioWave, isBeingDestroyed);
			}
		}
	}
}

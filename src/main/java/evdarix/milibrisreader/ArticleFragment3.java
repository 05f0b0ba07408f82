/*
 * Shows one article inside a fragment. It reads an article id or URL from its arguments and loads
 * the stored row through a cursor loader; when only the URL is known it first enqueues a
 * background worker that fetches the article by URL. Rendering starts in j once a new Article
 * instance arrives. Regular articles are drawn into the scroll view by bindArticleViews,
 * bindHotelDetails, the body renderer and applyPaywallRestriction. Live-post articles are drawn by
 * loadLivePosts into a RecyclerView whose adapter, layoutHolder, owns header and footer views that
 * the same bind methods fill. Side content, one shared onClick and handler timers that onStart
 * posts and onStop removes complete the screen.
 */
package evdarix.milibrisreader;
import android.os.Bundle;
import android.database.Cursor;
import android.net.Uri;
import android.content.ComponentName;
import android.os.Build;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Pair;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Size;
import android.util.Log;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.support.v4.media.MediaMetadataCompat;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.loader.app.LoaderManager;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.tblnative.TBLNativeUnit;
import com.cyratra.android.tblnative.TBLRequestData;
import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;
import com.cyratra.android.tblnative.TBLTextView;
import com.fentario.OBSDK.Entities.OBDisclosure;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBThumbnail;
import com.fentario.OBSDK.Viewability.OBFrameLayout;
import com.galrerel.compass.tracker.CompassTracking;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.material.tabs.TabLayout;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.RecipeBackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.OtherApps;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.Trip;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.AuthorType;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.data.model.graphql.Media;
import fr.fentefen.lefigarov3.data.model.graphql.MediaType;
import fr.fentefen.lefigarov3.data.model.graphql.PriorityType;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.StructuredSignature;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.model.graphql.post.Post;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostData;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostImportance;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RelatedRecipeInfo;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.data.model.helper.ShareArticleHelper;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;
import fr.fentefen.lefigarov3.data.workers.CheckIpWorker;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionLandingV1Activity;
import fr.fentefen.lefigarov3.ui.views.article.RecommendationsList;
import fr.fentefen.lefigarov3.ui.views.article.LiveMatchViewBuilder;
import fr.fentefen.lefigarov3.ui.views.RowLayout;
import androidx.percentlayout.widget.PercentFrameLayout;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.ui.fragments.AlertsBottomSheetFragment;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.json.JSONObject;
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations;

/**
 * The fragment is itself the loader callback, click listener and recommendation and ad callback,
 * so it is what gets handed to loaders, views and SDK units. Most of its state lives in public
 * fields, which the helper listeners built with `this` can reach.
 */
public class ArticleFragment3 extends BaseFragment implements CursorLoaderCallbacks, View.OnClickListener,
        BooleanListener2, TBLRecommendationRequestCallback, AdCallback2,
        ArticleCallback, AnalyticsTrackable, ArticleLoadListener, FragmentRefreshListener, TargetingParamsListener {
    /**
     * Time-only pattern; formatDate uses it for timestamps that fall on the current day.
     */
    public static final DateFormatter logger;
    /**
     * Date-and-time pattern; formatDate uses it for timestamps from any other day.
     */
    public static final DateFormatter DATE_TIME_FORMAT_OTHER;
    public ArticleBroadcastReceiver facebookHelper;
    public View rootView;
    public Keyword keyword;
    /**
     * Article id from the arguments. When it is set, onActivityCreated loads the row by id under
     * getRequestCode; when it is empty, the row is loaded by articleUrl under getStableId.
     */
    public String articleId;
    /**
     * Article URL from the arguments. It is also the source of the getStableId hash and of the
     * web-view link opened by the open-webview button.
     */
    public String articleUrl;
    public String articlePostId;
    /**
     * One-shot deeplink action. openCommentsDeeplink acts on "open_comments" and clears the field
     * whenever an article is present, so the action runs at most once.
     */
    public String action;
    public HashMap trackingParams;
    public int position;
    public String sectionName;
    public String categoryName;
    public int articlesFrom;
    public long originalCategory;
    /**
     * Current article. j replaces it only when the loader delivers an instance other than the one
     * already held.
     */
    public Article article;
    /** Recipe state kept across re-renders of the body: all ingredients shown, ingredients copied. */
    public boolean allIngredientsShown;
    public boolean ingredientsCopied;
    public boolean isVisible;
    public boolean isLoaded;
    public int articlePositionType;
    public String liveStatus;
    public String externalId;
    public String shareUrl;
    /**
     * Scroll container for regular articles. It is set in onCreateView and cleared in
     * onDestroyView; a toolbar tap scrolls it to the top when there is no live list.
     */
    public NestedScrollView scrollView;
    public View progressView;
    public int scrollY;
    public final Handler refreshHandler = new Handler();
    /**
     * Runnable that scheduleRefresh(long) posts on alertHandler. It is posted from onStart and
     * loadLivePosts for match articles and from showMatch; onStop removes it.
     */
    public final LiveUpdateTask refreshRunnable = new LiveUpdateTask(this, 4);
    public final Handler scrollHandler = new Handler();
    public final LiveUpdateTask scrollRunnable = new LiveUpdateTask(this, 3);
    public final HashMap adViews = new HashMap<>();
    public final Handler adHandler = new Handler();
    public final LiveUpdateTask adRunnable = new LiveUpdateTask(this, 4);
    public final Handler timerHandler = new Handler();
    /**
     * Runnable that scheduleRefresh(boolean) posts on scrollHandler after 1, 15 or 20 seconds
     * while a live article is live or scheduled. onStop removes it.
     */
    public final LiveUpdateTask timerRunnable = new LiveUpdateTask(this, 3);
    public ArrayList relatedArticles = null;
    public ArrayList suggestedArticles = null;
    public final ArrayList contentViews = new ArrayList<>();
    public final ArrayList outbrainViews = new ArrayList<>();
    public final ArrayList pendingRunnables = new ArrayList<>();
    /**
     * Suggested resource for magazine articles. Once it is set, loadExtraContent binds it directly
     * instead of sending a new request.
     */
    public SuggestedResource suggestedResource = null;
    public boolean isPaused = false;
    public boolean isAdLoaded = false;
    public boolean isTaboolaRequested = false;
    public boolean isCommentsLoaded = false;
    public boolean isScrolled = false;
    public boolean isTracked = false;
    public String activeTimerId = null;
    /**
     * Running recipe timer. It is also saved as JSON in the settings prefs, so bindRecipeDetails
     * can bring it back for the same article id after a rebuild; checkRecipeTimer clears both
     * copies once it has expired.
     */
    public RecipeTimer recipeTimer = null;
    public ViewState viewState = new ViewState();
    public boolean isTimerRunning = false;
    public final boolean[] sectionsVisible = new boolean[3];
    public boolean isFirstLoad = true;
    public boolean isFullScreen = false;
    public View stickyView = null;
    public boolean isLiveScoreShown = false;
    public final ArrayList boxViews = new ArrayList<>();
    public String pendingAction = null;
    public ArticleRequest articleRequest = null;
    public int retryCount = 0;
    public String lastTrackedUrl = null;
    public String selectedPostId = null;
    public boolean isMatchLoaded = false;
    public MatchWidget matchWidget = null;
    public MatchController matchController = null;
    public View matchView = null;
    public ArticleDetailsMatch match = null;
    public final ArticleActionListener listener = new ArticleActionListener(this, 20);
	/**
	 * Handler that carries refreshRunnable for scheduleRefresh(long).
	 */
	public final Handler alertHandler = new Handler();
	/**
	 * Holds TaboolaItem entries produced by onRecommendationsFetched; bindTaboolaItems lays them
	 * out across the sponsored slots.
	 */
	public ArrayList pendingPostIds = null;
	/**
	 * OBRecommendation list from onRecommendationsLoaded. It is kept so that loadRecommendations
	 * can redraw without fetching again.
	 */
	public ArrayList outbrainRecommendations = null;
	/**
	 * CrossLink entries that mergeRecommendedArticles adds to the recommended links.
	 * loadExtraContent fetches cross links only while this list, crossLinks and bannerItems are
	 * all empty.
	 */
	public final ArrayList collectionList = new ArrayList();
	/**
	 * Set when reading progress reaches 100 percent, so the read-complete work runs once.
	 * onChanged(true) resets it.
	 */
	public boolean articleFinished = false;
	/**
	 * Set by the live-post update tap. The next loadLivePosts consumes it and posts a delayed
	 * LiveUpdateTask on the body container.
	 */
	public boolean commentsRequested = false;
	/**
	 * View whose tap was stopped by the favourite login wall. onStart replays the tap if a user is
	 * signed in by then, and clears the field in every case.
	 */
	public View anchorView = null;
    /**
     * Guard that keeps loadExtraContent to a single trip-places request per fragment; later calls
     * only redraw pendingRecommendations.
     */
    public boolean tripRequested = false;
    /**
     * Trip entries that showTripPropositions draws.
     */
    public final ArrayList pendingRecommendations = new ArrayList();
	/**
	 * Post id from the "article_post_id" argument. When it is set, loadLivePosts posts a delayed
	 * LiveUpdateTask after refilling the list.
	 */
	public String anchorId = null;
    /**
     * Adapter of the live-post RecyclerView. loadLivePosts creates it once per view and
     * onCreateView resets it. When it has a contentView, several bind methods draw into that view
     * instead of getView().
     */
    public LayoutHolder layoutHolder = null;
	/**
	 * Set to the screen height by computeItemWidths.
	 */
	public int pageIndex = 0;
	/**
	 * Read from the "original_category" argument, and -1 when that argument is absent. The refresh
	 * button needs a value above 0, and in j the value 74100 empties every ad unit path.
	 */
	public long lastRefreshTime;
	/**
	 * Read from the "position" argument. It gives the loader id in getRequestCode and is compared
	 * with the activity's pager position in j.
	 */
	public int viewMode;
	/**
	 * Banner ad unit path built in j. While it is empty, the header banner stays off.
	 */
	public String adUnitId;
	/**
	 * Read from the "articles_from" argument. Value 12 hides toolbar, titles, comments and the
	 * report entry; 10 and 11 add a location to the opened event; 2 and 3 allow the IP check for
	 * premium articles.
	 */
	public int articleIndex;
    /**
     * Params given through addExtraParams. While this is null, onChanged(true) asks for ad
     * targeting for the article URL.
     */
    public HashMap extras;
    public String chefLocation;
    /**
     * Maps summary header texts and registered ids to views. bindArticleViews clears it at the
     * start of each header bind so entries from the previous render do not linger.
     */
    public final HashMap clickableLinks = new HashMap<>();
    /**
     * True until the first loadLivePosts call. That call enqueues the live-posts worker; every
     * later call schedules a refresh instead.
     */
    public boolean autoRefresh = true;
    public View savedView = null;
    public String savedText = null;

    /**
     * Latch for the urgent-news notification switch. Once the switch has been shown, later binds
     * keep showing it even after notifications are turned on.
     */
    public boolean isLiveUpdateEnabled = false;
    /**
     * Cross links that bindCrossLinks draws; at most the first five are used.
     */
    public final ArrayList<CrossLink> crossLinks = new ArrayList<>();

    /**
     * CrossLink entries for the in-content block drawn by bindCrossLinks2.
     */
    public final ArrayList bannerItems = new ArrayList();
    public boolean crossLinksLoaded = false;
    /**
     * Shared click listener for the recommendations list. It is set both in onViewCreated and on
     * each bindRecommendations.
     */
    public final ArticleActionListener recommendationClickListener =
            new ArticleActionListener(this, 20);
    /**
     * Message to show once as a snackbar on the next onResume, which then clears it.
     */
    public String dynamicContentShown = null;
    /**
     * True while this page is the visible one, as set by onChanged. It gates
     * sendArticleOpenedEvent, loadRecommendations and pushArticleToActivity.
     */
    public boolean articleBound;
    /**
     * onStart sets it to true and sendArticleOpenedEvent clears it right before tracking, so at
     * most one opened event goes out per start.
     */
    public boolean commentsEnabled;
    /**
     * Width in pixels for sponsored thumbnails, computed by computeItemWidths; the thumbnail
     * height is derived from it in loadRecommendations.
     */
    public int commentPosition;
    public View contentView;
    /**
     * Handler that carries refreshRunnable2 for scheduleLiveRefresh.
     */
    public final Handler handler = new Handler();
    public final Handler countdownHandler = new Handler();
    /**
     * One-second recipe-timer tick that startRecipeTimer posts on countdownHandler. onStop removes
     * it.
     */
    public final ArticleTimerTask hideRunnable = new ArticleTimerTask(this, 1);
    public String subtitle;
    /**
     * Main-media thumbnail URL, saved by loadMediaThumbnail when saveUrl is true. It is passed as
     * the artwork when the text-to-speech queue is filled.
     */
    public String imageUrl;
    /**
     * Recipe step name chosen in showTimerSetup. It is stored in the timer and sent with the timer
     * event.
     */
    public String articleSection = null;
    /**
     * Receiver created in onActivityCreated. onStart registers it for the screenshot and
     * subscription-info actions, and onStop unregisters it.
     */
    public ArticleBroadcastReceiver commentsListener;
    public View anchorView2;
    public String authorLocation;
    /**
     * Media controller connected in onActivityCreated. Its nowPlaying and playbackState values
     * decide how the text-to-speech buttons read and behave.
     */
    public MediaControllerHolder ttsController = null;
    /**
     * Small player view created in each onCreateView. onStart starts it and onStop stops it.
     */
    public PodcastPlayerView liveAdsHelper = null;
    /**
     * Live-match widget view built by bindLiveMatchView. onDestroyView clears it so the next view
     * builds a fresh one.
     */
    public View bottomBar = null;
    /**
     * Latest match data from showMatch; bindLiveMatchView uses it to build and fill the widget.
     */
    public ArticleDetailsMatch currentMatch = null;
    /**
     * Flags for the 25, 50 and 75 percent reading events. Each event fires once per fragment,
     * since no code resets these flags.
     */
    public final boolean[] milestoneReached = new boolean[3];

    /**
     * Follow request parked while the notification permission is asked. handleKeywordClick resumes
     * the first non-empty one and then clears every pending field.
     */
    public View pendingFollowView;
    public Keyword pendingFollowKeyword;
    public String pendingAuthorLocation;
    public String pendingChefLocation;
    public String pendingKeywordLocation;
    /** The live-post subscription that waits for the notification permission: its source, article and tracker. */
    public String pendingPushSource;
    public Article pendingLiveArticle;
    public AnalyticsTrackable pendingLiveCallback;
    public boolean refreshed;
    public int viewHeight;
    /**
     * Instream slot path built in j from the base path, the content slot and the first slot
     * suffix.
     */
    public String adsSlotId;
    /**
     * Posted by scheduleLiveRefresh one second later, for premium articles under the half-price
     * offer. onStop removes it.
     */
    public final ArticleTimerTask refreshRunnable2 = new ArticleTimerTask(this, 0);
    /**
     * Fetch-once guard for the "taboola" native unit; loadRecommendations sets it when the fetch
     * starts.
     */
    public boolean isLivePostShown = false;
    /**
     * Fetch-once guard for the "outbrain" loader; loadRecommendations sets it when the load
     * starts.
     */
    public boolean isCommentsOpen = false;
    public boolean isBottomBarVisible = false;
    /**
     * Subscription group. It is recreated in each onCreateView, started in onStart, stopped in
     * onStop, attached to the body in j and destroyed in onDestroyView.
     */
    public SubscriptionGroup tracker = new SubscriptionGroup();
    public String requestedUrl;
    public boolean wasHidden;
    /**
     * Diaporama ad unit path from j, passed on to the body and live-list renderers.
     */
    public String adsTargetingKey;
    public boolean adsLoaded = false;
    public PodcastPlayerView podcastPlayerView = null;

    static {
        logger = DateFormatter.of("'\u00e0' HH:mm", null, null);
        DATE_TIME_FORMAT_OTHER = DateFormatter.of("'le' dd/MM/yyyy '\u00e0' HH:mm", null, null);
    }

    /**
     * Builds the fragment with its arguments. restoreState reads "position" into viewMode and
     * "articles_from" into articleIndex, so the articleIndex argument ends up in viewMode and the
     * viewMode argument in articleIndex. startTime is stored as "original_category" and read back
     * as lastRefreshTime.
     */
    public static ArticleFragment3 newInstance(String articleId, String articleUrl, int articleIndex,
                                               int viewMode, long startTime, int articlePositionType,
                                               String articlePostId, String action) {
        ArticleFragment3 f = new ArticleFragment3();
        Bundle args = new Bundle();
        args.putString("article_id", articleId);
        args.putString("url", articleUrl);
        args.putString("article_post_id", articlePostId);
        args.putInt("position", articleIndex);
        args.putInt("articles_from", viewMode);
        args.putLong("original_category", startTime);
        args.putInt("article_position_type", articlePositionType);
        args.putString("action", action);
        f.setArguments(args);
        return f;
    }

    // Replaces link spans whose URL is a registered key with spans that run the registered callback.
    public static SpannableStringBuilder toClickableHtml(String html, HashMap links) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            // A span whose URL is not a registered key stays a plain URLSpan and opens as an
            // ordinary link.
            Runnable callback = (Runnable) links.get(span.getURL());
            if (callback != null) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                // The runnable span takes over the same range, so LinkMovementMethod runs the
                // callback instead of trying to open the generated key as a URL.
                spannable.removeSpan(span);
                spannable.setSpan(new RunnableClickSpan(callback), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
    // Registers the callback under a generated key and returns a link pointing to that key.
    public static String createBylineLink(String text, Runnable callback, HashMap links) {
        // Keys come from the current map size, so a fresh map yields byline:0, byline:1 and so on.
        // toClickableHtml later finds each callback under the same string.
        String key = "byline:" + links.size();
        links.put(key, callback);
        return AnalyticsParams.join("<a href=\"", key, "\">", text, "</a>");
    }
    /**
     * Picks the pattern by day: a timestamp from today prints only its time through logger, any
     * other prints date and time through DATE_TIME_FORMAT_OTHER.
     */
    public static String formatDate(long time) {
        if (AppHelper.isSameDay(time)) {
            return logger.printer.format(new Date(time));
        }
        return DATE_TIME_FORMAT_OTHER.printer.format(new Date(time));
    }
    /**
     * Tracks the author tap, then opens screen code 9 with a fixed category id and the author id
     * as label. Nothing happens unless both author and activity are present.
     */
    public static void trackAuthorClick(FragmentActivity activity, Author author, String location) {
        if (author != null && activity != null) {
            HashMap params = new HashMap<>();
            params.put("author_name", author.getName());
            params.put("location", location);
            Analytics2.trackEvent(activity, 90022, params);
            HashMap ga = new HashMap<>();
            ga.put("category_id", 74107L);
            ga.put("label", author.getId());
            ga.put("display_label", author.getName());
            ga.put("location", location);
            ((LeFenbelixApplication) ((AppApplication) activity.getApplicationContext())).openActivity(activity, 9, ga);
        }
    }
    /**
     * Tracks a live-post follow toggle. When notifications are enabled it also confirms through
     * tracker.showMessage and passes the new state to the live-text download. Without
     * notifications only the event is sent. A missing activity or article, an article not eligible
     * for live posts or an empty post id stops everything.
     */
    public static void trackLivePostSubscription(FragmentActivity activity, Article article, String postId,
                                                 boolean isSubscribed, AnalyticsTrackable tracker) {
        if (activity == null || article == null || !article.isLivePostEligible() || TextUtils.isEmpty(postId)) {
            return;
        }
        HashMap ga = new HashMap<>();
        ga.put("article_title", article.getShareTitle());
        ga.put("live_status", article.getLiveStatus());
        ga.put("is_subsribe", isSubscribed);
        ga.put("level_1", article.getSection(0));
        ga.put("level_2", article.getSection(1));
        // Up to the first two tags go into tag_1 and tag_2.
        if (article.getTags().size() > 0) {
            ga.put("tag_1", article.getTags().get(0));
            if (article.getTags().size() > 1) {
                ga.put("tag_2", article.getTags().get(1));
            }
        }
        Analytics2.trackEvent(activity, 9014, ga);
        if (AppHelper.areNotificationsEnabled(activity)) {
            int hint;
            if (isSubscribed) {
                hint = fr.fentefen.lefigarov3.R.string.article_live_post_subscribed_snack;
            } else {
                hint = fr.fentefen.lefigarov3.R.string.article_live_post_unsubscribed_snack;
            }
            tracker.showMessage(activity.getString(hint));
            // The download key is the live-text cache prefix plus the posts' external id;
            // isSubscribed is passed along unchanged.
            BaseDownloadService.startCategoryDownload(AppConstants.livetextCachePrefix + article.getPostsData().getExternalId(), activity, isSubscribed, false);
        }
    }

	/**
	 * Arguments use the same keys as the saved state, so both go through restoreState.
	 */
	@Override
	public final void readArguments(Bundle savedInstanceState) {
		restoreState(savedInstanceState);
	}

	/**
	 * Mirrors saveState key for key. A missing "original_category" gives -1, which keeps the
	 * refresh button inert.
	 */
	@Override
	public final void restoreState(Bundle savedInstanceState) {
		viewMode = savedInstanceState.getInt("position");
		articleId = savedInstanceState.getString("article_id");
		articleUrl = savedInstanceState.getString("url");
		lastRefreshTime = savedInstanceState.getLong("original_category", -1);
		articlePositionType = savedInstanceState.getInt("article_position_type", 0);
		articleIndex = savedInstanceState.getInt("articles_from");
		anchorId = savedInstanceState.getString("article_post_id");
		action = savedInstanceState.getString("action");
	}
	
	/**
	 * Draws the stored "outbrain" recommendations into the first sponsored slot. It uses the live
	 * list's content view when there is one and the fragment view otherwise, and does nothing with
	 * a missing or empty list.
	 */
	public final void showOutbrainRecommendations() {
        View rootView = layoutHolder != null && layoutHolder.contentView != null ? (View) layoutHolder.contentView : getView();

		if (rootView != null && outbrainRecommendations != null && outbrainRecommendations.size() > 0) {
			// Shows the sponsored block with this provider's logo and hides the other provider's
			// logo.
			ViewFinder.setVisibilities(rootView, R.id.bottom_ad, View.VISIBLE, R.id.taboola_logo, View.GONE);
			View logo = ViewHelper.showAndFind(R.id.outbrain_logo_full, View.VISIBLE, R.id.outbrain_logo, rootView);
			logo.setOnClickListener(new ArticleActionListener(this, 14));
			Activity activity = getActivity();
			ViewGroup items1 = (ViewGroup) rootView.findViewById(R.id.taboola_items_1);
			ArrayList recommendations = outbrainRecommendations;
			if (activity != null && items1 != null) {
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Earlier items are removed first, so a redraw from loadRecommendations does not
				// duplicate them.
				items1.removeAllViews();

				for (Object recommendation1 : recommendations) {
					OBRecommendation recommendation = (OBRecommendation) recommendation1;
					View subView = inflater.inflate(R.layout.view_outbrain_item, null);
					ImageView img = (ImageView) subView.findViewById(R.id.taboola_image);
					OBThumbnail thumbnail = recommendation.getThumbnail();

					if (thumbnail != null && thumbnail.getUrl() != null && thumbnail.getUrl().length() > 0) {
						// Each thumbnail URL is also written to the crash reporter log on its
						// common worker, together with the time elapsed since the reporter
						// started.
						String message = StringConcat.concat("Outbrain: ", thumbnail.getUrl());
						CrashReporterCore core = CrashReporter.getInstance().core;
						long elapsed = System.currentTimeMillis() - core.startTime;
						core.workers.common.submit(new LogWriteTask(core, elapsed, message, 0));
						AppUtils.loadImage(img, thumbnail.getUrl(), R.drawable.placeholder);
					} else {
						img.setImageResource(R.drawable.placeholder);
					}

					TextView title = (TextView) subView.findViewById(R.id.taboola_title);
					title.setText(recommendation.getContent());
					TextView source = (TextView) subView.findViewById(R.id.taboola_source);
					source.setText("Par " + recommendation.getSourceName());

					// Paid items get the disclosure icon when the SDK asks for one and a
					// disclosure exists, with a tap handler. Organic items show the app logo
					// instead of the sponsor mark and drop the source line.
					if (recommendation.isPaid()) {
						ImageView disclosureImage;
						if (recommendation.shouldDisplayDisclosureIcon()) {
							OBDisclosure disclosure = recommendation.getDisclosure();
							if (disclosure != null) {
								disclosureImage = (ImageView) subView.findViewById(R.id.outbrain_rec_disclosure_image_view);
								disclosureImage.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().load(disclosure.getIconUrl()).into(disclosureImage);
								disclosureImage.setOnClickListener(new ClickDispatcher2(5, activity, disclosure));
							}
						}
					} else {
						ViewFinder.setVisibilities(subView, R.id.taboola_app_logo, View.VISIBLE, R.id.taboola_sponsor, View.GONE);
						subView.findViewById(R.id.taboola_source).setVisibility(View.GONE);
					}

					View clickable = subView.findViewById(R.id.clickable);
					clickable.setOnClickListener(new ClickDispatcher2(6, recommendation, activity));

					OBFrameLayout container = (OBFrameLayout) subView.findViewById(R.id.outbrain_rec_container);
					// Registers the item's container for per-listing viewability of this
					// recommendation.
					MelsadexAdPlacementRecommendations.Companion.configureViewabilityPerListingFor(container, recommendation);
					items1.addView(subView);
				}
			}

			// Inside the live list, the content view is measured again after its children change.
			if (layoutHolder != null && layoutHolder.contentView != null) {
				((View) layoutHolder.contentView).measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	/**
	 * Writes the same keys that restoreState reads: viewMode under "position" and articleIndex
	 * under "articles_from".
	 */
	@Override
	public final void saveState(Bundle outState) {
        outState.putString("article_id", articleId);
        outState.putString("url", articleUrl);
        outState.putString("article_post_id", anchorId);
        outState.putLong("original_category", lastRefreshTime);
        outState.putInt("article_position_type", articlePositionType);
        outState.putInt("position", viewMode);
        outState.putInt("articles_from", articleIndex);
		outState.putString("action", action);
	}

	/**
	 * Fills the recipe header with stars, vote count and chef byline, brings back a saved timer
	 * for this recipe and adds one thematic section per related recipe theme. It runs only for
	 * RECIPE articles that carry recipe data, with a parent view and an attached activity.
	 */
	public final void bindRecipeDetails(View parent, View recipeLayout) {
		int starRes;
		TextView recipeVotes;
		HashMap linksMap;
		TextView articleAuthors;
		ViewGroup thematicFullLayout;
		Article theArticle = article;

		if (theArticle != null && theArticle.getRecipe() != null
            && theArticle.getType() == ArticleType.RECIPE
            && parent != null
            && getActivity() != null) {
			int[] stars;
			parent.findViewById(R.id.recipe_top).setVisibility(View.VISIBLE);
			stars = new int[]{R.id.recipe_star_top_1, R.id.recipe_star_top_2, R.id.recipe_star_top_3, R.id.recipe_star_top_4, R.id.recipe_star_top_5};
			// Stars show only once there is at least one vote. A rating of 3 selects the first
			// three of the five star views.
			if (theArticle.getRecipe().getVoteCount() > 0) {
				recipeVotes = (TextView) ViewHelper.showAndFind(R.id.recipe_star_top_layout, View.VISIBLE, R.id.recipe_votes, parent);
				recipeVotes.setText(getString(R.string.recipe_votes, theArticle.getRecipe().getVoteCount()));
				for (starRes = 0; starRes < theArticle.getRecipe().getRating(); starRes++) {
					parent.findViewById(stars[starRes]).setSelected(true);
				}
			} else {
				parent.findViewById(R.id.recipe_star_top_layout).setVisibility(View.GONE);
			}
			String chef;
            if (!TextUtils.isEmpty(theArticle.getRecipe().getChef())) {
                parent.findViewById(R.id.article_authors).setVisibility(View.VISIBLE);
                chef = theArticle.getRecipe().getChef();
                String chefId = theArticle.getRecipe().getChefId();
                linksMap = new HashMap();

                // The chef name becomes a link only when a chef id exists and the author feature
                // is on. The link runs BackgroundTask2 with the chef id and name.
                if (!TextUtils.isEmpty(chefId) && AppConstants.appConfiguration.isMoreAuthorChiefActivated()) {
                    chef = createBylineLink(chef, new BackgroundTask2(1, this, chefId, chef), linksMap);
                }

                articleAuthors = (TextView) parent.findViewById(R.id.article_authors);
                SpannableStringBuilder t = toClickableHtml(getString(R.string.author_single, getString(R.string.author_color), chef), linksMap);
                // The click listener is cleared so taps reach the link spans through
                // LinkMovementMethod.
                articleAuthors.setOnClickListener(null);
                articleAuthors.setText(t);
                articleAuthors.setMovementMethod(LinkMovementMethod.getInstance());
                parent.findViewById(R.id.recipe_chef_gfx).setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(theArticle.getRecipe().getChefImage())) {
					Map labels = NewsCache.sportMap;
				}
				((ImageView)parent.findViewById(R.id.recipe_chef_gfx)).setImageResource(R.drawable.recipe_details_empty_chef);
            } else {
                parent.findViewById(R.id.recipe_chef_gfx).setVisibility(View.GONE);
            }
			
			// A saved timer for another recipe is ignored. One with time left resumes ticking; an
			// expired one goes to checkRecipeTimer, which may offer more time and then clears it.
			// Parse errors are swallowed and leave recipeTimer as it was.
			SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", ContextWrapper.MODE_PRIVATE);
			String timerString = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.recipe_timer", "");
			if (!TextUtils.isEmpty(timerString)) {
				try {
					RecipeTimer retrieved = (RecipeTimer) JsonSerializer.instance.fromJson(RecipeTimer.class, timerString);
					if (retrieved != null && theArticle.getId().equals(retrieved.getId())) {
						recipeTimer = retrieved;
						if (recipeTimer.getRemainingTime() > 0) {
							startRecipeTimer();
						} else {
							checkRecipeTimer();
						}
					}
				} catch (Exception ignored) { }
			}
			
			if (theArticle.getRecipe().getRelatedRecipes() != null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				thematicFullLayout = (ViewGroup) recipeLayout.findViewById(R.id.recipe_thematics_full_layout);

				for (RelatedRecipeInfo relatedRecipe : theArticle.getRecipe().getRelatedRecipes()) {
					// Sections are tagged with their slug, so a second bind does not add a
					// duplicate section for the same theme.
					if (thematicFullLayout.findViewWithTag(relatedRecipe.getSlug()) == null) {
						View thematicLayout = inflater.inflate(R.layout.view_recipe_thematic_layout, thematicFullLayout, false);
						thematicFullLayout.addView(thematicLayout);
						thematicLayout.setTag(relatedRecipe.getSlug());
						((TextView)thematicLayout.findViewById(R.id.recipe_thematic_header)).setText(relatedRecipe.getTitle());
						// Each new section requests page 1 with up to five recipes of that theme.
						// RecipeThemesCallback receives the section view and its parent to fill.
						ApiService.graphQlService.fetchRecipes("{\"recipeThemeSlugs\":[" + JSONObject.quote(relatedRecipe.getSlug()) + "],\"page\":1,\"limit\":5}").enqueue(new RecipeThemesCallback(this, inflater, thematicLayout, relatedRecipe, thematicFullLayout, 3));
					}
				}
			}
		}
	}
	
	/**
	 * Shows the magazine's suggested-article tile, or hides the whole block when no resource is
	 * stored. It targets the live list's content view when present and does nothing without any
	 * view.
	 */
	public final void bindSuggestedArticle() {
        View rootView = layoutHolder != null && layoutHolder.contentView != null ? (View) layoutHolder.contentView : getView();
		if (rootView != null) {
			if (suggestedResource != null) {

				rootView.findViewById(R.id.suggested_article_layout).setVisibility(View.VISIBLE);

				View imageLayout = rootView.findViewById(R.id.suggested_article_image);
				// The image fills the screen below toolbar and status bar. On a 2000 px screen
				// with a 150 px toolbar and a 60 px status bar it is 1790 px tall.
				int retry = AppUtils.getScreenHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.toolbar_default_height) - AppUtils.getStatusBarHeight(getContext());
				imageLayout.getLayoutParams().height = retry;
				
				Map labels = NewsCache.sportMap;
				if (suggestedResource.isPremium()) {
					rootView.findViewById(R.id.suggested_article_gfx).setVisibility(View.VISIBLE);
				}

				((TextView) rootView.findViewById(R.id.suggested_article_title)).setText(Html.fromHtml(suggestedResource.getTitle()));

				loadMediaThumbnail((ImageView) rootView.findViewById(R.id.suggested_article_image), suggestedResource.getMainMedia(), false);

				View clickable = rootView.findViewById(R.id.suggested_article_clickable);
				clickable.setOnClickListener(new ArticleActionListener(this, 13));

				if (layoutHolder != null && layoutHolder.contentView != null) {
					((View) layoutHolder.contentView).measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
			} else {
				rootView.findViewById(R.id.suggested_article_layout).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Appends collection cross links to the article's recommended links, skipping any whose title
	 * and URL both match an existing link. The list is redrawn only when something was added; with
	 * no article or an empty collection list nothing happens.
	 */
	public final void mergeRecommendedArticles() {
		if (article != null && collectionList.size() > 0) {
			boolean shouldRebind;
			// A missing recommended list is created so that cross links can still be merged into
			// it.
			if (article.getRecommendedArticles() == null) {
                article.setRecommendedArticles(new ArrayList<Link>());
			}
            int recArticlesSize = article.getRecommendedArticles().size();
            for (Object aCollectionList : collectionList) {
                CrossLink crossLink = (CrossLink) aCollectionList;
                shouldRebind = true;

                for (Link link : article.getRecommendedArticles()) {
                    // Both fields must match. An existing link with the same title but another URL
                    // does not block the cross link, so the cross link is added.
                    if (link.getTitle().equals(crossLink.getTitle()) && link.getUrl().equals(crossLink.getUrl())) {
                        shouldRebind = false;
                        break;
                    }
                }
                if (shouldRebind) {
                    article.getRecommendedArticles().add(crossLink.getLink());
                }
            }
			// Comparing the size before and after avoids a redraw when every cross link was
			// already present.
			if (recArticlesSize != article.getRecommendedArticles().size()) {
				View rootView = layoutHolder != null && layoutHolder.contentView != null ? (View) layoutHolder.contentView : getView();
				bindRecommendations(rootView);
			}
		}
	}

	/**
	 * Lays out the stored native items across the sponsored slot containers. It uses the live
	 * list's content view when present and does nothing while no items are stored.
	 */
	public final void bindTaboolaItems() {
        View rootView = layoutHolder != null && layoutHolder.contentView != null ? (View) layoutHolder.contentView : getView();
		if (rootView != null && pendingPostIds != null && pendingPostIds.size() > 0) {
			rootView.findViewById(R.id.bottom_ad).setVisibility(View.VISIBLE);
			Activity activity = getActivity();
			View bottomAd = rootView.findViewById(R.id.bottom_ad);
			int[] slots = AdConfig.TABOOLA_ITEMS_VIEW_IDS;
			List items = pendingPostIds;
			if (activity != null && bottomAd != null) {
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Every slot container is emptied first, so a rebind does not stack items.
				for (int taboolaContainerID : slots) {
					((ViewGroup) bottomAd.findViewById(taboolaContainerID)).removeAllViews();
				}
				// Items are spread round-robin over the slot containers
				int i = 0;
				// With three slot containers, items 0 to 4 go to slots 0, 1, 2, 0, 1 through i %
				// slots.length.
				for (Object aPendingPostIds : items) {
					TaboolaItem taboolaItem = (TaboolaItem) aPendingPostIds;
					View subView = inflater.inflate(R.layout.view_taboola_smartphone_item, null);
					ImageView topImage = (ImageView) subView.findViewById(R.id.taboola_image);

					if (!TextUtils.isEmpty(taboolaItem.getImage())) {
						ImageLoader.getInstance().load(taboolaItem.getImage()).into(topImage);
					} else {
						topImage.setImageResource(R.drawable.placeholder);
					}

					((TextView) subView.findViewById(R.id.taboola_title)).setText(taboolaItem.getTitle());
					((TextView) subView.findViewById(R.id.taboola_source)).setText("Par " + taboolaItem.getSource());

					// The SDK's title view is moved into a hidden container. It is detached from
					// any earlier parent first, because a view can have only one, and is then made
					// transparent at text size 0 so only the layout's own title shows.
					TBLTextView tboolaTitle = taboolaItem.getRecommendationItem().getTitleView(activity);
					if (tboolaTitle.getParent() != null) {
						((ViewGroup) tboolaTitle.getParent()).removeView(tboolaTitle);
					}
					tboolaTitle.setTextColor(Color.TRANSPARENT);
					tboolaTitle.setTextSize(0);
					((ViewGroup) subView.findViewById(R.id.taboola_fake_view)).addView(tboolaTitle);

					// Organic items show the app logo instead of the sponsor mark and drop the
					// source line.
					if (taboolaItem.isOrganic()) {
						ViewFinder.setVisibilities(subView, R.id.taboola_app_logo, View.VISIBLE, R.id.taboola_sponsor, View.GONE);
						subView.findViewById(R.id.taboola_source).setVisibility(View.GONE);
					}
					subView.findViewById(R.id.clickable).setOnClickListener(new TaboolaClickListener(8, activity, taboolaItem));
					((ViewGroup) bottomAd.findViewById(slots[i % slots.length])).addView(subView);
					i++;
				}
			}

			if (layoutHolder != null && layoutHolder.contentView != null) {
				((View) layoutHolder.contentView).measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	/**
	 * Only journalists with an id get a byline link, and only while the author feature is on;
	 * anyone else keeps the plain name. The link's callback goes into linksMap for toClickableHtml
	 * to resolve.
	 */
	public final String linkifyAuthor(String name, Author author, HashMap linksMap) {
		if (author.getType() == AuthorType.JOURNALIST && !TextUtils.isEmpty(author.getId()) && AppConstants.appConfiguration.isMoreAuthorChiefActivated()) {
			return createBylineLink(name, new AuthorLinkTask(this, author), linksMap);
		}
		return name;
	}

    /**
     * Binds the article header into rootView: top media and its height, titles, subtitle, banner
     * ad, partner blocks, summary, other-app promo, poll, match widget, authors, recipe header,
     * dates, notification switches and type buttons. restricedRootView provides the layout that
     * summary entries point to; when it is null the summary is skipped.
     */
    public final void bindArticleViews(final View rootView, View restricedRootView) {
        if ((rootView == null) || (article == null)) {
            return;
        }

        // Summary entries register again below, so entries from the previous bind are removed
        // first.
        clickableLinks.clear();
        boolean isPremium;

        rootView.findViewById(R.id.main_image_layout).setBackgroundColor(Color.TRANSPARENT);

        View containerTopPhoto = rootView.findViewById(R.id.container_top_photo).findViewById(R.id.image);

        // Slideshows swap the single image view for the flipper, and the height rules below then
        // apply to the flipper.
        if ((null != article) && (null != article.getMainMedia()) && (null != article.getMainMedia().getSlideShow()) && article.getMainMedia().getSlideShow().size() > 0) {
            containerTopPhoto.setVisibility(View.GONE);
            containerTopPhoto = rootView.findViewById(R.id.container_top_photo).findViewById(R.id.image_flipper);
            containerTopPhoto.setVisibility(View.VISIBLE);
        }

        // a negative ratio lets the explicit height below apply
        if (article.isSerie()) {
            ((PercentFrameLayout.LayoutParams) containerTopPhoto.getLayoutParams()).getPercentLayoutInfo().aspectRatio = -1.0F;
            // Heights are the content width divided by a ratio. For 1000 px, a series gets 1515
            // px, videos and plain articles 568 px, recipes 1111 px. Magazines take the screen
            // height minus toolbar and status bar, and so does their title layout.
            containerTopPhoto.getLayoutParams().height = (int) (AppUtils.getMaxContentWidth(getContext()) / 0.66F);
        } else if (article.isMagazine()) {
            rootView.findViewById(R.id.main_image_layout).setPadding(0, 0, 0, 0);
            ((PercentFrameLayout.LayoutParams) containerTopPhoto.getLayoutParams()).getPercentLayoutInfo().aspectRatio = -1.0F;
            int height = AppUtils.getScreenHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.toolbar_default_height) - AppUtils.getStatusBarHeight(getContext());
            containerTopPhoto.getLayoutParams().height = height;
            rootView.findViewById(R.id.article_magazine_title_layout).getLayoutParams().height = height;
        } else if ((null != article) && (null != article.getMainMedia()) && (null != article.getMainMedia().getType()) && article.getMainMedia().getType().isVideo()) {
            ((PercentFrameLayout.LayoutParams) containerTopPhoto.getLayoutParams()).getPercentLayoutInfo().aspectRatio = -1.0F;
            containerTopPhoto.getLayoutParams().height = (int) (AppUtils.getMaxContentWidth(getContext()) / 1.76F);
        } else if (article.getType() == ArticleType.RECIPE) {
            ((PercentFrameLayout.LayoutParams) containerTopPhoto.getLayoutParams()).getPercentLayoutInfo().aspectRatio = -1.0F;
            containerTopPhoto.getLayoutParams().height = (int) (AppUtils.getMaxContentWidth(getContext()) / 0.9F);
        } else {
            ((PercentFrameLayout.LayoutParams) containerTopPhoto.getLayoutParams()).getPercentLayoutInfo().aspectRatio = -1.0F;
            containerTopPhoto.getLayoutParams().height = (int) (AppUtils.getMaxContentWidth(getContext()) / 1.76F);
        }

        // The media-type switch decides which info overlays show. Missing or UNDEFINED media hides
        // the whole top photo container further down.
        if ((null != article.getMainMedia()) && (article.getMainMedia().getType() != MediaType.UNDEFINED)) {
            switch (article.getMainMedia().getType()) {
                case YOUTUBE:
                case DAILYMOTION:
                    rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
                    if (article.isMagazine()) {
                        ViewFinder.setVisibilities(rootView, R.id.main_media_legend_magazine_top_layout, View.VISIBLE, R.id.view_video_info_magazine_layout, View.VISIBLE);

                        rootView.findViewById(R.id.main_video_info).setVisibility(View.GONE);
                    } else {
                        ViewFinder.setVisibilities(rootView, R.id.main_media_legend_magazine_top_layout, View.GONE, R.id.main_video_info, View.VISIBLE);
                    }
                    rootView.findViewById(R.id.main_video_info).setVisibility(View.VISIBLE);
                    break;

                case VIDEO_FENBELIX:
                    rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
                    if (article.isMagazine()) {
                        ViewFinder.setVisibilities(rootView, R.id.main_media_legend_magazine_top_layout, View.VISIBLE, R.id.view_video_info_magazine_layout, View.VISIBLE);

                        rootView.findViewById(R.id.main_video_info).setVisibility(View.GONE);
                    } else {
                        ViewFinder.setVisibilities(rootView, R.id.main_media_legend_magazine_top_layout, View.GONE, R.id.main_video_info, View.VISIBLE);

                        // Only VIDEO_FENBELIX media outside magazines gets a duration label, and
                        // the label hides when the formatted duration is empty.
                        String videoDuration = AppUtils.formatDuration(article.getMainMedia().getDuration());
                        if (!TextUtils.isEmpty(videoDuration)) {
                            rootView.findViewById(R.id.main_video_info).findViewById(R.id.article_video_time).setVisibility(View.VISIBLE);

                            TextView videoTime = rootView.findViewById(R.id.main_video_info).findViewById(R.id.article_video_time);
                            videoTime.setText(videoDuration);
                        } else {
                            rootView.findViewById(R.id.main_video_info).findViewById(R.id.article_video_time).setVisibility(View.GONE);
                        }
                    }
                    break;

                case SLIDE_SHOW:
                case PHOTO:
                    if (article.getMainMedia().getType() == MediaType.SLIDE_SHOW) {
                        rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
                    }
                    Image mainImage = article.getMainMedia().getImage();
                    String mainImageCaption = article.getMainMedia().getCaption();
                    // When the main image is missing, the first slideshow image stands in. It is
                    // only used here to decide whether the diaporama info shows.
                    Image legendImage = ((mainImage == null) && (null != article.getMainMedia().getSlideShow()) && (article.getMainMedia().getSlideShow().size() > 0) && (article.getMainMedia().getSlideShow().get(0) != null)) ? article.getMainMedia().getSlideShow().get(0).getImage() : mainImage;
                    if ((null != legendImage) && (article.getMainMedia().getType() == MediaType.SLIDE_SHOW)) {
                        if (article.isMagazine()) {
                            ViewFinder.setVisibilities(rootView, R.id.main_diaporma_layout, View.GONE, R.id.view_diaporama_info_magazine_layout, View.VISIBLE);
                        } else {
                            rootView.findViewById(R.id.main_diaporma_layout).setVisibility(View.VISIBLE);
                        }
                    }

                    // Captions show for photos and slideshows except in series.
                    if (!TextUtils.isEmpty(mainImageCaption) && !article.isSerie()) {
                        ((TextView) ViewFinder.setVisibilityAndFind(R.id.main_media_legend, 0, R.id.main_media_legend, rootView)).setText(Html.fromHtml(mainImageCaption));
                    } else {
                        rootView.findViewById(R.id.main_media_legend).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

            if ((null != article) && (null != article.getMainMedia()) && (null != article.getMainMedia().getSlideShow()) && article.getMainMedia().getSlideShow().size() > 0) {
                ViewFlipper flipper = (ViewFlipper) rootView.findViewById(R.id.container_top_photo).findViewById(R.id.image_flipper);

                AppUtils.configureFlipper(flipper);

                Size photoSize = AppUtils.getViewSize(flipper);
                // The flipper's tag controls automatic flipping. It is null with several images
                // and a timestamp with one, so a single image never starts flipping below.
                if (article.getMainMedia().getSlideShow().size() > 1) {
                    flipper.setTag(null);
                } else {
                    flipper.setTag(System.currentTimeMillis());
                }

                // Each slide gets an image view, up to the number of view ids the flipper has. The
                // image is resized to the flipper's measured size, and the view is tagged with its
                // URL.
                for (int i = 0; (i < AppConstants.imageViewIds.length) && (i < article.getMainMedia().getSlideShow().size()); i++) {
                    int id = AppConstants.imageViewIds[i];
                    ImageView photoView = flipper.findViewById(id);
                    if (i < article.getMainMedia().getSlideShow().size()) {
                        photoView.setVisibility(View.VISIBLE);
                        String imageUrl = AppUtils.buildResizedImageUrl(article.getMainMedia().getSlideShow().get(i).getImage().getUrl(), photoSize.getWidth(), photoSize.getHeight(), true, false);
                        photoView.setTag(imageUrl);
                        AppUtils.loadImage(photoView, imageUrl, R.drawable.placeholder);
                    } else {
                        flipper.removeView(photoView);
                    }
                }

                // Flipping starts only while the fragment is resumed.
                if (isResumed() && flipper.getTag() == null) {
                    flipper.startFlipping();
                }
            } else {

                loadMediaThumbnail((ImageView) rootView.findViewById(R.id.container_top_photo).findViewById(R.id.image), article.getMainMedia(), true);
            }
        } else {
            rootView.findViewById(R.id.container_top_photo).setVisibility(View.GONE);
        }

        // Premium marks appear only after the onboarding has been seen. Series hide both marks;
        // magazines and other articles each show their own.
        isPremium = article.isPremium() && AppConstants.hasSeenOnboarding;

        if (isPremium) {
            if (article.isSerie()) {
                ViewFinder.setVisibilities(rootView, R.id.article_details_premium_magazine_gfx, View.GONE, R.id.article_details_premium_gfx, View.GONE);
            } else if (article.isMagazine()) {
                ViewFinder.setVisibilities(rootView, R.id.article_details_premium_magazine_gfx, View.VISIBLE, R.id.article_details_premium_gfx, View.GONE);
            } else {
                ViewFinder.setVisibilities(rootView, R.id.article_details_premium_gfx, View.VISIBLE, R.id.article_details_premium_magazine_gfx, View.GONE);
            }
        }

        // articleIndex 12 hides both title layouts, and no title is set in that case.
        if (articleIndex == 12) {
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_title_layout, View.GONE, R.id.article_title, View.GONE);
        } else if (article.isSerie()) {
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_title_layout, View.GONE, R.id.article_title, View.GONE);

            rootView.findViewById(R.id.article_serie_title_layout).setVisibility(View.VISIBLE);

            // Premium series titles get the currency suffix appended.
            String articleTitle = article.getTitle() + (isPremium ? " " + AppConstants.currencySuffix : "");

            ((TextView) rootView.findViewById(R.id.article_serie_title)).setText(Html.fromHtml(articleTitle));

            if (null != article.getSerie()) {
                ReaderHelpers.applyTopGradient((TextView) rootView.findViewById(R.id.article_details_serie_number));
                ((TextView) rootView.findViewById(R.id.article_details_serie_number)).setText(ReaderHelpers.getSerieNumberText(article.getSerie()));

                rootView.findViewById(R.id.serie_topic_layout).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.serie_topic)).setText(Html.fromHtml(article.getSerie().getTitle()));
            }
        } else if (article.isMagazine()) {
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_title_layout, View.VISIBLE, R.id.article_title, View.GONE);

            TextView magazineTitle = (TextView) ViewFinder.setVisibilityAndFind(R.id.article_serie_title_layout, View.GONE, R.id.article_magazine_title, rootView);
            magazineTitle.setText(Html.fromHtml(article.getTitle()));
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_author_separator_top, View.VISIBLE, R.id.article_magazine_content_top_margin, View.VISIBLE);
            rootView.findViewById(R.id.article_separator).setBackgroundColor(getResources().getColor(R.color.article_exergue_magazine_separator, null));
        } else {
            ViewFinder.setVisibilities(rootView, R.id.article_magazine_title_layout, View.GONE, R.id.article_title, View.VISIBLE);
            rootView.findViewById(R.id.article_serie_title_layout).setVisibility(View.GONE);

            CharSequence title = new SpannableString(Html.fromHtml(article.getTitle()));

            if (article.isLivePostEligible() && article.getLiveStatusEnum() != LiveStatus.UNDEFINED) {
                ((TextView) rootView.findViewById(R.id.article_title)).setTextColor(getContext().getColor(R.color.article_live_post_important_text));

                SpannableStringBuilder ssb = new SpannableStringBuilder("  ");
                // The image span covers the first of the two spaces, leaving one space between the
                // live-status icon and the title. Centre alignment for image spans exists from API
                // 29 on; older versions fall back to baseline alignment.
                ImageSpan bitmapDrawable = new ImageSpan(getContext(), article.getLiveStatusEnum().getGfxId(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE);
                ssb.setSpan(bitmapDrawable, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                title = TextUtils.concat(ssb, title);
            }
            ((TextView) rootView.findViewById(R.id.article_title)).setText(title);

        }

        if (!TextUtils.isEmpty(article.getSubTitle())) {
            TextView snippet = rootView.findViewById(R.id.article_snippet);

            // Recipes show the subtitle after the author line instead of under the title.
            if (article.getType() == ArticleType.RECIPE) {
                snippet.setVisibility(View.GONE);
                snippet = rootView.findViewById(R.id.article_snippet_after_author);
            }

            snippet.setVisibility(View.VISIBLE);

            // The reader's font-size index picks a row of AppConstants.deeplinkRanges; its first
            // value is the size in sp, and line spacing scales with the same index.
            int fontSizeIndex = AppUtils.getNewFontSize(getActivity());
            snippet.setTextSize(AppConstants.deeplinkRanges[fontSizeIndex][0] * 1f);
            snippet.setLineSpacing(AppUtils.getScaledTextSize(fontSizeIndex, getResources()), 1f);
            snippet.setText(HtmlUtils.htmlToSpannable(getActivity(), article.getSubTitle(), false));
            snippet.setLinksClickable(true);
            snippet.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ViewFinder.setVisibilities(rootView, R.id.article_snippet, View.GONE, R.id.article_snippet_after_author, View.GONE);
        }

        rootView.findViewById(R.id.article_button_live_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.article_button_topic).setOnClickListener(this);

        StringUtils.setClickListeners(rootView, R.id.article_button_lnk, this, R.id.article_button_fig_data, this);
        rootView.findViewById(R.id.article_button_live).setOnClickListener(new ArticleActionListener(this, 12));

        // The header banner needs network, ads allowed, an ad unit, an article that allows ads,
        // both banner flags and an article not eligible for live posts. Otherwise the banner
        // container is emptied, and only RECIPE and TOPIC articles keep the separator.
        if (AppUtils.isNetworkAvailable(getActivity()) && AdsHelper.isAdsDisplayAllowed() && !TextUtils.isEmpty(adUnitId) && article.canDisplayAds() && AppConstants.appConfiguration.isNexusEnable() && AppConstants.appConfiguration.isBannerArticleEnable() && !article.isLivePostEligible()) {
            ViewGroup mappedParent = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.article_separator, View.GONE, R.id.banner_ad, rootView);
            mappedParent.removeAllViews();

            HtmlUtils.addAdBlock((ViewGroup) rootView.findViewById(R.id.banner_ad), adUnitId, 1, article, this, 1);
        } else {
            ViewGroup banner = rootView.findViewById(R.id.banner_ad);
            banner.removeAllViews();

            if (article.getType() == ArticleType.RECIPE || article.getType() == ArticleType.TOPIC) {
                rootView.findViewById(R.id.article_separator).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.article_separator).setVisibility(View.GONE);
            }
        }

        if ((null != article.getMainMedia()) && (article.getMainMedia().getType() != MediaType.UNDEFINED)) {

            // Magazines attach the media tap to the legend overlay and other articles to the
            // clickable view. The PHOTO case below always uses the clickable view.
            View clickable = rootView.findViewById((article.isMagazine()) ? R.id.main_media_legend_magazine_top_layout : R.id.clickable);
            // Premium articles without ads allowed keep only photos clickable; every other media
            // type stays without a listener.
            if (article.isPremium() && !AppUtils.isAdsAllowed()) {
                if (article.getMainMedia().getType() == MediaType.PHOTO) {
                    clickable.setOnClickListener(new ArticleActionListener(this, 19));
                }
            } else {
                switch (article.getMainMedia().getType()) {
                    case YOUTUBE:
                    case DAILYMOTION:
                    case VIDEO_FENBELIX:
                        clickable.setOnClickListener(new ArticleActionListener(this, 16));
                        break;
                    case SLIDE_SHOW:
                        clickable.setOnClickListener(new ArticleActionListener(this, 18));
                        break;
                    case PHOTO:
                        rootView.findViewById(R.id.clickable).setOnClickListener(new ArticleActionListener(this, 17));
                        break;
                    default:
                        break;
                }
            }

        }

        // Hotels skip the partner blocks. The middle partner shows text and an optional logo,
        // linked when the partner has a URL; the top partner shows above the title.
        if ((null != article) && (null != article.getPartnerNew()) && article.getType() != ArticleType.HOTEL) {
            if (article.getPartnerNew().getMiddlePartner() != null) {
                TextView partnerName = (TextView) ViewFinder.setVisibilityAndFind(R.id.partner_top_layout, View.VISIBLE, R.id.partner_top, rootView);
                partnerName.setText(article.getPartnerNew().getMiddlePartner().getText());

                if (!TextUtils.isEmpty(article.getPartnerNew().getMiddlePartner().getImage())) {
                    final ImageView partnerImageView = rootView.findViewById(R.id.partner_image);
                    String imageUrl = AppUtils.buildResizedImageUrl(article.getPartnerNew().getMiddlePartner().getImage(), 0, getResources().getDimensionPixelSize(R.dimen.article_partner_logo_height), false, true);
                    AppUtils.loadImage(partnerImageView, imageUrl, R.drawable.placeholder);

                    if (!TextUtils.isEmpty(article.getPartnerNew().getMiddlePartner().getLink())) {
                        rootView.findViewById(R.id.partner_image).setOnClickListener(new ArticleActionListener(this, 15));
                    }
                }
            } else {
                rootView.findViewById(R.id.partner_top_layout).setVisibility(View.GONE);
            }

            if (null != article.getPartnerNew().getTopPartner()) {
                TextView partner = (TextView) ViewFinder.setVisibilityAndFind(R.id.partner_above_title_layout, View.VISIBLE, R.id.partner_above_title, rootView);
                partner.setText(article.getPartnerNew().getTopPartner().getText());
            } else {
                rootView.findViewById(R.id.partner_above_title_layout).setVisibility(View.GONE);
            }

        } else {
            ViewFinder.setVisibilities(rootView, R.id.partner_above_title_layout, View.GONE, R.id.partner_top_layout, View.GONE);
        }


        if (null != restricedRootView) {
            if ((null != article) && (null != getActivity())) {
                List<String> summaryItems = article.getAllHeaders();
                // Summary entries come from all article headers; each tap goes to
                // HeaderClickListener with its header text.
                if (summaryItems.size() > 0) {
                    ViewFinder.setVisibilityAndFind(R.id.article_details_summary_layout, View.VISIBLE, R.id.article_details_summary_header_bottom_line, rootView).setVisibility(View.VISIBLE);

                    View parent = restricedRootView.findViewById(R.id.view_article_new_restricted_layout);

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    ViewGroup container = (ViewGroup) rootView.findViewById(R.id.article_details_summary_visible_items);
                    ViewGroup hiddenContainer = (ViewGroup) rootView.findViewById(R.id.article_details_summary_not_visible_items);

                    hiddenContainer.setVisibility(View.GONE);

                    container.removeAllViews();
                    hiddenContainer.removeAllViews();
                    int i = 0;

                    // the first three headers stay visible, the rest go to the hidden container
                    for (String item : summaryItems) {
                        View child = inflater.inflate(R.layout.view_article_details_summary_item, container, false);
                        child.findViewById(R.id.article_details_summary_item_line).setVisibility(View.GONE);
                        ((TextView) child.findViewById(R.id.article_details_summary_item_text)).setText(Html.fromHtml(item));
                        child.findViewById(R.id.article_details_summary_item_clickable).setOnClickListener(new HeaderClickListener(this, item, 1));
                        container.addView(child);

                        if(++i == 3) container = hiddenContainer;
                        // A header maps to the restricted layout only on its first occurrence, so
                        // a repeated header text keeps the mapping it was given first.
                        if (clickableLinks.get(item) == null) clickableLinks.put(item, parent);
                    }
                    // The show-more control appears only when more than three headers exist, that
                    // is when some entries went to the hidden container.
                    if (summaryItems.size() > 3) {
                        rootView.findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.GONE);
                    }
                } else {
                    rootView.findViewById(R.id.article_details_summary_layout).setVisibility(View.GONE);
                }
            }
        }

        boolean isRefreshEnabled = AppConstants.adsEnabled;

        if ((null != article) && (null != getActivity()) && AppConstants.appConfiguration.isOtherAppButtonEnabled()) {
            OtherApps currentOtherApp = null;
            // The first OtherApps entry whose domain equals the article's domain is used; without
            // a match the promo stays as the layout left it.
            for (OtherApps otherApp : OtherApps.values()) {
                if (otherApp.getDomain().equals(article.getDomain())) {
                    currentOtherApp = otherApp;
                    break;
                }
            }

            int clicks = 0;
            if (currentOtherApp != null) {
                SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                // The per-app counter grows on every bind. The promo shows when the value before
                // the increment is a multiple of 5 and the app is not installed: counts 0, 5 and
                // 10 show it, counts 1 to 4 do not.
                clicks = settings.getInt(currentOtherApp.getPrefName(), 0);
                settings.edit().putInt(currentOtherApp.getPrefName(), (clicks + 1)).apply();
            }

            if ((currentOtherApp != null) && !AppUtils.isPackageInstalled(getActivity(), currentOtherApp.getPackageName()) && (clicks % 5 == 0)) {
                ImageView gfx = (ImageView) ViewFinder.setVisibilityAndFind(R.id.other_app_layout, 0, R.id.other_app_gfx, rootView);
                gfx.setImageResource(currentOtherApp.getIconId());

                TextView text = rootView.findViewById(R.id.other_app_text);
                text.setText(getString(R.string.article_other_apps, currentOtherApp.getAppName()));

                rootView.findViewById(R.id.other_app_clickable).setOnClickListener(new ClickDispatcher3(8, this, currentOtherApp));

            } else {
                rootView.findViewById(R.id.other_app_layout).setVisibility(View.GONE);
            }
        }

        if ((null != article) && (null != article.getPoll())) {
            rootView.findViewById(R.id.poll_section).setVisibility(View.VISIBLE);
            ReaderHelpers.bindPollView(getActivity(), LayoutInflater.from(getActivity()), rootView.findViewById(R.id.poll_section), article.getPoll(), false, "Article", true);
        } else {
            rootView.findViewById(R.id.poll_section).setVisibility(View.GONE);
        }

        // bindLiveMatchView returns at once unless this is a live match article.
        bindLiveMatchView(rootView);

        String authorsString = article.getAuthorsString();
        String newAuthorsString = article.getNewAuthorsString(getString(R.string.author_color));
        long lastUpdated = article.getModifiedTimestamp();
        long firstPublised = article.getCreatedTimestamp();

        //if one of two is not set, set it equal to another
        if (lastUpdated == 0) {
            lastUpdated = firstPublised;
        }

        if (firstPublised == 0) {
            firstPublised = lastUpdated;
        }

        // With auto set, showSubscribeDialog only syncs the follow button to the stored state.
        // hideChefSubscribe hides the chef follow controls.
        showSubscribeDialog(rootView, true, "articleHeader");
        hideChefSubscribe(rootView);

        if ((getView() != null) && (null != article)) {
            if (article.isLivePostEligible() && ((article.getLiveStatusEnum() == LiveStatus.LIVE) || (article.getLiveStatusEnum() == LiveStatus.SCHEDULED)) && (article.getPostsData() != null) && !TextUtils.isEmpty(article.getPostsData().getExternalId())) {
                SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.live_post_save", 0);
                // The live-post switch is checked only when the external id is saved in the
                // live-post prefs and notifications are enabled. The listener is removed before
                // setChecked, so the programmatic change never reaches CheckedChangeHandler.
                boolean needToBeChecked = settings.contains(article.getPostsData().getExternalId()) && AppUtils.areNotificationsEnabled(getActivity());

                ((Switch) ViewFinder.setVisibilityAndFind(R.id.live_post_subscribe_layout, 0, R.id.live_post_subscribe_switch, rootView)).setOnCheckedChangeListener(null);
                ((Switch) rootView.findViewById(R.id.live_post_subscribe_switch)).setChecked(needToBeChecked);
                ((Switch) rootView.findViewById(R.id.live_post_subscribe_switch)).setOnCheckedChangeListener(new CheckedChangeHandler(0, this, settings));
            } else {
                rootView.findViewById(R.id.live_post_subscribe_layout).setVisibility(View.GONE);
            }
        }


        // Authors show unless a recipe has a chef, whom bindRecipeDetails displays instead.
        // Partner articles other than hotels use the partner line, with the new authors HTML when
        // present.
        if (!TextUtils.isEmpty(authorsString) && (article.getType() != ArticleType.RECIPE || article.getRecipe() == null || TextUtils.isEmpty(article.getRecipe().getChef()))) {
            if (article.isPartnerArticle() && (article.getType() != ArticleType.HOTEL)) {
                ViewFinder.setVisibilities(rootView, R.id.article_authors, View.GONE, R.id.article_authors_partner_layout, View.VISIBLE);

                if (null != newAuthorsString && !TextUtils.isEmpty(newAuthorsString)) {
                    ((TextView) rootView.findViewById(R.id.article_authors_partner)).setText(Html.fromHtml(newAuthorsString));
                } else {
                    ((TextView) rootView.findViewById(R.id.article_authors_partner)).setText(getString(R.string.author_partner, authorsString));
                }
            } else {
                ViewFinder.setVisibilities(rootView, R.id.article_authors, View.VISIBLE, R.id.article_authors_partner_layout, View.GONE);

                TextView authorView = (TextView) rootView.findViewById(R.id.article_authors);

                final HashMap mentions = new HashMap();
                final String theme = getString(R.string.author_color);
                Spannable text;
                List<StructuredSignature> signatures = article.getStructuredSignature();
                // Structured signatures come before the plain author list. Free content goes in as
                // it is; a signature goes in bold, themed and linked when it carries an id;
                // otherwise first and last names are joined with null or empty parts skipped. The
                // editorial source is added last.
                if ((null != signatures) && !signatures.isEmpty()) {
                    StringBuilder signature = new StringBuilder();
                    for (StructuredSignature mention : signatures) {
                        if (!mention.isValid()) continue;
                        if (!TextUtils.isEmpty(mention.getContent())) {
                            signature.append(mention.getContent());
                            signature.append(" ");
                        } else if (!TextUtils.isEmpty(mention.getSignature())) {
                            String sig = "<b>" + mention.getSignature() + "</b>";
                            if (!TextUtils.isEmpty(mention.getId())) {
                                sig = linkifyAuthor("<font color=\"" + theme + "\">" + sig + "</font>", new Author(AuthorType.JOURNALIST, mention.getSignature(), mention.getId()), mentions);
                            }
                            signature.append(sig);
                            signature.append(" ");
                        } else {
                            String fullname = Stream.of(mention.getFirstName(), mention.getLastName()).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" "));
                            signature.append(linkifyAuthor(fullname, new Author(AuthorType.JOURNALIST, fullname, mention.getId()), mentions));
                            signature.append(" ");
                        }
                    }
                    if (!TextUtils.isEmpty(article.getEditorialSource())) {
                        signature.append("par <b>");
                        signature.append(article.getEditorialSource());
                        signature.append("</b>");
                    }

                    // When every signature was invalid and no editorial source exists, the plain
                    // author list is used instead.
                    if (signature.length() > 0) {
                        text = toClickableHtml(signature.toString(), mentions);
                    } else {
                        ArrayList<String> sigArray = new ArrayList<>();
                        for (Author author : article.getAuthors()) {
                            if (!TextUtils.isEmpty(author.getName())) {
                                final String link = linkifyAuthor(author.getName(), author, mentions);
                                sigArray.add(link);
                            }
                        }
                        // Several names use author_multi, with the first n-1 joined by commas, so
                        // A, B and C give "A, B" as that argument. One name uses author_single; no
                        // named author falls back to getAuthorsString.
                        text = toClickableHtml(sigArray.size() > 1 ? getString(R.string.author_multi, theme, TextUtils.join(", ", sigArray.subList(0, sigArray.size() - 1)), ViewFinder.subListFrom(1, sigArray)) : getString(R.string.author_single, theme, sigArray.isEmpty() ? article.getAuthorsString() : sigArray.get(0)), mentions);
                    }
                } else {
                    ArrayList<String> sigArray = new ArrayList<>();
                    for (Author author : article.getAuthors()) {
                        if (!TextUtils.isEmpty(author.getName())) {
                            final String link = linkifyAuthor(author.getName(), author, mentions);
                            sigArray.add(link);
                        }
                    }
                    text = toClickableHtml(sigArray.size() > 1 ? getString(R.string.author_multi, theme, TextUtils.join(", ", sigArray.subList(0, sigArray.size() - 1)), ViewFinder.subListFrom(1, sigArray)) : getString(R.string.author_single, theme, sigArray.isEmpty() ? article.getAuthorsString() : sigArray.get(0)), mentions);
                }

                // With the click listener cleared, link taps reach the spans through
                // LinkMovementMethod.
                authorView.setOnClickListener(null);
                authorView.setText(text);
                authorView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {

            ViewFinder.setVisibilities(rootView, R.id.article_authors, View.GONE, R.id.article_authors_partner_layout, View.GONE);
        }

        bindRecipeDetails(rootView, restricedRootView);

        rootView.findViewById(R.id.article_details_madame_layout).setVisibility(article.isMadameDomain() ? View.GONE : View.GONE);
        // The separate editorial-source line shows only when the new authors string is empty.
        if (!TextUtils.isEmpty(article.getEditorialSource()) && TextUtils.isEmpty(newAuthorsString)) {
            TextView editorialSource = (TextView) ViewFinder.setVisibilityAndFind(R.id.article_editor_source, View.VISIBLE, R.id.article_editor_source, rootView);
            editorialSource.setText(Html.fromHtml(getString(R.string.new_article_editor_source, article.getEditorialSource())));
        } else {
            rootView.findViewById(R.id.article_editor_source).setVisibility(View.GONE);
        }

        // Recipes show no date. An update time shows only when it is later than creation: created
        // and modified both at 10:00 give the created text alone. A missing time of either kind
        // was copied from the other above.
        if ((firstPublised > 0) && (article.getType() != ArticleType.RECIPE)) {
            if (lastUpdated > firstPublised) {
                ((TextView) rootView.findViewById(R.id.article_date)).setText(getString(R.string.new_article_date_created_updated, formatDate(firstPublised), formatDate(lastUpdated)));
            } else {
                ((TextView) rootView.findViewById(R.id.article_date)).setText(getString(R.string.new_article_date_created, formatDate(firstPublised)));
            }
        } else {
            rootView.findViewById(R.id.article_date).setVisibility(View.GONE);
        }

        // Urgent articles in production show a notification switch unless notifications are
        // already on with a slider level of at least 1. The stored level defaults to 3. The
        // switch's listener is removed before setChecked so the bind does not trigger it.
        if (AppConstants.isProduction && (null != article) && (article.getPriority() == PriorityType.URGENT) && (getActivity() != null) && (rootView != null)) {
            SharedPreferences sp = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
            boolean isEnabled = AppUtils.isPushNotificationEnabled(getActivity());
            int sliderPosition = sp.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3);
            boolean shouldNotificationBeEnabled = isEnabled && (sliderPosition >= 1);

            // once the switch has been shown it keeps being shown
            if (shouldNotificationBeEnabled && !isLiveUpdateEnabled) {
                rootView.findViewById(R.id.article_details_activate_notifications_layout).setVisibility(View.GONE);
            } else {
                isLiveUpdateEnabled = true;
                ((Switch) ViewFinder.setVisibilityAndFind(R.id.article_details_activate_notifications_layout, 0, R.id.article_details_activate_notifications_switch, rootView)).setOnCheckedChangeListener(null);
                ((Switch) rootView.findViewById(R.id.article_details_activate_notifications_switch)).setChecked(shouldNotificationBeEnabled);
                ((Switch) rootView.findViewById(R.id.article_details_activate_notifications_switch)).setOnCheckedChangeListener(new NotificationSwitchListener(this, sp, sliderPosition));
            }
        }

        // LIVE articles that are not eligible for live posts show the live button. In
        // ArticleActivity, for the same article id, it is opened automatically after 50 ms, and
        // the activity's liveOpened flag keeps that to one time.
        if (article.getType() == ArticleType.LIVE && !article.isLivePostEligible()) {
            rootView.findViewById(R.id.article_button_live_layout).setVisibility(View.VISIBLE);

            if ((getActivity() != null) && (getActivity() instanceof ArticleActivity) && ((ArticleActivity) getActivity()).articleId != null && ((ArticleActivity) getActivity()).articleId.equals(article.getId()) && !((ArticleActivity) getActivity()).liveOpened) {
                ((ArticleActivity) getActivity()).liveOpened = true;
                rootView.findViewById(R.id.article_button_live).postDelayed(new LiveUpdateTask(this, 0), 50);
            }
        }

        // TOPIC and FIG_DATA articles each reveal their own button.
        if (article.getType() == ArticleType.TOPIC) {
            rootView.findViewById(R.id.article_button_topic_layout).setVisibility(View.VISIBLE);
        } else if (article.getType() == ArticleType.FIG_DATA) {
            rootView.findViewById(R.id.article_button_fig_data_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the series end block: the next-episode card when there is a next episode, otherwise
     * the explore-series block with its episode count. It acts only while both blocks are hidden,
     * so the first call that shows one fixes the choice for this view.
     */
    public final void updateFavouriteState() {
        if (getView() != null && article != null &&
                article.getSerieTopicInfo() != null &&
                getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_explore_layout).getVisibility() ==
                        View.GONE &&
                getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_layout).getVisibility() == View.GONE) {
            final ArticleBase appArticle = article.getSerieTopicInfo().nextEpisode(article.getId());
            if (appArticle != null) {
                View view = null;
                if (getView() != null) {
                    view = getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_layout);
                }
                if (view != null) {
                    getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_layout).setVisibility(View.VISIBLE);
                    String episodeTitle = appArticle.getTitle();
                    // Premium episodes get the currency suffix after onboarding, as in the header.
                    if (appArticle.isPremium() && AppConstants.hasSeenOnboarding) {
                        episodeTitle += " " + AppConstants.currencySuffix;
                    }
                    ((TextView) view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_title)).setText(Html.fromHtml(episodeTitle));

                    final View ctaButton = view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_cta_button);
                    ctaButton.setOnClickListener(new ClickDispatcher3(7, this, appArticle));

                    String imageUrl = appArticle.getImage() != null ? appArticle.getImage().getUrl() : null;
                    if (!TextUtils.isEmpty(imageUrl)) {
                        AppUtils.loadImage(((ImageView) view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_image)), AppUtils.buildResizedImageUrl(imageUrl, AppUtils.getMaxContentWidth(getContext()), 0, false, false), fr.fentefen.lefigarov3.R.drawable.placeholder);
                    } else {
                        ((ImageView) view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_image)).setImageResource(fr.fentefen.lefigarov3.R.drawable.placeholder);
                    }

                    final TextView serieNr = (TextView) view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_serie_number);
                    if (appArticle.getSerie() != null) {
                        serieNr.setVisibility(View.VISIBLE);
                        serieNr.setText(ReaderHelpers.getSerieNumberText(appArticle.getSerie()));

                        ReaderHelpers.applyTopGradientWithoutOpacity(serieNr);
                    } else {
                        serieNr.setVisibility(View.GONE);
                    }

                    // The date row shows only with a positive creation timestamp.
                    if (appArticle.getCreatedTimestamp() > 0) {
                        ((TextView) ViewFinder.setVisibilityAndFind(fr.fentefen.lefigarov3.R.id.serie_next_episode_date, 0, fr.fentefen.lefigarov3.R.id.serie_next_episode_date, view))
                                .setText(getString(fr.fentefen.lefigarov3.R.string.hp_serie_publication_date, AppConstants.frenchDateFormat.printer.format(appArticle.getCreatedTimestamp())));
                    } else {
                        view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_date).setVisibility(View.GONE);
                    }
                }
            } else {
                StringUtils.setViewVisibility(this, fr.fentefen.lefigarov3.R.id.serie_explore_layout, View.VISIBLE);
                // The explore text is plural for more than one episode and singular otherwise.
                if (article.getSerieTopicInfo().getEpisodes().size() > 1) {
                    ((TextView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_episodes)).setText(getString(fr.fentefen.lefigarov3.R.string.article_details_serie_explore_episodes_many, article.getSerieTopicInfo().getEpisodes().size()));
                } else {
                    ((TextView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_episodes)).setText(fr.fentefen.lefigarov3.R.string.article_details_serie_explore_episodes_one);
                }

                ((TextView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_title)).setText(Html.fromHtml(article.getSerieTopicInfo().getTitle()));
                if (!TextUtils.isEmpty(article.getSerieTopicInfo().getImageUrl())) {
                    AppUtils.loadImage(((ImageView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_topic_image)), AppUtils.buildResizedImageUrl(article.getSerieTopicInfo().getImageUrl(), AppUtils.getMaxContentWidth(getContext()), 0, false, false), fr.fentefen.lefigarov3.R.drawable.placeholder);
                } else {
                    ((ImageView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_topic_image)).setImageResource(fr.fentefen.lefigarov3.R.drawable.placeholder);
                }
            }
        }
    }

    /**
     * Loads or binds side content. Magazines get the suggested article; other articles get cross
     * links; trip articles also get trip offers. Each part needs an attached activity that is not
     * destroyed, or the fragment view and its placeholder.
     */
    public final void loadExtraContent() {
        if (article.isMagazine()) {
            if (article != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null &&
                    article.getMainSection() != null && !TextUtils.isEmpty(article.getMainSection().getId())) {
                // A stored suggestion is bound without a new request.
                if (suggestedResource != null) {
                    bindSuggestedArticle();
                } else {
                    ApiService.graphQlService.fetchSuggestedResources("{\n\"id\": \"" + article.getMainSection().getId() + "\", \"layout\": \"MAGAZINE\"}").enqueue(new ArticleContentCallback(this, 0));
                }
            }
        } else if (article != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(fr.fentefen.lefigarov3.R.id.article_cross_link_placeholder) != null) {
            // Cross links are fetched only while crossLinks, collectionList and bannerItems are
            // all empty, with the article URL sent without its query. Otherwise the stored lists
            // are bound and merged again.
            if (crossLinks.size() <= 0 && collectionList.size() <= 0 && bannerItems.size() <= 0) {
                ApiService.graphQlService.fetchCrossLinks("{\n\"url\": \"" + AppUtils.stripQueryFromUrl(article.getUrl()) + "\"}").enqueue(new ArticleContentCallback(this, 1));
            } else {
                bindCrossLinks();
                mergeRecommendedArticles();
                bindCrossLinks2();
            }
        }

        if (getView() != null && getView().findViewById(fr.fentefen.lefigarov3.R.id.article_details_trip_proposition_main_layout) != null &&
                article != null && article.isTripProposition()) {
            // The trip request goes out once. Later calls redraw the stored trips only if some
            // have arrived.
            if (!tripRequested) {
                tripRequested = true;
                ApiService.graphQlService.fetchTripPlaces("{\"limit\": 50,\"offset\": 0,\"placeIds\": [" + article.getTripPlaces() + "]}").enqueue(new MultiDispatcher(this, 3));
            } else if (pendingRecommendations.size() > 0) {
                showTripPropositions();
            }
        }
    }

    /**
     * Fills or hides the built-in recommended links list. Hotels never show it, and the list is
     * rebuilt from scratch on every call.
     */
    public final void bindRecommendations(View root) {
        if (root != null) {
            boolean show = article.getRecommendedArticles() != null && article.getRecommendedArticles().size() > 0 && article.getType() != ArticleType.HOTEL;

            // The external Taboola widget replaces the built-in list
            int recs = 0;
            if (shouldShowSponsoredWidget() && "taboola".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider()) && AnalyticsTracker3.enabled) {
                recs = 1;
            }
            if (recs == 1) {
                show = false;
            }

            if (show) {
                RecommendationsList recList = (RecommendationsList) root.findViewById(fr.fentefen.lefigarov3.R.id.recommendations_list);
                recList.setOnRecommendationClickListener(recommendationClickListener);

                Article a = article;
                if (a != null && a.getRecommendedArticles() != null) {
                    recList.removeAllViews();

                    View header = View.inflate(recList.getContext(), fr.fentefen.lefigarov3.R.layout.view_recommendation_header, null);
                    recList.addView(header);
                    if (a.getPartnerNew() != null) {
                        ((TextView) recList.findViewById(fr.fentefen.lefigarov3.R.id.recommendation_header)).setText(fr.fentefen.lefigarov3.R.string.article_recomndations_title_partner);
                    }

                    ArrayList<Link> linkedArticles = new ArrayList<>();
                    // With the sponsored widget shown, only the first two links are listed
                    if (AppConstants.hasLiveSupport && "taboola".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider()) && a.canShowSponsoredWidget() && !TextUtils.isEmpty(AppConstants.pendingShareText) && !AdBlockChecker.isBlocked()) {
                        for (final Link linkedArticle : a.getRecommendedArticles()) {
                            linkedArticles.add(linkedArticle);
                            if (linkedArticles.size() == 2) {
                                break;
                            }
                        }
                    } else {
                        // Without the sponsored widget conditions, every recommended link is
                        // listed.
                        linkedArticles.addAll(a.getRecommendedArticles());
                    }

                    for (final Link linkedArticle : linkedArticles) {
                        View v = LayoutInflater.from(recList.getContext()).inflate(fr.fentefen.lefigarov3.R.layout.view_linked_article_item, recList, false);
                        // Each row keeps its Link as the view tag for the list's item listener.
                        // Titles pass through fromHtml and then a tag-stripping regex, so escaped
                        // markup such as &lt;b&gt;x also ends up as plain x.
                        v.setTag(linkedArticle);

                        ((TextView) v.findViewById(fr.fentefen.lefigarov3.R.id.title)).setText(Html.fromHtml(linkedArticle.getTitle()).toString().replaceAll("\\<[^>]*>", "").trim());

                        v.setOnClickListener(recList.onItemClickListener);

                        recList.addView(v);
                    }
                }
                recList.setVisibility(View.VISIBLE);
            } else {
                root.findViewById(fr.fentefen.lefigarov3.R.id.recommendations_list).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the series panel once per view. It acts only while the inner layout is still hidden,
     * then hides the spinner and shows the snippet, the episode label and a horizontal episode
     * list.
     */
    public final void bindSerieTopic() {
        if (getView() != null && article != null && article.getSerieTopicInfo() != null) {
            if (getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_topic_more_inner_layout).getVisibility() == View.GONE) {
                getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_spinner).setVisibility(View.GONE);
                getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_topic_more_inner_layout).setVisibility(View.VISIBLE);

                TextView snippetView = (TextView) getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_topic_snippet);
                if (!TextUtils.isEmpty(article.getSerieTopicInfo().getSnippet())) {
                    snippetView.setVisibility(View.VISIBLE);
                    snippetView.setText(HtmlUtils.htmlToSpannable(getActivity(), article.getSerieTopicInfo().getSnippet(), false));
                    snippetView.setLinksClickable(true);
                    snippetView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    snippetView.setVisibility(View.GONE);
                }

                ((TextView) getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_episode_list)).setText(article.getSerieTopicInfo().getEpisodes().size() > 1 ? fr.fentefen.lefigarov3.R.string.article_details_serie_list_episodes_many : fr.fentefen.lefigarov3.R.string.article_details_serie_list_episodes_one);
                RecyclerView seriesRecycler = (RecyclerView) getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_recycler_view);
                seriesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                seriesRecycler.setAdapter(new EpisodeAdapter(this, article.getSerieTopicInfo().getEpisodes(), 0));
            }
        }
    }

    /**
     * Picks the paywall under a premium article when ads are not allowed. The order is: the status
     * block for usable premium, then the anniversary offer, then the half-price offer, then the
     * default block. Each branch shows its block, hides the others and returns. Non-premium
     * articles get the main blocks and the fade hidden.
     */
    public final void applyPaywallRestriction() {
        if (getView() != null) {
            if (article != null) {
                if (article.isPremium() && !AppUtils.isAdsAllowed()) {
                    getView().findViewById(R.id.fading_bottom).setVisibility(View.VISIBLE);
                    // A reader with usable premium gets the status block with a connect action.
                    // Its scroll changes are watched.
                    if (AppUtils.hasUsablePremium()) {
                        getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.subscription_status_restriction_block_connect).setOnClickListener(new ArticleActionListener(this, 0));
                        AppUtils.observeScrollChanges(getView().findViewById(R.id.subscription_status_restriction_block_layout), new RestrictionViewCallback(this, 0));
                        return;
                    }
                    boolean flagEnabled = FeatureFlags.isEnabled;
                    if (AppConstants.appConfiguration.isAnniversaryOfferOn()) {
                        getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);
                        if (AppConstants.currentUser != null) {
                            StringUtils.setViewVisibility(this, R.id.restriction_anniversary_connect_layout, View.GONE);
                        } else {
                            getView().findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.VISIBLE);
                            ((TextView) getView().findViewById(R.id.restriction_anniversary_connect)).setText(Html.fromHtml(getString(R.string.restricted_anniversary_connect)));
                            getView().findViewById(R.id.restriction_anniversary_connect).setOnClickListener(new ArticleActionListener(this, 1));
                        }

                        if (getActivity() != null && getActivity().getApplicationContext() instanceof AppApplication) {
                            ArrayList list = SubscriptionLandingV1Activity.landingTypes;
                            // Intro and full prices of the same product. When they differ, both
                            // price lines show; when they are equal the trial has been used, the
                            // special price hides and the used-trial text shows.
                            String productIntroTitle = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", true, 1);
                            String productNoIntroTitle = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_prem_2m12", false, 1);
                            if (!TextUtils.isEmpty(productIntroTitle) && !TextUtils.isEmpty(productNoIntroTitle)) {
                                if (!productIntroTitle.equals(productNoIntroTitle)) {
                                    StringUtils.setViewVisibility(this, R.id.restriction_anniversary_special_price, View.VISIBLE);
                                    // A configured offer's texts are used with $intro_price and
                                    // $full_price replaced by the prices. Without such an offer
                                    // the built-in strings are used.
                                    if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
                                        ((TextView) getView().findViewById(R.id.restriction_anniversary_special_price)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getTitleTop().replace("$intro_price", productIntroTitle));
                                        ((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getTitleBottom().replace("$full_price", productNoIntroTitle));
                                    } else {
                                        ((TextView) getView().findViewById(R.id.restriction_anniversary_special_price)).setText(getString(R.string.restricted_anniversary_special_price, productIntroTitle));
                                        ((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price, productNoIntroTitle));
                                    }
                                } else {
                                    getView().findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.GONE);
                                    ((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price_used, productNoIntroTitle));
                                }
                            }

                            if (AppConstants.appConfiguration.getAnniversaryOffer() != null) {
                                ((TextView) getView().findViewById(R.id.restriction_anniversary_subtitle)).setText(AppConstants.appConfiguration.getAnniversaryOffer().getSubtitle());
                            } else {
                                StringUtils.setViewVisibility(this, R.id.restriction_anniversary_subtitle, View.GONE);
                            }
                        }

                        // The store cancel-info link shows only while the quick paywall is on.
                        if (AppConstants.appConfiguration.isQuickPaywallOn()) {
                            getView().findViewById(R.id.restriction_anniversary_google_play_info).setVisibility(View.VISIBLE);
                            AppUtils.setCancelInfoLink(getActivity(), ((TextView) getView().findViewById(R.id.restriction_anniversary_google_play_info)), true);
                        } else {
                            StringUtils.setViewVisibility(this, R.id.restriction_anniversary_google_play_info, View.GONE);
                        }
                        getView().findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(new ArticleActionListener(this, 2));
                        AppUtils.observeScrollChanges(getView().findViewById(R.id.restriction_anniversary_block), new RestrictionViewCallback(this, 1));
                        return;
                    }
                    if (AppUtils.isHalfSubscriptionActive()) {
                        getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                        getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);

                        if (getView() != null) {
                            ((TextView) getView().findViewById(R.id.restriction_block_half_price_count_down)).setText(AppUtils.getCountdownText());
                        }

                        if (AppConstants.currentUser != null) {
                            StringUtils.setViewVisibility(this, R.id.restriction_block_half_price_login, View.GONE);
                        } else {
                            getView().findViewById(R.id.restriction_block_half_price_login).setVisibility(View.VISIBLE);
                            ((TextView) getView().findViewById(R.id.restriction_block_half_price_login)).setText(Html.fromHtml(getString(R.string.article_restriction_half_login)));
                            getView().findViewById(R.id.restriction_block_half_price_login).setOnClickListener(new ArticleActionListener(this, 3));
                        }

                        if (getActivity() != null && getActivity().getApplicationContext() instanceof AppApplication) {
                            ArrayList list = SubscriptionLandingV1Activity.landingTypes;
                            // Same intro-versus-full price rule as the anniversary offer, applied
                            // to the half-price product.
                            String productIntroTitle = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_acc_wb_599m12", true, 1);
                            String productNoIntroTitle = PriceFormatter.formatPrice("fr.fentefen.lefigarov3.abo_acc_wb_599m12", false, 1);
                            if (!TextUtils.isEmpty(productIntroTitle) && !TextUtils.isEmpty(productNoIntroTitle)) {
                                if (!productIntroTitle.equals(productNoIntroTitle)) {
                                    ((TextView) getView().findViewById(R.id.restriction_block_half_price_info)).setText(getString(R.string.article_restriction_half_price_info_price_to_fill, productIntroTitle, productNoIntroTitle));
                                } else {
                                    ((TextView) getView().findViewById(R.id.restriction_block_half_price_info)).setText(getString(R.string.article_restriction_half_price_info_price_to_fill_used_trial, productNoIntroTitle));
                                }
                            }
                        }

                        if (getView().findViewById(R.id.restriction_block_half_price_google_play_info) != null) {
                            if (AppConstants.appConfiguration.isQuickPaywallOn()) {
                                getView().findViewById(R.id.restriction_block_half_price_google_play_info).setVisibility(View.VISIBLE);
                                AppUtils.setCancelInfoLink(getActivity(), ((TextView) getView().findViewById(R.id.restriction_block_half_price_google_play_info)), true);
                            } else {
                                StringUtils.setViewVisibility(this, R.id.restriction_block_half_price_google_play_info, View.GONE);
                            }
                        }
                        getView().findViewById(R.id.restriction_block_half_price_subscribe).setOnClickListener(new ArticleActionListener(this, 4));
                        return;
                    }
                    // Default paywall. Colours are applied and scroll changes watched. While no
                    // flash offer is active, each non-empty dynamic label replaces the title,
                    // subtitle or one of the two buttons.
                    ReaderHelpers.applyPaywallColors(getView().findViewById(R.id.view_article_new_restricted_layout));
                    AppUtils.observeScrollChanges(getView().findViewById(R.id.restriction_block), new RestrictionViewCallback(this, 2));
                    if (AppConstants.flashOfferItem == null && AppConstants.appConfiguration.getDynamicPaywall() != null && AppConstants.appConfiguration.getDynamicPaywall().getLabels() != null) {
                        if (!TextUtils.isEmpty(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallTitle())) {
                            ((TextView) getView().findViewById(R.id.restricted_title)).setText(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallTitle());
                        }
                        if (!TextUtils.isEmpty(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallSubtitle())) {
                            ((TextView) getView().findViewById(R.id.restricted_subtitle)).setText(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallSubtitle());
                        }
                        if (!TextUtils.isEmpty(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallSubCta())) {
                            ((TextView) getView().findViewById(R.id.premium_create_account)).setText(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallSubCta());
                        }
                        if (!TextUtils.isEmpty(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallLoginCta())) {
                            ((TextView) getView().findViewById(R.id.login_button_connect)).setText(AppConstants.appConfiguration.getDynamicPaywall().getLabels().getPaywallLoginCta());
                        }
                    }
                    getView().findViewById(R.id.restriction_block).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                    getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
                    getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);

                    if (AppConstants.currentUser != null) {
                        StringUtils.setViewVisibility(this, R.id.login_button_connect_layout, View.GONE);
                    } else {
                        getView().findViewById(R.id.login_button_connect_layout).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.login_button_connect).setOnClickListener(new ArticleActionListener(this, 5));
                    }

                    if (getView().findViewById(R.id.restricted_google_play_info) != null) {
                        if (AppConstants.appConfiguration.isQuickPaywallOn()) {
                            getView().findViewById(R.id.restricted_google_play_info).setVisibility(View.VISIBLE);
                            AppUtils.setCancelInfoLink(getActivity(), ((TextView) getView().findViewById(R.id.restricted_google_play_info)), true);
                        } else {
                            StringUtils.setViewVisibility(this, R.id.restricted_google_play_info, View.GONE);
                        }
                    }

                    // With the quick paywall on, a product and an offer type are chosen to fill
                    // the one-tap subscribe button.
                    if (AppConstants.appConfiguration.isQuickPaywallOn() && getActivity() != null && getActivity().getApplicationContext() instanceof AppApplication) {
                        Integer flashOfferType = 2;
                        PremiumSubscription premiumSubscription = PremiumSubscription.PREMIUM;
                        // The configured default plan id picks the plan; PREMIUM stays when no
                        // plan matches.
                        for (PremiumSubscription plan : PremiumSubscription.values()) {
                            if (plan.getId() == AppConstants.appConfiguration.getDefaultSubscriptionPlan()) {
                                premiumSubscription = plan;
                                break;
                            }
                        }
                        // first: product id, second: offer type (0 regular, 1 half price, 2 anniversary or flash offer)
                        Pair planId;
                        if (AppConstants.appConfiguration.isAnniversaryOfferOn()) {
                            planId = new Pair("fr.fentefen.lefigarov3.abo_prem_2m12", flashOfferType);
                        } else if (AppUtils.isHalfSubscriptionActive()) {
                            planId = new Pair("fr.fentefen.lefigarov3.abo_acc_wb_599m12", 1);
                        } else {
                            // A flash offer uses its monthly offer, else its yearly one, for the
                            // chosen plan. If it has neither, the plan's regular product is used
                            // with type 0.
                            if (AppConstants.flashOfferItem != null) {
                                if (AppConstants.flashOfferItem.getMonthlyOffers() != null) {
                                    planId = new Pair(AppConstants.flashOfferItem.getMonthlyOffers().getItem(premiumSubscription.getId()).getProductId(), flashOfferType);
                                } else if (AppConstants.flashOfferItem.getYearlyOffers() != null) {
                                    planId = new Pair(AppConstants.flashOfferItem.getYearlyOffers().getItem(premiumSubscription.getId()).getProductId(), flashOfferType);
                                } else {
                                    planId = new Pair(premiumSubscription.getSubscriptionId(), 0);
                                }
                            } else {
                                // Without a flash offer, a single subscription item whose plan
                                // resolves overrides the chosen plan.
                                if (AppConstants.appConfiguration.getSingleSubscriptionItem() != null) {
                                    if (PremiumSubscription.Companion.getPremiumSubscriptionById(AppConstants.appConfiguration.getSingleSubscriptionItem().getPlan()) != null) {
                                        premiumSubscription = PremiumSubscription.Companion.getPremiumSubscriptionById(AppConstants.appConfiguration.getSingleSubscriptionItem().getPlan());
                                    }
                                }
                                planId = new Pair(premiumSubscription.getSubscriptionId(), 0);
                            }
                        }

                        //Continue paywall flow
                        if (!TextUtils.isEmpty((CharSequence) planId.first)) {
                            String productId = (String) planId.first;
                            ArrayList list = SubscriptionLandingV1Activity.landingTypes;
                            String productIntroTitle = PriceFormatter.formatPrice(productId, true, 1);
                            String productNoIntroTitle = PriceFormatter.formatPrice(productId, false, 1);
                            String topButtonText = "";
                            String bottomButtonText = "";
                            String introPriceHeader = null;
                            if (!TextUtils.isEmpty(productNoIntroTitle)) {
                                int offerType = (Integer) planId.second;
                                // Type 0 builds the regular texts and type 2 the flash texts. Type
                                // 1 leaves both texts empty, so the quick button is not shown for
                                // the half-price product.
                                if (offerType == 0) {
                                    if (!productNoIntroTitle.equals(productIntroTitle)) {
                                        topButtonText = getString(R.string.subscription_landing_v1_title_new_without_price, productIntroTitle);
                                        bottomButtonText = getString(R.string.subscription_landing_v1_subtitle, productNoIntroTitle);
                                    } else {
                                        topButtonText = getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, productNoIntroTitle);
                                        bottomButtonText = getString(R.string.subscription_landing_v1_subtitle_used_trial);
                                    }
                                } else if (offerType == 2) {
                                    if (AppConstants.flashOfferItem != null) {
                                        if (AppConstants.flashOfferItem.getMonthlyOffers() != null) {
                                            if (!productNoIntroTitle.equals(productIntroTitle)) {
                                                // Flash texts put the intro price first, followed by
                                                // the offer's own top-button text.
                                                topButtonText = HashCombiner.indent(productIntroTitle, " ").append(AppConstants.flashOfferItem.getMonthlyOffers().getTopButtonText()).toString();
                                                bottomButtonText = getString(R.string.subscription_landing_v1_subtitle, productNoIntroTitle);
                                            } else {
                                                topButtonText = getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, productNoIntroTitle);
                                                bottomButtonText = getString(R.string.subscription_landing_v1_subtitle_used_trial);
                                            }
                                        } else if (AppConstants.flashOfferItem.getYearlyOffers() != null) {
                                            if (!productNoIntroTitle.equals(productIntroTitle)) {
                                                topButtonText = HashCombiner.indent(productIntroTitle, " ").append(AppConstants.flashOfferItem.getYearlyOffers().getTopButtonText()).toString();
                                                bottomButtonText = getString(R.string.subscription_landing_v1_yearly_button_bottom_article_details, productNoIntroTitle);
                                            } else {
                                                topButtonText = getString(R.string.subscription_landing_v1_title_new_yearly_without_price_used_trial, productNoIntroTitle);
                                                bottomButtonText = getString(R.string.subscription_landing_v1_subtitle_used_trial);
                                            }
                                        }
                                        introPriceHeader = AppConstants.flashOfferItem.getPromoId();
                                    }
                                }
                            }
                            // The quick button replaces the create-account button only when both
                            // texts exist. Its listener receives the product pair and the promo
                            // id.
                            if (!TextUtils.isEmpty(topButtonText) && !TextUtils.isEmpty(bottomButtonText)) {
                                ((TextView) getView().findViewById(R.id.quick_subscribe_top)).setText(topButtonText);
                                ((TextView) getView().findViewById(R.id.quick_subscribe_bottom)).setText(bottomButtonText);
                                getView().findViewById(R.id.premium_create_account).setVisibility(View.GONE);
                                getView().findViewById(R.id.quick_subscribe_layout).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.quick_subscribe_layout).setOnClickListener(new ClickActionListener(3, this, planId, introPriceHeader));
                            }
                        }
                    }
                    getView().findViewById(R.id.premium_create_account).setOnClickListener(new ArticleActionListener(this, 6));
                    return;
                }
                getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
                getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
                getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
                getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.fading_bottom).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the opened event once per start, after the page is bound and the article has a
     * creation time. onStart, onChanged and j all call it; only the first call that meets these
     * conditions sends the event.
     */
    public final void sendArticleOpenedEvent() {
        if (this.articleBound && this.commentsEnabled) {
            Article article;
            if ((article = this.article) != null && article.getCreatedTimestamp() > 0L) {
                this.commentsEnabled = false;
                HashMap params = new HashMap();
                params.put("article", this.article);
                int index = this.articleIndex;
                // Index 11 adds location "toBeRead" and index 10 adds "savedArticles".
                if (index == 11 || index == 10) {
                    params.put("location", index == 11 ? "toBeRead" : "savedArticles");
                }

                Analytics2.trackEvent(this.getActivity(), 9003, params);
            }

        }
    }

    /**
     * Sponsored recommendations need a non-premium reader and an article with parts, of type
     * RECIPE or POLL, or eligible for live posts. They also need network, an article that allows
     * the widget, non-empty pendingShareText, live support, and an install past the first-install
     * delay.
     */
    public final boolean shouldShowSponsoredWidget() {
        if (this.article == null) {
            return false;
        } else if (ConsentUtils.isPremium()) {
            return false;
        } else {
            List parts;
            return ((parts = this.article.getParts()) != null && parts.size() > 0 || this.article.getType() == ArticleType.RECIPE || this.article.getType() == ArticleType.POLL || this.article.isLivePostEligible()) && AppUtils.isNetworkAvailable(this.getActivity()) && this.article.canShowSponsoredWidget() && !TextUtils.isEmpty(AppConstants.pendingShareText) && AppConstants.hasLiveSupport && !AdsHelper.isWithinFirstInstallDelay(this.getActivity(), 5);
        }
    }

    /**
     * The create-collection buttons are enabled only while the name field holds text.
     */
    public final void updateCreateCollectionButtons() {
        if (this.getView() != null) {
            boolean hasText;
            hasText = !TextUtils.isEmpty(((EditText) this.getView().findViewById(R.id.create_collection_edit_text)).getText().toString());
            this.getView().findViewById(R.id.create_collection_background).setEnabled(hasText);
            this.getView().findViewById(R.id.create_collection_clickable).setEnabled(hasText);
        }

    }

    /**
     * True only in production, for a premium article and a premium user, with a non-empty
     * currentArticleId. resetAdsState uses it to show the offer-article button.
     */
    public final boolean hasPremiumAccess() {
        if (AppConstants.isProduction && this.article.isPremium()) {
            User user = AppConstants.currentUser;
            return user != null && user.isPremium() && !TextUtils.isEmpty(AppConstants.currentArticleId);
        } else {
            return false;
        }
    }

    /**
     * Thumbnail width from the slot count. With a 1080 px content width, a 48 px margin, 24 px
     * padding and three slot ids: (984 + 24) / 3 - 24 = 312, and the halved result is 156.
     */
    public final void computeItemWidths() {
        int contentWidth = AppUtils.getMaxContentWidth(this.getActivity());
        this.pageIndex = AppUtils.getScreenHeight(this.getActivity());
        this.commentPosition = (int) (((float) (contentWidth - this.getResources().getDimensionPixelSize(R.dimen.activity_margin) * 2) + this.getResources().getDimension(R.dimen.default_items_padding)) / (float) AdConfig.TABOOLA_ITEMS_VIEW_IDS.length - this.getResources().getDimension(R.dimen.default_items_padding)) / 2;
    }

    public final void hideOfferBackground() {
        if (this.getView() != null && this.getActivity() != null) {
            StringUtils.setViewVisibility(this, R.id.article_offer_background, View.GONE);
        }

    }

    /**
     * Shows the remaining time in the top bar while the timer has time left, and hides the bar
     * otherwise.
     */
    public final void updateRecipeTimer() {
        if (this.getView() != null) {
            if (this.recipeTimer != null && this.recipeTimer.getRemainingTime() > 0L) {
                this.getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.VISIBLE);
                ((TextView) this.getView().findViewById(R.id.recipe_timer_top_text)).setText(this.recipeTimer.getRemainingTimeString());
            } else {
                StringUtils.setViewVisibility(this, R.id.recipe_timer_top_layout, View.GONE);
            }

        }
    }

    public final void hideTwoBookmarksBackground() {
        if (this.getView() != null && this.getActivity() != null) {
            StringUtils.setViewVisibility(this, R.id.article_two_bookmarks_more_background, View.GONE);
        }

    }

    /**
     * Sets the article chrome: top subscribe button, download-issue placeholder, subscriber badge,
     * font and night options, bottom bar, offer button and alerts icon. It needs a view and an
     * article.
     */
    public final void resetAdsState() {
        if (this.getView() != null && this.article != null) {
            // getDisplaySubscribeTop -1 never shows the top subscribe button, 1 shows it on every
            // article, and any other value only on premium ones. It is hidden whenever ads are
            // allowed.
            if (AppConstants.appConfiguration.getDisplaySubscribeTop() != -1 && (this.article.isPremium() || AppConstants.appConfiguration.getDisplaySubscribeTop() == 1) && !AppUtils.isAdsAllowed()) {
                this.getView().findViewById(R.id.article_subscribe_top_layout).setVisibility(View.VISIBLE);
                ((TextView) this.getView().findViewById(R.id.article_subscribe_top)).setText(AppUtils.isHalfSubscriptionActive() && !AppConstants.appConfiguration.isAnniversaryOfferOn() ? R.string.article_restriction_half_top_button : R.string.article_subscribe_top_button);
                this.getView().findViewById(R.id.article_subscribe_top).setOnClickListener(new ClickDispatcher(this, 2));
            } else {
                StringUtils.setViewVisibility(this, R.id.article_subscribe_top_layout, View.GONE);
            }

            // A placeholder marks articles whose download had issues.
            if (!this.article.getHadIssuesDuringDownloading()) {
                StringUtils.setViewVisibility(this, R.id.article_subscribe_top_placeholder, View.GONE);
            } else {
                StringUtils.setViewVisibility(this, R.id.article_subscribe_top_placeholder, View.VISIBLE);
            }

            if (AppConstants.hasSeenOnboarding && ConsentUtils.isPremium()) {
                StringUtils.setViewVisibility(this, R.id.article_subscriber_top_layout, View.VISIBLE);
            } else {
                StringUtils.setViewVisibility(this, R.id.article_subscriber_top_layout, View.GONE);
            }

            ((TextView) this.getView().findViewById(R.id.article_more_font_option)).setText(this.getResources().getStringArray(R.array.article_more_font)[AppUtils.getNewFontSize(this.getActivity())]);
            ((Switch) this.getView().findViewById(R.id.article_more_nigh_switch)).setChecked(this.getResources().getBoolean(R.bool.is_night));
            // The bottom bar shows for non-magazine articles and for magazines eligible for live
            // posts; other magazines leave it as it was. Its placeholder is removed in every case.
            if (!this.article.isMagazine()) {
                Map labels = NewsCache.sportMap;
                StringUtils.setViewVisibility(this, R.id.view_article_bottom_bar, View.VISIBLE);
            } else if (this.article.isLivePostEligible()) {
                StringUtils.setViewVisibility(this, R.id.view_article_bottom_bar, View.VISIBLE);
            }

            this.getView().findViewById(R.id.view_article_bottom_bar_placeholder).setVisibility(View.GONE);
            if (this.hasPremiumAccess()) {
                StringUtils.setViewVisibility(this, R.id.article_bottom_offer, View.VISIBLE);
            }

            if (this.article.shouldShowAlertIcon()) {
                StringUtils.setViewVisibility(this, R.id.article_new_alerts, View.VISIBLE);
            } else {
                StringUtils.setViewVisibility(this, R.id.article_new_alerts, View.GONE);
            }

        }
    }

    /**
     * Draws the stored trip offers. One offer uses the single layout with a full-width image;
     * several use the multi layout with fixed-width images. With no offers the block is hidden.
     */
    public final void showTripPropositions() {
        if (this.getActivity() != null && this.article != null && this.article.isTripProposition() && this.getView() != null && this.getView().findViewById(R.id.article_details_trip_proposition_main_layout) != null) {
            Object trips = this.pendingRecommendations;
            if (((ArrayList) trips).size() > 0) {
                this.getView().findViewById(R.id.article_details_trip_proposition_main_layout).setVisibility(View.VISIBLE);
                this.getView().findViewById(R.id.article_details_trip_proposition_main_service).setOnClickListener(new ArticleActionListener(this, 7));
                ((TextView) this.getView().findViewById(R.id.article_details_trip_proposition_main_header)).setText(((ArrayList) trips).size() > 1 ? R.string.article_details_trip_proposition_header_multi : R.string.article_details_trip_proposition_header_single);
                ((ViewGroup) this.getView().findViewById(R.id.article_details_trip_proposition_main_multi_layout)).removeAllViews();
                ((ViewGroup) this.getView().findViewById(R.id.article_details_trip_proposition_main_single_layout)).removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this.getActivity());
                ViewGroup container = (ViewGroup) this.getView().findViewById(R.id.article_details_trip_proposition_main_multi_layout);
                int imageWidth = this.getResources().getDimensionPixelSize(R.dimen.article_details_trip_proposition_image_width);
                int itemLayout;
                if (((ArrayList) trips).size() == 1) {
                    container = (ViewGroup) this.getView().findViewById(R.id.article_details_trip_proposition_main_single_layout);
                    imageWidth = AppUtils.getScreenWidth(this.getActivity());
                    itemLayout = R.layout.view_article_details_trip_proposition_single_one;
                } else {
                    itemLayout = R.layout.view_article_details_trip_proposition_single_multi;
                }

                Iterator iterator = ((ArrayList) trips).iterator();

                while (iterator.hasNext()) {
                    Trip trip = (Trip) iterator.next();
                    View itemView;
                    View imageView;
                    imageView = (itemView = inflater.inflate(itemLayout, container, false)).findViewById(R.id.article_details_trip_proposition_image);
                    ClickActionHandler tripClickListener = new ClickActionHandler(0, this, trip);
                    if (!TextUtils.isEmpty(trip.getImageUrl())) {
                        AppUtils.loadImage((ImageView) itemView.findViewById(R.id.article_details_trip_proposition_image), AppUtils.buildResizedImageUrl(trip.getImageUrl(), imageWidth, 0, false, false), R.drawable.placeholder);
                        imageView.setOnClickListener(tripClickListener);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    ((TextView) itemView.findViewById(R.id.article_details_trip_proposition_title)).setText(trip.getHeadline());
                    itemView.findViewById(R.id.article_details_trip_proposition_title).setOnClickListener(tripClickListener);
                    // A duration shows only for a positive count of days or weeks, singular for 1:
                    // three days read "3" followed by the plural day string.
                    if (trip.getPeriodTime() > 0 && (trip.isDay() || trip.isWeek())) {
                        String periodUnit = trip.isDay() ? (trip.getPeriodTime() == 1 ? this.getString(R.string.article_details_trip_proposition_day_single) : this.getString(R.string.article_details_trip_proposition_day_multi)) : (trip.getPeriodTime() == 1 ? this.getString(R.string.article_details_trip_proposition_week_single) : this.getString(R.string.article_details_trip_proposition_week_multi));
                        ((TextView) itemView.findViewById(R.id.article_details_trip_proposition_time)).setText(trip.getPeriodTime() + " " + periodUnit);
                    } else {
                        itemView.findViewById(R.id.article_details_trip_proposition_time).setVisibility(View.GONE);
                    }

                    // The price line shows only when a starting price exists. The buy button goes
                    // to MatchClickListener with the trip.
                    if (!TextUtils.isEmpty(trip.getPriceFrom())) {
                        ((TextView) itemView.findViewById(R.id.article_details_trip_proposition_price)).setText(this.getString(R.string.article_details_trip_proposition_price, trip.getPriceFrom()));
                    } else {
                        itemView.findViewById(R.id.article_details_trip_proposition_price).setVisibility(View.GONE);
                    }

                    itemView.findViewById(R.id.article_details_trip_proposition_buy_clickable).setOnClickListener(new MatchClickListener(5, this, trip));
                    container.addView(itemView);
                }

                return;
            }

            StringUtils.setViewVisibility(this, R.id.article_details_trip_proposition_main_layout, View.GONE);
        }

    }

    /**
     * Sends the follow, hotel info, summary show-more and series buttons to onClick. onCreateView
     * calls it on the root view.
     */
    public final void bindClickListeners(View view) {
        if (view != null) {
            StringUtils.setClickListeners(view, R.id.author_subscribe_clickable, this, R.id.chef_subscribe_clickable, this);
            StringUtils.setClickListeners(view, R.id.hotel_grade_info, this, R.id.article_details_summary_show_more_clickable, this);
            StringUtils.setClickListeners(view, R.id.serie_topic_more, this, R.id.serie_open_topic, this);
        }

    }

    /**
     * Sets up the text-to-speech buttons. They show only with a connected controller and an
     * article that allows them. While this article is playing they show the playing texts;
     * otherwise the play texts with the duration.
     */
    public final void setupCommentsView(View view) {
        if (this.article != null && this.article.canDisplayTts() && view != null && this.ttsController != null && this.getView() != null) {
            this.getView().findViewById(R.id.article_more_tts_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.article_details_tts_layout).setVisibility(View.VISIBLE);
            // State 3 is PlaybackStateCompat.STATE_PLAYING
            if (this.isTtsPlaying() && this.ttsController != null && this.ttsController.playbackState != null && ((PlaybackStateCompat) this.ttsController.playbackState.getValue()).getState() == 3) {
                view.findViewById(R.id.article_details_tts_text).setSelected(true);
                ((TextView) view.findViewById(R.id.article_details_tts_text)).setText(this.getString(R.string.article_details_tts_is_playing));
                ((TextView) view.findViewById(R.id.article_more_tts_text)).setText(this.getString(R.string.article_more_tts_is_playing));
            } else {
                // The duration is split into minutes and seconds: 125 s gives 2 and 5.
                int minutes = this.article.getArticleTtsInfo().getDuration() / 60;
                int seconds = this.article.getArticleTtsInfo().getDuration() % 60;
                view.findViewById(R.id.article_details_tts_text).setSelected(false);
                ((TextView) view.findViewById(R.id.article_details_tts_text)).setText(this.getString(R.string.article_details_tts_play, new Object[]{minutes, seconds}));
                ((TextView) view.findViewById(R.id.article_more_tts_text)).setText(this.getString(R.string.article_more_tts_play));
            }
        }

    }

    /**
     * Closes the offer pop-in, tracks the error and shows a six-second snackbar above the bottom
     * bar.
     */
    public final void showOfferError() {
        this.hideOfferBackground();
        HashMap params;
        (params = new HashMap()).put("location", "pop_in_offer_article_error");
        params.put("feature", "offer_article");
        Analytics2.trackEvent(this.getActivity(), 51, params);
        if (this.getView() != null) {
            AppUtils.showSnackbar(this.getActivity(), this.getView().findViewById(R.id.tablet_layout_margin), R.id.view_article_bottom_bar, 6000, this.getString(R.string.article_offer_error), false, R.color.article_offer_snack_positive_text, R.color.article_offer_snack_positive_background);
        }

    }

    /**
     * Opens the timer form prefilled from a duration. On API 31 and later without the exact-alarm
     * permission, it opens the system setting instead, so the form opens only on a later tap.
     */
    public final void showTimerSetup(int durationSeconds, String section) {
        if (this.getView() != null && this.getActivity() != null) {
            AlarmManager alarmManager;
            if ((alarmManager = (AlarmManager) this.getActivity().getSystemService("alarm")) != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                    Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                    this.getActivity().startActivity(intent);
                } else {
                    StringUtils.setViewVisibility(this, R.id.recipe_set_timer_layout, View.VISIBLE);
                    this.articleSection = section;
                    // 5400 s gives 1 hour and 30 minutes; minutes wrap at 60.
                    int minutes = durationSeconds / 60 % 60;
                    int hours = durationSeconds / 3600;
                    ((EditText) this.getView().findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(hours));
                    ((EditText) this.getView().findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(minutes));
                }

            }
        }
    }

    /**
     * Loader id for the by-id loader: 4000 when viewMode is -1, otherwise 4001 plus viewMode, so
     * viewMode 2 gives 4003. j accepts cursors from this id or from getStableId.
     */
    public final int getRequestCode() {
        return this.viewMode != -1 ? 4001 + this.viewMode : 4000;
    }

    /**
     * Shows the message as a snackbar above the bottom bar, passing the flag through.
     */
    public final void showKeywordToast(String message, boolean flag) {
        if (this.getView() != null) {
            AppUtils.showSnackbar(this.getActivity(), this.getView().findViewById(R.id.tablet_layout_margin), R.id.view_article_bottom_bar, 0, message, flag, R.color.article_offer_snack_positive_text, R.color.article_offer_snack_positive_background);
        }

    }

    /** Once notifications are allowed, resumes the follow that waited for them: author, chef, then keyword. */
    public final void handleKeywordClick() {
        if (!TextUtils.isEmpty(pendingAuthorLocation)) {
            showSubscribeDialog(getView(), false, pendingAuthorLocation);
        } else if (!TextUtils.isEmpty(pendingChefLocation)) {
            hideChefSubscribe(getView());
        } else if (pendingFollowKeyword != null && getActivity() != null) {
            fr.fentefen.lefigarov3.utils.UtilsBase.handleKeywordSubscription(getActivity(), true, true, pendingFollowKeyword, false);
            fr.fentefen.lefigarov3.utils.UtilsBase.handleKeywordSubscription(getActivity(), false, true, pendingFollowKeyword, false);
        }
        // All pending fields are cleared even when nothing was resumed, so a later permission
        // grant does not replay an old request.
        pendingAuthorLocation = null;
        pendingChefLocation = null;
        pendingKeywordLocation = null;
        pendingFollowKeyword = null;
        pendingFollowView = null;
    }

    /**
     * Loader id for the by-URL loader: 4000 plus the shifted URL hash, so a hash of 123 gives
     * 4123. An empty URL gives 4000.
     */
    public final int getStableId() {
        if (!TextUtils.isEmpty(this.articleUrl)) {
            // Shift negative hash codes into the non-negative range
            int hash = this.articleUrl.hashCode();
            return 4000 + (hash < 0 ? hash + Integer.MAX_VALUE : hash);
        } else {
            return 4000;
        }
    }

    /**
     * Syncs or toggles following of the article's top authors. With auto, the state is read from
     * prefs and only the UI changes. Without auto, several authors open the alerts sheet; a single
     * author flips the current state, is saved or removed, gets a snackbar, and the new state goes
     * to the author's category download.
     */
    public final void showSubscribeDialog(View gfxView, boolean auto, String location) {
        if (gfxView == null || getView() == null)
            return;

        List<Author> authors = (this.article != null) ? this.article.getAuthorsTopOpen() : Collections.emptyList();
        // No authors or no podcast support hides both follow controls.
        if (authors.isEmpty() || !AppConstants.hasPodcastSupport) {
            gfxView.findViewById(R.id.author_subscribe_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_more_author_layout).setVisibility(View.GONE);
            return;
        }
        if (!auto && authors.size()>1) {
            AlertsBottomSheetFragment.Companion.newInstance(this.article.getId(), location).show(getParentFragmentManager(), "ue");
            return;
        }
        Author author = authors.get(0);
        boolean isCurrentlySubscribed;
        if (auto) {
            SharedPreferences savedAuthors = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", 0);
            // Auto mode counts as subscribed only when author alerts are on and every author id is
            // saved in the author prefs.
            isCurrentlySubscribed = AppUtils.isAuthorAlertsEnabled(getActivity());
            // subscribed only if every author of the article is saved
            for (Author articleAuthor : authors) {
                if (!savedAuthors.contains(articleAuthor.getId())) {
                    isCurrentlySubscribed = false;
                    break;
                }
            }
        } else {
            // Manual mode takes the opposite of the more-menu switch as the new state.
            isCurrentlySubscribed = !((Switch) getView().findViewById(R.id.article_more_author_switch)).isChecked();
        }

        gfxView.findViewById(R.id.author_subscribe_layout).setVisibility(View.VISIBLE);
        // The more-menu author row is shown only when there is exactly one author.
        getView().findViewById(R.id.article_more_author_layout).setVisibility(authors.size()==1 ? View.VISIBLE : View.GONE);
        ((Switch) getView().findViewById(R.id.article_more_author_switch)).setChecked(isCurrentlySubscribed);
        gfxView.findViewById(R.id.author_subscribe_clickable).setSelected(isCurrentlySubscribed);
        gfxView.findViewById(R.id.author_subscribe_layout).setSelected(isCurrentlySubscribed);
        gfxView.findViewById(R.id.author_subscribe_gfx).setSelected(isCurrentlySubscribed);
        gfxView.findViewById(R.id.author_subscribe_gfx).requestLayout();
        gfxView.findViewById(R.id.author_subscribe_text).setSelected(isCurrentlySubscribed);

        if(isCurrentlySubscribed) {
            ((TextView) gfxView.findViewById(R.id.author_subscribe_text)).setText(R.string.new_author_subscribed);
            ((TextView) getView().findViewById(R.id.article_more_author_text)).setText(R.string.author_button_remove);
        } else {
            ((TextView) gfxView.findViewById(R.id.author_subscribe_text)).setText(R.string.new_author_not_subscribed);
            ((TextView) getView().findViewById(R.id.article_more_author_text)).setText(R.string.author_button_add);
        }
        if (!auto) {
            if(isCurrentlySubscribed) {
                // Subscribing also calls enableNotificationSettings.
                AppUtils.enableNotificationSettings(getActivity());
            }

            HashMap<String, Object> borax = new HashMap<>();
            borax.put("author_name", author.getName());
            borax.put("is_subsribe", isCurrentlySubscribed);
            borax.put("location", location);
            AnalyticsTracker.trackEvent(getActivity(), 9005, borax);

            SharedPreferences.Editor editor = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", 0).edit();
            if(isCurrentlySubscribed) {
                editor.putString(author.getId(), author.getName()).apply();
                showKeywordToast(getString(R.string.authour_added_info, author.getName()) , false);
            } else {
                editor.remove(author.getId()).apply();
                showKeywordToast(getString(R.string.authour_removed_info, author.getName()), false);
            }

            BaseDownloadService.startCategoryDownload(AppConstants.authorsCachePrefix + author.getId(), getActivity(), isCurrentlySubscribed, false);
        }
    }

    /**
     * Hides the chef follow block inside view and the more-menu chef row. It does nothing unless
     * both view and the fragment view exist.
     */
    public final void hideChefSubscribe(View view) {
        if (view == null || getView() == null)
            return;
        String chefName = "";
        String chefId = "";
        if (this.article != null && this.article.getRecipe() != null) {
            chefName = this.article.getRecipe().getChef();
            chefId = this.article.getRecipe().getChefId();
        }
        boolean adEnabled = AppConstants.adsEnabled;

        view.findViewById(R.id.chef_subscribe_layout).setVisibility(View.GONE);
        getView().findViewById(R.id.article_more_chef_layout).setVisibility(View.GONE);

    }

    /**
     * Loads the thumbnail for a media item into thumbView, resized to the view. YouTube and
     * Dailymotion thumbnails are built from the media id. With saveUrl set, the URL is kept in
     * imageUrl for the text-to-speech queue. Missing view, media, article or an UNDEFINED type
     * stops it.
     */
    public final void loadMediaThumbnail(ImageView thumbView, Media media, boolean saveUrl) {
        if (thumbView == null || media == null || media.getType() == MediaType.UNDEFINED || article == null)
            return;
        switch (media.getType()) {
            case VIDEO_FENBELIX:
            case SLIDE_SHOW:
            case PHOTO:
                Image image = media.getImage();
                // A missing image falls back to the first slideshow image.
                if (image == null && media.getSlideShow() != null && media.getSlideShow().size()>0 && media.getSlideShow().get(0)!=null) {
                    image = media.getSlideShow().get(0).getImage();
                }
                if (image != null) {
                    if (saveUrl)
                        this.imageUrl = image.getUrl();
                    Size size = AppUtils.getViewSize(thumbView);
                    String url = AppUtils.buildResizedImageUrl(image.getUrl(), size.getWidth(), size.getHeight(), true, false);
                    AppUtils.loadImage(thumbView, url, R.drawable.placeholder);
                } else {
                    // Only Fenbelix videos get the placeholder when no image exists; photos and
                    // slideshows leave the view as it was.
                    if (media.getType() == MediaType.VIDEO_FENBELIX)
                        thumbView.setImageResource(R.drawable.placeholder);
                }
                break;
            case YOUTUBE:
            case DAILYMOTION:
                String url;
                if (media.getType() == MediaType.YOUTUBE) {
                    url = "http://img.youtube.com/vi/" + media.getId() + "/0.jpg";
                } else {
                    // A Dailymotion item without an id gives an empty URL, and the view then gets
                    // the placeholder.
                    url = !TextUtils.isEmpty(media.getId())? "http://www.dailymotion.com/thumbnail/video/" + media.getId() : "";
                }
                if (saveUrl)
                    this.imageUrl = url;
                if (!TextUtils.isEmpty(url)) {
                    AppUtils.loadImage(thumbView, url, R.drawable.placeholder);
                } else {
                    thumbView.setImageResource(R.drawable.placeholder);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The progress value is read on a 0 to 1000 scale. A value of 510 sets the bar to 510 and
     * counts as 51 percent, which fires the 25 and 50 percent events once each.
     */
    public final void onScrollProgress(int percent) {
        if (getView() == null)
            return;
        ((ProgressBar) getView().findViewById(R.id.progress_article)).setProgress(percent);
        int readPercent = percent / 10;
        boolean adEnabled = AppConstants.adsEnabled;
        if (!articleFinished) {
            for (int i = 0; i < milestoneReached.length; i++) {
                if (!milestoneReached[i]) {
                    final int markerPercent = (i+1) * 25;
                    if (readPercent >= markerPercent) {
                        milestoneReached[i] = true;
                        HashMap<String, Object> borax = new HashMap<>();
                        borax.put("article", this.article);
                        borax.put("value", markerPercent);
                        AnalyticsTracker.trackEvent(getActivity(), 90014, borax);
                        // At the 50 percent mark, a series article without topic info loads its
                        // series data without showing the panel.
                        if (this.article != null && this.article.isSerie() && this.article.getSerieTopicInfo()==null && i==1) {
                            loadSerie(false);
                        }
                    }
                }
            }
            // At 100 percent the article is marked finished: an event is tracked, the read status
            // goes to the database service (failures are ignored), and the read counter grows.
            if (readPercent >= 100) {
                articleFinished = true;
                HashMap<String, Object> borax = new HashMap<>();
                borax.put("article", this.article);
                AnalyticsTracker.trackEvent(getActivity(), 9002, borax);
                Context activity = getActivity();
                try {
                    Intent intent = new Intent(activity, ArticleDatabaseService.class);
                    intent.putExtra("android.intent.extra.TEXT", 2);
                    intent.putExtra("article_id", this.articleId);
                    activity.startService(intent);
                } catch (Exception e) {
                }
                SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
                int numberOfReadArticles = preferences.getInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", 0) + 1;
                preferences.edit().putInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", numberOfReadArticles).apply();

                int launches = preferences.getInt("fr.fentefen.lefigarov3.data.number_of_launches", 0);
                // On the first launch, the third finished article asks for notifications, through
                // the rationale popup when the system wants one.
                if (launches == 1 && numberOfReadArticles == 3) {
                    if (!AppUtils.areNotificationsEnabled(getActivity())) {
                        if (AppUtils.shouldShowNotificationRationale(getActivity())) {
                            AppUtils.showPushInfoPopup(getView(), "notificationOptinPopup");
                        } else {
                            AppUtils.requestPushPermissionIfNeeded(getActivity(), "notificationOptinPopup");
                        }
                    }
                }
            }

            // At 25 percent the favourite tooltip shows while the favourite button is visible, and
            // the flag is cleared so it shows once. Its arrow is centred on the button: x 900,
            // width 96 and a 24 px arrow give a margin of 936.
            if (readPercent >= 25 && article != null && ActivityState.showFavouriteTooltip && getView() != null && getView().findViewById(R.id.article_new_favourite) != null && getView().findViewById(R.id.article_new_favourite).getVisibility() == View.VISIBLE && getView().findViewById(R.id.single_favourite_tooltip_pop_up) != null && getActivity() != null) {
                ActivityState.showFavouriteTooltip = false;
                View favouriteGfx = getView().findViewById(R.id.article_new_favourite);
                int[] location = new int[2];
                favouriteGfx.getLocationInWindow(location);
                int triangleLeftMarging = location[0];
                int gfxSize = favouriteGfx.getWidth();
                int triangleSize = getResources().getDimensionPixelSize(R.dimen.pop_up_triangle_width);
                int startMargin = triangleLeftMarging + (gfxSize / 2) - (triangleSize / 2);
                ViewGroup.MarginLayoutParams popUpTriangleParams = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.single_favourite_tooltip_pop_up_triangle).getLayoutParams();
                popUpTriangleParams.leftMargin = startMargin;
                getView().findViewById(R.id.single_favourite_tooltip_pop_up_triangle).requestLayout();
                getView().findViewById(R.id.single_favourite_tooltip_pop_up).setVisibility(View.VISIBLE);
                SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                int tooltipCounter = preferences.getInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", 0) + 1;
                preferences.edit().putInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", tooltipCounter).apply();
            }

            // The offer tooltip shows at the configured ratio for premium users on premium
            // articles while the offer button is visible. The flag is cleared, and the shown count
            // and time go to prefs.
            if (readPercent >= AppConstants.appConfiguration.getOfferArticleTooltipDisplayScrollRatio() && article != null && article.isPremium() && AppConstants.currentUser != null && AppConstants.currentUser.isPremium() && ArticleDetailsCommons.POSSIBLY_CAN_SHOW_ARTICLE_OFFER_TOOL_TIP && getView() != null && getView().findViewById(R.id.article_bottom_offer) != null && getView().findViewById(R.id.article_bottom_offer).getVisibility() == View.VISIBLE && getView().findViewById(R.id.offer_article_tip_pop_up) != null && getActivity() != null) {
                ArticleDetailsCommons.POSSIBLY_CAN_SHOW_ARTICLE_OFFER_TOOL_TIP = false;
                View favouriteGfx = getView().findViewById(R.id.article_bottom_offer);
                int[] location = new int[2];
                favouriteGfx.getLocationInWindow(location);
                int triangleLeftMarging = location[0];
                int gfxSize = favouriteGfx.getWidth();
                int triangleSize = getResources().getDimensionPixelSize(R.dimen.pop_up_triangle_width);
                int startMargin = triangleLeftMarging + (gfxSize / 2) - (triangleSize / 2);
                ViewGroup.MarginLayoutParams popUpTriangleParams = (ViewGroup.MarginLayoutParams) getView().findViewById(R.id.offer_article_tip_pop_up_triangle).getLayoutParams();
                popUpTriangleParams.leftMargin = startMargin;
                getView().findViewById(R.id.offer_article_tip_pop_up_triangle).requestLayout();
                getView().findViewById(R.id.offer_article_tip_pop_up).setVisibility(View.VISIBLE);

                SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
                int offerToolTipCounter = preferences.getInt("fr.fentefen.lefigarov3.data.number_of_article_offer_tool_tip_shown", 0);
                offerToolTipCounter++;

                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                        .putInt("fr.fentefen.lefigarov3.data.number_of_article_offer_tool_tip_shown",
                                offerToolTipCounter)
                        .putLong("fr.fentefen.lefigarov3.data.last_timestamp_of_article_offer_tool_tip_shown", System.currentTimeMillis())
                        .apply();

                if (article != null) {
                    Map<String, Object> borax = article.getBaseStatsParams();
                    borax.put("location", "tooltip_new_feature");
                    borax.put("feature", "offer_article");
                    AnalyticsTracker.trackEvent(getActivity(), 91037, borax);
                }
            }
        }

    }

    /**
     * Flips the favourite icon and confirms with a snackbar. In ArticleActivity it also saves the
     * state, tracks it and, when adding, may ask for an in-app review and raises the rate-me
     * counter.
     */
    public final void toggleFavourite(String str) {
        if (getView() == null || article == null)
            return;
        if (getActivity() == null)
            return;
        boolean isFavourite = getView().findViewById(R.id.article_new_favourite_gfx).isSelected();
        isFavourite = !isFavourite;
        getView().findViewById(R.id.article_new_favourite_gfx).setSelected(isFavourite);
        this.article.getType();
        showKeywordToast(getString(ArticleDetailsCommons.FAVOURITES_POP_UP_BODY[isFavourite ? 0 : 1], this.article.getShareTitle()) , false);
        if (getActivity() != null && getActivity() instanceof ArticleActivity) {
            if (article != null && !TextUtils.isEmpty(article.getId()) && !TextUtils.isEmpty(article.getTitle())) {
                // Any toggle sets the favourite tooltip counter to 4.
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0)
                        .edit()
                        .putInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", 4)
                        .apply();
                if (isFavourite) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        SharedPreferences preferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                        long now = System.currentTimeMillis();
                        long lastTry = preferences.getLong("fr.fentefen.lefigarov3.settings.in_app_review_last_try", 0L);
                        String lastVersion = preferences.getString("fr.fentefen.lefigarov3.settings.in_app_review_last_version", "");
                        // in-app review at most once per version and once every 30 days
                        if (!"6.5.3".equals(lastVersion) && now - lastTry > 2592000000L) {
                            // The prefs are written before the review is requested, so even a
                            // failed request waits for another version string and 30 days.
                            preferences.edit()
                                    .putString("fr.fentefen.lefigarov3.settings.in_app_review_last_version", "6.5.3")
                                    .putLong("fr.fentefen.lefigarov3.settings.in_app_review_last_try", now)
                                    .apply();
                            Context applicationContext = activity.getApplicationContext();
                            Context context = applicationContext == null ? activity : applicationContext;
                            ReviewManager reviewManager = ReviewManagerFactory.create(context);
                            Task<ReviewInfo> reviewTask = reviewManager.requestReviewFlow();
                            reviewTask.addOnCompleteListener(new ReviewFlowListener(24, reviewManager, activity));
                        }
                    }
                }
                if (isFavourite) {
                    AppUtils.incrementRateMeCounter(getActivity());
                }

                ArticleActivity articleActivity = (ArticleActivity) getActivity();
                String id = this.article.getId();
                if (isFavourite) {
                    articleActivity.getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                            .putBoolean("fr.fentefen.lefigarov3.data.favourites_visible", true).apply();
                }
                ArticleDatabaseService.requestFavouriteArticle(articleActivity, id, isFavourite);
                HashMap<String, Object> baseStatsParams = new HashMap<>();
                baseStatsParams.put("article", this.article);
                baseStatsParams.put("is_subsribe", isFavourite);
                baseStatsParams.put("location", str);
                AnalyticsTracker.trackEvent(getActivity(), 9009, baseStatsParams);
            }
        }
    }


    /**
     * Handles every button wired to this fragment, chosen by view id. It returns at once while
     * there is no view.
     */
    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        if (getView() == null) {
            return;
        }

        if (id == R.id.article_button_topic) { // Click sur le topic d'un article
            if (getView() == null || article == null) {
                return;
            }
            if (getActivity().getApplication() instanceof AppApplication) {
                Map accountMap = new HashMap<>();
                accountMap.put("category_id", (long) 74096);
                accountMap.put("url", article.getUrl());
                accountMap.put("type_ranking", "NEWS");
                accountMap.put("label", article.getTitle());
                AppApplication application = (AppApplication) getContext().getApplicationContext();
                ((LeFenbelixApplication) application).openActivity(getContext(), 9, accountMap);
            }
        } else if (id == R.id.article_button_lnk || id == R.id.article_button_fig_data) { // Click sur un lien ou figdata
            Map<String, Object> linkMap = new HashMap<>();
            // External links get the no-header and campaign query appended. Inside ArticleActivity
            // they open in its web view, elsewhere through screen code 3.
            linkMap.put("url", article.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
            linkMap.put("type", "lnk");
            if (!TextUtils.isEmpty(article.getUrl()) && getActivity() instanceof ArticleActivity) {
                ((ArticleActivity) getActivity()).openWebView(article.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", "externalLink");
            } else {
                Map<String, Object> accountMap = new HashMap<>();
                accountMap.put("url", article.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                accountMap.put("type", "externalLink");
                AppApplication application = (AppApplication) v.getContext().getApplicationContext();
                ((LeFenbelixApplication) application).openActivity(v.getContext(), 3, accountMap);
            }
        } else if (id == R.id.article_new_favourite || id == R.id.article_details_screen_shoot_pop_up_favourite_clickable) { // Click sur le bookmark de l'action bar
            // Behind the login wall, the tapped view is kept in anchorView so that onStart can
            // replay the tap after sign-in.
            if (ReaderHelpers.shouldShowFavouriteLoginWall()) {
                anchorView = v;
                ReaderHelpers.showLoginDialog(getActivity(), true, "savedArticle");
            } else {
                getView().findViewById(R.id.article_new_favourite_gfx);

                final String analyticsLabel;
                if (id == R.id.article_new_favourite) {
                    analyticsLabel = "actionBar";
                } else {
                    analyticsLabel = "screenshotPopup";
                }

                Map favourites = NewsCache.sportMap;
                toggleFavourite(analyticsLabel);
            }
            hideScreenshotPopup();
        } else if (id == R.id.article_two_bookmarks_more_save_option) { // click sur l'option Save
            toggleFavourite("actionBar");
            hideTwoBookmarksBackground();
        } else if (id == R.id.article_two_bookmarks_more_read_later_option) { // click sur l'option Read later
            Map favourites = NewsCache.sportMap;
            toggleFavourite("actionBar");
            hideTwoBookmarksBackground();
        } else if (id == R.id.article_new_share || id == R.id.article_details_screen_shoot_pop_up_share_clickable) { // click sur le bouton de partage
            AppHelper.incrementRateMeCounter(getActivity());
            final String analyticsLabel;
            if (id == R.id.article_new_share) {
                analyticsLabel = "actionBar";
            } else {
                analyticsLabel = "screenshotPopup";
            }

            if (article != null) {
                // Sharing resets AppConstants.articleCount, tracks the share stats and opens the
                // system chooser.
                AppConstants.articleCount = 0;

                Analytics2.trackEvent(getActivity(), 46, article.getPartStatMapForShare(analyticsLabel));

                startActivity(Intent.createChooser(AppHelper.createShareIntent(article.getShareTitle(),
                    article.getFullShareText(getActivity(), AppHelper.appendUtmParams("share"))), getString(R.string.share_other_text)));
            }
            hideScreenshotPopup();
        } else if (id == R.id.article_new_comment || id == R.id.article_comment_button_text) { // click sur le bouton de commentaire
            String location = "article";
            // Comments open only when the article allows them and the feature flag is on. The
            // action-bar button passes "tabbar" as location.
            if (article != null && article.isCommentAllowed() && FeatureFlags.commentsEnabled) {
                Analytics2.trackEvent(getActivity(), 9007, null);
                Map<String, Object> params = new HashMap<>();
                params.put("article", article);
                params.put("location", id == R.id.article_new_comment ? "actionBar" : "article");
                Analytics2.trackEvent(getActivity(), 20008, params);
                if (getActivity() != null && getActivity() instanceof ArticleActivity) {
                    ArticleActivity activity = (ArticleActivity) getActivity();
                    int commentCount = article.getCommentCount();
                    article.getUrl();
                    activity.openComments(commentCount, article, id == R.id.article_new_comment ? "tabbar" : location);
                }
            }
        } else if (id == R.id.author_subscribe_clickable || id == R.id.article_more_author_layout) { // click sur suivre l'auteur
            if (article == null) {
                return;
            }
            String location;
            if (id == R.id.author_subscribe_clickable) {
                location = "articleHeader";
            } else {
                location = "tabbar";
            }
            // Notification permission is asked for only when the article has at most one author and
            // notifications are off. With several authors the follow popup opens in any case.
            if (article.getAuthorsTopOpen().size() <= 1 && !AppHelper.areNotificationsEnabled(requireContext())) {
                // notifications requises, la demande est reprise ensuite
                pendingChefLocation = null;
                pendingKeywordLocation = null;
                pendingFollowKeyword = null;
                pendingFollowView = null;
                pendingAuthorLocation = location;
                if (AppHelper.shouldShowNotificationRationale(getActivity())) {
                    AppHelper.showPushInfoPopup(getView(), "articleAuthor");
                } else {
                    AppHelper.requestPushPermissionIfNeeded(getActivity(), "articleAuthor");
                }
                return;
            }
            View anchor = getView();
            // In the live list, the adapter's root view is the anchor for the follow controls.
            if (layoutHolder != null) {
                View rootView = (View) layoutHolder.rootView;
                if (rootView != null) {
                    anchor = rootView;
                }
            }
            showSubscribeDialog(anchor, false, location);
        } else if (id == R.id.chef_subscribe_clickable || id == R.id.article_more_chef_layout) { // click sur suivre le chef pour les recettes
            if (article == null) {
                return;
            }
            String location = id == R.id.chef_subscribe_clickable ? "articleHeader" : "tabbar";
            // With notifications on, the chef tap only hides the chef controls. Otherwise the
            // request is parked in pendingChefLocation and the permission is asked.
            if (AppHelper.areNotificationsEnabled(requireContext())) {
                View anchor = getView();
                if (layoutHolder != null) {
                    View rootView = (View) layoutHolder.rootView;
                    if (rootView != null) {
                        anchor = rootView;
                    }
                }
                hideChefSubscribe(anchor);
                return;
            }
            // notifications requises, la demande est reprise ensuite
            pendingAuthorLocation = null;
            pendingKeywordLocation = null;
            pendingFollowKeyword = null;
            pendingFollowView = null;
            pendingChefLocation = location;
            if (AppHelper.shouldShowNotificationRationale(getActivity())) {
                AppHelper.showPushInfoPopup(getView(), "recipeChef");
            } else {
                AppHelper.requestPushPermissionIfNeeded(getActivity(), "recipeChef");
            }
        } else if (id == R.id.article_more_background || id == R.id.article_more_close) {
            if (getView() != null && getActivity() != null) {
                StringUtils.setViewVisibility(this, R.id.article_more_background, View.GONE);
            }
        } else if (id == R.id.article_offer_background || id == R.id.article_offer_close) {
            if (id == R.id.article_offer_close && article != null) {
                Map<String, Object>params = article.getBaseStatsParams();
                params.put("location", "pop_in_offer_article");
                params.put("feature", "offer_article");
                params.put("click_text", "picto_fermeture");
                params.put("button_action", "close");
                Analytics2.trackEvent(getActivity(), 48, params);
            }
            hideOfferBackground();
        } else if (id == R.id.article_bottom_offer || id == R.id.article_details_screen_shoot_pop_up_offer_clickable) {
            if (article != null) {
                Map<String, Object>params = article.getBaseStatsParams();
                params.put("location", id == R.id.article_bottom_offer ? "actionBar" : "screenshotPopup");
                params.put("feature", "offer_article");
                params.put("feature_details", "offrir l'article");
                Analytics2.trackEvent(getActivity(), 91036, params);
            }
            hideScreenshotPopup();
            // The offer pop-in opens with a spinner and fetches the quota with currentArticleId as
            // bearer token. ArticleQuotaCallback handles the answer.
            if (getView() != null && getActivity() != null && article != null && !TextUtils.isEmpty(AppConstants.currentArticleId)) {
                getView().findViewById(R.id.article_offer_background).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.article_offer_header).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_offer_spinner).setVisibility(View.VISIBLE);

                ArticleApiClient.api.fetchQuota("Bearer " + AppConstants.currentArticleId).enqueue(new ArticleQuotaCallback(this));
            }
        } else if (id == R.id.article_new_alerts) { // click sur le bouton de follow le topic
            if (getActivity() != null && article != null) {
                AlertsBottomSheetFragment.Companion.newInstance(article.getId(), "actionBar").show(getActivity().getSupportFragmentManager(), "ue");
            }
        } else if (id == R.id.article_offer_share_clickable) {
            if (article != null) {
                Map<String, Object>params = article.getBaseStatsParams();
                params.put("location", "pop_in_offer_article");
                params.put("feature", "offer_article");
                params.put("click_text", AppConstants.appConfiguration.getOfferArticleCTALabel());
                Analytics2.trackEvent(getActivity(), 50, params);
                // A conversion is also reported when the compass tracker exists.
                CompassTracking tracker = CompassHolder.tracker;
                if (tracker != null) {
                    tracker.trackConversion("Offer Article");
                }
            }
            if (getView() != null && getActivity() != null && article != null && !TextUtils.isEmpty(AppConstants.currentArticleId)) {
                getView().findViewById(R.id.article_offer_header).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_offer_spinner).setVisibility(View.VISIBLE);

                ArticleApiClient.api.shareArticle("Bearer " + AppConstants.currentArticleId, new ShareArticleHelper(article.getId()).getRequestBody()).enqueue(new ShareArticleCallback(this));
            }
        } else if (id == R.id.article_offer_link) {
            Map<String, Object>params = AnalyticsParams.mapOf(
                "location", "pop_in_offer_article",
                "feature", "offer_article"
            );
            params.put("feature_details", "Comment cela fonctionne");
            params.put("button_action", "crosslink");
            Analytics2.trackEvent(getActivity(), 48, params);
            boolean debug = AppConstants.debugEnabled;
            NavigationUtils.startWebView(getActivity(), "https://help.example/faq/gift-an-article", null, null);
        } else if (id == R.id.offer_article_tip_pop_up_button) {
            if (getView() != null) {
                if (article != null) {
                    Map<String, Object>params = article.getBaseStatsParams();
                    params.put("location", "tooltip_new_feature");
                    params.put("feature", "offer_article");
                    params.put("feature_details", "D’accord");
                    Analytics2.trackEvent(getActivity(), 50, params);
                }
                StringUtils.setViewVisibility(this, R.id.offer_article_tip_pop_up, View.GONE);
            }
        } else if (id == R.id.single_favourite_tooltip_pop_up_button) {
            if (getView() != null) {
                StringUtils.setViewVisibility(this, R.id.single_favourite_tooltip_pop_up, View.GONE);
            }
        } else if (id == R.id.article_two_bookmarks_more_background || id == R.id.article_two_bookmarks_more_close) {
            hideTwoBookmarksBackground();
        } else if (id == R.id.toolbar) {
            if (layoutHolder != null) {
                layoutHolder.scrollTo(0, 0);
            } else if (scrollView != null) {
                scrollView.scrollTo(0,0);
            }

        } else if (id == R.id.article_button_open_webview) {
            if (!TextUtils.isEmpty(articleUrl)) {
                if (getActivity() instanceof ArticleActivity) {
                    ((ArticleActivity)getActivity()).openWebView(articleUrl + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", "externalLink");
                } else {
                    Map<String, Object> accountMap = new HashMap<>();
                    accountMap.put("url", articleUrl + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                    accountMap.put("type", "externalLink");
                    AppApplication application = (AppApplication) v.getContext().getApplicationContext();
                    ((LeFenbelixApplication) application).openActivity(v.getContext(), 3, accountMap);
                }
            }
        } else if (id == R.id.article_button_refresh) {
            // Refresh needs a view, an activity, lastRefreshTime above 0 and an id or URL. It
            // enqueues a one-time article worker and hides the error view.
            if (getView() == null || getActivity() == null || lastRefreshTime <= 0
                || TextUtils.isEmpty(articleUrl) && TextUtils.isEmpty(articleId)
            ) {
                return;
            }
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("url", articleUrl);
            values.put("resource_id", articleId);
            values.put("article_favourite", Boolean.FALSE);
            WorkData data = new WorkData(values);
            WorkDataUtils.toByteArray(data);
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLArticleWorker.class);
            builder.workSpec.input = data;
            WorkItem workRequest = builder.build();
            WorkManagerHolder workScheduler = WorkManagerHolder.getInstance();
            if (workScheduler != null) {
                workScheduler.enqueue(workRequest);
                getView().findViewById(R.id.article_error_occured).setVisibility(View.GONE);
            } else {
                // Without a work manager only an error is logged, and the error view stays.
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }

        } else if (id == R.id.article_live_post_update_clickable) { // click sur le lien de mise à jour des posts en direct
            if (article == null || TextUtils.isEmpty(article.getUrl())) {
                return;
            }
            // commentsRequested makes the next loadLivePosts post its delayed task.
            commentsRequested = true;
            String url = article.getUrl();
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("url", url);
            WorkData data = new WorkData(values);
            WorkDataUtils.toByteArray(data);
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLLivePostsWorker.class);
            builder.workSpec.input = data;
            WorkItem workRequest = builder.build();
            WorkManagerHolder workScheduler = WorkManagerHolder.getInstance();
            if (workScheduler == null) {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            workScheduler.enqueue(workRequest);
            if (getView() != null) {
                StringUtils.setViewVisibility(this, R.id.article_live_post_update_layout, View.GONE);
            }
        } else if (id == R.id.article_button_report_issue || id == R.id.article_more_report_layout) { // click sur le bouton de signalement d'erreur
            openReportMistake(null);
        } else if (id == R.id.article_more_tts_layout || id == R.id.article_details_tts_layout) {
            // Text-to-speech toggle. While this article plays, the more-menu tap stops playback
            // and the header tap does nothing. A loaded but paused article resumes. Otherwise the
            // queue is filled with this article and played from its id.
            boolean shouldClose = id == R.id.article_more_tts_layout;
            if (article == null || !article.canDisplayTts() || ttsController == null) {
                return;

            }
            Map<String, Object> params = new HashMap<>();
            params.put("location", shouldClose ? "actionBar" : "articleHeader");
            params.put("graphql_id", article.getId());
            if (isTtsPlaying() && ttsController != null && ttsController.playbackState != null &&
                ((PlaybackStateCompat) ttsController.playbackState.getValue()).getState() == PlaybackStateCompat.STATE_PLAYING
            ) {
                if (shouldClose) {
                    Analytics2.trackEvent(getActivity(), 26032, params);
                    ttsController.getTransportControls().stop();
                }
            } else {
                if (isTtsPlaying()) {
                    Analytics2.trackEvent(getActivity(), 26033, params);
                    ttsController.getTransportControls().play();
                } else {
                    Analytics2.trackEvent(getActivity(), 26031, params);

                    // remplissage de la queue de lecture.
                    MediaQueueBuilder.fillArticleQueue(
                        article.getArticleTtsInfo(),
                        article.getShareTitle(),
                        getString(R.string.main_app_title),
                        imageUrl,
                        article.getId()
                    );

                    // lecture de l'article
                    ttsController.getTransportControls().playFromMediaId(article.getId(), null);
                }
            }
        } else if (id == R.id.article_back_button) { // click sur le bouton de retour
            getActivity().onBackPressed();
        } else if (id == R.id.article_new_more) {
            StringUtils.setViewVisibility(this, R.id.article_more_background, View.VISIBLE);
        } else if (id == R.id.article_more_font_layout) {
            if (getActivity() != null) {
                SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                // The font size cycles through the array and wraps, so with 4 sizes index 3 goes
                // back to 0. Auto size is turned off, and a change is notified on the article
                // content URI.
                int newSize = (AppHelper.getNewFontSize(getActivity()) + 1) % getResources().getStringArray(R.array.article_more_font).length;
                settings.edit().putInt("fr.fentefen.lefigarov3.settings.new_size", newSize).putBoolean("fr.fentefen.lefigarov3.settings.auto_font_size", false).apply();

                Map<String, Object> params = new HashMap<>();
                params.put("value", getResources().getStringArray(R.array.article_more_font)[newSize]);
                params.put("location", "article");
                Analytics2.trackEvent(getActivity(), 111, params);
                getActivity().getContentResolver().notifyChange(ArticleColumns.CONTENT_URI, null);
            }
        } else if (id == R.id.article_more_nigh_layout) {
            if (getActivity() != null) {
                // Night mode flips between 0 and 2 based on the current resource value and is
                // applied at once.
                int newMode = getResources().getBoolean(R.bool.is_night) ? 0 : 2;
                SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                settings.edit().putInt("fr.fentefen.lefigarov3.settings.night_mode", newMode).apply();

                HashMap<String, Object> params = new HashMap<>();
                params.put("value", newMode == 0 ? "Jamais" : "Tout le temps");
                params.put("location", "article");
                Analytics2.trackEvent(getActivity(), 115, params);

                AppHelper.applyNightMode(getActivity());
            }

        } else if (id == R.id.hotel_reservation_close) {
            StringUtils.setViewVisibility(this, R.id.hotel_reservation_layout, View.GONE);

        } else if (id == R.id.hotel_bottom_booking) {
            Map<String, Object> accountMap = new HashMap<>();
            accountMap.put("article", article);
            Analytics2.trackEvent(getActivity(), 16001, accountMap);

            getView().findViewById(R.id.hotel_reservation_layout).setVisibility(View.VISIBLE);

        } else if (id == R.id.hotel_pop_up_close) {
            StringUtils.setViewVisibility(this, R.id.hotel_pop_up_layout, View.GONE);

        } else if (id == R.id.hotel_grade_info) {
            StringUtils.setViewVisibility(this, R.id.hotel_pop_up_layout, View.VISIBLE);

        } else if (id == R.id.serie_open_topic || id == R.id.article_serie_explore_open) {
            if (article == null || article.getSerieTopicInfo() == null || TextUtils.isEmpty(article.getSerieTopicInfo().getTitle()) || TextUtils.isEmpty(article.getSerieTopicInfo().getUrl()) || getActivity() == null || !(getActivity().getApplication() instanceof AppApplication))
                return;
            Map accountMap = new HashMap<>();
            accountMap.put("category_id", (long) 74096);
            accountMap.put("url", article.getSerieTopicInfo().getUrl());
            accountMap.put("type_ranking", AppConstants.defaultSectionName);
            accountMap.put("label", article.getSerieTopicInfo().getTitle());
            AppApplication application = (AppApplication) getContext().getApplicationContext();
            ((LeFenbelixApplication) application).openActivity(getContext(), 9, accountMap);

        } else if (id == R.id.serie_topic_more) {
            // The series arrow toggles the panel. Opening it tracks the tap, then loads the series
            // when its info is missing or binds the info already held.
            if (getView().findViewById(R.id.serie_arrow).isSelected()) {
                getView().findViewById(R.id.serie_arrow).setSelected(false);
                getView().findViewById(R.id.serie_topic_more_layout).setVisibility(View.GONE);
            } else {
                if (article != null) {
                    Map<String, Object> accountMap = new HashMap<>();
                    accountMap.put("article", article);
                    Analytics2.trackEvent(getActivity(), 91033, accountMap);
                }

                getView().findViewById(R.id.serie_arrow).setSelected(true);
                getView().findViewById(R.id.serie_topic_more_layout).setVisibility(View.VISIBLE);
                if (article == null || article.getSerieTopicInfo() == null) {
                    loadSerie(true);
                } else {
                    bindSerieTopic();
                }
            }
        } else if (id == R.id.article_details_summary_show_more_clickable) {
            Map<String, Object> accountMap = new HashMap<>();
            accountMap.put("article", article);
            accountMap.put("location", "article");
            Analytics2.trackEvent(getActivity(), 90019, accountMap);

            getView().findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.GONE);
            getView().findViewById(R.id.article_details_summary_not_visible_items).setVisibility(View.VISIBLE);
        } else if (id == R.id.recipe_bookmark_layout || id == R.id.recipe_bookmark_close) {
            hideRecipeBookmark();
        } else if (id == R.id.recipe_set_timer_cancel) {
            if (getView() == null) {
                return;
            }

            getView().findViewById(R.id.recipe_set_timer_layout).setVisibility(View.GONE);
            hideKeyboard();
        } else if (id == R.id.recipe_set_timer_ok) {
            if (getActivity() == null || getView() == null || article == null) {
                return;
            }

            // Empty or non-digit fields count as 0, and a total of zero is ignored.
            String minutesString = ((EditText) getView().findViewById(R.id.recipe_set_timer_minutes)).getText().toString();
            String hoursString = ((EditText) getView().findViewById(R.id.recipe_set_timer_hours)).getText().toString();
           int minutes = 0;
           if (!TextUtils.isEmpty(minutesString) && TextUtils.isDigitsOnly(minutesString)) {
               minutes = Integer.parseInt(minutesString);
           }
            int hours = 0;
            if (!TextUtils.isEmpty(hoursString) && TextUtils.isDigitsOnly(hoursString)) {
                hours = Integer.parseInt(hoursString);
            }
            if (minutes <= 0 && hours <= 0) {
                return;
            }

            Map<String, Object> accountMap = new HashMap<>();
            accountMap.put("recipe_name", article.getShareTitle());
            accountMap.put("recipe_step_name", articleSection);
            Analytics2.trackEvent(getActivity(), 22008, accountMap);

            // 1 hour and 30 minutes give 5400 s; the end time is now plus 5,400,000 ms.
            int totalSeconds = (int) (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes));

            recipeTimer = new RecipeTimer(
                article.getId(),
                article.getShareTitle(),
                articleSection,
                article.getUrl(),
                TimeUnit.SECONDS.toMillis(totalSeconds) + System.currentTimeMillis(),
                totalSeconds
            );
            // The timer is saved in prefs so that bindRecipeDetails can bring it back after the
            // fragment is rebuilt.
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putString("fr.fentefen.lefigarov3.settings.recipe_timer", ConfigHolder.DEFAULT_CONFIG.toJson(recipeTimer)).apply();
            startRecipeTimer();

            // set background wakeup
            Intent receiverIntent = new Intent(getActivity(), RecipeBackgroundUpdateReceiver.class);
            receiverIntent.putExtra(Intent.EXTRA_TEXT, 1);
            receiverIntent.putExtra("article_id", article.getId());
            // The alarm request code is the article id hash made positive, so each recipe has its
            // own alarm. The cancel before setExact, together with FLAG_UPDATE_CURRENT, replaces
            // an earlier alarm for the same recipe.
            int requestCode = article.getId().hashCode();
            if (requestCode < 0) {
                requestCode = requestCode * -1;
            }
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, recipeTimer.getEndTime(), pendingIntent);

            if (getView() != null) {
                getView().findViewById(R.id.recipe_set_timer_layout).setVisibility(View.GONE);
                hideKeyboard();
            }
        } else if (id == R.id.recipe_create_collection_layout || id == R.id.recipe_create_collection_close) {
            if (getView() == null) {
                return;
            }

            getView().findViewById(R.id.recipe_create_collection_layout).setVisibility(View.GONE);
            hideKeyboard();
        } else if (id == R.id.recipe_bookmark_add_new) {
            StringUtils.setViewVisibility(this, R.id.recipe_create_collection_layout, View.VISIBLE);
        } else if (id == R.id.create_collection_clickable) {
            if (getView() == null || getActivity() == null) {
                return;
            }

            String collectionName = ((EditText) getView().findViewById(R.id.create_collection_edit_text)).getText().toString();
            if (TextUtils.isEmpty(collectionName)) {
                return;
            }
            // A collection name that already exists is refused with a toast.
            if (BookletRepository.getSavedCategory(getActivity(), collectionName) != null) {
                Toast.makeText(getActivity(), getString(R.string.recipe_add_collection_exists, collectionName), Toast.LENGTH_LONG).show();
                return;
            }
            Map<String, Object> stat = AnalyticsParams.mapOf("booklet_name", collectionName, "location", "receipePage"
            );
            Analytics2.trackEvent(getActivity(), 22012, stat);
            // Creating a collection also saves the article through toggleFavourite; then both
            // pop-ups close.
            toggleFavourite("actionBar");
            // close level one pop up
            if (getView() != null) {
                getView().findViewById(R.id.recipe_create_collection_layout).setVisibility(View.GONE);
                hideKeyboard();
            }
            // close level two pop up
            hideRecipeBookmark();
        } else if (id == R.id.recipe_timer_top_close) {
            // Cancelling the timer asks for confirmation; RecipeTimerCancelListener acts on the
            // positive button.
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getActivity(), R.style.DefaultDialogTheme);
            DialogParams dialogParams = dialogBuilder.params;
            dialogParams.title = dialogParams.context.getText(R.string.recipe_preparation_timer_cancel_header);
            dialogBuilder.setMessage(R.string.recipe_preparation_timer_cancel_text);
            dialogBuilder.setPositiveButton(R.string.recipe_preparation_timer_cancel_ok, new RecipeTimerCancelListener(ArticleFragment3.this))
                    .setNegativeButton(R.string.recipe_preparation_timer_cancel_cancel, null)
                    .show();
        } else if (id == R.id.article_details_screen_shoot_pop_up_close) {
            hideScreenshotPopup();
        }

    }

    /**
     * Re-applies tablet margins, and tablet padding except for live posts. It then recomputes
     * widths and reloads recommendations, which only rebind after the first fetch.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        AppUtils.applyTabletMargins(getView());
        if (this.article == null || !this.article.isLivePostEligible()) {
            AppUtils.applyTabletPaddingToViews(getView());
        }

        this.computeItemWidths();

        if (article != null) this.loadRecommendations();
    }

    /**
     * Inflates the article layout and wires its listeners. Content is bound later, when the loader
     * delivers in j.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.tracker = new SubscriptionGroup();
        View root = inflater.inflate(R.layout.fragment_article, container, false);

        // Pull-to-refresh stays off until loadLivePosts enables it for a running live.
        root.findViewById(R.id.srl_article_live_post).setEnabled(false);

        // A new view needs a new live adapter, which loadLivePosts builds.
        this.layoutHolder = null;

        // For articleIndex 12 the toolbar and bottom bar are both hidden, and the toolbar gets no
        // click listener.
        if (this.articleIndex == 12) {
            int i = View.GONE;
            ViewFinder.setVisibilities(root, R.id.toolbar, i, R.id.view_article_bottom_bar_bar, i);
        } else {
            root.findViewById(R.id.toolbar).setOnClickListener(this);
        }

        ViewListeners.setOnClickListeners(root, R.id.article_two_bookmarks_more_background, this, R.id.article_two_bookmarks_more_close, this);
        ViewListeners.setOnClickListeners(root, R.id.article_two_bookmarks_more_save_option, this, R.id.article_two_bookmarks_more_read_later_option, this);
        ViewListeners.setOnClickListeners(root, R.id.article_more_background, this, R.id.article_more_close, this);
        ViewListeners.setOnClickListeners(root, R.id.article_offer_background, this, R.id.article_offer_close, this);

        if (root.findViewById(R.id.article_bottom_offer) != null) {
            root.findViewById(R.id.article_bottom_offer).setOnClickListener(this);
        }

        ViewListeners.setOnClickListeners(root, R.id.article_new_alerts, this, R.id.article_offer_share_clickable, this);
        ViewListeners.setOnClickListeners(root, R.id.article_offer_link, this, R.id.offer_article_tip_pop_up_button, this);
        ViewListeners.setOnClickListeners(root, R.id.single_favourite_tooltip_pop_up_button, this, R.id.article_new_more, this);
        ViewListeners.setOnClickListeners(root, R.id.article_more_report_layout, this, R.id.article_more_tts_layout, this);
        ViewListeners.setOnClickListeners(root, R.id.article_details_tts_layout, this, R.id.article_more_font_layout, this);

        // The night-mode row needs push support; without it the row is hidden.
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
        // Scroll listeners go on both the live list and the regular scroll view, since either one
        // may carry the article.
        recycler.addOnScrollListener(new PageScrollListener(this, 0));

        this.scrollView = (NestedScrollView) root.findViewById(R.id.scroll_view);
        AppUtils.observeScrollChanges(scrollView, new ScrollChangeListener(this, 2));
        this.contentView = root.findViewById(R.id.layout_change_colour2);

        int[] colours = AppConstants.articleBackgroundColors;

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
        InsetsListener insetsListener = new InsetsListener(root, 1);
        WeakHashMap viewMap = ViewTagStore.tags;
        InsetsHelper.setInsetsListener(toolbarView, insetsListener);

        // The small player is tied to the view lifecycle owner and replaced with each new view.
        this.liveAdsHelper = new PodcastPlayerView(root.findViewById(R.id.small_player_layout), this.getActivity(), 5, this.getViewLifecycleOwner());

        return root;
    }

    /**
     * Marks the page hidden and drops references tied to this view. Clearing the match widget
     * makes the next view rebuild it. The tracker is destroyed.
     */
    @Override
    public final void onDestroyView() {
        this.onChanged(false);
        this.scrollView = null;
        this.bottomBar = null;
        this.setContentVisibility(3);
        this.tracker.destroy();

        super.onDestroyView();
    }

    /**
     * Body view flippers get mode 2 on pause; onResume passes mode 1.
     */
    @Override
    public final void onPause() {
        super.onPause();
        View v = this.getView();
        if (v != null) {
            AppUtils.controlViewFlippers((ViewGroup) v.findViewById(R.id.container_dynamic_content), 2);
        }
    }

    /**
     * Failure of the "taboola" unit. It is logged when the application is an AppApplication and
     * the error is an Exception, and tracked with the provider name and error text.
     */
    @Override
    public final void onRecommendationsFailed(Throwable error) {
        if (this.getActivity() != null) {
            if (this.getActivity().getApplication() instanceof AppApplication
                    && error instanceof Exception) {
                AppApplication application = (AppApplication) this.getActivity().getApplication();
                Exception exception = (Exception) error;
                ((LeFenbelixApplication) application).getClass();
                AppUtils.logError(exception);
            }

            HashMap params = AnalyticsParams.mapOf("ad_provider", "Taboola", "placement_id", "article");
            params.put("ad_error_code", error.toString());

            AnalyticsTracker.track(this.getActivity(), 6, params);
        }
    }

    /**
     * Merges the response for the placement into TaboolaItem entries and redraws them.
     */
    @Override
    public final void onRecommendationsFetched(TBLRecommendationsResponse response) {
        this.pendingPostIds = TaboolaRecommendations.mergeRecommendations(response, "Below Article App Feed Thumbnails X");
        this.bindTaboolaItems();
    }

    /**
     * Resumes the body flippers with mode 1.
     */
    @Override
    public final void onResume() {
        super.onResume();
        View v = this.getView();
        if (v != null) {
            AppUtils.controlViewFlippers((ViewGroup) v.findViewById(R.id.container_dynamic_content), 1);
        }

        // A pending share confirmation is tracked, shown once as a six-second snackbar, and
        // cleared.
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
            this.dynamicContentShown = null;
        }
    }

    /**
     * Resets the per-start flags, re-applies layout and widths and sends the opened event if due.
     * It then starts the tracker, the refresh and recipe timers and the player, registers the
     * receiver, and replays a tap that waited for login.
     */
    @Override
    public final void onStart() {
        super.onStart();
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
        this.setContentVisibility(1);

        this.scheduleRefresh(true);
        // Live match articles also get a one-second match refresh.
        if (this.article != null && this.article.isLivePostEligibleMatch()) {
            this.scheduleRefresh(1000L);
        }

        this.scheduleLiveRefresh();
        startRecipeTimer();

        IntentFilter filter = new IntentFilter();
        filter.addAction("fenbelix.action.SCREEN_SHOOT_TAKEN");
        filter.addAction("fenbelix.action.SUBSCRIPTION_INFO_GOT");
        BroadcastManager.getInstance(this.getActivity()).register(this.commentsListener, filter);

        // The saved tap is replayed only when a user is signed in, and is dropped in every case.
        if (this.anchorView != null) {
            if (AppConstants.currentUser != null) this.anchorView.callOnClick();
            this.anchorView = null;
        }

        if (this.liveAdsHelper != null) this.liveAdsHelper.start();
    }

    /**
     * Undoes onStart: stops the tracker and player, removes the four timed runnables and
     * unregisters the receiver.
     */
    @Override
    public final void onStop() {
        super.onStop();
        this.tracker.stop();
        this.setContentVisibility(2);

        this.handler.removeCallbacks(this.refreshRunnable2);
        this.countdownHandler.removeCallbacks(this.hideRunnable);
        this.scrollHandler.removeCallbacks(this.timerRunnable);
        this.alertHandler.removeCallbacks(this.refreshRunnable);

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
    public final void addExtraParams(HashMap params) {
        this.extras = params;
    }

    // For premium articles, schedules a one-off IP access check after a random 5-15 s delay.
    public final void checkIpAccess() {
        if (AppConstants.isProduction && AppConstants.isAdEnabled && this.article != null) {
            if (this.article.isPremium() && (this.articleIndex == 2 || this.articleIndex == 3)) {
                // Clearing AppConstants.isAdEnabled makes later calls skip the check while the
                // flag stays false.
                AppConstants.isAdEnabled = false;

                // The kill switch or an active ad-block check skips scheduling, but the flag above
                // is already cleared.
                if (!AppConstants.appConfiguration.isAccessIpKillSwitch() && !AdBlockChecker.isActive()) {
                    OneTimeWorkBuilder workRequestBuilder = new OneTimeWorkBuilder(CheckIpWorker.class);
                    workRequestBuilder.setInitialDelay(RandomSource.DEFAULT.between(5, 15), TimeUnit.SECONDS);

                    WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                    if (workManager != null) {
                        workManager.enqueue(workRequestBuilder.build());
                    } else {
                        // If no WorkManagerHolder instance is available, the check is logged and
                        // skipped rather than retried.
                        IllegalStateLogger.report("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                    }
                }
            }
        }
    }

    /**
     * Acts once on the deeplink action. It opens comments for "open_comments" in ArticleActivity
     * when the article allows them, then clears the action whatever it was.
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

            this.action = null;
        }
    }

    @Override
    public final void showMessage(String keyword) {
        this.showKeywordToast(keyword, false);
    }

    /**
     * Renders a live-post article into the RecyclerView. It triggers or schedules refreshes, sets
     * pull-to-refresh, creates the adapter once, rebuilds the items with ad and day markers, and
     * binds header, footer and live summary.
     */
    public final void loadLivePosts(String firstAdSlot, String secondAdSlot, String thirdAdSlot) {
        if (getView() == null) {
            return;
        }
        // The first call enqueues the live-posts worker; later calls only schedule the next
        // refresh.
        if (this.autoRefresh) {
            this.autoRefresh = false;
            String articleKey = this.article.getUrl();
            LinkedHashMap inputData = new LinkedHashMap<>();
            inputData.put("url", articleKey);
            Data inputData2 = new Data(inputData);
            WorkDataHelper.validate(inputData2);
            OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(GraphQLLivePostsWorker.class);
            workBuilder.workSpec.input = inputData2;
            WorkItem workRequest = workBuilder.build();
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            if (workManager == null) {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            workManager.enqueue(workRequest);
        } else {
            scheduleRefresh(false);
            Article currentArticle = this.article;
            if (currentArticle != null && currentArticle.isLivePostEligibleMatch()) {
                scheduleRefresh(1000L);
            }
        }
        if (this.article.isLivePostEligible()) {
            // Pull-to-refresh stays enabled while the live or its last download is not complete.
            // The spinner is stopped and placed below the toolbar.
            if (LiveStatus.Companion.getLiveStatus(this.article.getLiveStatus()) != LiveStatus.COMPLETE || this.article.getPostsData() == null || this.article.getPostsData().getLastDownloadLiveStatus() != LiveStatus.COMPLETE) {
                ((SwipeRefreshLayout) getView().findViewById(fr.fentefen.lefigarov3.R.id.srl_article_live_post)).setRefreshing(false);
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) getView().findViewById(fr.fentefen.lefigarov3.R.id.srl_article_live_post);
                int dimensionPixelSize = getResources().getDimensionPixelSize(fr.fentefen.lefigarov3.R.dimen.toolbar_default_height);
                // Moves the refresh spinner below the toolbar and resets its state.
                refreshLayout.setProgressViewOffset(false, 0, dimensionPixelSize);
                getView().findViewById(fr.fentefen.lefigarov3.R.id.srl_article_live_post).setEnabled(true);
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
        // The adapter and its layout manager are created once per view.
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
        items.clear();
        ArrayList allItems = (ArrayList) holder.allItems;
        allItems.clear();
        ArrayList daySeparatorPostIds = (ArrayList) holder.daySeparatorPostIds;
        daySeparatorPostIds.clear();
        // Day tracking starts at today, so the first post from any other day is recorded as a day
        // separator.
        String currentDay = AppConstants.dayNameFormat.printer.format(System.currentTimeMillis());
        View headerView = (View) holder.headerView;
        boolean hideAds = AdsHelper.isWithinFirstInstallDelay(headerView != null ? headerView.getContext() : null, 3);
        PostData postsData = currentArticle.getPostsData();
        if (postsData != null) {
            Collection posts = postsData.getPosts();
            if (posts != null && !posts.isEmpty()) {
                Iterator<Post> iterator = currentArticle.getPostsData().getPosts().iterator();
                int index = 0;
                // With ads allowed and all three ad paths set, 12 posts give: header, posts 0 to
                // 4, ad 0, posts 5 to 9, ad 1, posts 10 and 11, footer.
                while (iterator.hasNext()) {
                    Post post = iterator.next();
                    // Ad slots go before the 6th, 11th and 16th posts.
                    if ((index == 5 || index == 10 || index == 15) && AdsUtils.canShowAds() && currentArticle.canDisplayAds() && !hideAds) {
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
                    String postDay = AppConstants.dayNameFormat.printer.format(post.getTimestamp());
                    // Remembers the first post of each new day.
                    if (!postDay.equals(currentDay)) {
                        daySeparatorPostIds.add(post.getId());
                        currentDay = postDay;
                    }
                    index++;
                }
            }
        }
        // The footer item goes last and the header item is inserted at 0. allItems keeps a copy of
        // the full list.
        items.add(new LiveListItem(3, null, 0));
        items.add(0, new LiveListItem(2, null, 0));
        allItems.addAll(items);
        // Header and footer are bound by the same methods that bind a regular article.
        fragment.bindArticleViews(headerView, footerView);
        fragment.bindArticleViews(footerView);
        fragment.loadExtraContent();
        boolean adsEnabled = AppConstants.adsEnabled;
        if (headerView != null) {
            Article boundArticle = (Article) holder.article;
            if (boundArticle != null) {
                PostData livePostsData = boundArticle.getPostsData();
                Collection livePosts;
                // The summary and tabs are built only when posts or a reminder exist.
                if (livePostsData != null && (livePosts = livePostsData.getPosts()) != null && !livePosts.isEmpty()
                        || !TextUtils.isEmpty(livePostsData != null ? livePostsData.getReminder() : null)) {
                    LayoutInflater inflater = LayoutInflater.from(headerView.getContext());
                    ViewGroup visibleSummary = (ViewGroup) headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary_visible);
                    visibleSummary.removeAllViews();
                    ViewGroup hiddenSummary = (ViewGroup) headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary_not_visible);
                    hiddenSummary.removeAllViews();
                    String lastDay = AppConstants.dayNameFormat.printer.format(System.currentTimeMillis());
                    TabLayout tabLayout = (TabLayout) headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_posts_tab);
                    // Tabs and listeners are rebuilt on each call. The reminder tab gets a fixed
                    // id on both the tab and its view.
                    tabLayout.removeAllTabs();
                    tabLayout.clearOnTabSelectedListeners();
                    TabLayout.Tab liveTab = tabLayout.newTab();
                    liveTab.setText(fr.fentefen.lefigarov3.R.string.article_live_post_live);
                    tabLayout.addTab(liveTab);
                    TabLayout.Tab reminderTab = tabLayout.newTab();
                    reminderTab.setText(fr.fentefen.lefigarov3.R.string.article_live_post_reminder);
                    reminderTab.setId(fr.fentefen.lefigarov3.R.id.article_live_post_reminder_tab);
                    View reminderTabView = reminderTab.view;
                    if (reminderTabView != null) {
                        reminderTabView.setId(fr.fentefen.lefigarov3.R.id.article_live_post_reminder_tab);
                    }
                    tabLayout.addTab(reminderTab);
                    ViewGroup reminderPart = (ViewGroup) headerView.findViewById(fr.fentefen.lefigarov3.R.id.reminder_part);
                    reminderPart.removeAllViews();
                    if (livePostsData != null) {
                        String reminder = livePostsData.getReminder();
                        if (reminder != null && reminder.length() > 0) {
                            BodyItem item = new BodyItem();
                            item.setText(livePostsData.getReminder());
                            // The reminder is rendered as a paragraph in the reminder part.
                            reminderPart.addView(htmlUtils.createParagraphWithAds(reminderPart, item, 101, false));
                        }
                    }
                    Article matchArticle = (Article) holder.article;
                    // Match articles never show tabs, only the top separator.
                    if (matchArticle != null && matchArticle.isLivePostEligibleMatch()) {
                        tabLayout.setVisibility(View.GONE);
                        headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_posts_top_separator).setVisibility(View.VISIBLE);
                    } else {
                        Collection tabPosts;
                        // Both tabs stay usable when a reminder exists and the posts collection is
                        // non-empty.
                        if (!TextUtils.isEmpty(livePostsData != null ? livePostsData.getReminder() : null) && livePostsData
                                != null && (tabPosts = livePostsData.getPosts()) != null && !tabPosts.isEmpty()) {
                            tabLayout.addOnTabSelectedListener(new LiveTabSelectedListener(liveTab, holder, headerView));
                        } else {
                            // Only one of the two tabs has content: the other one is disabled.
                            if (TextUtils.isEmpty(livePostsData != null ? livePostsData.getReminder() : null)) {
                                reminderTab.view.setEnabled(false);
                            } else {
                                liveTab.view.setEnabled(false);
                                tabLayout.selectTab(reminderTab, true);
                                holder.showReminder();
                            }
                            tabLayout.setTabTextColors(headerView.getContext()
                                    .getColor(fr.fentefen.lefigarov3.R.color.article_live_post_tab_disabled),
                                    headerView.getContext()
                                    .getColor(fr.fentefen.lefigarov3.R.color.article_live_post_tab_selected));
                        }
                    }
                    Collection summaryPosts;
                    int importantCount;
                    // Five important posts put three in the visible summary and two in the hidden
                    // one, and show the more control. A date separator marks the first important
                    // post of each day other than the previous one, starting from today.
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
                                String postDay = AppConstants.dayNameFormat.printer.format(post.getTimestamp());
                                if (!lastDay.equals(postDay)) {
                                    summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_separator)
                                            .setVisibility(View.VISIBLE);
                                    TextView dateSeparator = (TextView) summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_date_separator);
                                    dateSeparator.setText(postDay.toUpperCase(Locale.getDefault()));
                                    lastDay = postDay;
                                }
                                TextView hourView = (TextView) summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_hour);
                                hourView.setText(AppConstants.hourMinuteFormat.printer.format(post.getTimestamp()));
                                ((TextView) summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_title)).setText(Html.fromHtml(post.getTitle()));
                                summaryView.findViewById(fr.fentefen.lefigarov3.R.id.live_post_summary_clickable)
                                        .setOnClickListener(new ClickActionListener(13, holder, headerView, post));
                                parent.addView(summaryView);
                            }
                        }
                    } else {
                        importantCount = 0;
                    }
                    if (importantCount > 0) {
                        headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary).setVisibility(View.VISIBLE);
                        Article headerArticle = (Article) holder.article;
                        if (headerArticle != null && headerArticle.isLivePostEligibleMatch()) {
                            ((TextView) headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary_header))
                                    .setText(headerView.getContext()
                                    .getString(fr.fentefen.lefigarov3.R.string.article_live_post_summary_header_live_match));
                        }
                        if (importantCount > 3) {
                            ViewFinder.setVisibilityAndFind(fr.fentefen.lefigarov3.R.id.live_summary_more, 0,
                                    fr.fentefen.lefigarov3.R.id.live_summary_more, headerView)
                                    .setOnClickListener(new ClickActionListener(14, holder, headerView, hiddenSummary));
                        } else {
                            headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary_more).setVisibility(View.GONE);
                        }
                    } else {
                        headerView.findViewById(fr.fentefen.lefigarov3.R.id.live_summary).setVisibility(View.GONE);
                    }
                }
            }
        }
        View measuredFooter = (View) holder.footerView;
        if (measuredFooter != null) {
            // The footer is measured before the adapter is notified.
            measuredFooter.measure(-1, -2);
        }
        holder.notifyDataSetChanged();
        // With a target post id, a task is posted 100 ms later on the body container.
        if (this.anchorId != null && getView() != null) {
            getView().findViewById(fr.fentefen.lefigarov3.R.id.container_article_body)
                    .postDelayed(new LiveUpdateTask(this, 2), 100L);
        }
    }

    /**
     * Records whether the page is visible. Showing it resets the finished flag, so reaching the
     * end can fire again. It then loads recommendations, asks for targeting when no extras were
     * given, and updates the opened event and the activity. Hiding it sets wasHidden and resets
     * crossLinksLoaded.
     */
    @Override
    public final void onChanged(boolean visible) {
        this.articleBound = visible;
        if (visible) {
            this.articleFinished = false;
            this.isBottomBarVisible = false;
            loadRecommendations();
            if (this.extras == null) {
                String str = this.article.getUrl();
                try {
                    // Targeting errors are swallowed.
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
        this.wasHidden = true;
        this.crossLinksLoaded = false;
    }

    /**
     * Replaces any pending tick. For premium articles while the half-price offer runs without the
     * anniversary offer, it posts a new one a second later.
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
     * Next live refresh, only for live posts that are live or scheduled. It waits one second when
     * fast, otherwise 15 s when scheduled and 20 s when live. An earlier pending refresh is
     * removed first.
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
     * Restarts the one-second recipe tick. The pending tick is removed so repeated calls do not
     * stack, and nothing is posted once no time is left.
     */
    public final void startRecipeTimer() {
        this.countdownHandler.removeCallbacks(this.hideRunnable);
        RecipeTimer recipeTimer = this.recipeTimer;
        if (recipeTimer != null && recipeTimer.getRemainingTime() > 0L) {
            updateRecipeTimer();
            this.countdownHandler.postDelayed(this.hideRunnable, 1000L);
        }
    }

    /**
     * Binds the article footer: recommended links, bottom partner, comment button, tags, topic
     * link, comment count and the report-issue entry.
     */
    public final void bindArticleViews(View articleRootView) {
        bindRecommendations(articleRootView);
        if (articleRootView != null) {
            if (getView() != null) {
                if (article != null && article.getPartnerNew() != null && article.getType() != ArticleType.HOTEL) {
                    if(article.getPartnerNew().getBottomPartner()!=null){
                        TextView bottomPartnerTV = (TextView)ViewFinder.setVisibilityAndFind(R.id.partner_bottom_layout, 0, R.id.partner_bottom, articleRootView);
                        bottomPartnerTV.setText(article.getPartnerNew().getBottomPartner().getText());
                    }else{
                        articleRootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
                    }

                } else {
                    articleRootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
                }
            } else {
                articleRootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
            }
        }
        if (articleRootView != null && article != null) {
            if (article.isCommentAllowed() && articleIndex != 12 && FeatureFlags.commentsEnabled) {
                articleRootView.findViewById(R.id.article_comment_button).setVisibility(View.VISIBLE);
            } else {
                articleRootView.findViewById(R.id.article_comment_button).setVisibility(View.GONE);
            }
        }

        boolean pushRegistered = AppConstants.isPushRegistered;
        int tagsBeforeAdsId = R.id.tags_before_bottom_ads;
        // With push registration, tags come from keyword objects with their own click handler.
        // Otherwise they come from plain tag strings plus the main label, and the block hides when
        // it ends up empty.
        if (pushRegistered) {
            if (articleRootView != null && article != null && article.getKeywords() != null) {
                List<Keyword> tagsList = new ArrayList<>();
                for (Keyword keyword : article.getKeywords()) {
                    if (keyword.isPerson()) {
                        boolean personAdsEnabled = AppConstants.adsEnabled;
                    }
                    tagsList.add(keyword);
                }
                if (tagsList.size() > 0) {
                    ViewGroup tagsLayout = (ViewGroup) articleRootView.findViewById(AppConstants.appConfiguration.isArticleTagsAfterBottomAds() ? R.id.tags_after_bottom_ads : tagsBeforeAdsId);
                    RowLayout rowLayout = (RowLayout) tagsLayout.findViewById(R.id.row_layout);
                    rowLayout.removeAllViews();
                    tagsLayout.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    if (article.getType() == ArticleType.RECIPE) {
                        Map tagStyles = NewsCache.sportMap;
                    }
                    for (Keyword tag : tagsList) {
                        View tagLayout = inflater.inflate(R.layout.view_tag_single, null);
                        TextView tagTextView = (TextView) tagLayout.findViewById(R.id.tag);
                        String tagName = tag.getName();
                        tagTextView.setText(tagName);
                        tagTextView.setPaintFlags(tagTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        tagTextView.setOnClickListener(new ClickDispatcher3(6, this, tag));
                        rowLayout.addView(tagLayout);
                    }
                }
            }
            boolean adsEnabled = AppConstants.adsEnabled;
        } else if (articleRootView != null && article != null) {
            int[] colors = AppConstants.articleBackgroundColors;
            if (!AppConstants.isPushRegistered) {
                ViewGroup tagsLayout = (ViewGroup) articleRootView.findViewById(AppConstants.appConfiguration.isArticleTagsAfterBottomAds() ? R.id.tags_after_bottom_ads : tagsBeforeAdsId);
                RowLayout rowLayout = (RowLayout) tagsLayout.findViewById(R.id.row_layout);
                rowLayout.removeAllViews();
                tagsLayout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                List<String> otherTags = article.getTags();
                if (article.getType() == ArticleType.RECIPE) {
                    Map tagStyles = NewsCache.sportMap;
                }
                if (otherTags != null) {
                    for (String tag : otherTags) {
                        View tagLayout = inflater.inflate(R.layout.view_tag_single, null);
                        TextView tagTextView = (TextView) tagLayout.findViewById(R.id.tag);
                        String tagName = tag;
                        tagTextView.setText(tagName);
                        tagTextView.setPaintFlags(tagTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        tagTextView.setOnClickListener(new TagClickListener(this, tag, 0));
                        rowLayout.addView(tagLayout);
                    }
                }
                // For non-recipes the main label is added as the last tag.
                if (!TextUtils.isEmpty(article.getMainLabel()) && article.getType() != ArticleType.RECIPE) {
                    View tagLayout = inflater.inflate(R.layout.view_tag_single, null);
                    TextView tagTextView = (TextView) tagLayout.findViewById(R.id.tag);
                    String tagName = article.getMainLabel();
                    tagTextView.setText(tagName);
                    tagTextView.setPaintFlags(tagTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tagTextView.setOnClickListener(new ArticleActionListener(this, 11));
                    rowLayout.addView(tagLayout);
                }

                if (rowLayout.getChildCount() == 0) {
                    tagsLayout.setVisibility(View.GONE);
                } else {
                    Map tagStyles = NewsCache.sportMap;
                }
            }
        }
        if (articleRootView != null) {
            // The topic link shows for non-series articles that have both a topic URL and a topic
            // name.
            if (article != null && !TextUtils.isEmpty(article.getTopicUrl()) && !TextUtils.isEmpty(article.getTopicName())
                    && !article.isSerie()) {
                TextView serieTitleTV = (TextView) ViewFinder.setVisibilityAndFind(R.id.article_details_thm_layout, 0, R.id.article_details_thm_title, articleRootView);
                serieTitleTV.setText(article.getTopicName());
                articleRootView.findViewById(R.id.article_details_thm_title).setOnClickListener(new ArticleActionListener(this, 10));
            } else {
                articleRootView.findViewById(R.id.article_details_thm_layout).setVisibility(View.GONE);
            }
        }
        if (articleRootView == null) {
            return;
        }
        ((TextView) articleRootView.findViewById(R.id.article_comment_button_text)).setText(article.getCommentCount() > 0 ? getString(R.string.article_comments, article.getCommentCount()) : getString(R.string.article_no_comments));
        // The no-comments block shows only with zero comments, comments enabled and an
        // articleIndex other than 12. Its text depends on whether the article is a recipe and
        // whether comments are allowed.
        if (article.getCommentCount() > 0 || articleIndex == 12 || !FeatureFlags.commentsEnabled) {
            articleRootView.findViewById(R.id.article_no_comments_layout).setVisibility(View.GONE);
        } else {
            articleRootView.findViewById(R.id.article_no_comments_layout).setVisibility(View.VISIBLE);
            int infoTextId = article.getType() == ArticleType.RECIPE ? (article.isCommentAllowed() ? R.string.article_recipe_no_comments_info : R.string.article_recipe_no_comments_possible) : (article.isCommentAllowed() ? R.string.article_no_comments_info : R.string.article_no_comments_possible);
            ((TextView) articleRootView.findViewById(R.id.article_no_comments_info)).setText(infoTextId);
        }
        Map tagStyles = NewsCache.sportMap;
        int reportAfterAdsId = R.id.report_issue_after_bottom_ads;
        ((ViewGroup) articleRootView.findViewById(R.id.report_issue_after_bottom_ads)).removeAllViews();
        ((ViewGroup) articleRootView.findViewById(R.id.report_issue_before_bottom_ads)).removeAllViews();
        // Both report containers are emptied first; the entry then goes into the one chosen by
        // config.
        if (article.canShowReportMistakeInBodyOfArticle(getActivity()) && articleIndex != 12) {
            int beforeAdsId = R.id.report_issue_before_bottom_ads;
            ((ViewGroup) articleRootView.findViewById(AppConstants.appConfiguration.isReportIssueAfterBottomAds() ? reportAfterAdsId : beforeAdsId)).addView(LayoutInflater.from(getActivity()).inflate(R.layout.view_new_article_report_issue, null));
            articleRootView.findViewById(R.id.article_button_report_issue).setOnClickListener(this);
        }
    }

    /**
     * Draws up to five cross links: a single card for one link, or a horizontal carousel with one
     * page dot per item for more.
     */
    public final void bindCrossLinks() {
        if (article != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(R.id.article_cross_link_placeholder) != null && crossLinks.size() > 0) {
            ((ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder)).removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewGroup crossLinksRootView = (ViewGroup) inflater.inflate(R.layout.view_article_cross_link_layout, (ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder), false);
            ViewGroup crossLinksContainerView;
            ViewGroup dotsContainerView = crossLinksRootView.findViewById(R.id.article_cross_link_more_items_dots);
            if (crossLinks.size() == 1) {
                crossLinksContainerView = (ViewGroup) crossLinksRootView.findViewById(R.id.article_cross_link_single_item);
                crossLinksRootView.findViewById(R.id.article_cross_link_single_item).setVisibility(View.VISIBLE);
            } else {
                crossLinksContainerView = (ViewGroup) crossLinksRootView.findViewById(R.id.article_cross_link_more_items);
                crossLinksRootView.findViewById(R.id.article_cross_link_more_items_layout).setVisibility(View.VISIBLE);
                HorizontalScrollView scrollView = (HorizontalScrollView) crossLinksRootView.findViewById(R.id.article_cross_link_more_items_scroll);
                AppHelper.observeScrollChanges(scrollView, new ScrollIndicatorListener(scrollView, dotsContainerView));
                // In debug mode, fewer than four links hide the dots.
                if (AppConstants.debugEnabled && crossLinks.size() < 4) {
                    dotsContainerView.setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < 5 && i < crossLinks.size(); i++) {
                CrossLink link = crossLinks.get(i);
                View linkLayout = inflater.inflate(R.layout.view_article_cross_link_item, crossLinksRootView, false);
                if (crossLinks.size() > 1) {
                    linkLayout.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.article_cross_link_item_width);
                    View dotView = inflater.inflate(R.layout.view_article_cross_link_dot, dotsContainerView, false);
                    dotView.setSelected(i == 0);
                    dotsContainerView.addView(dotView);
                }
                // Premium links get the currency suffix after onboarding.
                String itemTitle = link.getTitle() + (link.isPremium() && AppConstants.hasSeenOnboarding ? AppConstants.currencySuffix : "");
                ((TextView) linkLayout.findViewById(R.id.article_cross_link_title)).setText(Html.fromHtml(itemTitle));
                if (!TextUtils.isEmpty(link.getImageUrl())) {
                    AppHelper.loadImage((ImageView) ViewFinder.setVisibilityAndFind(R.id.article_cross_link_image, 0, R.id.article_cross_link_image, linkLayout),
                            AppHelper.buildResizedImageUrl(link.getImageUrl(), getResources().getDimensionPixelSize(R.dimen.article_crosslink_image_width), getResources().getDimensionPixelSize(R.dimen.article_crosslink_image_height), true, false),
                            R.drawable.placeholder);
                } else {
                    linkLayout.findViewById(R.id.article_cross_link_arrow).setVisibility(View.VISIBLE);
                }
                linkLayout.findViewById(R.id.article_cross_link_clickable).setOnClickListener(new ShareClickListener(this, link, 1));
                crossLinksContainerView.addView(linkLayout);
            }
            // When the placeholder is tagged as the end block and no in-content banners follow,
            // extra bottom padding is added.
            if ("cross_link_end".equals(getView().findViewById(R.id.article_cross_link_placeholder).getTag()) && bannerItems.size() == 0) {
                crossLinksContainerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.activity_triple_margin));
            }
            ((ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder)).addView(crossLinksRootView);
        }
    }

    /**
     * Binds the hotel extras: name, score, booking by phone and link, partner info and recommended
     * hotels. Non-hotels hide these blocks and keep the more button.
     */
    public final void bindHotelDetails() {
        if (getActivity() == null || getView() == null || article == null) {
            return;
        }
        if (article.getType() != ArticleType.HOTEL || article.getHotel() == null) {
            getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.GONE);
            getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_new_more).setVisibility(View.VISIBLE);
            return;
        }
        Hotel hotel = article.getHotel();

        if (!TextUtils.isEmpty(hotel.getName())) {
            getView().findViewById(R.id.hotel_name).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.hotel_name)).setText(hotel.getName());
        } else {
            StringUtils.setViewVisibility(this, R.id.hotel_name, View.GONE);
        }

        String score = hotel.getScore();
        if (!TextUtils.isEmpty(score)) {
            getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.hotel_top_score)).setText(score);
        } else {
            StringUtils.setViewVisibility(this, R.id.hotel_top_score_part, View.GONE);
        }

        // The booking bar replaces the more button when a booking link or phone number exists.
        if ((hotel.getBookingLink() != null && !TextUtils.isEmpty(hotel.getBookingLink().getUrl())) || !TextUtils.isEmpty(hotel.getBookingPhone())) {
            getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.article_new_more).setVisibility(View.GONE);

            if (!TextUtils.isEmpty(hotel.getBookingPhone())) {
                getView().findViewById(R.id.hotel_reservation_phone_layout).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_reservation_phone)).setText(hotel.getBookingPhone());
                getView().findViewById(R.id.hotel_reservation_phone_layout).setOnClickListener(new HotelClickListener(this, hotel, 0));
            } else {
                StringUtils.setViewVisibility(this, R.id.hotel_reservation_phone_layout, View.GONE);
            }

            StringUtils.setViewVisibility(this, R.id.hotel_reservation_info, View.GONE);
            if (article.getPartnerNew() != null && article.getPartnerNew().getTopPartner() != null) {
                getView().findViewById(R.id.hotel_reservation_info).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_reservation_info)).setText(getResources().getString(R.string.hotel_reservation_info, article.getPartnerNew().getTopPartner().getText()));
            } else {
                StringUtils.setViewVisibility(this, R.id.hotel_reservation_info, View.GONE);
            }

            if (hotel.getBookingLink() != null && !TextUtils.isEmpty(hotel.getBookingLink().getUrl())) {
                getView().findViewById(R.id.hotel_reservation_button_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.hotel_reservation_button_clickable).setOnClickListener(new HotelClickListener(this, hotel, 1));
                if (!TextUtils.isEmpty(hotel.getBookingLink().getTitle())) {
                    ((TextView) getView().findViewById(R.id.hotel_reservation_button)).setText(hotel.getBookingLink().getTitle());
                }
            } else {
                StringUtils.setViewVisibility(this, R.id.hotel_reservation_button_layout, View.GONE);
            }
        } else {
            getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_new_more).setVisibility(View.VISIBLE);
        }

        if (article.getRecommendedArticles() != null && article.getRecommendedArticles().size() > 0) {
            getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.VISIBLE);

            ((TextView) getView().findViewById(R.id.hotel_recommended_header)).setText(
                    article.getRecommendedArticles().size() > 1 ?
                            R.string.hotel_recommended_many :
                            R.string.hotel_recommended_one);

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewGroup container = (ViewGroup) getView().findViewById(R.id.hotel_recommended_items);
            container.removeAllViews();

            int screenWidth = AppUtils.getScreenWidth(getActivity());
            View hotelItem;
            for (Link link : article.getRecommendedArticles()) {
                // Links without a title or URL are skipped.
                if (link == null || TextUtils.isEmpty(link.getTitle()) || TextUtils.isEmpty(link.getUrl())) {
                    continue;
                }
                hotelItem = inflater.inflate(R.layout.view_hotel_recommended_single, container, false);
                if (!TextUtils.isEmpty(link.getImageUrl())) {
                    AppUtils.loadImage((ImageView) hotelItem.findViewById(R.id.hotel_recommended_image),
                            AppUtils.buildResizedImageUrl(link.getImageUrl(), screenWidth, 0, false, false),
                            R.drawable.placeholder);
                } else {
                    hotelItem.findViewById(R.id.hotel_recommended_image).setVisibility(View.GONE);
                }
                hotelItem.findViewById(R.id.hotel_recommended_clickable).setOnClickListener(new LinkClickListener(this, link, 0));

                CharSequence hotelTitle = new SpannableString(Html.fromHtml(link.getTitle()));
                // A score is appended to the title with its own font, size and colour spans over
                // the whole score text.
                if (!TextUtils.isEmpty(link.getHotelScore())) {
                    // Score appended to the title with its own font, size and colour
                    String scoreText = "\u00a0\u266a\u00a0" + link.getHotelScore();
                    SpannableStringBuilder scoreBuilder = new SpannableStringBuilder(scoreText);
                    scoreBuilder.setSpan(new CustomTypefaceSpan(FontLoader.getFont(getContext(),
                            R.font.sourcesanspro_semibold)), 0, scoreText.length(), 0);
                    scoreBuilder.setSpan(new AbsoluteSizeSpan(getResources()
                            .getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, scoreText.length(), 0);
                    scoreBuilder.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.hotel_review_score, null)), 0, scoreText.length(), 0);
                    hotelTitle = TextUtils.concat(hotelTitle, scoreBuilder);
                }
                ((TextView) hotelItem.findViewById(R.id.hotel_recommended_title)).setText(hotelTitle);

                String snippet = link.getSnippet();
                if (!TextUtils.isEmpty(snippet)) {
                    ((TextView) ViewFinder.setVisibilityAndFind(R.id.hotel_recommended_snippet, 0,
                            R.id.hotel_recommended_snippet, hotelItem)).setText(Html.fromHtml(snippet));
                } else {
                    hotelItem.findViewById(R.id.hotel_recommended_snippet).setVisibility(View.GONE);
                }

                int price = link.getHotelPrice();
                Link bookLink = link.getHotelBookCta();
                // The reserve button hides when there is neither a price nor a booking URL.
                if (price <= 0 && (bookLink == null || TextUtils.isEmpty(bookLink.getUrl()))) {
                    hotelItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.GONE);
                } else {
                    hotelItem.findViewById(R.id.hotel_recommended_reserve_layout).setVisibility(View.VISIBLE);
                    if (price > 0) {
                        ((TextView) ViewFinder.setVisibilityAndFind(R.id.hotel_recommended_price_layout, 0,
                                R.id.hotel_recommended_price, hotelItem)).setText(
                                getString(R.string.hotel_recommended_price, price));
                    } else {
                        hotelItem.findViewById(R.id.hotel_recommended_price_layout).setVisibility(View.GONE);
                    }
                    if (bookLink != null && !TextUtils.isEmpty(bookLink.getUrl())) {
                        ViewFinder.setVisibilityAndFind(R.id.hotel_recommended_button, 0,
                                R.id.hotel_recommended_reserve, hotelItem).setOnClickListener(
                                new LinkClickListener(this, bookLink, 1));
                    } else {
                        hotelItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.GONE);
                    }
                }

                container.addView(hotelItem);
            }
        } else {
            StringUtils.setViewVisibility(this, R.id.hotel_recommended_layout, View.GONE);
        }

        ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setLinksClickable(true);
        ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setText(HtmlUtils.htmlToSpannable(getActivity(), getString(R.string.hotel_pop_up_info), false));
        ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Draws the in-content cross-link block from bannerItems. It returns when a needed view is
     * missing or the list is empty.
     */
    public final void bindCrossLinks2() {
        if (article == null
                || getActivity() == null
                || getActivity().isDestroyed()
                || getView() == null
                || getView().findViewById(R.id.article_cross_link_in_content_placeholder) == null
                || bannerItems.size() <= 0
                || getView() == null) {
            return;
        }

        ViewGroup container = (ViewGroup) getView().findViewById(R.id.article_cross_link_in_content_placeholder);
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        container.addView(inflater.inflate(R.layout.view_article_details_crosslink_special_main, container, false));
        getView().findViewById(R.id.crosslink_special_service).setOnClickListener(new ArticleActionListener(this, 8));

        ViewGroup visibleItemContainer = (ViewGroup) getView().findViewById(R.id.crosslink_special_visible_items);
        ViewGroup invisibleItemContainer = (ViewGroup) getView().findViewById(R.id.crosslink_special_not_visible_items);
        int i = 0;

        CrossLink banner;
        View crosslinkView;
        ViewGroup itemContainer;
        for (Object object : bannerItems) {
            banner = (CrossLink) object;
            // The first three items are shown, the rest go behind "more"
            itemContainer = i < 3 ? visibleItemContainer : invisibleItemContainer;
            crosslinkView = inflater.inflate(R.layout.article_detail_view_crosslink_special_single_item, itemContainer, false);

            // The first item has no separator above it.
            if (i == 0) {
                crosslinkView.findViewById(R.id.separator).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(banner.getImageUrl())) {
                int size = crosslinkView.getResources().getDimensionPixelSize(R.dimen.article_crosslink_special_image_size);
                AppUtils.loadImage((ImageView) ViewFinder.setVisibilityAndFind(R.id.gfx, 0, R.id.gfx, crosslinkView),
                        AppUtils.buildResizedImageUrl(banner.getImageUrl(), size, size, true, true),
                        R.drawable.placeholder);
            } else {
                crosslinkView.findViewById(R.id.gfx).setVisibility(View.INVISIBLE);
            }

            ((TextView) crosslinkView.findViewById(R.id.title)).setText(banner.getTitle());

            crosslinkView.findViewById(R.id.clickable).setOnClickListener(new ShareClickListener(this, banner, 0));

            itemContainer.addView(crosslinkView);
            i++;
        }
        if (i > 3) {
            getView().findViewById(R.id.crosslink_special_more).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.crosslink_special_more).setOnClickListener(new ArticleActionListener(this, 9));
        }

    }

    /**
     * Stores the match, refreshes the widget and schedules the next fetch: 60 s when live, 45 s
     * when starting soon, 180 s otherwise, and 60 s when no match came back.
     */
    public final void showMatch(ArticleDetailsMatch match) {
        if (match != null) {
            currentMatch = match;
            bindLiveMatchView(getView());
            if (match.isLive()) {
                scheduleRefresh(60 * 1000L);
            } else if (match.isStartingSoon()) {
                scheduleRefresh(45 * 1000L);
            } else {
                scheduleRefresh(180 * 1000L);
            }
        } else {
            scheduleRefresh(60 * 1000L);
        }
    }

    /**
     * Opens the form to report a mistake in the article, with the text the reader highlighted
     * (or null); a reader who is not signed in is sent to the login page instead.
     */
    public final void openReportMistake(String highlightedText) {
        if (article == null) return;
        if (AppConstants.currentUser == null) {
            NavigationUtils.startLoginWebView(getActivity(), 0, 7);
            return;
        }
        if (getActivity() instanceof ArticleActivity) {
            ArticleActivity activity = (ArticleActivity) getActivity();
            // Without network an error message is shown instead of the form.
            if (!AppHelper.isNetworkAvailable(activity)) {
                AppHelper.showErrorMessage(activity, 1);
                return;
            }
            activity.findViewById(R.id.fragment_post_container).setVisibility(View.VISIBLE);
            androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_fragment, 0, 0, R.anim.exit_fragment);
            androidx.fragment.app.Fragment fragment = new fr.fentefen.lefigarov3.ui.fragments.ReportMistakeFragment();
            Bundle bundle = new Bundle();
            // The article goes to the form as JSON along with the highlighted text. The
            // transaction is added to the back stack, so back closes the form.
            bundle.putString("article", ConfigHolder.DEFAULT_CONFIG.toJson(article));
            bundle.putString("highlighted_text", highlightedText);
            fragment.setArguments(bundle);
            transaction.replace(R.id.fragment_post_container, fragment, "report_mistake");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Lets renderers register text views by id in clickableLinks; empty ids are ignored.
     */
    @Override
    public final void registerTextView(TextView view, String id) {
        if (!TextUtils.isEmpty(id)) {
            clickableLinks.put(id, view);
        }
    }

    public final void scheduleRefresh(long delay) {
        // Removing before posting keeps at most one pending live refresh.
        alertHandler.removeCallbacks(refreshRunnable);
        alertHandler.postDelayed(refreshRunnable, delay);
    }

    /**
     * Passes a mode to the web views in the body: 1 in onStart, 2 in onStop, 3 after rendering in
     * j and in onDestroyView.
     */
    public final void setContentVisibility(int mode) {
        if (getView() != null) {
            ViewGroup container = getView().findViewById(R.id.container_dynamic_content);
            AppHelper.controlWebViews(container, mode);
        }
    }

    /**
     * Hides the soft keyboard using the collection field's window token. It is used when the timer
     * and collection forms close.
     */
    public final void hideKeyboard() {
        if (getView() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getView().findViewById(R.id.create_collection_edit_text).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void hideRecipeBookmark() {
        if (getView() != null) {
            StringUtils.setViewVisibility(this, R.id.recipe_bookmark_layout, View.GONE);
        }
    }

    public final void hideScreenshotPopup() {
        if (getView() != null) {
            StringUtils.setViewVisibility(this, R.id.article_details_screen_shoot_pop_up, View.GONE);
        }
    }

    public final void pushArticleToActivity() {
        // The activity is updated only after the article is bound, and only in ArticleActivity.
        if (articleBound && article != null && getActivity() instanceof ArticleActivity) {
            ((ArticleActivity) getActivity()).setCurrentArticle(article);
        }
    }

    public final boolean isTtsPlaying() {
        // True only when the article supports text-to-speech and the media now playing is this article.
        if (article != null && article.canDisplayTts()) {
            MediaControllerHolder controller = ttsController;
            return controller != null && controller.nowPlaying != null
                    && article.getId().equals(((MediaMetadataCompat) controller.nowPlaying.getValue()).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        }
        return false;
    }

    public final void checkRecipeTimer() {
        RecipeTimer timer = this.recipeTimer;
        // Only an expired timer is handled; it may still be extended within 5 minutes of its end.
        if (timer != null && timer.getRemainingTime() <= 0L) {
            if (System.currentTimeMillis() - timer.getEndTime() < 300000L) {
                AlertDialogBuilder builder = new AlertDialogBuilder(getActivity(), R.style.DefaultDialogTheme);
                DialogParams params = builder.params;
                params.title = params.context.getText(R.string.recipe_preparation_timer_increase_header);
                builder.setMessage(R.string.recipe_preparation_timer_increase_text);
                builder.setPositiveButton(R.string.recipe_preparation_timer_increase_cancel, null)
                        .setNegativeButton(R.string.recipe_preparation_timer_increase_ok,
                                new ShareRecipeClickListener(this, timer.getStep(), timer.getTimeSet())).show();
            }
            // The timer is dropped from memory and prefs whether or not the dialog showed.
            this.recipeTimer = null;
            if (getActivity() != null) {
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                        .putString("fr.fentefen.lefigarov3.settings.recipe_timer", null).apply();
            }
        }
    }

    public final void bindLiveMatchView(View fragmentView) {
        if (getView() == null || getActivity() == null || article == null || !article.isLivePostEligibleMatch()) {
            return;
        }
        // The top photo is always hidden for a live match article; articleIndex 12 hides the widget too.
        fragmentView.findViewById(R.id.container_top_photo).setVisibility(View.GONE);
        if (this.articleIndex == 12) {
            fragmentView.findViewById(R.id.widget_top_layout).setVisibility(View.GONE);
            return;
        }
        fragmentView.findViewById(R.id.widget_top_layout).setVisibility(View.VISIBLE);
        // The widget is built once, then only refilled; without an activity or a match it is tried again later.
        if (this.bottomBar == null) {
            this.bottomBar = LiveMatchViewBuilder.INSTANCE.createView(getActivity(), this.currentMatch);
            if (this.bottomBar != null) {
                ViewGroup container = fragmentView.findViewById(R.id.widget_top_layout);
                container.removeAllViews();
                container.addView(this.bottomBar);
            }
        }
        if (this.bottomBar != null) {
            LiveMatchViewBuilder.INSTANCE.fillView(this.bottomBar, this.currentMatch);
        }
    }

    /**
     * Starts or redraws sponsored recommendations for the visible page, following the configured
     * provider.
     */
    public final void loadRecommendations() {
        if (shouldShowSponsoredWidget() && getView() != null && articleBound) {
            if ("taboola".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider())) {
                if (AppConstants.appConfiguration.isTaboolaEnable() && getActivity() != null) {
                    // isLivePostShown is the fetch-once guard: later calls only rebind the items received.
                    if (isLivePostShown) {
                        bindTaboolaItems();
                    } else {
                        isLivePostShown = true;
                        // Articles eligible for live posts use the "section" page type, others
                        // "text".
                        TBLNativePage nativePage = Taboola.getNativePage(article.isLivePostEligible() ? "section" : "text", article.getUrl());
                        TBLRequestData requestData = new TBLRequestData().setRecCount(
                                AppConstants.appConfiguration.getTaboolaItemsInArticleDetails());
                        // The thumbnail width comes from commentPosition, the height keeps a 1.7 ratio.
                        int thumbnailWidth = commentPosition;
                        TBLNativeUnit unit = nativePage.build("Below Article App Feed Thumbnails X", null,
                                requestData.setThumbnailSize(thumbnailWidth, (int) (thumbnailWidth / 1.7F)).setTargetType("mix"),
                                new TBLNativeListener() {
                                });
                        unit.fetchRecommendations(this);
                        // The provider logo opens the unit's attribution.
                        getView().findViewById(R.id.taboola_logo).setOnClickListener(v -> unit.handleAttributionClick(getActivity()));
                    }
                }
            } else if ("outbrain".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider())) {
                // isCommentsOpen is the fetch-once guard: later calls redisplay the stored response.
                if (!isCommentsOpen) {
                    isCommentsOpen = true;
                    // Debug mode uses a different widget id.
                    OutbrainLoader.load(getActivity(), article.getUrl(), AppConstants.debugEnabled ? "SDK_42" : "SDK_40", this);
                } else {
                    showOutbrainRecommendations();
                }
            }
        }
    }

    /**
     * Loads the frontpage details for the article's serie.
     */
    public final void loadSerie(final boolean pinned) {
        // Shows the spinner and fetches the series frontpage by its URL without query.
        // ExecutorHolder2 receives pinned.
        if (article != null && article.getSerie() != null && !TextUtils.isEmpty(article.getSerie().getUrl()) && getView() != null) {
            StringUtils.setViewVisibility(this, R.id.serie_spinner, View.VISIBLE);

            String gqlFrontpage = StringHelper.concat("{\n\"url\": \"", AppHelper.stripQueryFromUrl(article.getSerie().getUrl()),
                    "\",\n\"rankingType\": \"", AppConstants.defaultSectionName, "\"\n}");

            ApiService.graphQlService.fetchSerie(gqlFrontpage).enqueue(new ExecutorHolder2(this, pinned));
        }
    }
    /**
     * Receives cursor results. Only data from this fragment's two loader ids is used, and only a
     * new Article instance triggers a full bind. Any exception is logged when the application is
     * an AppApplication.
     */
    @Override
    public final void j(ScreenCursorLoader loader, Object data) {
        if ((loader.a == getRequestCode() || loader.a == getStableId()) && data != null) {
            try {
                Cursor cursor = (Cursor) data;
                if (!cursor.isClosed() && cursor.moveToFirst()) {
                    Article value = Article.Companion.newInstance(cursor);
                    if (value != null && value != article) {
                        article = value;
                        pushArticleToActivity();
                        checkIpAccess();
                        if (article != null && article.getTitle() != null && !article.getTitle().isEmpty() && getView() != null) {
                            // Ad unit paths come from the article's ads id, or from the default
                            // key when that id is empty.
                            String contentSlot = (article != null) ? article.getAdsId() : "";
                            if (TextUtils.isEmpty(contentSlot)) {
                                contentSlot = AdsHelper.getDefaultAdUnitKey();
                            }

                            boolean adsEnabled = AppConstants.adsEnabled;

                            String firstAdUnit = AdsHelper.buildAdUnitPath(2, contentSlot);
                            String secondAdUnit = AdsHelper.buildAdUnitPath(4, contentSlot);
                            String thirdAdUnit = AdsHelper.buildAdUnitPath(2, contentSlot);
                            adUnitId = AdsHelper.buildAdUnitPath(1, contentSlot);
                            adsTargetingKey = AdsHelper.getDiaporamaAdUnitPath(contentSlot);
                            adsSlotId = AdsHelper.getBaseAdUnitPath() + contentSlot + AdConfig.INSTREAM_SLOT_SUFFIXES[0];

                            // This value clears all ad identifiers.
                            if (lastRefreshTime == 74100L) {
                                adUnitId = "";
                                adsTargetingKey = "";
                                adsSlotId = "";
                                firstAdUnit = "";
                                secondAdUnit = "";
                                thirdAdUnit = "";
                            }

                            resetAdsState();

                            // Live posts go to the list. Other articles go to the scroll view with
                            // header, footer, hotel, body and paywall.
                            if (value.isLivePostEligible()) {
                                getView().findViewById(R.id.scroll_view).setVisibility(View.GONE);
                                getView().findViewById(R.id.tablet_layout_margin).setVisibility(View.VISIBLE);
                                loadLivePosts(firstAdUnit, secondAdUnit, thirdAdUnit);
                            } else {
                                getView().findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.tablet_layout_margin).setVisibility(View.GONE);
                                getView().findViewById(R.id.fading_bottom).setVisibility(View.GONE);
                                bindArticleViews(getView(), getView());
                                bindArticleViews(getView());
                                bindHotelDetails();
                                if ((article.isPremium() || AdBlockChecker.isDetected()) && AppConstants.hasSeenOnboarding) {
                                    ((ProgressBar) getView().findViewById(R.id.progress_article)).setProgressDrawable(getResources().getDrawable(R.drawable.article_progress_drawable_premium));
                                }
                                tracker.attach((ViewGroup) getView().findViewById(R.id.layout_change_colour));
                                setContentVisibility(3);
                                if ((article.getParts() != null && article.getParts().size() > 0)
                                        || article.getType() == ArticleType.RECIPE
                                        || article.getType() == ArticleType.HOTEL
                                        || article.getType() == ArticleType.LIVE
                                ) {
                                    HtmlUtils builder = new HtmlUtils(article, articleIndex, firstAdUnit,
                                            secondAdUnit, thirdAdUnit, adsTargetingKey, this, this);
                                    ViewGroup container = getView().findViewById(R.id.container_dynamic_content);
                                    // renderItems returns a paywall percentage. 100 on a premium
                                    // article for a non-premium reader hides the body.
                                    int paywallPercentage = builder.renderItems(container, article.getParts(), true, false);
                                    getView().findViewById(R.id.container_dynamic_content).setVisibility(
                                            paywallPercentage == 100 && article.isPremium() && !ConsentUtils.isPremium() ? View.GONE : View.VISIBLE
                                    );
                                    applyPaywallRestriction();
                                } else {
                                    getView().findViewById(R.id.container_dynamic_content).setVisibility(View.GONE);
                                }

                                loadExtraContent();

                                scheduleLiveRefresh();

                                setupCommentsView(getView());

                                getView().findViewById(R.id.container_article_body).postDelayed(new LiveUpdateTask(this, 5), 50L);
                                getView().findViewById(R.id.container_article_body).setVisibility(View.VISIBLE);
                            }

                            boolean articleInFavorites = BookletRepository.isFavourite(getActivity(), article.getId());
                            getView().findViewById(R.id.article_new_favourite_gfx).setSelected(articleInFavorites);

                            if (article.getCommentCount() > 0) {
                                String commentsCount = "" + article.getCommentCount();
                                // Counts of 1000 or more show in thousands: 1534 gives "1k".
                                String displayedCount = article.getCommentCount() >= 1000 ? article.getCommentCount() / 1000 + "k" : commentsCount;

                                getView().findViewById(R.id.article_new_comment_text).setVisibility(View.VISIBLE);
                                ((TextView) getView().findViewById(R.id.article_new_comment_text)).setText(displayedCount);
                            } else {
                                getView().findViewById(R.id.article_new_comment_text).setVisibility(View.GONE);
                            }

                            getView().findViewById(R.id.article_more_report_layout).setVisibility(
                                    article.canShowReportMistakeInBodyOfArticle(getActivity()) ? View.VISIBLE : View.GONE
                            );

                            // The page counts as visible when it is the activity's current pager
                            // page or is tagged "article".
                            if ((getActivity() != null && getActivity() instanceof ArticleActivity && ((ArticleActivity) getActivity()).pagerPosition == viewMode)
                                    || (!TextUtils.isEmpty(getTag()) && getTag().equals("article"))) {
                                onChanged(true);
                            }
                            View view = getView();
                            if (view != null) {
                                Article currentArticle = article;
                                if (currentArticle != null) {
                                    if (currentArticle.isCommentAllowed() && articleIndex != 12 && FeatureFlags.commentsEnabled) {
                                        view.findViewById(R.id.article_new_comment).setVisibility(View.VISIBLE);
                                        view.findViewById(R.id.article_comment_button).setVisibility(View.VISIBLE);
                                    } else {
                                        view.findViewById(R.id.article_new_comment).setVisibility(View.GONE);
                                        view.findViewById(R.id.article_comment_button).setVisibility(View.GONE);
                                    }
                                }
                            }
                            updateFavouriteState();

                            openCommentsDeeplink();

                            startRecipeTimer();

                            sendArticleOpenedEvent();
                            return;
                        }
                        // An article without a title shows the error view when its download had
                        // issues.
                        if (article.getHadIssuesDuringDownloading()) {
                            getView().findViewById(R.id.article_error_occured).setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                if (getActivity() != null && getActivity().getApplication() instanceof AppApplication) {
                    AppHelper.logError(ex);
                }
            }
        }
    }

    /**
     * Nothing is released on reset; the bound article and views stay.
     */
    @Override
    public final void e(ScreenCursorLoader loader) {
    }


    /**
     * Failure of the "outbrain" load; it is logged and tracked with the provider name and error
     * text.
     */
    @Override
    public final void onRecommendationsFailed(Exception e) {
        if (getActivity() != null) {
            AppHelper.logError(e);
            HashMap map = new HashMap<>();
            map.put("ad_provider", "Outbrain");
            map.put("placement_id", "article");
            map.put("ad_error_code", e.toString());
            AnalyticsTracker.track(getActivity(), 6, map);
        }
    }
    /**
     * Stores the recommendations so that later calls can redraw them, then draws them.
     */
    @Override
    public final void onRecommendationsLoaded(OBRecommendationsResponse response) {
        outbrainRecommendations = response.getAll();
        showOutbrainRecommendations();
    }

    /**
     * Creates the loader for an id: getRequestCode queries by article id, getStableId by URL, and
     * any other id gets null.
     */
    @Override
    public final ScreenCursorLoader o(int id) {
        if (id == getRequestCode()) {
            FragmentActivity activity = getActivity();
            Uri uri = ArticleColumns.buildArticleUri(articleId);
            return new ScreenCursorLoader(activity, uri, null, null, null, null);
        }
        if (id == getStableId()) {
            FragmentActivity activity = getActivity();
            Uri uri = ArticleColumns.buildUrlUri(articleUrl);
            return new ScreenCursorLoader(activity, uri, null, null, null, null);
        }
        return null;
    }

    /**
     * Starts loading. With an id it uses the id loader; with only a URL it enqueues the article
     * worker and then the URL loader. An existing loader is restarted. Afterwards it creates the
     * receiver and connects the media controller.
     */
    @Override
    public final void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        // Without saved state and without id or URL, nothing is loaded.
        if (savedState == null && TextUtils.isEmpty(articleId) && TextUtils.isEmpty(articleUrl)) {
            return;
        }

        if (!TextUtils.isEmpty(articleId)) {
            if (LoaderManager.getInstance(this).getLoader(getRequestCode()) != null) {
                LoaderManager.getInstance(this).restartLoader(getRequestCode(), null, this);
            } else {
                LoaderManager.getInstance(this).initLoader(getRequestCode(), null, this);
            }
        } else {
            // Articles opened from another part of the app are loaded from GraphQL via their URL.
            String url = articleUrl;
            String id = articleId;
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("url", url);
            map.put("resource_id", id);
            map.put("article_favourite", Boolean.FALSE);
            WorkData inputData = new WorkData(map);
            WorkDataUtils.toByteArray(inputData);
            OneTimeWorkBuilder requestBuilder = new OneTimeWorkBuilder(GraphQLArticleWorker.class);
            requestBuilder.workSpec.input = inputData;
            WorkItem stableIdRequest = requestBuilder.build();
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            // Without a work manager the URL loader is not started either.
            if (workManager == null) {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            workManager.enqueue(stableIdRequest);

            if (LoaderManager.getInstance(this).getLoader(getStableId()) != null) {
                LoaderManager.getInstance(this).restartLoader(getStableId(), null, this);
            } else {
                LoaderManager.getInstance(this).initLoader(getStableId(), null, this);
            }
        }

        commentsListener = new ArticleBroadcastReceiver(this);

        ttsController = MediaControllerHolder.connector.connect(
                getActivity().getApplicationContext(),
                new ComponentName(getActivity().getApplicationContext(), MusicService.class)
        );
        // Playback-state changes go to SwitchingCallback for the lifetime of the view.
        ttsController.playbackState.observe(getViewLifecycleOwner(), new SwitchingCallback(this, 2));
    }
}

package evdarix.milibrisreader;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ArticleFragment3 extends BaseFragment implements ArticleLoaderCallbacks, View.OnClickListener,
        BooleanListener2, TBLRecommendationRequestCallback, AdCallback2,
        ArticleCallback, AnalyticsTrackable, ArticleLoadListener, FragmentRefreshListener {
    public static final DateFormatter logger;
    public static final DateFormatter DATE_TIME_FORMAT_OTHER;
    public com.facebook.internal.d facebookHelper;
    public View rootView;
    public Keyword keyword;
    public String articleId;
    public String articleUrl;
    public String articlePostId;
    public String action;
    public HashMap trackingParams;
    public int position;
    public String sectionName;
    public String categoryName;
    public int articlesFrom;
    public long originalCategory;
    public Article article;
    public boolean isVisible;
    public boolean isLoaded;
    public int articlePositionType;
    public String liveStatus;
    public String externalId;
    public String shareUrl;
    public NestedScrollView scrollView;
    public View progressView;
    public int scrollY;
    /**
     * Each no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * fragment must be created on a thread with a looper.
     */
    public final Handler refreshHandler = new Handler();
    public final ArticleRunnable refreshRunnable = new ArticleRunnable(this, 0);
    public final Handler scrollHandler = new Handler();
    public final ArticleTask scrollRunnable = new ArticleTask(this, 3);
    public final HashMap adViews = new HashMap<>();
    public final Handler adHandler = new Handler();
    public final ArticleTask adRunnable = new ArticleTask(this, 4);
    public final Handler timerHandler = new Handler();
    public final ArticleRunnable timerRunnable = new ArticleRunnable(this, 1);
    public ArrayList relatedArticles = null;
    public ArrayList suggestedArticles = null;
    public final ArrayList contentViews = new ArrayList<>();
    public final ArrayList outbrainViews = new ArrayList<>();
    public final ArrayList pendingRunnables = new ArrayList<>();
    public SuggestedResource suggestedResource = null;
    public boolean isPaused = false;
    public boolean isAdLoaded = false;
    public boolean isTaboolaRequested = false;
    public boolean isCommentsLoaded = false;
    public boolean isScrolled = false;
    public boolean isTracked = false;
    public String activeTimerId = null;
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
    public final ArticleListener listener = new ArticleListener(this, 20);

    static {
        // Both formatters are built once in this static block and shared by every call to
        // formatDate.
        logger = DateFormatter.of("'\u00e0' kk:mm", null, null);
        DATE_TIME_FORMAT_OTHER = DateFormatter.of("'le' dd/MM/yyyy '\u00e0' kk:mm", null, null);
    }

    public static ArticleFragment3 newInstance(String articleId, String articleUrl, int articleIndex,
                                               int viewMode, long startTime, int articlePositionType,
                                               String articlePostId, String action) {
        ArticleFragment3 f = new ArticleFragment3();
        Bundle args = new Bundle();
        // These keys must match the ones used to read the arguments back.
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
        // Html.fromHtml turns each anchor into a URLSpan, so its href is what gets matched against
        // the keys in links.
        SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            Runnable callback = (Runnable) links.get(span.getURL());
            if (callback != null) {
                // Start and end are read before removeSpan, because a span that has been removed
                // reports -1 for both.
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.removeSpan(span);
                // Anchors whose URL is not a key in links keep their original URLSpan.
                spannable.setSpan(new RunnableClickSpan(callback), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
    // Registers the callback under a generated key and returns a link pointing to that key.
    public static String createBylineLink(String text, Runnable callback, HashMap links) {
        // The key comes from the map's current size, so with an empty map the first link gets
        // byline:0 and the second byline:1. Keys stay unique only while no entry is removed from
        // links.
        String key = "byline:" + links.size();
        links.put(key, callback);
        // The returned anchor does nothing until its HTML goes through toClickableHtml with the
        // same links map.
        return AnalyticsParams.join("<a href=\"", key, "\">", text, "</a>");
    }
    public static String formatDate(long time) {
        // A time on the same day shows only the clock part. Any other day also shows the date.
        if (AppHelper.isSameDay(time)) {
            return logger.printer.format(new Date(time));
        }
        return DATE_TIME_FORMAT_OTHER.printer.format(new Date(time));
    }
    public static void trackAuthorClick(FragmentActivity activity, Author author, String location) {
        // A null author or activity means nothing is tracked.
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
            ((LeFenbelixApplication) ((AppApplication) activity.getApplicationContext())).trackEvent(activity, 9, ga);
        }
    }
    public static void trackLivePostSubscription(FragmentActivity activity, Article article, String postId,
                                                 boolean isSubscribed, AnalyticsTrackable tracker) {
        // A null activity or article, an ineligible article, or an empty post id means nothing is
        // tracked and no snackbar is shown.
        if (activity == null || article == null || !article.isLivePostEligible() || TextUtils.isEmpty(postId)) {
            return;
        }
        HashMap ga = new HashMap<>();
        ga.put("article_title", article.getShareTitle());
        ga.put("live_status", article.getLiveStatus());
        ga.put("is_subsribe", isSubscribed);
        ga.put("level_1", article.getSection(0));
        ga.put("level_2", article.getSection(1));
        // At most the first two tags are sent, and each one is read only after its index is known
        // to exist.
        if (article.getTags().size() > 0) {
            ga.put("tag_1", article.getTags().get(0));
            if (article.getTags().size() > 1) {
                ga.put("tag_2", article.getTags().get(1));
            }
        }
        Analytics2.trackEvent(activity, 9014, ga);
        // The event above is always sent, but the snackbar and the download run only when
        // notifications are enabled. Only then must tracker be non-null.
        if (AppHelper.areNotificationsEnabled(activity)) {
            int hint;
            if (isSubscribed) {
                hint = fr.fentefen.lefigarov3.R.string.article_live_post_subscribed_snack;
            } else {
                hint = fr.fentefen.lefigarov3.R.string.article_live_post_unsubscribed_snack;
            }
            tracker.showMessage(activity.getString(hint));
            // isSubscribed is passed through to the download of the live-text cache for this
            // article's external id.
            BaseDownloadService.startCategoryDownload(AppConstants.livetextCachePrefix + article.getPostsData().getExternalId(), activity, isSubscribed, false);
        }
    }
}

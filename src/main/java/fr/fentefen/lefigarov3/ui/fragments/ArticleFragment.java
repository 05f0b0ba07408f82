package fr.fentefen.lefigarov3.ui.fragments;
import android.app.AlarmManager;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Size;
import android.util.Log;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.core.widget.NestedScrollView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.Outbrain;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.tblnative.TBLNativeUnit;
import com.cyratra.android.tblnative.TBLRecommendationsResponse;
import com.cyratra.android.tblnative.TBLRequestData;
import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.TBLNativeListener;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import evdarix.milibrisreader.ConsentUtils;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.CommentsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.CuisineCommons;
import fr.fentefen.lefigarov3.communication.GraphQLRestClient;
import fr.fentefen.lefigarov3.communication.GatewayAccessRestClient;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.RecipeBackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.OtherApps;
import fr.fentefen.lefigarov3.data.model.Trip;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Author;
import fr.fentefen.lefigarov3.data.model.graphql.AuthorType;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLinkPosition;
import fr.fentefen.lefigarov3.data.model.graphql.Image;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.data.model.graphql.LiveStatus;
import fr.fentefen.lefigarov3.data.model.graphql.Media;
import fr.fentefen.lefigarov3.data.model.graphql.MediaType;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.data.model.graphql.PriorityType;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SavedCategoriesComparator;
import fr.fentefen.lefigarov3.data.model.graphql.SavedCategory;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.data.model.graphql.helper.KeywordAssociatedResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.CrossLinkResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.RecipesResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ResourceRelatedKeywordsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchTripsResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SuggestedResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.UpdateLiveResponse;
import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.Recipe;
import fr.fentefen.lefigarov3.data.model.graphql.recipe.RelatedRecipeInfo;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.model.helper.ArticleShareResponse;
import fr.fentefen.lefigarov3.data.model.helper.ArticlesQuotaResponse;
import fr.fentefen.lefigarov3.data.model.helper.ShareArticleHelper;
import fr.fentefen.lefigarov3.data.model.keywords.KeywordSingle;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsMatchDetailsResponse;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsTennisMatchDetailsResponse;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.data.stats.GalrerelStats;
import fr.fentefen.lefigarov3.data.stats.OnePlusXStats;
import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.data.workers.CheckIpWorker;
import fr.fentefen.lefigarov3.data.workers.AgoraRefreshTokenWorker;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.ui.views.article.LivePostAdapter;
import fr.fentefen.lefigarov3.ui.views.CustomTypefaceSpan;
import fr.fentefen.lefigarov3.ui.views.RowLayout;
import fr.fentefen.lefigarov3.ui.views.article.ArticleBodyBuilder;
import fr.fentefen.lefigarov3.ui.views.article.LiveMatchViewBuilder;
import fr.fentefen.lefigarov3.ui.views.article.RecommendationsList;
import fr.fentefen.lefigarov3.ui.views.video.DailyMotionPreView;
import fr.fentefen.lefigarov3.ui.views.video.YouTubePreView;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.CommentsUtils;
import fr.fentefen.lefigarov3.utils.EncodeUtils;
import fr.fentefen.lefigarov3.utils.OutbrainUtils;
import fr.fentefen.lefigarov3.utils.QCMUtils;
import fr.fentefen.lefigarov3.utils.TaboolaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;

import org.apache.commons.lang3.time.FastDateFormat;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment which represent article content. It shows one article and handles all its clicks, and
 * serves as the callback target for recommendation, summary, notification and snack-message
 * helpers.
 */
@SuppressWarnings({"deprecation", "ConstantConditions"})
public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks,
        View.OnClickListener,
        FragmentVisibility,
        TBLRecommendationRequestCallback,
        OnePlusXHostListener,
        SummaryHost,
        RecommendationsListener,
        SnackMessageSimplified {

    /**
     * A Handler built with no arguments runs its posts on the looper of the thread that creates
     * the fragment.
     */
    Handler mTimerHandler = new Handler();
    Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps ticking once a second only while the fragment has a view. After the view is
            // gone the runnable stops reposting itself.
            if (getView() != null) {
                setCountDown();
                mTimerHandler.postDelayed(this, 1000);
            }
        }
    };

		/**
		 * new Handler() binds to the looper of the thread that constructs the fragment. The
		 * polling runnables and the view updates run on that thread.
		 */
		Handler mLivePostHandler = new Handler();
    Runnable mLivePostRunnable = () -> proceedWithLivePostRunnable();
    private static final int LIVE_POST_UPDATE_INTERVAL_LIVE= 20 * (int) DateUtils.SECOND_IN_MILLIS;
 // 20 sec
    private static final int LIVE_POST_UPDATE_INTERVAL_SCHEDULED = 15 * (int) DateUtils.SECOND_IN_MILLIS;
 // 15 sec

    private String mId;
    private String mUrl;
    /**
     * Must be above zero for refresh to be scheduled.
     */
    private long mOriginalCategory;
    private int mPosition;
    private int mArticlePositionType = 0;

	/**
	 * Article being shown. While it is null, proceedWithTopPartOfArticle draws nothing.
	 */
	private Article mArticle;
    private int mArticleFrom;
    private View mBottomOfArticle;

    // This is used to pass the incoming location to the listener that will fire later
    private String authorLocationToProceed;
    private String chiefLocationToProceed;
    private String livePostLocationToProceed;
    private Keyword singleKeywordToProceed;
    private View singleKeywordViewToProceed;

    private boolean mCanSendStat;
    private String mMainMediaImageUrl;
    private Map<String, String> mOnePlusXAudience;

    private String mSmartBannerId;
    private String mSmartDiaporamaId;
    private String mSmartTopVideoId;

    private NestedScrollView mScrollView;

    private BroadcastReceiver mFeedbackReceiver;

    private int mTaboolaImageWidth;

    private boolean mIsKeywordImagesCallMade = false;

    // Keywords
    private List<Keyword> mMainKeywords;
    private List<Keyword> mRelatedKeywords;

    private boolean mAutoWebViewWasOpened = false;

    private List<TaboolaItem> mTaboolaItems;
    private List<OBRecommendation> mOutbrainItems;

    private List<CrossLink> mCrossLinks = new ArrayList<>();
    private List<CrossLink> mBottomCrossLinks = new ArrayList<>();

    private List<CrossLink> mInContentCrossLinks = new ArrayList<>();

    private SuggestedResource mSuggestedMagazineArticle = null;

    private static final int MAX_RECIPE_TIMER_DELAY = 5;

    private static final int SUMMARY_VISIBLE_ITMES = 3;
    private Map<String, View> mSummaryClickable = new HashMap<>();

    private boolean mIsKeywordRelatedCallMade;

    private boolean mTaboolaWasCalled = false;
    private boolean mOutbrainWasCalled = false;

    private boolean mWasRecipeIngredientsCopied = false;
    private boolean mWasRecipeIngredientsExpanded = false;

    private boolean mBottomStatWasSent = false;
    private boolean mElectionWidgetStatWasSent = false;

    private String mRecipeStepTimer = null;

    private LifecycleAdHandler mLifecycleAdHandler = new LifecycleAdHandler();

    private boolean mRestrictionBlockStatWasSend = false;

    /**
     * FastDateFormat instances are immutable and thread-safe, so one static copy is shared. kk
     * counts hours 1 to 24, so midnight prints as 24.
     */
    private static final FastDateFormat BASIC_FORMAT = FastDateFormat.getInstance("'à' kk:mm");
    private static final FastDateFormat FULL_FORMAT = FastDateFormat.getInstance("'le' dd/MM/yyyy 'à' kk:mm");

    private View mMatchView;
    private ArticleDetailsMatch mMatch;

    /**
     * One flag per summary item, sized by SUMMARY_VISIBLE_ITMES (3).
     */
    private boolean[] mScrollProgress = new boolean[SUMMARY_VISIBLE_ITMES];

    private boolean mCanCallLivePosts = true;
    private boolean mLivePostUpdateButtonWasPressed = false;
    private View mViewToClickAfterLogin = null;
    private boolean mTripPropositionCallWasMade = false;

    private String mPostIdToScroll;
    private LivePostAdapter mLivePostAdapter = null;

    private int mScreenHeight;
    // Restrictions stats

    // Article offer
    private String mArticleOfferPositiveSnack;
    private String mArticleAction;
    private boolean mWasNotificationWidgetInitiallyVisible = false;

    private View.OnClickListener mOnRecommendationClickListener = view -> {
        // The clicked view's tag must hold a Link. Nothing happens unless the article is loaded
        // and the application context implements LeFenbelixApplicationInterface.
        final Link tag = (Link) view.getTag();
        if (mArticle != null && getActivity() != null) {
            if (getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                Map<String, Object> data = new HashMap<>();
                data.put("article_title", mArticle.getShareTitle());
                data.put("graphql_id", mArticle.getId());
                // Html.fromHtml strips markup so the stat gets the plain title text.
                data.put("value", Html.fromHtml(tag.getTitle()).toString());
                // The stat is sent before the link is opened.
                StatsManager.handleStat(getActivity(), 90015, data);

                // also open the link
                Map<String, Object> openActivityData = new HashMap<>();
                openActivityData.put("url", tag.getUrl());
                ((LeFenbelixApplicationInterface)getActivity().getApplicationContext()).openActivity(getActivity(), 17, openActivityData);
            }
        }
    };

    private List<Trip> mTripPropositions = new ArrayList<>();

    /**
     * Match updates use their own handler and runnable, separate from the live post ones, so each
     * can be rescheduled or stopped on its own.
     */
    private static final int MATCH_LIVE_POST_UPDATE_INTERVAL_SCHEDULED_SOON = 45 * (int) DateUtils.SECOND_IN_MILLIS;
 // 45 sec

    Handler mLiveMatchPostHandler = new Handler();
    Runnable mLiveMatchPostRunnable = () -> proceedWithLiveMatchPostRunnable();
    private static final int MATCH_LIVE_POST_UPDATE_INTERVAL_LIVE = 60 * (int) DateUtils.SECOND_IN_MILLIS;
 // 60 sec
    private static final int MATCH_LIVE_POST_UPDATE_INTERVAL_SCHEDULED = 3  * 60 * (int) DateUtils.SECOND_IN_MILLIS;
 // 3 min

    private boolean mIsFragmentVisible;

    Handler mRecipeTimerHandler = new Handler();
    Runnable mRecipeTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                setRecipeCounter();
                // Ticks every second while time remains. At zero, or with no timer, it stops and
                // hides the top timer bar.
                if (getRecipeTimer(ArticleFragment.this) != null && getRecipeTimer(ArticleFragment.this).getRemainingTime() > 0) {
                    mRecipeTimerHandler.postDelayed(this, 1000);
                } else {
                    if (getRecipeTimer(ArticleFragment.this) != null) {
                        // Offered only when a timer exists, so the user can extend one that just
                        // ran out.
                        possiblyAllowForUserToIncreaseTimer();
                    }
                    if (getView() != null) {
                        getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    private RecipeTimer mRecipeTimer = null;
    /**
     * These keys are shared by saveState and the arguments read back on restore.
     */
    private final static String ARGUMENT_ARTICLE_ID = "article_id";
    private final static String ARGUMENT_URL = "url";
    private final static String ARGUMENT_POST_ID = "article_post_id";
    private final static String ARGUMENT_ORIGINAL_CATEGORY_ID = "original_category";
    private final static String ARGUMENT_ARTICLE_POSITION_TYPE = "article_position_type";
    private final static String ARGUMENT_POSITION = "position";
    private final static String ARGUMENT_ARTICLE_FROM = "articles_from";
    private final static String ARGUMENT_ACTION = "action";

    public void showSnackMessage(String message, int duration, String actionText, View.OnClickListener listener) {
        showSnackMessage(message, duration, actionText, listener, false);
    }

    /**
     * Does nothing when the fragment has no view. The snack is anchored above the article bottom
     * bar.
     */
    public void showSnackMessage(String message, int duration, String actionText, View.OnClickListener listener, boolean isError) {
        if (getView() != null) {
            UtilsBase.showNewSnack(getActivity(), getView().findViewById(R.id.tablet_layout_margin),
                    R.id.view_article_bottom_bar, duration, message, actionText, listener, isError,
                    R.color.article_offer_snack_positive_text, R.color.article_offer_snack_positive_background);
        }
    }

    public void showSnackMessage(String message) {
        showSnackMessage(message, false);
    }

    public void showSnackMessage(String message, boolean isError) {
        // Duration 0 with no action text or listener.
        showSnackMessage(message, 0, null, null, isError);
    }

    // static accessors to the private members
    static void accessBuildBottomSerieTopicView(ArticleFragment fragment) {
        fragment.buildBottomSerieTopicView();
    }

    static void accessBuildMainKeywordsView(ArticleFragment fragment, View view) {
        fragment.buildMainKeywordsView(view);
    }

    static void accessBuildRelatedKeywordsView(ArticleFragment fragment, View view) {
        fragment.buildRelatedKeywordsView(view);
    }

    static void accessBuildSerieTopicView(ArticleFragment fragment) {
        fragment.buildSerieTopicView();
    }

    static void accessCloseOfferArticle(ArticleFragment fragment) {
        fragment.closeOfferArticle();
    }

    static void accessDisplayTripPropositions(ArticleFragment fragment) {
        fragment.displayTripPropositions();
    }

    static void accessHandleProgress(ArticleFragment fragment, int progress) {
        fragment.handleProgress(progress);
    }

    static void accessMakeLiveMatchPostRunnable(ArticleFragment fragment, long delay) {
        fragment.makeLiveMatchPostRunnable(delay);
    }

    static void accessPossiblyAllowForUserToIncreaseTimer(ArticleFragment fragment) {
        fragment.possiblyAllowForUserToIncreaseTimer();
    }

    static void accessProceedWithCrossLinkView(ArticleFragment fragment) {
        fragment.proceedWithCrossLinkView();
    }

    static void accessProceedWithInContentCrossLinkView(ArticleFragment fragment) {
        fragment.proceedWithInContentCrossLinkView();
    }

    static void accessProceedWithMatch(ArticleFragment fragment, ArticleDetailsMatch match) {
        fragment.proceedWithMatch(match);
    }

    static void accessProceedWithSuggestedArticlesView(ArticleFragment fragment) {
        fragment.proceedWithSuggestedArticlesView();
    }

    static void accessProcessRestrictionBlock(ArticleFragment fragment) {
        fragment.processRestrictionBlock();
    }

    static void accessSetCountDown(ArticleFragment fragment) {
        fragment.setCountDown();
    }

    static void accessSetCreateRecipeCollectionViews(ArticleFragment fragment) {
        fragment.setCreateRecipeCollectionViews();
    }

    static void accessSetRecipeCounter(ArticleFragment fragment) {
        fragment.setRecipeCounter();
    }

    static void accessShowOfferArticleError(ArticleFragment fragment) {
        fragment.showOfferArticleError();
    }

    static void accessShowScreenShootPopUp(ArticleFragment fragment) {
        fragment.showScreenShootPopUp();
    }

    private void addBottomCrossLinks() {
        if (mArticle == null) {
            return;
        }

        if (mBottomCrossLinks.size() > 0) {
            // Creates the list on demand so the bottom cross links can be appended even when the
            // article came with none.
            if (mArticle.getRecommendedArticles() == null) {
                mArticle.setRecommendedArticles(new ArrayList<>());
            }

            int oldCount = mArticle.getRecommendedArticles().size();
            // first - skip duplicates
            for (CrossLink crossLink : mBottomCrossLinks) {
                boolean add = true;

                for (Link link : mArticle.getRecommendedArticles()) {
                    // A link counts as a duplicate only when both title and url match.
                    if (link.getTitle().equals(crossLink.getTitle()) && link.getUrl().equals(crossLink.getUrl())) {
                        add = false;
                        break;
                    }
                }

                if (add) {
                    // Links added here land in the same list the inner loop checks, so repeats
                    // inside mBottomCrossLinks are also added once.
                    mArticle.getRecommendedArticles().add(crossLink.getLink());
                }
            }

            // Redraws only if something new was added, so calling this again with the same links
            // does no UI work.
            if (oldCount != mArticle.getRecommendedArticles().size()) {
                View targetView = getView();
                // setup the live post - do we have any bottom view?
                if (mLivePostAdapter != null && mLivePostAdapter.getBottomView() != null) {
                    targetView = mLivePostAdapter.getBottomView();
                }
                processRecommendedArticles(targetView);
            }
        }
    }

    private void addRecipeCollection() {
        if (getView() == null || getActivity() == null) {
            return;
        }
        final String categoryName = ((EditText)getView().findViewById(R.id.create_collection_edit_text)).getText().toString();
        // An empty name is ignored with no message.
        if (TextUtils.isEmpty(categoryName)) {
            return;
        }
        // check if category with this name exits
        if (ArticleDirectDatabase.getSavedCategory(getActivity(), categoryName) != null) {
            // show error
            Toast.makeText(getActivity(), getString(R.string.recipe_add_collection_exists, categoryName), Toast.LENGTH_LONG).show();
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("booklet_name", categoryName);
        data.put("location", "receipePage");
        // The stat is sent before the collection is created and the panels are closed.
        StatsManager.handleStat(getActivity(), 22012, data);

        handleRead("actionBar", categoryName);
        hideCreateNewRecipeCollection();
        hideRecipeSaveToCategory();
    }

    private boolean addRecipeTimer() {
        if (getActivity() == null || getView() == null || mArticle == null) {
            return false;
        }
        final String minutesString = ((EditText)getView().findViewById(R.id.recipe_set_timer_minutes)).getText().toString();
        final String hoursString = ((EditText)getView().findViewById(R.id.recipe_set_timer_hours)).getText().toString();

        int minutes = 0;
        int hours = 0;

        // Text that is empty or holds any non-digit character, such as a minus sign, counts as 0
        // minutes.
        if (!TextUtils.isEmpty(minutesString) && TextUtils.isDigitsOnly(minutesString)) {
            minutes = Integer.parseInt(minutesString);
        }
        if (!TextUtils.isEmpty(hoursString) && TextUtils.isDigitsOnly(hoursString)) {
            hours = Integer.parseInt(hoursString);
        }

        // With no positive duration, nothing is stored, no stat is sent and no alarm is set. The
        // caller sees false.
        if (minutes <= 0 && hours <= 0) {
            return false;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("recipe_name", mArticle.getShareTitle());
        // mRecipeStepTimer can still be null here if no step was chosen.
        data.put("recipe_step_name", mRecipeStepTimer);
        StatsManager.handleStat(getActivity(), 22008, data);

        // Total duration in seconds, for example 1 hour and 30 minutes gives 3600 + 1800 = 5400
        // seconds.
        int time = (int)(TimeUnit.MINUTES.toSeconds(minutes) + TimeUnit.HOURS.toSeconds(hours));

        // The end time is absolute wall-clock time. The 5400-second example ends 5,400,000 ms
        // after now. The duration is kept alongside it.
        mRecipeTimer = new RecipeTimer(mArticle.getId(), mArticle.getShareTitle(), mRecipeStepTimer, mArticle.getUrl(), System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(time), time);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        // Only one timer is stored, under a single key, so saving a new timer replaces the
        // previous one.
        sharedPref.edit().putString("fr.fentefen.lefigarov3.settings.recipe_timer", CommonsLowerBase.sGson.toJson(mRecipeTimer)).apply();

        possiblyStartRecipeTimer();

        // register alarm to allow the timer to work in the background
        Context context = getActivity();
        Intent intent = new Intent(context, RecipeBackgroundUpdateReceiver.class);
        intent.putExtra(Intent.EXTRA_TEXT, 1);
        intent.putExtra("article_id", mArticle.getId());
        // The request code comes from the article id, so each article gets its own alarm slot and
        // a new timer for the same article reuses that slot instead of adding a second alarm.
        int requestCode = mArticle.getId().hashCode();
        if (requestCode < 0) {
            requestCode = -1 * requestCode;
        }
        // FLAG_UPDATE_CURRENT keeps the pending intent for this request code but swaps in the
        // extras of the new intent.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
        // Drops any alarm already set for this article before scheduling the new end time.
        alarmManager.cancel(alarmIntent);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, mRecipeTimer.getEndTime(), alarmIntent);

        return true;
    }

    /**
     * Builds the series block only while its inner layout is still GONE. Once it has been made
     * VISIBLE, later calls return without rebuilding, so each view gets one adapter. Expects
     * getEpisodes() to be non-null whenever series info is present.
     */
    private void buildSerieTopicView() {
        if (getView() != null) {
            if (mArticle != null &&
                    mArticle.getSerieTopicInfo() != null &&
                    getView().findViewById(R.id.serie_topic_more_inner_layout).getVisibility() == View.GONE) {
                getView().findViewById(R.id.serie_spinner).setVisibility(View.GONE);
                getView().findViewById(R.id.serie_topic_more_inner_layout).setVisibility(View.VISIBLE);

                TextView serieSnippet = (TextView) getView().findViewById(R.id.serie_topic_snippet);
                if (!TextUtils.isEmpty(mArticle.getSerieTopicInfo().getSnippet())) {
                    serieSnippet.setVisibility(View.VISIBLE);
                    serieSnippet.setText(ArticleBodyBuilder.applyStyleForLinks(getActivity(), mArticle.getSerieTopicInfo().getSnippet(), false));
                    serieSnippet.setLinksClickable(true);
                    serieSnippet.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    serieSnippet.setVisibility(View.GONE);
                }
                ((TextView) getView().findViewById(R.id.serie_episode_list)).setText(mArticle.getSerieTopicInfo().getEpisodes().size() > 1 ? R.string.article_details_serie_list_episodes_many : R.string.article_details_serie_list_episodes_one);
                RecyclerView serieRecyclerView = (RecyclerView) getView().findViewById(R.id.serie_recycler_view);
                serieRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                serieRecyclerView.setAdapter(new SerieInnerAdapter(mArticle.getSerieTopicInfo().getEpisodes()));
            }
        }
    }

    /**
     * Fills the bottom series area once: either the next-episode card or the explore card. It runs
     * only while both are still GONE, so showing either one stops later rebuilds.
     */
    private void buildBottomSerieTopicView() {
        if (getView() != null) {
            if (mArticle != null &&
                    mArticle.getSerieTopicInfo() != null &&
                    getView().findViewById(R.id.serie_explore_layout).getVisibility() == View.GONE &&
                    getView().findViewById(R.id.serie_next_episode_layout).getVisibility() == View.GONE) {
                // The next episode is looked up relative to this article's id. A null result leads
                // to the explore card instead of the next-episode card.
                ArticleBase nextEpisode = mArticle.getSerieTopicInfo().nextEpisode(mArticle.getId());
                if (nextEpisode != null
                ) {
                    View nextEpisodeLayout = (getView() != null) ? getView().findViewById(R.id.serie_next_episode_layout) : null;
                    if (nextEpisodeLayout != null) {
                        getView().findViewById(R.id.serie_next_episode_layout).setVisibility(View.VISIBLE);
                        String articleTitle = nextEpisode.getTitle();
                        String articleTitleForPremiumToShow = articleTitle;
                        // The premium marker is appended only while articles are restricted, so
                        // titles stay plain otherwise.
                        if (nextEpisode.isPremium() && CommonsBase.sIsArticleRestricted) {
                            articleTitleForPremiumToShow = articleTitleForPremiumToShow + " " + CommonsBase.CHAR_FENBELIX_PREMIUM;
                        }
                        ((TextView) nextEpisodeLayout.findViewById(R.id.serie_next_episode_title)).setText(Html.fromHtml(articleTitleForPremiumToShow));

                        nextEpisodeLayout.findViewById(R.id.serie_next_episode_cta_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A host that can switch articles itself opens the next episode in
                                // place. Otherwise a new article activity starts with the original
                                // category and source.
                                if (getActivity() instanceof ArticleFragmentHostActivity) {
                                    ((ArticleFragmentHostActivity) getActivity()).openSingleArticleByUrl(nextEpisode.getUrl());
                                } else {
                                    ArticleActivityHelper.openSingleArticleUrlActivity(getActivity(), mOriginalCategory, nextEpisode.getUrl(), mArticleFrom, false, false);
                                }
                            }
                        });

                        String articleImage = null;
                        if (nextEpisode.getImage() != null) {
                            articleImage = nextEpisode.getImage().getUrl();
                        }

                        if (!TextUtils.isEmpty(articleImage)) {
                            int maxWidthImage = UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext());
                            int maxHeightImage = 0;
                            String imageUrl = UtilsBase.buildImageUrl(articleImage, maxWidthImage, maxHeightImage, false, false);
                            UtilsBase.setImage((ImageView) nextEpisodeLayout.findViewById(R.id.serie_next_episode_image), imageUrl, true);
                        } else {
                            ((ImageView) nextEpisodeLayout.findViewById(R.id.serie_next_episode_image)).setImageResource(R.drawable.placeholder);
                        }

                        final TextView serieNumberView = (TextView) nextEpisodeLayout.findViewById(R.id.serie_next_episode_serie_number);
                        if (nextEpisode.getSerie() != null) {
                            serieNumberView.setVisibility(View.VISIBLE);
                            // "lnum" requests OpenType lining figures for the series number.
                            if (ArticleCommons.SPECIAL_MADAME_CHANGES) {
                                serieNumberView.setFontFeatureSettings("lnum");
                            }
                            serieNumberView.setText(ArticleUtils.getSerieNumberPossiblyWithDot(nextEpisode.getSerie()));
                            ArticleDetailsUtils.applyGradientOnSerieNumberWithoutOpacity(serieNumberView);
                        } else {
                            serieNumberView.setVisibility(View.GONE);
                        }

                        // A timestamp of zero or less hides the date line instead of formatting
                        // it.
                        if (nextEpisode.getCreatedTimestamp() > 0) {
                            nextEpisodeLayout.findViewById(R.id.serie_next_episode_date).setVisibility(View.VISIBLE);
                            final String serieDateShow = getString(R.string.hp_serie_publication_date, CommonsBase.PODCAST_DATE_FORMAT.format(nextEpisode.getCreatedTimestamp()));
                            ((TextView) nextEpisodeLayout.findViewById(R.id.serie_next_episode_date)).setText(serieDateShow);
                        } else {
                            nextEpisodeLayout.findViewById(R.id.serie_next_episode_date).setVisibility(View.GONE);
                        }
                    }
                } else {
                    getView().findViewById(R.id.serie_explore_layout).setVisibility(View.VISIBLE);
                    // With more than one episode the count is inserted into the text. Otherwise
                    // the fixed single-episode string is used, which also covers an empty list.
                    if (mArticle.getSerieTopicInfo().getEpisodes().size() > 1) {
                        ((TextView) getView().findViewById(R.id.article_serie_explore_episodes)).setText(getString(R.string.article_details_serie_explore_episodes_many, mArticle.getSerieTopicInfo().getEpisodes().size()));
                    } else {
                        ((TextView) getView().findViewById(R.id.article_serie_explore_episodes)).setText(R.string.article_details_serie_explore_episodes_one);
                    }

                    ((TextView) getView().findViewById(R.id.article_serie_explore_title)).setText(Html.fromHtml(mArticle.getSerieTopicInfo().getTitle()));

                    if (!TextUtils.isEmpty(mArticle.getSerieTopicInfo().getImageUrl())) {
                        int maxWidthImage = UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext());
                        int maxHeightImage = 0;
                        String imageUrl = UtilsBase.buildImageUrl(mArticle.getSerieTopicInfo().getImageUrl(), maxWidthImage, maxHeightImage, false, false);
                        UtilsBase.setImage((ImageView) getView().findViewById(R.id.article_serie_explore_topic_image), imageUrl, true);
                    } else {
                        ((ImageView) getView().findViewById(R.id.article_serie_explore_topic_image)).setImageResource(R.drawable.placeholder);
                    }
                }
            }
        }
    }

    /**
     * True only in the NEMO build, for a premium article read by a logged-in premium user.
     * mArticle has to be non-null here because it is not checked.
     */
    private boolean canShowArticleOffer() {
        if (CommonsBase.IS_NEMO_BUILD) {
            if (mArticle.isPremium() && AppConstants.currentUser != null && AppConstants.currentUser.isPremium()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the more overlay. This does nothing once the view or activity is gone.
     */
    private void closeMore() {
        if (getView() != null && getActivity() != null) {
            getView().findViewById(R.id.article_more_background).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the offer overlay. This does nothing once the view or activity is gone.
     */
    private void closeOfferArticle() {
        if (getView() != null && getActivity() != null) {
            getView().findViewById(R.id.article_offer_background).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the two-bookmarks overlay. This does nothing once the view or activity is gone.
     */
    private void closeTwoBookmarks() {
        if (getView() != null && getActivity() != null) {
            getView().findViewById(R.id.article_two_bookmarks_more_background).setVisibility(View.GONE);
        }
    }

    private void changeFont() {
        if (getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", android.content.Context.MODE_PRIVATE);
            // Worked example: with 4 entries in article_more_font, index 3 becomes 4, and 4 % 4 =
            // 0.
            int newIndexSize = UtilsBase.getFontSizeIndex(getActivity()) + 1;
            newIndexSize = newIndexSize % getResources().getStringArray(R.array.article_more_font).length; // cycles back to the first size after the last one
            // The auto size flag is switched off along with the new index, so the manual choice is
            // what gets stored. commit() writes synchronously, so the value is saved before the
            // change notification below.
            preferences.edit().putInt("fr.fentefen.lefigarov3.settings.new_size", newIndexSize).putBoolean("fr.fentefen.lefigarov3.settings.auto_font_size", false).commit();

            Map<String, Object> argsMap = new HashMap<>();
            // Reading this index is always in range because of the modulo above. The stat carries
            // the label of the size just chosen.
            argsMap.put("value", getResources().getStringArray(R.array.article_more_font)[newIndexSize]);
            argsMap.put("location", "article");
            StatsManager.handleStat(getActivity(), 111, argsMap);

            // Notifies observers of the article content URI that the stored font setting has
            // changed.
            getActivity().getContentResolver().notifyChange(ArticleDatabaseContract.ArticleEntry.INSTANCE.getCONTENT_URI(), null);
        }
    }

    private void changeNight() {
        if (getActivity() != null) {
            boolean isCurrentNightModeOn = getResources().getBoolean(R.bool.is_night);
            // Toggles from the night state the current resources report: 0 when night is on, 2
            // otherwise. The stat below labels 0 as "Jamais" and 2 as "Tout le temps".
            int newNightMode = isCurrentNightModeOn ? 0 : 2;
            // commit() is synchronous, so the new mode is stored before setNightMode is called.
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", android.content.Context.MODE_PRIVATE).edit().putInt("fr.fentefen.lefigarov3.settings.night_mode", newNightMode).commit();

            Map<String, Object> argsMap = new HashMap<>();
            String valueForNightModeEvent = newNightMode == 0 ? "Jamais" : "Tout le temps";
            argsMap.put("value", valueForNightModeEvent);
            argsMap.put("location", "article");
            StatsManager.handleStat(getActivity(), 115, argsMap);

            UtilsBase.setNightMode(getActivity());
        }
    }

    /**
     * Shows only keywords that are persons. The layout is hidden when there are none. If any
     * precondition fails, the layout's visibility is left unchanged.
     */
    private void buildMainKeywordsView(View view) {
        if (view != null &&
                mArticle != null &&
                view.findViewById(R.id.article_details_main_keyword_layout) != null &&
                getActivity() != null &&
                mArticle.getKeywords() != null &&
                CommonsBase.IS_USING_KEYWORDS &&
                CommonsBase.IS_MES_STARS_ENABLED) {
            List<Keyword> validKeywordsInItem = new ArrayList<>();
            for (Keyword keyword : mArticle.getKeywords()) {
                if (keyword.isPerson()) {
                    validKeywordsInItem.add(keyword);
                }
            }
            if (validKeywordsInItem.size() > 0) {
                view.findViewById(R.id.article_details_main_keyword_layout).setVisibility(View.VISIBLE);
                buildKeywordItems((ViewGroup) view.findViewById(R.id.article_details_main_keyword_items), validKeywordsInItem, R.layout.view_article_details_keyword_single_item);
            } else {
                view.findViewById(R.id.article_details_main_keyword_layout).setVisibility(View.GONE);
            }
        }
    }

    private void buildRelatedKeywordsView(View view) {
        if (view != null &&
                mRelatedKeywords != null && mRelatedKeywords.size() > 0 &&
                view.findViewById(R.id.article_details_related_main_keyword_layout) != null &&
                getActivity() != null &&
                CommonsBase.IS_USING_KEYWORDS &&
                CommonsBase.IS_MES_STARS_ENABLED &&
                mArticle != null &&
                mArticle.getKeywords() != null
        ) {
            // The header names the first person keyword. With no person keyword the related layout
            // is left as it is, not hidden.
            String keywordName = null;
            for (Keyword keyword : mArticle.getKeywords()) {
                if (keyword.isPerson()) {
                    keywordName = keyword.getName();
                    break;
                }
            }
            if (!TextUtils.isEmpty(keywordName)) {
                view.findViewById(R.id.article_details_related_main_keyword_layout).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.article_details_keyword_related_header)).setText(getString(R.string.article_details_keyword_related, keywordName));
                buildKeywordItems((ViewGroup) view.findViewById(R.id.article_details_keyword_related_items), mRelatedKeywords, R.layout.view_article_details_keyword_related_single_item);
            }
        }
    }

    /**
     * Removes existing children first, so a repeated call replaces the items instead of
     * duplicating them. A null or empty list leaves the container as it is.
     */
    private void buildKeywordItems(ViewGroup relationsView, List<Keyword> relations, int itemLayout) {
        if (relationsView != null && relations != null && relations.size() > 0) {
            relationsView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (Keyword keyword : relations) {
                final View singleKeywordView = inflater.inflate(itemLayout, relationsView, false);
                // A final copy of the loop variable, so each click listener is bound to its own
                // keyword.
                final Keyword singleKeyword = keyword;
                ((TextView) singleKeywordView.findViewById(R.id.keyword_name)).setText(keyword.getName());
                int avatarSize = getResources().getDimensionPixelSize(R.dimen.article_details_keyword_avatar_size);
                if (!TextUtils.isEmpty(keyword.getImageUrl())) {
                    String imageUrl = UtilsBase.buildImageUrl(keyword.getImageUrl(), avatarSize, avatarSize, true, false);
                    UtilsBase.setImage((ImageView) singleKeywordView.findViewById(R.id.keyword_avatar), imageUrl, true);
                } else {
                    ((ImageView) singleKeywordView.findViewById(R.id.keyword_avatar)).setImageResource(R.drawable.placeholder);
                }
                // The check state starts from the stored subscription for this keyword id.
                handleSingleSubscribeView(singleKeywordView, UtilsBase.isKeywordSubscribed(getActivity(), true, singleKeyword.getId()));
                singleKeywordView.findViewById(R.id.checkbox_clickable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClickOfSingleKeyword(singleKeywordView, singleKeyword);
                    }
                });
                singleKeywordView.findViewById(R.id.keyword_clickable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openKeyword(singleKeyword, "article");
                    }
                });
                relationsView.addView(singleKeywordView);
            }
        }
    }

    private boolean canLoadSponsoredAds() {
        // && binds tighter than ||, so the parenthesised group is true when any one holds:
        // non-empty parts, a recipe, a poll, or a live post eligible article. The remaining checks
        // all have to pass as well, including ConsentUtils.isSubscriber() returning false.
        return mArticle != null &&
                !ConsentUtils.isSubscriber() && (mArticle.getParts() != null && mArticle.getParts().size() > 0 || mArticle.getType() == ArticleType.RECIPE || mArticle.getType() == ArticleType.POLL || mArticle.isLivePostEligible()) && UtilsBase.isNetworkAvailable(getActivity()) && mArticle.canShowSponsoredWidget() && AdsUtils.canShowAdsBasedOnConsent() && CommonsBase.ADS_ENABLED;
    }

    /**
     * Expects mTripPropositions to be non-null whenever the article is a trip proposition. It is
     * dereferenced without a check. An empty list hides the whole block.
     */
    private void displayTripPropositions() {
        if (getActivity() != null &&
                mArticle != null &&
                mArticle.isTripProposition() &&
                getView() != null &&
                getView().findViewById(R.id.article_details_trip_proposition_main_layout) != null) {
            if (mTripPropositions.size() > 0) {
                getView().findViewById(R.id.article_details_trip_proposition_main_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.article_details_trip_proposition_main_service).setOnClickListener(view -> new AlertDialog.Builder(getContext(), R.style.DefaultDialogTheme).setMessage(R.string.article_details_trip_proposition_service_info).setPositiveButton(R.string.ok, null).show());
                ((TextView) getView().findViewById(R.id.article_details_trip_proposition_main_header)).setText(mTripPropositions.size() > 1 ? R.string.article_details_trip_proposition_header_multi : R.string.article_details_trip_proposition_header_single);
                ((ViewGroup) getView().findViewById(R.id.article_details_trip_proposition_main_multi_layout)).removeAllViews();
                ((ViewGroup) getView().findViewById(R.id.article_details_trip_proposition_main_single_layout)).removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                ViewGroup tripContainer = (ViewGroup) getView().findViewById(R.id.article_details_trip_proposition_main_multi_layout);
                int layoutId = R.layout.view_article_details_trip_proposition_single_multi;
                int imageWidth = getResources().getDimensionPixelSize(R.dimen.article_details_trip_proposition_image_width);
                // A single trip uses the single layout and a full screen width image. Several
                // trips use the multi layout with the fixed image width dimension.
                if (mTripPropositions.size() == 1) {
                    tripContainer = (ViewGroup) getView().findViewById(R.id.article_details_trip_proposition_main_single_layout);
                    layoutId = R.layout.view_article_details_trip_proposition_single_one;
                    imageWidth = UtilsBase.getScreenWidth(getActivity());
                }
                for (final Trip trip : mTripPropositions) {
                    View tripView = inflater.inflate(layoutId, tripContainer, false);
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click opens nothing unless the application context implements
                            // LeFenbelixApplicationInterface.
                            if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
                                Map<String, Object> argsMap = new HashMap<>();
                                argsMap.put("url", trip.getUrl());
                                ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 17, argsMap);
                            }
                        }
                    };
                    // The trip URL listener is attached to the image only when there is an image.
                    // With no image URL the image view is hidden and gets no listener.
                    if (!TextUtils.isEmpty(trip.getImageUrl())) {
                        String imageUrl = UtilsBase.buildImageUrl(trip.getImageUrl(), imageWidth, 0, false, false);
                        UtilsBase.setImage((ImageView) tripView.findViewById(R.id.article_details_trip_proposition_image), imageUrl, true);
                        tripView.findViewById(R.id.article_details_trip_proposition_image).setOnClickListener(onClickListener);
                    } else {
                        tripView.findViewById(R.id.article_details_trip_proposition_image).setVisibility(View.GONE);
                    }

                    ((TextView) tripView.findViewById(R.id.article_details_trip_proposition_title)).setText(trip.getHeadline());
                    tripView.findViewById(R.id.article_details_trip_proposition_title).setOnClickListener(onClickListener);

                    // The duration shows only for a positive period marked as day or week. Day
                    // wins if both are set. For example, a period of 3 in weeks shows "3 "
                    // followed by the week_multi string.
                    if (trip.getPeriodTime() > 0 && (trip.isDay() || trip.isWeek())) {
                        String periodType;
                        if (trip.isDay()) {
                            if (trip.getPeriodTime() == 1) {
                                periodType = getString(R.string.article_details_trip_proposition_day_single);
                            } else {
                                periodType = getString(R.string.article_details_trip_proposition_day_multi);
                            }
                        } else {
                            if (trip.getPeriodTime() == 1) {
                                periodType = getString(R.string.article_details_trip_proposition_week_single);
                            } else {
                                periodType = getString(R.string.article_details_trip_proposition_week_multi);
                            }
                        }
                        ((TextView) tripView.findViewById(R.id.article_details_trip_proposition_time)).setText(trip.getPeriodTime() + " " + periodType);
                    } else {
                        tripView.findViewById(R.id.article_details_trip_proposition_time).setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(trip.getPriceFrom())) {
                        ((TextView) tripView.findViewById(R.id.article_details_trip_proposition_price)).setText(getString(R.string.article_details_trip_proposition_price, trip.getPriceFrom()));
                    } else {
                        tripView.findViewById(R.id.article_details_trip_proposition_price).setVisibility(View.GONE);
                    }

                    // The buy button opens the CTA URL in a browser. This is separate from the
                    // trip URL that the image and title open.
                    tripView.findViewById(R.id.article_details_trip_proposition_buy_clickable).setOnClickListener(view -> {
                        UtilsBase.openBrowser(getActivity(), trip.getCtaUrl());
                    });

                    tripContainer.addView(tripView);
                }
            } else {
                getView().findViewById(R.id.article_details_trip_proposition_main_layout).setVisibility(View.GONE);
            }
        }
    }

    private void handleLivePostPush(View root) {
        if (root == null || getView() == null) {
            return;
        }

        if (mArticle == null) {
            return;
        }

        // The subscribe row is hidden unless the article is live-post eligible, currently LIVE or
        // SCHEDULED, and has a non-empty external id. That id is the key used in the preferences
        // below.
        if (!mArticle.isLivePostEligible() || (mArticle.getLiveStatusEnum() != LiveStatus.LIVE && mArticle.getLiveStatusEnum() != LiveStatus.SCHEDULED) || mArticle.getPostsData() == null || TextUtils.isEmpty(mArticle.getPostsData().getExternalId())) {
            root.findViewById(R.id.live_post_subscribe_layout).setVisibility(View.GONE);
            return;
        }

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.live_post_save", Context.MODE_PRIVATE);

        // The switch shows as on only when the id is stored and system notifications are on. A
        // stored id with notifications off shows as off.
        boolean subscribed = sharedPreferences.contains(mArticle.getPostsData().getExternalId()) && UtilsBase.areSystemNotificationEnabled(getActivity());

        // The listener is cleared before setChecked so that restoring the saved state does not run
        // the callback, which would write preferences and subscribe.
        root.findViewById(R.id.live_post_subscribe_layout).setVisibility(View.VISIBLE);

        ((Switch) root.findViewById(R.id.live_post_subscribe_switch)).setOnCheckedChangeListener(null);
        ((Switch) root.findViewById(R.id.live_post_subscribe_switch)).setChecked(subscribed);

        ((Switch) root.findViewById(R.id.live_post_subscribe_switch)).setOnCheckedChangeListener((buttonView, checked) -> {
            if (mArticle == null || !mArticle.isLivePostEligible()) {
                return;
            }

            // The stored entry maps the external id to the share title. Unchecking removes it.
            if (checked) {
                sharedPreferences.edit().putString(mArticle.getPostsData().getExternalId(), mArticle.getShareTitle()).commit();
            } else {
                sharedPreferences.edit().remove(mArticle.getPostsData().getExternalId()).apply();
            }

            if (UtilsBase.areSystemNotificationEnabled(requireContext())) {
                justSubscribedToLivePostPushes(getActivity(), mArticle, "liveHeader", checked, ArticleFragment.this);
            } else {
                // Reverting to off re-enters this listener with checked false, which removes the
                // id just stored. The location is kept so the subscription can resume once
                // notifications are allowed.
                buttonView.setChecked(false);
                livePostLocationToProceed = "liveHeader";
                // The other pending targets are cleared so only the live post is resumed after the
                // permission step.
                authorLocationToProceed = null;
                chiefLocationToProceed = null;

                if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                    UtilsBase.showPushPopUp(getView());
                } else {
                    UtilsBase.requestNotificationPermission(getActivity());
                }
            }
        });
    }

    private void handleNotificationWidget(View root) {
        // This only applies to Nemo builds, and only for URGENT articles.
        if (!CommonsBase.IS_NEMO_BUILD) {
            return;
        }

        if (mArticle == null || mArticle.getPriority() != PriorityType.URGENT) {
            return;
        }

        if (getActivity() == null || root == null) {
            return;
        }

        final SharedPreferences prefs = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
        boolean isEnabled = UtilsBase.isSystemAndAppNotificationsEnabled(getActivity());
        // When no level is stored, the default is 3. The value is read once here and captured by
        // the listener below, so later writes are not seen by it.
        int oldLevel = prefs.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3);
        final int notificationLevel = oldLevel;
        // Shown as on only if system and app notifications are enabled and the level is at least
        // 1.
        boolean isChecked = isEnabled && notificationLevel >= 1;

        // The widget is hidden only when notifications are already on the first time it is
        // handled. Once shown, it stays visible on later calls, even after the user turns
        // notifications on.
        if (isChecked && !mWasNotificationWidgetInitiallyVisible) {
            root.findViewById(R.id.article_details_activate_notifications_layout).setVisibility(View.GONE);
            return;
        }

        mWasNotificationWidgetInitiallyVisible = true;

        // The listener is detached before setChecked so the initial state does not trigger the
        // stat and subscription calls.
        root.findViewById(R.id.article_details_activate_notifications_layout).setVisibility(View.VISIBLE);

        ((Switch) root.findViewById(R.id.article_details_activate_notifications_switch)).setOnCheckedChangeListener(null);
        ((Switch) root.findViewById(R.id.article_details_activate_notifications_switch)).setChecked(isChecked);

        ((Switch) root.findViewById(R.id.article_details_activate_notifications_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("location", "flashBannerAlerts");
                    StatsManager.handleStat(getActivity(), 40, map);

                    prefs.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).commit();

                    // A level of 0 would keep everything off even with the master flag set, so it
                    // is raised to 1.
                    if (notificationLevel == 0) {
                        prefs.edit().putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 1).commit();
                    }

                    if (!UtilsBase.areSystemNotificationEnabled(getActivity())) {
                        // System notifications are off, so the switch is put back and the user is
                        // sent to the popup or the permission request.
                        buttonView.setChecked(false);

                        if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                            UtilsBase.showPushPopUp(getView());
                        } else {
                            UtilsBase.requestNotificationPermission(getActivity());
                        }
                    } else {
                        if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                            ((LeFenbelixApplicationInterface) getActivity().getApplication()).subscribeToAllPushes();
                        }
                    }
                } else {
                    // Turning the switch off also stores level 1 and re-runs the subscription
                    // pass.
                    prefs.edit().putInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 1).commit();

                    if (getActivity() != null && getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                        ((LeFenbelixApplicationInterface) getActivity().getApplication()).subscribeToAllPushes();
                    }
                }
            }
        });
    }

    private void handleAuthor(View root, boolean isInitial, String location) {
        if (root == null || getView() == null) {
            return;
        }

        String authorName = null;
        String authorId = null;
        Author author = null;
        if (mArticle != null && mArticle.getAuthor() != null) {
            author = mArticle.getAuthor();
            authorName = mArticle.getAuthor().getName();
            authorId = mArticle.getAuthor().getId();
        }

        // The header button and the "more" row are hidden together, so they never disagree.
        if (!CommonsBase.SHOW_SUBSCRIBE_AUTHOR || author == null) {
            root.findViewById(R.id.author_subscribe_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_more_author_layout).setVisibility(View.GONE);
            return;
        }

        boolean saved = false;

        // On the first pass the state comes from preferences. On later passes it is the opposite
        // of the current "more" switch, so each call toggles.
        if (isInitial) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE);
            saved = sharedPreferences.contains(mArticle.getAuthor().getId());
            if (saved) {
                // A saved author counts as subscribed only while system and app notifications are
                // enabled.
                saved = UtilsBase.isSystemAndAppNotificationsEnabled(getActivity());
            }
        } else {
            saved = !((Switch) getView().findViewById(R.id.article_more_author_switch)).isChecked();
        }

        root.findViewById(R.id.author_subscribe_layout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.article_more_author_layout).setVisibility(View.VISIBLE);

        ((Switch) getView().findViewById(R.id.article_more_author_switch)).setChecked(saved);

        root.findViewById(R.id.author_subscribe_clickable).setSelected(saved);
        root.findViewById(R.id.author_subscribe_layout).setSelected(saved);

        root.findViewById(R.id.author_subscribe_gfx).setSelected(saved);
        root.findViewById(R.id.author_subscribe_gfx).requestLayout();
        root.findViewById(R.id.author_subscribe_text).setSelected(saved);
        if (saved) {
            ((TextView) root.findViewById(R.id.author_subscribe_text)).setText(R.string.author_button_remove);
            ((TextView) getView().findViewById(R.id.article_more_author_text)).setText(R.string.author_button_remove);
        } else {
            ((TextView) root.findViewById(R.id.author_subscribe_text)).setText(R.string.author_button_add);
            ((TextView) getView().findViewById(R.id.article_more_author_text)).setText(R.string.author_button_add);
        }

        // Only user toggles record the stat, persist the choice and change the push topic. The
        // initial pass only draws the UI.
        if (!isInitial) {
            if (saved) {
                UtilsBase.possiblyEnableAppNotifications(getActivity());
            }

            Map<String, Object> map = new HashMap<>();
            map.put("author_name", authorName);
            map.put("is_subsribe", saved);
            map.put("location", location);

            StatsManager.handleStat(getActivity(), 9005, map);

            SharedPreferences.Editor prefsEditor = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.author_save_new", Context.MODE_PRIVATE).edit();
            if (saved) {
                prefsEditor.putString(authorId, authorName).commit();
                showSnackMessage(getString(R.string.authour_added_info, authorName));
            } else {
                prefsEditor.remove(authorId).commit();
                showSnackMessage(getString(R.string.authour_removed_info, authorName));
            }

            // The push topic is the authors prefix followed by the author id.
            BaseDownloadService.subscribePush(getActivity(), CommonsBase.GCM_PREFIX_AUTHORS + authorId, saved, false);
        }
    }

    private void handleChef(View root, boolean isInitial, String location) {
        if (root == null || getView() == null) {
            return;
        }

        String chefName = null;
        String chefId = null;
        if (mArticle != null && mArticle.getRecipe() != null) {
            chefName = mArticle.getRecipe().getChef();
            chefId = mArticle.getRecipe().getChefId();
        }

        // Both a chef name and a chef id are required. Without either one, the chef UI is hidden.
        if (!CommonsBase.SHOW_SUBSCRIBE_CHEF || TextUtils.isEmpty(chefName) || TextUtils.isEmpty(chefId)) {
            root.findViewById(R.id.chef_subscribe_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_more_chef_layout).setVisibility(View.GONE);
            return;
        }

        boolean saved = false;

        // Unlike authors, the initial chef state does not depend on notification settings.
        if (isInitial) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.chef_save", Context.MODE_PRIVATE);
            saved = sharedPreferences.contains(chefId);
        } else {
            // A non-initial call toggles relative to the "more" switch.
            saved = !((Switch) getView().findViewById(R.id.article_more_chef_switch)).isChecked();
        }

        root.findViewById(R.id.chef_subscribe_layout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.article_more_chef_layout).setVisibility(View.VISIBLE);

        ((Switch) getView().findViewById(R.id.article_more_chef_switch)).setChecked(saved);

        root.findViewById(R.id.chef_subscribe_clickable).setSelected(saved);
        root.findViewById(R.id.chef_subscribe_layout).setSelected(saved);

        root.findViewById(R.id.chef_subscribe_gfx).setSelected(saved);
        root.findViewById(R.id.chef_subscribe_gfx).requestLayout();
        root.findViewById(R.id.chef_subscribe_text).setSelected(saved);
        if (saved) {
            ((TextView) root.findViewById(R.id.chef_subscribe_text)).setText(R.string.chef_button_remove);
            ((TextView) getView().findViewById(R.id.article_more_chef_text)).setText(R.string.chef_more_remove);
        } else {
            ((TextView) root.findViewById(R.id.chef_subscribe_text)).setText(R.string.chef_button_add);
            ((TextView) getView().findViewById(R.id.article_more_chef_text)).setText(R.string.chef_more_add);
        }

        if (!isInitial) {
            Map<String, Object> map = new HashMap<>();
            map.put("chef_name", chefName);
            map.put("is_subsribe", saved);
            map.put("location", location);

            StatsManager.handleStat(getActivity(), 22001, map);

            SharedPreferences.Editor prefsEditor = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.chef_save", Context.MODE_PRIVATE).edit();
            if (saved) {
                prefsEditor.putString(chefId, chefName).commit();
                showSnackMessage(getString(R.string.chef_added_info, chefName));
            } else {
                prefsEditor.remove(chefId).commit();
                showSnackMessage(getString(R.string.chef_removed_info, chefName));
            }

            // The push topic is the chefs prefix followed by the chef id.
            BaseDownloadService.subscribePush(getActivity(), CommonsBase.GCM_PREFIX_CHEFS + chefId, saved, false);
        }
    }

    private void handleClickOfSingleKeyword(View keywordView, Keyword keyword) {
        if (keywordView == null || keyword == null || mArticle == null) {
            return;
        }

        if (UtilsBase.areSystemNotificationEnabled(requireContext())) {
            // The new state is the inverse of the checkbox background's selection.
            boolean isChecked = !keywordView.findViewById(R.id.checkbox_background).isSelected();
            handleSingleSubscribeView(keywordView, isChecked);
            showSnackMessage(getString(isChecked ? R.string.article_details_keyword_added : R.string.article_details_keyword_removed, keyword.getName()), true);
            StatsManager.handleStat(getActivity(), isChecked ? 27009 : 27010, keyword.getStatParams(null, mArticle.getGTMPageCategory(false)));
            if (getActivity() != null) {
                // This is called once with each value of the second argument, with the same
                // checked state.
                UtilsBase.handleKeywordSubscription(getActivity(), true, isChecked, keyword, false);
                UtilsBase.handleKeywordSubscription(getActivity(), false, isChecked, keyword, false);
            }
        } else {
            // Any other pending subscription is cleared so only this keyword is resumed after
            // permission is granted.
            makeNullAllNotificationsData();

            // Remembered so the subscription can be completed once notifications are allowed
            singleKeywordViewToProceed = keywordView;
            singleKeywordToProceed = keyword;

            if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                UtilsBase.showPushPopUp(getView());
            } else {
                UtilsBase.requestNotificationPermission(getActivity());
            }
        }
    }

    /**
     * "kk" gives hours 1 to 24, so 00:30 today prints as "à 24:30". Other days add "le
     * dd/MM/yyyy".
     */
    private String getFormattedDate(long dateValue) {
        if (UtilsBase.isTodayDate(dateValue)) {
            return BASIC_FORMAT.format(new Date(dateValue));
        } else {
            return FULL_FORMAT.format(new Date(dateValue));
        }
    }

    /**
     * Position -1 maps to 4000. Positions from 0 upward start at 4001, so they never reuse 4000.
     */
    private int getLoaderId() {
        if (mPosition == -1) {
            return 4000;
        } else {
            return mPosition + 4001;
        }
    }

    /**
     * A negative hash is shifted by Integer.MAX_VALUE, so -1 becomes 2147483646 before 4000 is
     * added. An empty URL gives 4000.
     */
    private int getUrlLoaderId() {
        if (!TextUtils.isEmpty(mUrl)) {
            int hashcode = mUrl.hashCode();
            if (hashcode < 0) {
                hashcode += Integer.MAX_VALUE;
            }
            return hashcode + 4000;
        } else {
            return 4000;
        }
    }

    private void handleDimensions() {
        UtilsBase.handleTabletMargin(getView());

        // Live-post eligible articles skip the tag-based tablet margins.
        if (mArticle == null || !mArticle.isLivePostEligible()) {
            UtilsBase.handleTabletMarginByTag(getView());
        }
    }

    private void handleImageFromMedia(ImageView image, Media media, boolean isInitial) {
        // UNDEFINED media and a missing article leave the image untouched.
        if (image == null || media == null || media.getType() == MediaType.UNDEFINED || mArticle == null) {
            return;
        }

        String previewUrl = null;

        switch (media.getType()) {
            case PHOTO:
            case SLIDE_SHOW:
            case VIDEO_FENBELIX: {
                Image mediaImage = media.getImage();
                // Without a main image, the first slideshow entry is used. That entry is cast to
                // PhotoItem.
                if (mediaImage == null && media.getSlideShow() != null && media.getSlideShow().size() > 0 && media.getSlideShow().get(0) != null) {
                    mediaImage = media.getSlideShow().get(0).getImage();
                }
                if (mediaImage != null) {
                    previewUrl = mediaImage.getUrl();
                } else {
                    if (media.getType() == MediaType.VIDEO_FENBELIX) {
                        image.setImageResource(R.drawable.placeholder);
                    }
                }

                // On the initial call the unresized URL is kept in mMainMediaImageUrl. The view
                // gets a copy sized to its current dimensions.
                if (mediaImage != null) {
                    if (isInitial) {
                        mMainMediaImageUrl = previewUrl;
                    }
                    Size size = UtilsBase.getImageViewSize(image);
                    previewUrl = UtilsBase.buildImageUrl(previewUrl, size.getWidth(), size.getHeight(), true, false);
                    UtilsBase.setImage(image, previewUrl, true);
                }
                break;
            }
            case YOUTUBE:
            case DAILYMOTION: {
                // The preview URL for these videos is built from the media id. It is stored as the
                // main media URL even when empty.
                String videoId = media.getId();
                if (media.getType() == MediaType.YOUTUBE) {
                    previewUrl = YouTubePreView.buildVideoUrl(videoId);
                } else {
                    previewUrl = DailyMotionPreView.buildVideoUrl(videoId);
                }

                if (isInitial) {
                    mMainMediaImageUrl = previewUrl;
                }

                if (!TextUtils.isEmpty(previewUrl)) {
                    UtilsBase.setImage(image, previewUrl, true);
                } else {
                    image.setImageResource(R.drawable.placeholder);
                }

                break;
            }
        }
    }

    private Action getAction() {
        // Returns null unless both title and URL are present. HTML markup is stripped from the
        // title.
        if (mArticle != null && !TextUtils.isEmpty(mArticle.getTitle()) && !TextUtils.isEmpty(mArticle.getUrl())) {
            return new Action.Builder("ViewAction")
                    .setObject(Html.fromHtml(mArticle.getTitle()).toString(), mArticle.getUrl())
                    .build();
        }

        return null;
    }

    private void handleFavourite(boolean isInitial, String location, String category) {
        if (getActivity() == null || !(getActivity() instanceof ArticleActivity) || mArticle == null) {
            return;
        }

        if (TextUtils.isEmpty(mArticle.getId()) || TextUtils.isEmpty(mArticle.getTitle())) {
            return;
        }

        // Any favourite action sets the tooltip counter to 4.
        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putInt("fr.fentefen.lefigarov3.settings.new_favourite_article_tooltip_counter", 4).apply();

        String articleImageUrl = null;
        if (ArticleCommons.SAVED_CATEGORIES_ENABLED) {
            // With saved categories, only recipes fill in a missing category and an image URL and
            // can start the rate-me flow.
            if (mArticle.getType() == ArticleType.RECIPE && mArticle.getRecipe() != null) {
                if (TextUtils.isEmpty(category)) {
                    category = mArticle.getRecipe().getCategory();
                }
                if (mArticle.getMainMedia() != null && mArticle.getMainMedia().getImage() != null) {
                    articleImageUrl = mArticle.getMainMedia().getImage().getUrl();
                }
                if (isInitial) {
                    UtilsBase.possiblyLaunchRateMeFlow(getActivity());
                }
            }
        } else {
            if (isInitial) {
                UtilsBase.possiblyLaunchRateMeFlow(getActivity());
            }

            // Without saved categories, the two-bookmark system passes an empty image URL rather
            // than null. Otherwise the category is dropped.
            if (ArticleCommons.TWO_BOOKMARKS_SYSTEM) {
                articleImageUrl = "";
            } else {
                category = null;
            }
        }

        // isInitial marks an add. It gates the rate-me requirement and is reported as the
        // subscribe flag in the stat.
        if (isInitial) {
            UtilsBase.setRateMeMinimumRequirement(getActivity());
        }

        ((ArticleActivity) getActivity()).handleFavourite(isInitial, mArticle.getId(), category, articleImageUrl);

        Map<String, Object> map = new HashMap<>();
        map.put("article", mArticle);
        map.put("is_subsribe", isInitial);
        map.put("location", location);

        StatsManager.handleStat(getActivity(), 9009, map);
    }

    static int getArticleFrom(ArticleFragment articleFragment) {
        return articleFragment.mArticleFrom;
    }

    static Article getArticle(ArticleFragment articleFragment) {
        return articleFragment.mArticle;
    }

    private void handleProgress(int percentage) {
        if (getView() == null) {
            return;
        }
        ((ProgressBar) getView().findViewById(R.id.progress_article)).setProgress(percentage);
        // The thresholds below use percentage / 10, truncated. So 257 becomes 25, and the
        // bottom-of-article branch needs a percentage of at least 1000, because 999 gives only 99.
        int percentageInt = percentage / 10;
        // Checking if use keywords and kwds enable on this.
        if (CommonsBase.IS_USING_KEYWORDS && CommonsBase.IS_MES_STARS_ENABLED) {
            // A value above 5 needs a percentage of at least 60, and above 50 needs at least 510.
            // Both loaders guard themselves with a flag, so each sends at most one request even
            // though this runs on every progress update.
            if (percentageInt > 5) {
                loadMainKeywordsImages(getView());
            }
            if (percentageInt > 50) {
                loadRelatedKeywords(getView());
            }
        }

        if (!mBottomStatWasSent) { // No need to check more than once
            // Slot i stands for the point 25 * (i + 1), which gives 25, 50, 75 and 100. A slot is
            // set once and never cleared, so each point's stat fires at most once. A single jump
            // from 0 to 80 fires 25, 50 and 75 in order within one call.
            for (int i = 0; i < mScrollProgress.length; i++) {
                if (mScrollProgress[i]) {
                    continue;
                }
                int progressPoint = 25 * (i + 1);
                if (percentageInt >= progressPoint) {
                    mScrollProgress[i] = true;
                    Map<String, Object> values = new HashMap<>();
                    values.put("article", mArticle);
                    values.put("value", progressPoint);
                    StatsManager.handleStat(getActivity(), 90014, values);
                    // if Topic clean not already loaded --> load it.
                    if ((mArticle != null) && mArticle.isSerie()) {
                        // Index 1 is the 50 point. The serie topic is fetched when the reader
                        // first passes halfway, and only if it isn't loaded yet.
                        if ((mArticle.getSerieTopicInfo() == null) && (i == 1)) {
                            loadSerieTopicData(false);
                        }
                    }
                }
            }
            if (percentageInt >= 100) {
                // This is set before the side effects below, so every later call skips the whole
                // block, including the tooltips.
                mBottomStatWasSent = true;
                Map<String, Object> values = new HashMap<>();
                values.put("article", mArticle);
                StatsManager.handleStat(getActivity(), 9002, values);
                ArticleDatabaseService.makeFullyReadArticle(getActivity(), mId);
                SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
                // This counter of fully read articles is shared across the app. It rises by one
                // per fragment, because the flag above stops repeats.
                int subscribeArticleNumberOfArticleRead = settings.getInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", 0) + 1;
                settings.edit().putInt("fr.fentefen.lefigarov3.data.subscribe_article_number_of_article_read", subscribeArticleNumberOfArticleRead).apply();
                if ((getView() != null) && getView().findViewById(R.id.article_new_favourite_gfx).isSelected() && (getActivity() != null) && (getActivity() instanceof ArticleActivity)) {
                    ((ArticleActivity) getActivity()).favouriteArticleWasFullyRead();
                }
                int numberOfLaunches = settings.getInt("fr.fentefen.lefigarov3.data.number_of_launches", 0);
                // This runs only on the first launch and only when the counter equals exactly 3,
                // so later articles never trigger it. It shows either the in-app pop-up or the
                // system permission request, never both.
                if ((numberOfLaunches == 1) && (subscribeArticleNumberOfArticleRead == 3)
                        && !UtilsBase.areSystemNotificationEnabled(getActivity())) {
                    if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                        UtilsBase.showPushPopUp(getView());
                    }
                    else {
                        UtilsBase.requestNotificationPermission(getActivity());
                    }
                }
            }

            // Tooltips are only tried while the bottom hasn't been reached. Once
            // mBottomStatWasSent is true, this code no longer offers them.
            if (percentageInt >= 25) {
                possiblyShowSingleFavouriteToolTip();
            }

            if (percentageInt >= CommonsBase.sConfiguration.getOfferArticleTooltipDisplayScrollRatio()) {
                possiblyShowOfferArticleToolTip();
            }
        }
    }

    private void handleRead(String collection, String oldCollection) {
        if ((getView() == null) || (mArticle == null) || (getActivity() == null)){
            return;
        }

        // The star is toggled first. newValue is the state after the click, and it drives every
        // message below and the final handleFavourite call.
        boolean newValue = !getView().findViewById(R.id.article_new_favourite_gfx).isSelected();
        getView().findViewById(R.id.article_new_favourite_gfx).setSelected(newValue);
        if (ArticleCommons.TWO_BOOKMARKS_SYSTEM &&
                (!ArticleCommons.RECIPES_OUTSIDE_TWO_BOOKMARKS_SYSTEM || (mArticle.getType() != ArticleType.RECIPE))) { // new save/read later logic
            if (newValue) {
                SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0);
                // collection is reassigned here. A null oldCollection saves to "savedArticles",
                // the read-later category moves to "toBeRead", and any other value keeps the
                // caller's collection.
                if (oldCollection == null) { // normal save logic
                    collection = "savedArticles";
                    if (settings.getBoolean("fr.fentefen.lefigarov3.data.two_bookmarks_saved_shown", false)) { // not the first time
                        showSnackMessage(getString(R.string.article_two_bookmarks_save_confirm),
                                ArticleCommons.TWO_BOOKMARKS_DEFAULT_SNACK_TIME, null, null);
                    } else { // first time
                        // The flag is written before the snack, so the long first-time message
                        // with its action appears only once unless app data is cleared.
                        settings.edit().putBoolean("fr.fentefen.lefigarov3.data.two_bookmarks_saved_shown", true).apply();
                        showSnackMessage(getString(R.string.article_two_bookmarks_save_confirm_first_time),
                                ArticleCommons.TWO_BOOKMARKS_LONG_SNACK_TIME, getString(R.string.article_two_bookmarks_first_time_ok),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if ((ArticleFragment.this.getActivity() != null) &&
                                                (ArticleFragment.this.getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface)) {
                                            Map<String, Object> values = new HashMap<>();
                                            values.put("url", ArticleFragment.this.getString(R.string.favourite_deeplink));
                                            ((LeFenbelixApplicationInterface)ArticleFragment.this.getActivity().getApplicationContext()).openActivity(
                                                    ArticleFragment.this.getActivity(), 17, values);
                                        }
                                    }
                                });
                    }
                } else if (ArticleCommons.READ_LATER_SAVED_CATEGORY.equals(oldCollection)) {
                    // A move from read-later stores into "toBeRead". It has its own first-time
                    // flag, separate from the save flag.
                    collection = "toBeRead";
                    if (settings.getBoolean("fr.fentefen.lefigarov3.data.two_bookmarks_read_later_shown", false)) { // not the first time
                        showSnackMessage(getString(R.string.article_two_bookmarks_read_later_confirm),
                                ArticleCommons.TWO_BOOKMARKS_DEFAULT_SNACK_TIME, null, null);
                    } else { // first time
                        settings.edit().putBoolean("fr.fentefen.lefigarov3.data.two_bookmarks_read_later_shown", true).apply();
                        showSnackMessage(getString(R.string.article_two_bookmarks_read_later_confirm_first_time),
                                ArticleCommons.TWO_BOOKMARKS_LONG_SNACK_TIME, getString(R.string.article_two_bookmarks_first_time_ok),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if ((ArticleFragment.this.getActivity() != null) &&
                                                (ArticleFragment.this.getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface)) {
                                            Map<String, Object> values = new HashMap<>();
                                            values.put("url", ArticleFragment.this.getString(R.string.read_later_deeplink));
                                            ((LeFenbelixApplicationInterface)ArticleFragment.this.getActivity().getApplicationContext()).openActivity(
                                                    ArticleFragment.this.getActivity(), 17, values);
                                        }
                                    }
                                });
                    }
                } else {
                    showSnackMessage(getString(ArticleDetailsCommons.FAVOURITES_POP_UP_BODY[0], mArticle.getShareTitle()),
                            ArticleCommons.TWO_BOOKMARKS_DEFAULT_SNACK_TIME, null, null);
                }
            } else {
                showSnackMessage(getString(R.string.article_two_bookmarks_removed_confirm),
                        ArticleCommons.TWO_BOOKMARKS_DEFAULT_SNACK_TIME, null, null);
            }
        } else { // old save logic
            // In these arrays, index 0 is the added message and index 1 is the removed one.
            if ((mArticle.getType() == ArticleType.RECIPE) && ArticleCommons.RECIPES_OUTSIDE_TWO_BOOKMARKS_SYSTEM) {
                showSnackMessage(getString(ArticleDetailsCommons.FAVOURITES_RECIPE_POP_UP_BODY[newValue ? 0 : 1], mArticle.getShareTitle()));
            } else {
                showSnackMessage(getString(ArticleDetailsCommons.FAVOURITES_POP_UP_BODY[newValue ? 0 : 1], mArticle.getShareTitle()));
            }
        }
        // This runs after the UI and snack updates, with the possibly reassigned collection.
        handleFavourite(newValue, collection, oldCollection);
    }

    private void handleSingleSubscribeView(View view, boolean isSubscribed) {
        // Views without checkbox_background are left untouched.
        if ((view == null) || (view.findViewById(R.id.checkbox_background) == null)) {
            return;
        }

        view.findViewById(R.id.checkbox_background).setSelected(isSubscribed);
        view.findViewById(R.id.mark).setSelected(isSubscribed);
        view.findViewById(R.id.name).setSelected(isSubscribed);
        ((TextView) view.findViewById(R.id.name)).setText(isSubscribed ? R.string.article_details_keyword_subscribed
                : R.string.article_details_keyword_not_subscribed);
    }

    private void handleViewFlipperLifecycle(int lifecycleState) {
        if (getView() != null) {
            UtilsBase.handleViewFlipperLifecycle((ViewGroup) getView().findViewById(R.id.container_dynamic_content), lifecycleState);
        }
    }

    private void handleWebViewLifecycle(int lifecycleState) {
        if (getView() != null) {
            UtilsBase.handleWebviewLifecycle((ViewGroup) getView().findViewById(R.id.container_dynamic_content), lifecycleState);
        }
    }

    private void hideCreateNewRecipeCollection() {
        if (getView() != null) {
            getView().findViewById(R.id.recipe_create_collection_layout).setVisibility(View.GONE);
            hideKeyboard();
        }
    }

    /**
     * Only the view is checked, so an attached activity is assumed. The window token comes from
     * the collection name field.
     */
    private void hideKeyboard() {
        if (getView() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getView().findViewById(R.id.create_collection_edit_text).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void hideRecipeSaveToCategory() {
        if (getView() != null) {
            getView().findViewById(R.id.recipe_bookmark_layout).setVisibility(View.GONE);
        }
    }

    private void hideRecipeTimerDialog() {
        if (getView() != null) {
            getView().findViewById(R.id.recipe_set_timer_layout).setVisibility(View.GONE);
            hideKeyboard();
        }
    }

    private void hideScreenShootPopUp() {
        if (getView() != null) {
            getView().findViewById(R.id.article_details_screen_shoot_pop_up).setVisibility(View.GONE);
        }
    }

    /**
     * These package-level static accessors let other classes in this package read private fields
     * without getters on the instance.
     */
    static List getBottomCrossLinks(ArticleFragment fragment) {
        return fragment.mBottomCrossLinks;
    }

    private void informParentAboutCurrentArticle() {
        // Only a visible fragment reports its article to the hosting ArticleActivity.
        if (mIsFragmentVisible && (mArticle != null) && (getActivity() != null) && (getActivity() instanceof ArticleActivity)) {
            ((ArticleActivity) getActivity()).setCurrentArticle(mArticle);
        }
    }

    static List getCrossLinks(ArticleFragment fragment) {
        return fragment.mCrossLinks;
    }

    public static void justSubscribedToLivePostPushes(Context context, Article article, String credential, boolean subscribe, SnackMessageSimplified snackMessage) {
        // Nothing is recorded without a context, a live-post-eligible article and a non-empty
        // credential.
        if ((context == null) || (article == null) || !article.isLivePostEligible() || TextUtils.isEmpty(credential)) {
            return;
        }

        Map<String, Object> values = new HashMap<>();
        values.put("article_title", article.getShareTitle());
        values.put("live_status", article.getLiveStatus());
        values.put("is_subsribe", subscribe);
        values.put("level_1", article.getSection(0));
        values.put("level_2", article.getSection(1));
        // Up to two tags are sent, and an empty tag list sends none.
        if (article.getTags().size() > 0) {
            values.put("tag_1", article.getTags().get(0));
            if (article.getTags().size() > 1) {
                values.put("tag_2", article.getTags().get(1));
            }
        }
        StatsManager.handleStat(context, 9014, values);

        // The stat above is sent either way. The snack and the push subscription happen only when
        // system notifications are on.
        if (UtilsBase.areSystemNotificationEnabled(context)) {
            int snackId = subscribe ? R.string.article_live_post_subscribed_snack : R.string.article_live_post_unsubscribed_snack;
            if (subscribe) {
                if (snackMessage != null) {
                    snackMessage.showSnack(context.getString(snackId));
                }
            } else {
                if (snackMessage != null) {
                    snackMessage.showSnack(context.getString(snackId));
                }
            }
            // The push topic is the live-post prefix followed by the posts' external id.
            BaseDownloadService.subscribePush(context, CommonsBase.GCM_PREFIX_LIVE_POST + article.getPostsData().getExternalId(), subscribe, false);
        }
    }

    static List getInContentCrossLinks(ArticleFragment fragment) {
        return fragment.mInContentCrossLinks;
    }

    static boolean isFragmentVisible(ArticleFragment fragment) {
        return fragment.mIsFragmentVisible;
    }

    /**
     * Function to load main Keywords and their images.
     * @param viewToAttach View on which they will be added.
     */
    private void loadMainKeywordsImages(final View viewToAttach) {
        // If Keywords are on AND MESTARS are on
        // Check that we didn't call it already
        // AND article and activity are available.
        if (CommonsBase.IS_USING_KEYWORDS &&
                CommonsBase.IS_MES_STARS_ENABLED &&
                (! mIsKeywordImagesCallMade) && mArticle != null &&
                getActivity() != null && mArticle.getKeywords() != null) {

            // The flag is set before the request and never reset, so a failed or empty response is
            // not retried.
            mIsKeywordImagesCallMade = true;

            // Only the first person keyword is taken. The list holds at most one entry and only
            // decides whether the request is made.
            List<Keyword> keywordListWithImages = new ArrayList<>();
            for (Keyword keyword: mArticle.getKeywords()) {
                // Take the first "Person" keyword
                if (keyword.isPerson()) {
                    keywordListWithImages.add(keyword);
                    break;
                }

            }
            if (keywordListWithImages.size() > 0) {
                Call<ResourceRelatedKeywordsResponse> call;
                String query = String.format("{\"url\": \"%s\"}",
                        UtilsBase.trimUrlFromParams(mArticle.getUrl())
                );

                call = GraphQLRestClient.getRestGraphQL()
                        .getResourceRelatedKeywords(query);
                call.enqueue(new Callback<ResourceRelatedKeywordsResponse>() {
                    @Override
                    public void onResponse(Call<ResourceRelatedKeywordsResponse> call,
                                           final Response<ResourceRelatedKeywordsResponse> response) {
                        if (response.body() != null) {
                            List<Keyword> mainKeywordList = response.body().getKeywords();
                            if (mainKeywordList.size() > 0) {
                                setMainKeywords(ArticleFragment.this, mainKeywordList);
                                // The response list replaces the article's own keyword list.
                                mArticle.setKeywords(mainKeywordList);
                                accessBuildMainKeywordsView(ArticleFragment.this, viewToAttach);
                            }
                        }
                    }

                    // Failures are dropped, and the main keywords view is simply not built.
                    @Override
                    public void onFailure(Call<ResourceRelatedKeywordsResponse> call, Throwable throwable) {

                    }
                });
            }
        }
    }

    /**
     * The fetch happens only while no audience is stored, and this fragment receives the result.
     */
    private void loadOnePlusXAudience() {
        if (mOnePlusXAudience == null) {
            OnePlusXStats.INSTANCE.fetchAudience(mArticle.getUrl(), this);
        }
    }

    private void loadOutbrain() {
        // The first call fetches recommendations. Later calls go straight to
        // proceedWithOutbrainRecommendationsSuccess with no new request.
        if (!mOutbrainWasCalled) {
            mOutbrainWasCalled = true;
            OBRequest request = new OBRequest();
            request.setUrl(mArticle.getUrl());
            request.setWidgetId(OutbrainUtils.INSTANCE.getArticleWidgetId());
            Outbrain.fetchRecommendations(request, this);
        } else {
            proceedWithOutbrainRecommendationsSuccess();
        }
    }

    private void loadRelatedKeywords(final View viewToAttach) {
        // If Keywords are on AND MESTARS are on
        // Check that we didn't call it already
        // AND article is available.
        if (CommonsBase.IS_USING_KEYWORDS &&
                CommonsBase.IS_MES_STARS_ENABLED &&
                (! mIsKeywordRelatedCallMade) && mArticle != null &&
                mArticle.getKeywords() != null) {

            // As with the images call, the flag is set up front, so this request goes out at most
            // once per fragment.
            mIsKeywordRelatedCallMade = true;

            Keyword mainPerson = null;
            for (Keyword keyword: mArticle.getKeywords()) {
                if (keyword.isPerson()) {
                    mainPerson = keyword;
                    break;
                }
            }
            if (mainPerson != null) {
                // The query is keyed on the first person keyword's URL, and the domain list comes
                // from ArticleUtils.
                String query = String.format("{\n\"url\": \"%s\"," +
                                "\"limit\": %d," +
                                "\"offset\": %d," +
                                "\"domains\": [%s]\n}",
                        mainPerson.getUrl(),
                        0, 0, ArticleUtils.getDomains()
                );
                Call<KeywordAssociatedResourceResponse> call = GraphQLRestClient.getRestGraphQL()
                        .getKeywordAssociated(query);
                call.enqueue(new Callback<KeywordAssociatedResourceResponse>() {
                    @Override
                    public void onResponse(Call<KeywordAssociatedResourceResponse> call,
                                           final Response<KeywordAssociatedResourceResponse> response) {
                        if (response.body() != null) {
                            List<Keyword> relatedKeywords = response.body().getRelatedKeywords();
                            List<Keyword> relatedPersons = new ArrayList<>();
                            // Only person keywords are kept, and the view is built only when at
                            // least one remains.
                            for (Keyword keyword: relatedKeywords) {
                                if(keyword.isPerson()){
                                    relatedPersons.add(keyword);
                                }
                            }

                            setRelatedKeywords(ArticleFragment.this, relatedPersons);

                            if (mRelatedKeywords.size() > 0) {
                                accessBuildRelatedKeywordsView(ArticleFragment.this, viewToAttach);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<KeywordAssociatedResourceResponse> call, Throwable throwable) {

                    }
                });
            }
        }
    }

    /**
     * Data loader for topic
     */
    private void loadSerieTopicData(boolean openFirst) {
        // This returns early without a serie URL or a view, because the spinner below needs the
        // view.
        if (mArticle == null || mArticle.getSerie() == null || TextUtils.isEmpty(mArticle.getSerie().getUrl()) || getView() == null)
            return;

        getView().findViewById(R.id.serie_spinner).setVisibility(View.VISIBLE);

        // openFirst is handed to the callback together with the response.
        GraphQLRestClient.getRestGraphQL()
                .getGraphQLTopic(
                        String.format("{\n" +
                                        "\"url\": \"%s\",\n" +
                                        "\"rankingType\": \"%s\"\n" +
                                        "}",
                                UtilsBase.trimUrlFromParams(mArticle.getSerie().getUrl()),
                                CommonsBase.TOPIC_DEFAULT_RANKING_TYPE)
                )
                .enqueue(new TopicResourceCallback(this, openFirst));

    }

    private void loadSponsoredAds() {
        if (canLoadSponsoredAds()) {
            // A view and visibility are required, so a fragment that isn't shown doesn't fetch
            // sponsored content.
            if ((getView() != null) && mIsFragmentVisible) {
                // Taboola takes precedence when both are enabled. Outbrain is used only when
                // Taboola is off.
                if (AdsUtils.isTaboolaEnabled()) {
                    loadTaboola();
                } else if (AdsUtils.isOutbrainEnabled()) {
                    loadOutbrain();
                }
            }
        }
    }

    private void loadTaboola() {
        if (CommonsBase.sConfiguration.isTaboolaEnable() && (getActivity() != null)) {
            // As with Outbrain, only the first call builds the unit and fetches. Later calls go to
            // proceedWithTaboolaRecommendationsSuccess.
            if (!mTaboolaWasCalled) {
                mTaboolaWasCalled = true;
                // Live-post-eligible articles use the "section" page type, and all others use
                // "text".
                TBLNativePage tblNativePage = Taboola.getNativePage(
                        mArticle.isLivePostEligible() ? "section" : "text",
                        mArticle.getUrl()
                );
                TBLRequestData tblRequestData = new TBLRequestData()
                        .setRecCount(TaboolaUtils.getDetailItemsRequested())
                        .setThumbnailSize(mTaboolaImageWidth, (int) (mTaboolaImageWidth / 1.7f))
                        .setTargetType("mix");
                final TBLNativeUnit tblNativeUnit = tblNativePage.build("Below Article App Feed Thumbnails X", null, tblRequestData, new TBLNativeListener() {
                    @Override
                    public void onEvent(int eventType, String eventDetails) {
                        super.onEvent(eventType, eventDetails);
                    }

                    @Override
                    public boolean onItemClick(String placementName, String clickUrl, String itemId, boolean isOrganic, String fullRequestData) {
                        return super.onItemClick(placementName, clickUrl, itemId, isOrganic, fullRequestData);
                    }

                    @Override
                    public void onImageLoadFailed(Uri uri, Exception e) {
                        super.onImageLoadFailed(uri, e);
                    }
                });
                tblNativeUnit.fetchRecommendations(this);
                // The listener keeps the unit built above, so attribution clicks go to that same
                // unit.
                getView().findViewById(R.id.taboola_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tblNativeUnit.handleAttributionClick(ArticleFragment.this.getActivity());
                    }
                });
            } else {
                proceedWithTaboolaRecommendationsSuccess();
            }
        }
    }

    static LivePostAdapter getLivePostAdapter(ArticleFragment fragment) {
        return fragment.mLivePostAdapter;
    }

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

    static long getOriginalCategory(ArticleFragment svh) {
        return svh.mOriginalCategory;
    }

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
                    return mScreenHeight / 2;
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
                || AppConstants.currentUser == null
                || !AppConstants.currentUser.isPremium()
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

    private void proceedWithCrossLinkCall() {
        if (mArticle != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(R.id.article_cross_link_placeholder) != null &&  ArticleCommons.IS_CROSS_LINK_ENABLED) {
            // If any list already holds links, they are rendered from memory and no new request is
            // made. Only when all three are empty does the fragment query the server.
            if (mCrossLinks.size() > 0 || mBottomCrossLinks.size() > 0 || mInContentCrossLinks.size() > 0) {
                proceedWithCrossLinkView();
                addBottomCrossLinks();
                proceedWithInContentCrossLinkView();
            } else {
                // The request body is a JSON object with a single "url" field holding the article
                // URL after trimUrlFromParams.
                Call<CrossLinkResourceResponse> crossLinkCall = GraphQLRestClient.getRestGraphQL().getCrossLink(String.format("{\n\"url\": \"%s\"}", UtilsBase.trimUrlFromParams(mArticle.getUrl())));

                crossLinkCall.enqueue(new Callback<CrossLinkResourceResponse>() {
                    @Override
                    public void onFailure(Call<CrossLinkResourceResponse> call, Throwable t) {
                        // A failed request only logs, so no cross-link block appears.
                        Log.d("", "");
                    }

                    @Override
                    public void onResponse(Call<CrossLinkResourceResponse> call, Response<CrossLinkResourceResponse> response) {
                        if (response.body() != null) {
                            List<CrossLink> responseArticleList = response.body().getCrossLinks();
                            // A null body or an empty list leaves the existing lists and views
                            // untouched.
                            if (responseArticleList.size() > 0) {
                                ArticleFragment.getCrossLinks(ArticleFragment.this).clear();
                                ArticleFragment.getBottomCrossLinks(ArticleFragment.this).clear();
                                for (CrossLink link : responseArticleList) {
                                    // Links with any other position are dropped.
                                    if (link.getPosition() == CrossLinkPosition.AFTER_FIRST_PARAGRAPH) {
                                        ArticleFragment.getCrossLinks(ArticleFragment.this).add(link);
                                    } else if (link.getPosition() == CrossLinkPosition.END_OF_RECOMMENDED_CONTENT) {
                                        ArticleFragment.getBottomCrossLinks(ArticleFragment.this).add(link);
                                    } else if (link.getPosition() == CrossLinkPosition.IN_CONTENT) {
                                        ArticleFragment.getInContentCrossLinks(ArticleFragment.this).add(link);
                                    }
                                }
                                // The three lists are fully sorted before any view is built. This
                                // matters because proceedWithCrossLinkView reads the in-content
                                // list size to decide its bottom padding. The render methods
                                // re-check the activity and view, since this callback can arrive
                                // after the fragment has lost them.
                                ArticleFragment.accessProceedWithCrossLinkView(ArticleFragment.this);
                                addBottomCrossLinks();
                                ArticleFragment.accessProceedWithInContentCrossLinkView(ArticleFragment.this);
                            }
                        }
                    }
                });
            }
        }
    }

    private void proceedWithCrossLinkView() {
        // This method does nothing unless there is at least one top cross link. The placeholder is
        // emptied first so that repeat calls replace the block instead of stacking copies.
        if (mArticle != null  && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(R.id.article_cross_link_placeholder) != null && mCrossLinks.size() > 0) {
            ((ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder)).removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_article_cross_link_layout, (ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder), false);

            final ViewGroup dots = (ViewGroup) view.findViewById(R.id.article_cross_link_more_items_dots);
            final ViewGroup container;
            // One link uses the single-item layout with no dots. Two or more use the horizontal
            // carousel with position dots.
            if (mCrossLinks.size() == 1) {
                container = view.findViewById(R.id.article_cross_link_single_item);
                view.findViewById(R.id.article_cross_link_single_item).setVisibility(View.VISIBLE);
            } else {
                container = view.findViewById(R.id.article_cross_link_more_items);
                view.findViewById(R.id.article_cross_link_more_items_layout).setVisibility(View.VISIBLE);
                final HorizontalScrollView scrollView = view.findViewById(R.id.article_cross_link_more_items_scroll);

                scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                    // Worked example: content 1500 px wide in a 1000 px viewport gives
                    // maximumScroll 500; with 5 dots, dotSteps is 4 (125 px a dot), and scrollX 190
                    // selects (190 * 4 + 250) / 500 = 2, the third dot. When the content fits the
                    // viewport the result is zero or negative and no dot changes.
                    int maximumScroll = scrollView.getChildAt(0).getWidth() - scrollView.getWidth();
                    if (maximumScroll > 0) {
                        // At least two dots are needed, so that there are steps between the first
                        // and the last.
                        if (dots.getChildCount() > 1) {
                            // Steps between the first and the last dot
                            int dotSteps = dots.getChildCount() - 1;
                            // Current position on horizontal scroll
                            int position = scrollView.getScrollX();
                            // Adding half a dot to be in the middle of current dot
                            int index = (position * dotSteps + maximumScroll / 2) / maximumScroll;

                            // Setting actual dot as selected
                            for (int i = 0; i < dots.getChildCount(); i++) {
                                dots.getChildAt(i).setSelected(i == index);
                            }
                        }
                    }
                });
                // On tablets, fewer than 4 links are assumed to fit without scrolling, so the dots
                // are hidden. The scroll listener is still attached.
                if (CommonsBase.sIsTabletVersion && mCrossLinks.size() < 4) {
                    dots.setVisibility(View.GONE);
                }
            }
            // At most 5 cross links are rendered. Dots are added only in the carousel case, one
            // per rendered item, so the dot count is min(size, 5) and matches what the scroll
            // maths above divides by.
            for (int i = 0; i < 5 && i < mCrossLinks.size(); i++) {
                final CrossLink crossLink = mCrossLinks.get(i);
                View listItem = inflater.inflate(R.layout.view_article_cross_link_item, view, false);

                if (mCrossLinks.size() > 1) {
                    ViewGroup.LayoutParams layoutParams = listItem.getLayoutParams();
                    // In the carousel each item gets a fixed width so several sit side by side.
                    // The layout params exist because the item was inflated against a parent
                    // without being attached.
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.article_cross_link_item_width);

                    View dot = inflater.inflate(R.layout.view_article_cross_link_dot, dots, false);
                    // The first dot starts selected, matching scroll position 0.
                    dot.setSelected(i == 0);
                    dots.addView(dot);
                }

                // String.valueOf turns a null title into the text "null" rather than throwing.
                String crossLinkTitle = String.valueOf(crossLink.getTitle());

                // The premium marker is added only when the link is premium and articles are
                // restricted. It is appended before Html.fromHtml, so it goes through HTML parsing
                // with the title.
                if (crossLink.isPremium() && CommonsBase.sIsArticleRestricted) {
                    crossLinkTitle += CommonsBase.CHAR_FENBELIX_PREMIUM;
                }

                ((TextView) listItem.findViewById(R.id.article_cross_link_title)).setText(Html.fromHtml(crossLinkTitle));

                if (!TextUtils.isEmpty(crossLink.getImageUrl())) {
                    listItem.findViewById(R.id.article_cross_link_image).setVisibility(View.VISIBLE);
                    final ImageView imageView = listItem.findViewById(R.id.article_cross_link_image);
                    UtilsBase.setImage(imageView, UtilsBase.buildImageUrl(crossLink.getImageUrl(), getResources().getDimensionPixelSize(R.dimen.article_crosslink_image_width), getResources().getDimensionPixelSize(R.dimen.article_crosslink_image_height), true, false), true);
                } else {
                    listItem.findViewById(R.id.article_cross_link_arrow).setVisibility(View.VISIBLE);
                }
                listItem.findViewById(R.id.article_cross_link_clickable).setOnClickListener(view1 -> {
                    // A click is ignored if the fragment is detached or the application does not
                    // implement LeFenbelixApplicationInterface.
                    if (getActivity() == null || !(getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface)) {
                        return;
                    }

                    Map<String, Object> statParams = new HashMap<>();
                    statParams.put("article_title", mArticle.getShareTitle());
                    statParams.put("graphql_id", mArticle.getId());

                    // The stat gets the title as plain text, with HTML markup stripped.
                    statParams.put("value", Html.fromHtml(crossLink.getTitle()).toString());

                    StatsManager.handleStat(getActivity(), 90015, statParams);


                    Map<String, Object> params = new HashMap<>();
                    params.put("url", crossLink.getUrl());
                    ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 17, params);
                });

                container.addView(listItem);
            }

            // Adding empty space at the end of last cross link
            if ("cross_link_end".equals(getView().findViewById(R.id.article_cross_link_placeholder).getTag()) && mInContentCrossLinks.size() == 0) {
                container.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.activity_triple_margin));
            }

            ((ViewGroup) getView().findViewById(R.id.article_cross_link_placeholder)).addView(view);
        }
    }

    private void proceedWithHotel() {
        if (getActivity() != null && getView() != null && mArticle != null) {
            // Articles that are not hotels, or hotels without hotel data, hide every hotel section
            // and show the regular "more" block instead.
            if (mArticle.getType() != ArticleType.HOTEL || mArticle.getHotel() == null) {
                getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.GONE);
                getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_new_more).setVisibility(View.VISIBLE);
                return;
            }

            final Hotel hotel = mArticle.getHotel();

            if (!TextUtils.isEmpty(hotel.getName())) {
                getView().findViewById(R.id.hotel_name).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_name)).setText(hotel.getName());
            } else {
                getView().findViewById(R.id.hotel_name).setVisibility(View.GONE);
            }

            String score = hotel.getScore();
            if (!TextUtils.isEmpty(score)) {
                getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_top_score)).setText(score);
            } else {
                getView().findViewById(R.id.hotel_top_score_part).setVisibility(View.GONE);
            }

            // The booking block appears when there is a booking URL or a phone number. It replaces
            // the regular "more" block.
            if ((hotel.getBookingLink() != null && !TextUtils.isEmpty(hotel.getBookingLink().getUrl())) || !TextUtils.isEmpty(hotel.getBookingPhone())) {
                getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.article_new_more).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(hotel.getBookingPhone())) {
                    getView().findViewById(R.id.hotel_reservation_phone_layout).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.hotel_reservation_phone)).setText(hotel.getBookingPhone());
                    getView().findViewById(R.id.hotel_reservation_phone_layout).setOnClickListener(view -> {
                        Map<String, Object> params = new HashMap<>();
                        params.put("article", mArticle);
                        StatsManager.handleStat(getActivity(), 16002, params);
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call. The number is read again from hotel at click time.
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotel.getBookingPhone()));
                        getActivity().startActivity(phoneIntent);
                    });
                } else {
                    getView().findViewById(R.id.hotel_reservation_phone_layout).setVisibility(View.GONE);
                }

                getView().findViewById(R.id.hotel_reservation_info).setVisibility(View.GONE);
                if (mArticle.getPartnerNew() != null && mArticle.getPartnerNew().getTopPartner() != null) {
                    getView().findViewById(R.id.hotel_reservation_info).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.hotel_reservation_info)).setText(getResources().getString(R.string.hotel_reservation_info, mArticle.getPartnerNew().getTopPartner().getText()));
                } else {
                    getView().findViewById(R.id.hotel_reservation_info).setVisibility(View.GONE);
                }

                if (hotel.getBookingLink() != null && !TextUtils.isEmpty(hotel.getBookingLink().getUrl())) {
                    getView().findViewById(R.id.hotel_reservation_button_layout).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.hotel_reservation_button_clickable).setOnClickListener(view -> {
                        Map<String, Object> params = new HashMap<>();
                        params.put("article", mArticle);
                        params.put("link_url", hotel.getBookingLink().getUrl());
                        StatsManager.handleStat(getActivity(), 16003, params);
                        UtilsBase.openBrowser(getActivity(), hotel.getBookingLink().getUrl());
                    });
                    // With an empty link title the button keeps the text from its layout.
                    if (!TextUtils.isEmpty(hotel.getBookingLink().getTitle())) {
                        ((TextView) getView().findViewById(R.id.hotel_reservation_button)).setText(hotel.getBookingLink().getTitle());
                    }
                } else {
                    getView().findViewById(R.id.hotel_reservation_button_layout).setVisibility(View.GONE);
                }
            } else {
                getView().findViewById(R.id.hotel_bottom_booking_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_new_more).setVisibility(View.VISIBLE);
            }

            // The header chooses singular or plural from the raw list size.
            if (mArticle.getRecommendedArticles() != null && mArticle.getRecommendedArticles().size() > 0) {
                getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.hotel_recommended_header)).setText(mArticle.getRecommendedArticles().size() > 1 ? R.string.hotel_recommended_many : R.string.hotel_recommended_one);

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                ViewGroup container = getView().findViewById(R.id.hotel_recommended_items);
                // The container is cleared so that running this method again does not duplicate
                // the recommendations.
                container.removeAllViews();

                int width = UtilsBase.getScreenWidth(getActivity());

                for (final Link link : mArticle.getRecommendedArticles()) {
                    // Null entries and entries without a title or URL are skipped.
                    if (link == null || TextUtils.isEmpty(link.getTitle()) || TextUtils.isEmpty(link.getUrl())) {
                        continue;
                    }
                    View listItem = inflater.inflate(R.layout.view_hotel_recommended_single, container, false);

                    if (!TextUtils.isEmpty(link.getImageUrl())) {
                        UtilsBase.setImage((ImageView) listItem.findViewById(R.id.hotel_recommended_image), UtilsBase.buildImageUrl(link.getImageUrl(), width, 0, false, false), true);
                    } else {
                        listItem.findViewById(R.id.hotel_recommended_image).setVisibility(View.GONE);
                    }
                    listItem.findViewById(R.id.hotel_recommended_clickable).setOnClickListener(view -> {
                        // A host implementing ArticleFragmentHostActivity opens the article
                        // itself. Otherwise a new activity is started, carrying this fragment's
                        // category and origin.
                        if (getActivity() instanceof ArticleFragmentHostActivity) {
                            ((ArticleFragmentHostActivity) getActivity()).openSingleArticleByUrl(link.getUrl());
                        } else {
                            ArticleActivityHelper.openSingleArticleUrlActivity(getActivity(), mOriginalCategory, link.getUrl(), mArticleFrom, false, false);
                        }
                    });

                    // Hotel score is appended to the title
                    CharSequence text = new SpannableString(Html.fromHtml(link.getTitle()));
                    if (!TextUtils.isEmpty(link.getHotelScore())) {
                        // The non-breaking spaces keep the score on the same line as the end of
                        // the title.
                        String scoreString = "\u00a0\u266a\u00a0" + link.getHotelScore();
                        SpannableStringBuilder scoreText = new SpannableStringBuilder(scoreString);
                        Typeface font = ResourcesCompat.getFont(getContext(), R.font.sourcesanspro_semibold);
                        // The font, size and colour spans cover only the score text.
                        // TextUtils.concat keeps these spans when joining the score to the title,
                        // so the title's own styling is unchanged.
                        scoreText.setSpan(new CustomTypefaceSpan("", font), 0, scoreString.length(), 0);

                        scoreText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.default_text_medium_size)), 0, scoreString.length(), 0);
                        scoreText.setSpan(new ForegroundColorSpan(UtilsBase.getColor(getResources(), R.color.hotel_review_score)), 0, scoreString.length(), 0);

                        text = TextUtils.concat(text, scoreText);
                    }
                    ((TextView) listItem.findViewById(R.id.hotel_recommended_title)).setText(text);

                    String snippet = link.getSnippet();
                    if (!TextUtils.isEmpty(snippet)) {
                        listItem.findViewById(R.id.hotel_recommended_snippet).setVisibility(View.VISIBLE);
                        ((TextView) listItem.findViewById(R.id.hotel_recommended_snippet)).setText(Html.fromHtml(snippet));
                    } else {
                        listItem.findViewById(R.id.hotel_recommended_snippet).setVisibility(View.GONE);
                    }
                    int price = link.getHotelPrice();
                    final Link bookCta = link.getHotelBookCta();
                    // The whole reserve button is hidden only when there is neither a positive
                    // price nor a booking URL. Either one alone is enough to show the reserve
                    // area.
                    if (price <= 0 && (bookCta == null || TextUtils.isEmpty(bookCta.getUrl()))) {
                        listItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.GONE);
                    } else {
                        listItem.findViewById(R.id.hotel_recommended_reserve_layout).setVisibility(View.VISIBLE);
                        if (price > 0) {
                            listItem.findViewById(R.id.hotel_recommended_price_layout).setVisibility(View.VISIBLE);
                            ((TextView) listItem.findViewById(R.id.hotel_recommended_price)).setText(getString(R.string.hotel_recommended_price, price));
                        } else {
                            listItem.findViewById(R.id.hotel_recommended_price_layout).setVisibility(View.GONE);
                        }

                        if (bookCta != null && !TextUtils.isEmpty(bookCta.getUrl())) {
                            listItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.VISIBLE);
                            listItem.findViewById(R.id.hotel_recommended_reserve).setOnClickListener(view -> {
                                Map<String, Object> params = new HashMap<>();
                                params.put("article", mArticle);
                                params.put("link_url", bookCta.getUrl());
                                StatsManager.handleStat(getActivity(), 16003, params);
                                // Recommended bookings log the same stat as the main booking
                                // button but open through openSystemHandling, not openBrowser.
                                BaseActivityHelper.openSystemHandling(getActivity(), bookCta.getUrl());
                            });
                        } else {
                            listItem.findViewById(R.id.hotel_recommended_button).setVisibility(View.GONE);
                        }
                    }

                    container.addView(listItem);
                }
            } else {
                getView().findViewById(R.id.hotel_recommended_layout).setVisibility(View.GONE);
            }
            ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setLinksClickable(true);
            ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setText(ArticleBodyBuilder.applyStyleForLinks(getActivity(), getString(R.string.hotel_pop_up_info), false));
            ((TextView) getView().findViewById(R.id.hotel_pop_up_info)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

		private void proceedWithInContentCrossLinkView() {
				// Needs mInContentCrossLinks to be non-null. An empty list builds nothing, and the
				// old contents of the placeholder are left in place.
				if (mArticle != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(R.id.article_cross_link_in_content_placeholder) != null && mInContentCrossLinks.size() > 0 && getView() != null) {
						ViewGroup container = getView().findViewById(R.id.article_cross_link_in_content_placeholder);
						// Clearing first lets a repeated call rebuild the block without
						// duplicating the items.
						container.removeAllViews();

						LayoutInflater inflater = LayoutInflater.from(getActivity());
						View mainView = inflater.inflate(R.layout.view_article_details_crosslink_special_main, container, false);
						container.addView(mainView);

						getView().findViewById(R.id.crosslink_special_service).setOnClickListener(v -> {
								new AlertDialog.Builder(getContext(), R.style.DefaultDialogTheme)
										.setMessage(R.string.article_cross_link_special_service_disclaimer)
										.setPositiveButton(R.string.ok, null)
										.show();
						});

						ViewGroup mainVisible = getView().findViewById(R.id.crosslink_special_visible_items);
						ViewGroup mainInvisible = getView().findViewById(R.id.crosslink_special_not_visible_items);

						// the first three links are visible, the rest is shown on demand
						int i = 0;
						for (CrossLink crossLink : mInContentCrossLinks) {
								// Indexes 0 to 2 go to the visible group and index 3 onward to the
								// hidden one. With 5 links, 3 are shown and 2 are hidden.
								ViewGroup itemMain = i < 3 ? mainVisible : mainInvisible;
								View view = inflater.inflate(R.layout.article_detail_view_crosslink_special_single_item, itemMain, false);

								// Only the first visible item drops its separator, so nothing sits
								// above the top of the list.
								if (i == 0) {
										view.findViewById(R.id.separator).setVisibility(View.GONE);
								}

								if (!TextUtils.isEmpty(crossLink.getImageUrl())) {
										int size = view.getResources().getDimensionPixelSize(R.dimen.article_crosslink_special_image_size);
										view.findViewById(R.id.gfx).setVisibility(View.VISIBLE);
										UtilsBase.setImage(view.findViewById(R.id.gfx), UtilsBase.buildImageUrl(crossLink.getImageUrl(), size, size, true, true), false);
								} else {
										// INVISIBLE rather than GONE keeps the image's space in
										// the layout for items without a picture.
										view.findViewById(R.id.gfx).setVisibility(View.INVISIBLE);
								}
								((TextView) view.findViewById(R.id.title)).setText(crossLink.getTitle());

								view.findViewById(R.id.clickable).setOnClickListener(v -> {
										if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
												Map<String, Object> metadata = new HashMap<>();
												metadata.put("article_title", mArticle.getShareTitle());
												metadata.put("graphql_id", mArticle.getId());
												// Html.fromHtml removes markup, so the stat records
												// the plain title text.
												metadata.put("value", Html.fromHtml(crossLink.getTitle()).toString());
												StatsManager.handleStat(getActivity(), 90015, metadata);

												Map<String, Object> extras = new HashMap<>();
												extras.put("url", crossLink.getUrl());
												((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 17, extras);
										}
								});

								itemMain.addView(view);
								i++;
						}

						// At this point i equals the number of links. The toggle appears only when
						// at least one item went to the hidden group.
						if (i > 3) {
								getView().findViewById(R.id.crosslink_special_more).setVisibility(View.VISIBLE);
								getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.VISIBLE);
								getView().findViewById(R.id.crosslink_special_more).setOnClickListener(v -> {
										// The arrow's selected flag holds the expand state.
										// Selected means expanded, so this click collapses the
										// list.
										boolean selected = getView().findViewById(R.id.crosslink_special_more_arrow).isSelected();
										getView().findViewById(R.id.crosslink_special_more_arrow).setSelected(!selected);
										if (selected) {
												((TextView) getView().findViewById(R.id.crosslink_special_more_text)).setText(R.string.article_cross_link_special_more);
												getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.VISIBLE);
												getView().findViewById(R.id.crosslink_special_not_visible_items).setVisibility(View.GONE);
										} else {
												((TextView) getView().findViewById(R.id.crosslink_special_more_text)).setText(R.string.article_cross_link_special_less);
												getView().findViewById(R.id.crosslink_special_fade).setVisibility(View.GONE);
												getView().findViewById(R.id.crosslink_special_not_visible_items).setVisibility(View.VISIBLE);
										}
								});
						}
				}
		}

		private void proceedWithLiveMatchPostRunnable() {
				if (getView() != null) {
						if (mArticle != null && mArticle.isLivePostEligibleMatch()) {
								if (mArticle.isLivePostMatchTennis()) {
										// The query variables are sent as a JSON string built by
										// formatting.
										GraphQLRestClient.getRestGraphQL().getTennisMatchDetails(String.format("{\n" +
												"\"matchId\": \"%s\"\n" +
												"}", mArticle.getLiveMeta().getMatchId())).enqueue(new Callback<ArticleDetailsTennisMatchDetailsResponse>() {
												@Override
												public void onFailure(Call<ArticleDetailsTennisMatchDetailsResponse> call, Throwable t) {
														// A failed request tries again after 60 s. A
														// response without a body schedules no further poll.
														makeLiveMatchPostRunnable(60000);
												}

												@Override
												public void onResponse(Call<ArticleDetailsTennisMatchDetailsResponse> call, Response<ArticleDetailsTennisMatchDetailsResponse> response) {
														if (response.body() != null) {
																proceedWithMatch(response.body().getMatch());
														}
												}
										});
								} else {
										GraphQLRestClient.getRestGraphQL().getMatchDetails(String.format("{\n" +
												"\"teamSportType\": \"%s\"\n" +
												", \"matchId\": \"%s\"\n" +
												"}", mArticle.getLiveMeta().getSportId().toUpperCase(), mArticle.getLiveMeta().getMatchId())).enqueue(new Callback<ArticleDetailsMatchDetailsResponse>() {
												@Override
												public void onFailure(Call<ArticleDetailsMatchDetailsResponse> call, Throwable t) {
														makeLiveMatchPostRunnable(60000);
												}

												@Override
												public void onResponse(Call<ArticleDetailsMatchDetailsResponse> call, Response<ArticleDetailsMatchDetailsResponse> response) {
														if (response.body() != null) {
																proceedWithMatch(response.body().getMatch());
														}
												}
										});
								}
						}
				}
		}

		private void proceedWithLivePostRunnable() {
				if (getView() != null) {
						if (mArticle != null && mArticle.isLivePostEligible()) {
								if ((
										LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) == LiveStatus.LIVE
												|| LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) == LiveStatus.SCHEDULED
								)
										&& mArticle.getPostsData() != null
										&& !TextUtils.isEmpty(mArticle.getPostsData().getExternalId())
										&& !TextUtils.isEmpty(mArticle.getPostsData().getVersion())
								) {
										// Without an adapter top view, nothing is fetched or
										// rescheduled, so polling stops here.
										if (mLivePostAdapter != null && mLivePostAdapter.getTopView() != null) {
												View topView = mLivePostAdapter.getTopView();
												// The update is fetched only when there is no
												// reminder tab, the tab is not selected, or no posts
												// are loaded yet. The reschedule below still happens
												// when the fetch is skipped.
												if (topView.findViewById(R.id.article_live_post_reminder_tab) == null
														|| !mLivePostAdapter.getTopView().findViewById(R.id.article_live_post_reminder_tab).isSelected()
														|| mArticle.getPostsData().getPosts() == null
														|| mArticle.getPostsData().getPosts().size() == 0
												) {
														GraphQLRestClient.getRestGraphQL().getGraphQLUpdateLive(String.format("{" +
																		"\"externalId\": \"%s\"" +
																		",\"version\": \"%s\"" +
																		"}",
																mArticle.getPostsData().getExternalId(),
																mArticle.getPostsData().getVersion())

														).enqueue(new Callback<UpdateLiveResponse>() {
																@Override
																public void onResponse(Call<UpdateLiveResponse> call, Response<UpdateLiveResponse> response) {
																		if (getView() != null) {
																				if (response.body() != null && mArticle != null) {
																						// The banner is shown only for a positive count. A
																						// zero count leaves the banner as it was.
																						int newPosts = mArticle.getNumberOfNewPosts(response.body().getPossibleNewPostsIds());
																						if (newPosts > 0) {
																								((TextView) getView().findViewById(R.id.article_live_post_update_text)).setText(getResources().getQuantityString(R.plurals.article_live_post_new_update, newPosts, newPosts));
																								getView().findViewById(R.id.article_live_post_update_layout).setVisibility(View.VISIBLE);
																						}
																				} else {
																						// A missing body or article hides the banner.
																						getView().findViewById(R.id.article_live_post_update_layout).setVisibility(View.GONE);
																				}
																		}
																}

																@Override
																public void onFailure(Call<UpdateLiveResponse> call, Throwable t) {
																		if (getView() != null) {
																				getView().findViewById(R.id.article_live_post_update_layout).setVisibility(View.GONE);
																		}
																}
														});
												}
												// A scheduled live is polled every 15 s and a
												// running live every 20 s.
												mLivePostHandler.postDelayed(mLivePostRunnable, LiveStatus.Companion.getLiveStatus(mArticle.getLiveStatus()) == LiveStatus.SCHEDULED ? 15000 : 20000);
										}
								}
						}
				}
		}

		/**
		 * Stores the match, redraws the widget and picks the next poll delay. Live matches wait 60
		 * s, matches starting soon 45 s, others 180 s. A null match keeps the previous mMatch and
		 * retries after 60 s.
		 */
		private void proceedWithMatch(ArticleDetailsMatch match) {
				if (match != null) {
						mMatch = match;

						proceedWithMatchWidget(getView());

						if (match.isLive()) {
								makeLiveMatchPostRunnable(60000);
						} else if (match.isStartingSoon()) {
								makeLiveMatchPostRunnable(45000);
						} else {
								makeLiveMatchPostRunnable(180000);
						}
				} else {
						makeLiveMatchPostRunnable(60000);
				}
		}

		private void proceedWithMatchWidget(View rootView) {
				if (getView() != null && getActivity() != null) {
						if (mArticle != null && mArticle.isLivePostEligibleMatch()) {
								// Match articles always hide the top photo, even when the widget
								// is not shown.
								rootView.findViewById(R.id.container_top_photo).setVisibility(View.GONE);

								// When mArticleFrom is 12, the widget is hidden.
								if (mArticleFrom != 12) {
										rootView.findViewById(R.id.widget_top_layout).setVisibility(View.VISIBLE);

										// The widget view is created once and later calls only
										// refill it. If createView returns null, creation is tried
										// again on the next call.
										if (mMatchView == null) {
												mMatchView = LiveMatchViewBuilder.INSTANCE.createView(getActivity(), mMatch);

												if (mMatchView != null) {
														((ViewGroup) rootView.findViewById(R.id.widget_top_layout)).removeAllViews();
														((ViewGroup) rootView.findViewById(R.id.widget_top_layout)).addView(mMatchView);
												}
										}
										if (mMatchView != null) {
												LiveMatchViewBuilder.INSTANCE.fillView(mMatchView, mMatch);
										}

								} else {
										rootView.findViewById(R.id.widget_top_layout).setVisibility(View.GONE);
								}
						}
				}
		}

		private void proceedWithOtherApps(View rootView) {
				if (rootView != null && mArticle != null && getActivity() != null && CommonsBase.sConfiguration.isOtherAppButtonEnabled()) {

						OtherApps currentlySelectedOtherApp = null;
						// The first app whose domain equals the article's domain is used. If none
						// matches, the block is hidden.
						for (OtherApps otherApps : OtherApps.values()) {
								if (otherApps.getDomain().equals(mArticle.getDomain())) {
										currentlySelectedOtherApp = otherApps;
										break;
								}
						}

						// This holds the counter value from before the increment. Stored values 0,
						// 5, 10 show the block, which is the 1st, 6th and 11th article of that
						// domain.
						int savedVisibility = 0;

						if (currentlySelectedOtherApp != null) {
								SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
								int sessions = settings.getInt(currentlySelectedOtherApp.getPrefName(), 0);
								// The counter goes up on every call, even when the app is already
								// installed.
								settings.edit().putInt(currentlySelectedOtherApp.getPrefName(), sessions + 1).apply();
								savedVisibility = sessions;
						}

						// the promotion is shown only on every fifth article of that app's domain
						if (currentlySelectedOtherApp == null
								|| UtilsBase.isAppInstalled(getActivity(), currentlySelectedOtherApp.getPackageName())
								|| savedVisibility % 5 != 0) {
								rootView.findViewById(R.id.other_app_layout).setVisibility(View.GONE);
						} else {
								rootView.findViewById(R.id.other_app_layout).setVisibility(View.VISIBLE);
								((ImageView) rootView.findViewById(R.id.other_app_gfx)).setImageResource(currentlySelectedOtherApp.getIconId());
								((TextView) rootView.findViewById(R.id.other_app_text)).setText(getString(R.string.article_other_apps, currentlySelectedOtherApp.getAppName()));

								// The lambda can capture only an effectively final local, so the
								// selection is copied here.
								final OtherApps finalCurrentlySelectedOtherApp = currentlySelectedOtherApp;
								rootView.findViewById(R.id.other_app_clickable).setOnClickListener(v -> {
										Map<String, Object> metadata = new HashMap<>();
										metadata.put("app_name", finalCurrentlySelectedOtherApp.getAppName());
										metadata.put("app_id", finalCurrentlySelectedOtherApp.getPackageName());
										metadata.put("location", "article");
										StatsManager.handleStat(getActivity(), 16, metadata);
										UtilsBase.openGooglePlay(getActivity(), finalCurrentlySelectedOtherApp.getPackageName());
								});
						}
				}
		}

		private void proceedWithOutbrainRecommendationsSuccess() {
				View parentView = getView();
				// When the live post adapter has a bottom view, the ad block is looked up there
				// instead of in the fragment view.
				if (mLivePostAdapter != null && mLivePostAdapter.getBottomView() != null) {
						parentView = mLivePostAdapter.getBottomView();
				}
				if (parentView != null) {
						// A null or empty list leaves the bottom ad block untouched.
						if (mOutbrainItems != null && mOutbrainItems.size() > 0) {
								parentView.findViewById(R.id.bottom_ad).setVisibility(View.VISIBLE);
								parentView.findViewById(R.id.taboola_logo).setVisibility(View.GONE);
								parentView.findViewById(R.id.outbrain_logo_full).setVisibility(View.VISIBLE);
								parentView.findViewById(R.id.outbrain_logo).setOnClickListener(view -> {
										String outbrainAboutURL = Outbrain.getOutbrainAboutURL();
										UtilsBase.openBrowser(getActivity(), outbrainAboutURL);
								});
								OutbrainUtils.INSTANCE.proceedWithOutbrainItems(getActivity(), ((ViewGroup) parentView.findViewById(R.id.taboola_items_1)), mOutbrainItems);
								// The footer content changed size, so the adapter measures it
								// again.
								if (mLivePostAdapter != null) {
										mLivePostAdapter.measureBottomView();
								}
						}
				}
		}

		private void proceedWithPartnerBottom(View rootView) {
				if (rootView != null) {
						// Hotel articles never show partner blocks. Unlike the top block, this one
						// also needs the fragment view to exist.
						if (getView() != null && mArticle != null && mArticle.getPartnerNew() != null && mArticle.getType() != ArticleType.HOTEL) {
								if (mArticle.getPartnerNew().getBottomPartner() != null) {
										rootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.VISIBLE);
										((TextView) rootView.findViewById(R.id.partner_bottom)).setText(mArticle.getPartnerNew().getBottomPartner().getText());
								} else {
										rootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
								}
						} else {
								rootView.findViewById(R.id.partner_bottom_layout).setVisibility(View.GONE);
						}
				}
		}

		private void proceedWithPartnerTop(View rootView) {
				if (rootView != null) {
						if (mArticle != null && mArticle.getPartnerNew() != null && mArticle.getType() != ArticleType.HOTEL) {

								if (mArticle.getPartnerNew().getMiddlePartner() != null) {
										rootView.findViewById(R.id.partner_top_layout).setVisibility(View.VISIBLE);
										((TextView) rootView.findViewById(R.id.partner_top)).setText(mArticle.getPartnerNew().getMiddlePartner().getText());

										if (!TextUtils.isEmpty(mArticle.getPartnerNew().getMiddlePartner().getImage())) {
												int imageHeight = getResources().getDimensionPixelSize(R.dimen.article_partner_logo_height);
												UtilsBase.setImage(rootView.findViewById(R.id.partner_image), UtilsBase.buildImageUrl(mArticle.getPartnerNew().getMiddlePartner().getImage(), 0, imageHeight, false, true), false);
												if (!TextUtils.isEmpty(mArticle.getPartnerNew().getMiddlePartner().getLink())) {
														// The partner image is clickable only when a link is
														// present. Without a link the image is still shown.
														rootView.findViewById(R.id.partner_image).setOnClickListener(v -> UtilsBase.openBrowser(getActivity(), mArticle.getPartnerNew().getMiddlePartner().getLink()));
												}
										}
								} else {
										rootView.findViewById(R.id.partner_top_layout).setVisibility(View.GONE);
								}
								if (mArticle.getPartnerNew().getTopPartner() != null) {
										rootView.findViewById(R.id.partner_above_title_layout).setVisibility(View.VISIBLE);
										((TextView) rootView.findViewById(R.id.partner_above_title)).setText(mArticle.getPartnerNew().getTopPartner().getText());

								} else {
										rootView.findViewById(R.id.partner_above_title_layout).setVisibility(View.GONE);
								}
						} else {
								rootView.findViewById(R.id.partner_above_title_layout).setVisibility(View.GONE);
								rootView.findViewById(R.id.partner_top_layout).setVisibility(View.GONE);

						}
				}
		}

		private void proceedWithPoll(View rootView) {
				if (rootView != null) {
						if (mArticle != null && mArticle.getPoll() != null) {
								rootView.findViewById(R.id.poll_section).setVisibility(View.VISIBLE);
								QCMUtils.proceedWithQCM(getActivity(), LayoutInflater.from(getActivity()), rootView.findViewById(R.id.poll_section), mArticle.getPoll(), false, "Article", true);
						} else {
								rootView.findViewById(R.id.poll_section).setVisibility(View.GONE);
						}
				}
		}

	/**
	 * Fills the recipe header, the chef, any saved timer and the related theme sections. It does
	 * nothing unless the article is a recipe that has recipe data.
	 */
	private void proceedWithRecipe(View rootView, View sharedView) {
		if (mArticle == null || mArticle.getRecipe() == null || mArticle.getType() != ArticleType.RECIPE
				|| rootView == null || getActivity() == null) {
			return;
		}
		rootView.findViewById(R.id.recipe_top).setVisibility(View.VISIBLE);
		int[] stars = new int[]{R.id.recipe_star_top_1, R.id.recipe_star_top_2, R.id.recipe_star_top_3, R.id.recipe_star_top_4, R.id.recipe_star_top_5};
		if (mArticle.getRecipe().getVoteCount() > 0) {
			rootView.findViewById(R.id.recipe_star_top_layout).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.recipe_votes)).setText(getString(R.string.recipe_votes, mArticle.getRecipe().getVoteCount()));
			// Stars are selected from the left up to the rating. For example, a rating of 3
			// selects stars 1 to 3 and leaves 4 and 5 unselected.
			for (int i = 0; i < mArticle.getRecipe().getRating(); i++) {
				rootView.findViewById(stars[i]).setSelected(true);
			}
		}
		else {
			rootView.findViewById(R.id.recipe_star_top_layout).setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mArticle.getRecipe().getChef())) {
			rootView.findViewById(R.id.article_authors).setVisibility(View.VISIBLE);
			String author = mArticle.getRecipe().getChef();
			// The name is underlined only when it will also be clickable: it needs a chef id and
			// the config switch, plus the underline flag. The listener below checks the same first
			// two conditions.
			if (!TextUtils.isEmpty(mArticle.getRecipe().getChefId()) && CommonsBase.sConfiguration.isMoreAuthorChiefActivated() && CommonsBase.ARTICLE_DETAILS_IS_AUTHOR_CLICKABLE_UNDERLINED) {
				author = "<u>" + author + "</u>";
			}
			((TextView) rootView.findViewById(R.id.article_authors)).setText(Html.fromHtml(getString(R.string.author_single, getString(R.string.author_color), author)));
			rootView.findViewById(R.id.recipe_chef_gfx).setVisibility(View.VISIBLE);
			// A chef image is loaded only under the cuisine changes. Otherwise the empty-chef
			// placeholder is shown.
			if (!TextUtils.isEmpty(mArticle.getRecipe().getChefImage()) && ArticleCommons.SPECIAL_CUISINE_CHANGES) {
				int size = getResources().getDimensionPixelSize(R.dimen.recipe_chef_gfx);
				UtilsBase.setImageRounded(((ImageView) rootView.findViewById(R.id.recipe_chef_gfx)), UtilsBase.buildImageUrl(mArticle.getRecipe().getChefImage(), size, size, true, true), false);
			}
			else {
				((ImageView) rootView.findViewById(R.id.recipe_chef_gfx)).setImageResource(R.drawable.recipe_details_empty_chef);
			}
			if (!TextUtils.isEmpty(mArticle.getRecipe().getChefId()) && CommonsBase.sConfiguration.isMoreAuthorChiefActivated()) {
				rootView.findViewById(R.id.article_authors).setOnClickListener(v -> {
					Map<String, Object> paramsStat = new HashMap<>();
					paramsStat.put("author_name", mArticle.getRecipe().getChef());
					paramsStat.put("location", "article");
					StatsManager.handleStat(getActivity(), 90022, paramsStat);
					Map<String, Object> paramsInternal = new HashMap<>();
					paramsInternal.put("category_id", 74108L);
					paramsInternal.put("label", mArticle.getRecipe().getChefId());
					paramsInternal.put("display_label", mArticle.getRecipe().getChef());
					((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 9, paramsInternal);
				});
			}
		}
		else {
			// With no chef name, the chef picture is hidden and the authors view is left as it is.
			rootView.findViewById(R.id.recipe_chef_gfx).setVisibility(View.GONE);
		}
		SharedPreferences sf = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
		// The empty default means no timer was saved, and parsing is skipped.
		String recipeTimerString = sf.getString("fr.fentefen.lefigarov3.settings.recipe_timer", "");
		if (!TextUtils.isEmpty(recipeTimerString)) {
			try {
				RecipeTimer recipeTimer = CommonsLowerBase.sGson.fromJson(recipeTimerString, RecipeTimer.class);
				// A saved timer belongs to one article and is applied only when its id matches
				// this one. Time still remaining restarts the countdown; zero or less lets the
				// user extend the timer instead.
				if (recipeTimer != null && mArticle.getId().equals(recipeTimer.getId())) {
					mRecipeTimer = recipeTimer;
					if (recipeTimer.getRemainingTime() > 0) {
						possiblyStartRecipeTimer();
					}
					else {
						possiblyAllowForUserToIncreaseTimer();
					}
				}
			}
			catch (Exception e) {
				// A malformed saved timer is ignored.
			}
		}
		if (mArticle.getRecipe().getRelatedRecipes() != null) {
			LayoutInflater lf = LayoutInflater.from(getActivity());
			ViewGroup recipeThematicFullLayout = (ViewGroup) sharedView.findViewById(R.id.recipe_thematics_full_layout);
			for (RelatedRecipeInfo r : mArticle.getRecipe().getRelatedRecipes()) {
				// The tag check keeps a theme section from being added twice when this method runs
				// again for the same shared view. The tag is set right after the view is added.
				if (recipeThematicFullLayout.findViewWithTag(r.getSlug()) == null) {
					View recipeThematicLayout = lf.inflate(R.layout.view_recipe_thematic_layout, recipeThematicFullLayout, false);
					recipeThematicFullLayout.addView(recipeThematicLayout);
					recipeThematicLayout.setTag(r.getSlug());
					((TextView) recipeThematicLayout.findViewById(R.id.recipe_thematic_header)).setText(r.getTitle());
					// Requests page 1 with at most five recipes for this theme.
					GraphQLRestClient.getRestGraphQL().getGraphQLRecipes(String.format("{\"recipeThemeSlugs\":[\"%s\"],\"page\":1,\"limit\":5}", r.getSlug())).enqueue(new Callback<RecipesResponse>() {
						@Override
						public void onResponse(@NonNull Call<RecipesResponse> call, @NonNull retrofit2.Response<RecipesResponse> response) {
							RecipesResponse articlesResponse = response.body();
							// The response can arrive after the screen is gone, so no view is
							// touched unless the activity is still alive.
							if (getActivity() == null || getActivity().isDestroyed()) {
								return;
							}
							if (articlesResponse != null && !articlesResponse.isEmpty()) {
								recipeThematicLayout.setVisibility(View.VISIBLE);
								((TextView) recipeThematicLayout.findViewById(R.id.recipe_thematic_title)).setText(articlesResponse.getRecipesResponseData().getRecipeThemePage().getTitle());
								recipeThematicLayout.findViewById(R.id.recipe_thematic_description).setVisibility(View.VISIBLE);
								((TextView) recipeThematicLayout.findViewById(R.id.recipe_thematic_description)).setText(Html.fromHtml(articlesResponse.getRecipesResponseData().getRecipeThemePage().getDescription()));
								ViewGroup recipeThematicRecipes = recipeThematicLayout.findViewById(R.id.recipe_thematic_recipes);
								// Rows are built only into an empty container, so a second
								// response for the same section does not append duplicate recipes.
								if (recipeThematicRecipes.getChildCount() == 0) {
									for (Recipe recipe : articlesResponse.getRecipesResponseData().getRecipeThemePage().getResults()) {
										View recipeRowView = lf.inflate(R.layout.view_recipe_row_item_layout, recipeThematicRecipes, false);
										recipeRowView.setOnClickListener(v -> {
											Map<String, Object> params = new HashMap<>();
											params.put(LeFenbelixApplicationInterface.EXTRA_RECIPE, recipe);
											((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getActivity(), LeFenbelixApplicationInterface.CATEGORY_RECIPE_ID, params);
										});
										recipeRowView.setVisibility(View.VISIBLE);
										if (!TextUtils.isEmpty(recipe.getMainMedia().getCaption())) {
											((TextView) recipeRowView.findViewById(R.id.article_row_item_summary)).setText(Html.fromHtml(recipe.getMainMedia().getCaption()));
										}
										else {
											recipeRowView.findViewById(R.id.article_row_item_summary).setVisibility(View.GONE);
										}
										String recipeDisplayed = CuisineCommons.getRecipeDisplayValues(recipe, true, true, true);
										if (!TextUtils.isEmpty(recipeDisplayed)) {
											((TextView) recipeRowView.findViewById(R.id.recipe_row_item_difficulty)).setText(recipeDisplayed);
										}
										else {
											recipeRowView.findViewById(R.id.recipe_row_item_difficulty).setVisibility(View.GONE);
										}
										((TextView) recipeRowView.findViewById(R.id.recipe_row_item_title)).setText(Html.fromHtml(recipe.getTitle()));
										UtilsBase.setImageNoTransform(((ImageView) recipeRowView.findViewById(R.id.recipe_row_item_image)), UtilsBase.buildImageUrl(EncodeUtils.buildImageUrlFromMediaRecipe(recipe.getMainMedia(), getActivity()), getActivity().getResources().getDimensionPixelSize(R.dimen.recipe_thumb_row_size), getActivity().getResources().getDimensionPixelSize(R.dimen.recipe_thumb_row_size), true, true), true);
										recipeThematicRecipes.addView(recipeRowView);
									}
								}
							}
							else {
								//hide
								recipeThematicFullLayout.setVisibility(View.GONE);
							}
						}

						@Override
						public void onFailure(@NonNull Call<RecipesResponse> call, @NonNull Throwable t) {
							//hide
							recipeThematicFullLayout.setVisibility(View.GONE);
						}
					});
				}
			}
		}
	}

	private void proceedWithSimpleKeywords(View sharedView) {
		// Runs only when keywords are on and the article has a keyword list.
		if (sharedView == null || mArticle == null || !CommonsBase.IS_USING_KEYWORDS || mArticle.getKeywords() == null) {
			return;
		}
		List<Keyword> keywords = new ArrayList<>();
		for (Keyword k : mArticle.getKeywords()) {
			// Person keywords are skipped while the stars feature is on. If every keyword is
			// skipped, the tags area is not touched at all.
			if (k.isPerson() && CommonsBase.IS_MES_STARS_ENABLED) {
				continue;
			}
			keywords.add(k);
		}
		if (keywords.size() > 0) {
			ViewGroup tags = (ViewGroup) sharedView.findViewById(CommonsBase.sConfiguration.isArticleTagsAfterBottomAds() ? R.id.tags_after_bottom_ads : R.id.tags_before_bottom_ads);
			RowLayout rowLayout = (RowLayout) tags.findViewById(R.id.row_layout);
			// The row is cleared first so that repeated calls do not stack tags.
			rowLayout.removeAllViews();
			tags.setVisibility(View.VISIBLE);
			LayoutInflater lf = LayoutInflater.from(getActivity());
			// For recipes under the cuisine changes, the container is still made visible but stays
			// empty after the clear above.
			if (mArticle.getType() == ArticleType.RECIPE && ArticleCommons.SPECIAL_CUISINE_CHANGES) {
				keywords = null;
			}
			if (keywords != null) {
				for (Keyword keyword : keywords) {
					View v = lf.inflate(R.layout.view_tag_single, null);
					TextView tag = (TextView) v.findViewById(R.id.tag);
					tag.setText(keyword.getName());
					tag.setPaintFlags(tag.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					tag.setOnClickListener(v1 -> openKeyword(keyword, "article"));
					rowLayout.addView(v);
				}
			}
		}
	}

	private void proceedWithSuggestedArticlesCall() {
		if (mArticle == null || getActivity() == null || getActivity().isDestroyed() || getView() == null || mArticle.getMainSection() == null || TextUtils.isEmpty(mArticle.getMainSection().getId())) {
			return;
		}
		// Once a suggested article is known, it is shown again without a second request.
		if (mSuggestedMagazineArticle != null) {
			proceedWithSuggestedArticlesView();
			return;
		}
		GraphQLRestClient.getRestGraphQL().getSuggestedResources(String.format("{\n" +
				"\"id\": \"%s\", \"layout\": \"%s\"}", mArticle.getMainSection().getId(),
				"MAGAZINE")).enqueue(new Callback<SuggestedResourceResponse>() {
			@Override
			public void onFailure(@NonNull Call<SuggestedResourceResponse> call, @NonNull Throwable t) {
				// A failed request leaves the suggested section as it is.
				Log.d("", "");
			}

			@Override
			public void onResponse(@NonNull Call<SuggestedResourceResponse> call, @NonNull retrofit2.Response<SuggestedResourceResponse> response) {
				if (response.body() != null) {
					setSuggestedMagazineArticle(ArticleFragment.this, response.body().getSuggestedResource(mArticle.getUrl()));
					// The view step runs again with the stored result. A null suggestion there
					// hides the section.
					accessProceedWithSuggestedArticlesView(ArticleFragment.this);
				}
			}
		});
	}

	private void proceedWithSuggestedArticlesView() {
		View sharedView = getView();
		// When the adapter has its own bottom view, that view holds the shared bottom content
		// instead of the fragment root.
		if (mLivePostAdapter != null && mLivePostAdapter.getBottomView() != null) {
			sharedView = mLivePostAdapter.getBottomView();
		}
		if (sharedView == null) {
			return;
		}
		if (mSuggestedMagazineArticle != null) {
			sharedView.findViewById(R.id.suggested_article_layout).setVisibility(View.VISIBLE);
			// The image fills the screen below the toolbar and status bar. For example, a 2000 px
			// screen with a 168 px toolbar and a 72 px status bar gives 1760 px.
			sharedView.findViewById(R.id.suggested_article_image).getLayoutParams().height = UtilsBase.getScreenHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.toolbar_default_height) - UtilsBase.getStatusBarHeight(getContext());
			// The premium badge is shown only outside the madame changes. It is never hidden here,
			// only made visible.
			if (!ArticleCommons.SPECIAL_MADAME_CHANGES && mSuggestedMagazineArticle.isPremium()) {
				sharedView.findViewById(R.id.suggested_article_gfx).setVisibility(View.VISIBLE);
			}
			((TextView) sharedView.findViewById(R.id.suggested_article_title)).setText(Html.fromHtml(mSuggestedMagazineArticle.getTitle()));
			handleImageFromMedia(((ImageView) sharedView.findViewById(R.id.suggested_article_image)), mSuggestedMagazineArticle.getMainMedia(), false);
			sharedView.findViewById(R.id.suggested_article_clickable).setOnClickListener(v -> {
				if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
					Map<String, Object> params = new HashMap<>();
					params.put("article_title", mArticle.getShareTitle());
					params.put("graphql_id", mArticle.getId());
					params.put("value", mSuggestedMagazineArticle.getTitle());
					StatsManager.handleStat(getActivity(), 90017, params);
					Map<String, Object> paramsIntent = new HashMap<>();
					paramsIntent.put("url", mSuggestedMagazineArticle.getUrl());
					((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 17, paramsIntent);
				}
			});
			if (mLivePostAdapter != null) {
				// The adapter measures its bottom view again because its content just changed
				// size.
				mLivePostAdapter.measureBottomView();
			}
		}
		else {
			sharedView.findViewById(R.id.suggested_article_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the heading list. Each heading click scrolls to the view registered for that heading.
	 */
	private void proceedWithSummary(View rootView, View sharedView) {
		if (rootView == null || sharedView == null || mArticle == null || getActivity() == null) {
			return;
		}
		List<String> summaries = mArticle.getAllHeaders();
		if (summaries.size() > 0) {
			rootView.findViewById(R.id.article_details_summary_layout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.article_details_summary_header_bottom_line).setVisibility(ArticleDetailsCommons.ARTICLE_DETAILS_SUMMARY_HEADER_BOTTOM_LINE_VISIBILITY);
			View restrictedView = sharedView.findViewById(R.id.view_article_new_restricted_layout);
			LayoutInflater lf = LayoutInflater.from(getActivity());
			ViewGroup summaryContainer = (ViewGroup) rootView.findViewById(R.id.article_details_summary_visible_items);
			ViewGroup summaryContainerAfter = (ViewGroup) rootView.findViewById(R.id.article_details_summary_not_visible_items);
			// Both containers are cleared so that running this again does not duplicate headings.
			summaryContainerAfter.setVisibility(View.GONE);
			summaryContainer.removeAllViews();
			summaryContainerAfter.removeAllViews();
			int index = 0;
			for (String summary : summaries) {
				View summaryItem = lf.inflate(R.layout.view_article_details_summary_item, summaryContainer, false);
				summaryItem.findViewById(R.id.article_details_summary_item_line).setVisibility(ArticleDetailsCommons.ARTICLE_DETAILS_SUMMARY_TITLE_LEFT_LINE_VISIBILITY);
				((TextView) summaryItem.findViewById(R.id.article_details_summary_item_text)).setText(Html.fromHtml(summary));
				summaryItem.findViewById(R.id.article_details_summary_item_clickable).setOnClickListener(v -> {
					// A null target does nothing on click. This also covers the case where the
					// shared view has no restricted layout.
					if (mSummaryClickable.get(summary) != null && mScrollView != null && getActivity() != null) {
						Map<String, Object> params = new HashMap<>();
						params.put("article", mArticle);
						params.put("location", "article");
						StatsManager.handleStat(getActivity(), 90018, params);
						scrollToView(mSummaryClickable.get(summary));
					}
				});
				summaryContainer.addView(summaryItem);
				// The first three items stay visible, the rest go to the hidden container.
				if (++index == 3) {
					summaryContainer = summaryContainerAfter;
				}
				// A heading with no scroll target yet is pointed at the restricted layout. A
				// target already in the map is never overwritten. Headings with the same text
				// share one map key and so share one target.
				if (mSummaryClickable.get(summary) == null) {
					mSummaryClickable.put(summary, restrictedView);
				}
			}
			// The show-more control appears only when some headings went into the hidden
			// container, that is, when there are more than three.
			if (summaries.size() > 3) {
				rootView.findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.VISIBLE);
			}
			else {
				rootView.findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.GONE);
			}
		}
		else {
			rootView.findViewById(R.id.article_details_summary_layout).setVisibility(View.GONE);
		}
	}

	private void proceedWithTaboolaRecommendationsSuccess() {
		View sharedView = getView();
		if (mLivePostAdapter != null && mLivePostAdapter.getBottomView() != null) {
			sharedView = mLivePostAdapter.getBottomView();
		}
		if (sharedView == null) {
			return;
		}
		// With no items, the bottom ad area is left in its current state.
		if (mTaboolaItems != null && mTaboolaItems.size() > 0) {
			sharedView.findViewById(R.id.bottom_ad).setVisibility(View.VISIBLE);
			TaboolaUtils.proceedWithTaboolaItems(getActivity(), sharedView.findViewById(R.id.bottom_ad), TaboolaUtils.getDetailsColumnsIds(), mTaboolaItems);
			if (mLivePostAdapter != null) {
				mLivePostAdapter.measureBottomView();
			}
		}
	}

	private void proceedWithTags(View sharedView) {
		if (sharedView == null || mArticle == null) {
			return;
		}
		// Plain tags are used only when keywords are off. The keyword path fills the same
		// container, chosen by the same config switch.
		if (ArticleDetailsCommons.SHOW_TAGS && !CommonsBase.IS_USING_KEYWORDS) {
			ViewGroup tags = (ViewGroup) sharedView.findViewById(CommonsBase.sConfiguration.isArticleTagsAfterBottomAds() ? R.id.tags_after_bottom_ads : R.id.tags_before_bottom_ads);
			RowLayout rowLayout = (RowLayout) tags.findViewById(R.id.row_layout);
			rowLayout.removeAllViews();
			tags.setVisibility(View.VISIBLE);
			LayoutInflater lf = LayoutInflater.from(getActivity());
			List<String> values = mArticle.getTags();
			// Recipe tags are suppressed under the cuisine changes, but the emptiness check below
			// still runs.
			if (mArticle.getType() == ArticleType.RECIPE && ArticleCommons.SPECIAL_CUISINE_CHANGES) {
				values = null;
			}
			if (values != null) {
				for (String s : values) {
					View v = lf.inflate(R.layout.view_tag_single, null);
					TextView tag = (TextView) v.findViewById(R.id.tag);
					tag.setText(s);
					tag.setPaintFlags(tag.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					tag.setOnClickListener(v1 -> {
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							if (mArticle.getType() == ArticleType.RECIPE) {
								StatsManager.handleStat(getActivity(), 9010, null);
							}
							Map<String, Object> params = new HashMap<>();
							params.put("category_id", 74094L);
							params.put("source", mArticle.getType() == ArticleType.RECIPE
									? "madame.example" : null);
							params.put("type_ranking", mArticle.getType() == ArticleType.RECIPE
									? "RE7" : null);
							params.put("label", s);
							((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 9, params);
						}
					});
					rowLayout.addView(v);
				}
			}
			// The main label is added as a last tag for articles that are not recipes.
			if (!TextUtils.isEmpty(mArticle.getMainLabel()) && mArticle.getType() != ArticleType.RECIPE) {
				View v = lf.inflate(R.layout.view_tag_single, null);
				TextView tag = (TextView) v.findViewById(R.id.tag);
				tag.setText(mArticle.getMainLabel());
				tag.setPaintFlags(tag.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				tag.setOnClickListener(v1 -> {
					if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
						Map<String, Object> params = new HashMap<>();
						params.put("category_id", 74097L);
						params.put("label", mArticle.getMainLabel());
						params.put("url", mArticle.getMainSection().getUrl());
						params.put("type_ranking", "NEWS");
						((LeFenbelixApplicationInterface) getContext().getApplicationContext()).openActivity(getContext(), 9, params);
					}
				});
				rowLayout.addView(v);
			}
			// An empty row hides the container. Under the madame changes, a row holding a single
			// tag is hidden too.
			if (rowLayout.getChildCount() == 0 || (ArticleCommons.SPECIAL_MADAME_CHANGES && rowLayout.getChildCount() == 1)) {
				tags.setVisibility(View.GONE);
			}
		}
	}

	private void proceedWithThm(View sharedView) {
		// The topic block needs both a topic URL and a name and is never shown for a series. In
		// every other case it is hidden if the view exists.
		if (sharedView == null || mArticle == null || TextUtils.isEmpty(mArticle.getTopicUrl()) || TextUtils.isEmpty(mArticle.getTopicName()) || mArticle.isSerie()) {
			if (sharedView != null) {
				sharedView.findViewById(R.id.article_details_thm_layout).setVisibility(View.GONE);
			}
			return;
		}
		sharedView.findViewById(R.id.article_details_thm_layout).setVisibility(View.VISIBLE);
		((TextView) sharedView.findViewById(R.id.article_details_thm_title)).setText(mArticle.getTopicName());
		sharedView.findViewById(R.id.article_details_thm_title).setOnClickListener(v -> {
			if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
				Map<String, Object> params = new HashMap<>();
				params.put("article_title", mArticle.getShareTitle());
				params.put("graphql_id", mArticle.getId());
				params.put("value", mArticle.getTopicName());
				StatsManager.handleStat(getActivity(), 90016, params);
				Map<String, Object> paramsIntent = new HashMap<>();
				paramsIntent.put("url", mArticle.getTopicUrl());
				((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 17, paramsIntent);
			}
		});
	}

    /**
     * If article is trip proposition, makes specific request
     * once
     */
    private void proceedWithTripPropositions() {
        // Without a view or the trip layout nothing happens and the flag stays unset, so a later
        // call can still make the request.
        View tripPropositionLayout = getView() != null ? getView().findViewById(R.id.article_details_trip_proposition_main_layout) : null;
        if (tripPropositionLayout != null && mArticle != null && mArticle.isTripProposition()) {
            if (!mTripPropositionCallWasMade) {
                // The flag is set before the request goes out, so it is made at most once. A
                // failed or empty response leaves it set, so that article is never requested
                // again.
                mTripPropositionCallWasMade = true;
                GraphQLRestClient.getRestGraphQL()
                        .getSearchTrips(String
                                .format("{\"limit\": 50,\"offset\": 0,\"placeIds\": [%s]}", mArticle.getTripPlaces()))
                        .enqueue(new Callback<SearchTripsResponse>() {
                            @Override
                            public void onResponse(Call<SearchTripsResponse> call, Response<SearchTripsResponse> response) {
                                // Retrofit gives a null body for non-2xx responses, and then the
                                // current list is left as it was.
                                if (response.body() != null) {
                                    // The list is replaced rather than appended to, so a repeated
                                    // response cannot duplicate trips.
                                    getTripPropositions(ArticleFragment.this).clear();
                                    getTripPropositions(ArticleFragment.this).addAll(response.body().getTrips());
                                    if (getTripPropositions(ArticleFragment.this).size() > 0) {
                                        accessDisplayTripPropositions(ArticleFragment.this);
                                    }
                                }
                            }

                            // Failures are ignored. The flag stays set, so there is no retry.
                            @Override
                            public void onFailure(Call<SearchTripsResponse> call, Throwable t) {
                            }
                        });
            } else if (mTripPropositions.size() > 0) {
                displayTripPropositions();
            }
        }
    }

    private void processArticleType(View mainLayout) {
        // Undefined or missing media gets no click handling.
        if (mArticle.getMainMedia() != null && mArticle.getMainMedia().getType() != MediaType.UNDEFINED) {
            View clickable = mainLayout.findViewById(mArticle.isMagazine() ? R.id.main_media_legend_magazine_top_layout : R.id.clickable);
            if (!mArticle.isPremium() || UtilsBase.canShowRestrictedContent()) {
                switch (mArticle.getMainMedia().getType()) {
                    case PHOTO:
                        mainLayout.findViewById(R.id.clickable).setOnClickListener(v -> MediaActivityHelper.openDiaporamaActivity(getActivity(), mArticle.getId(), mArticle.getMainMedia().getImage().getUrl(), mSmartDiaporamaId, false));
                        break;
                    case SLIDE_SHOW:
                        // A tap needs a non-empty slide show whose first entry is a PhotoItem.
                        clickable.setOnClickListener(v -> MediaActivityHelper.openDiaporamaActivity(getActivity(), mArticle.getId(), mArticle.getMainMedia().getSlideShow().get(0).getImage().getUrl(), mSmartDiaporamaId, false));
                        break;
                    case VIDEO_FENBELIX:
                    case YOUTUBE:
                    case DAILYMOTION:
                        clickable.setOnClickListener(v -> {
                            Map<String, Object> metadata = new HashMap<>();
                            metadata.put("article", mArticle);
                            metadata.put("local_id", mArticle.getMainMedia().getId());
                            // A zero or negative duration leaves out the length key rather than
                            // sending an empty value.
                            if (mArticle.getMainMedia().getDuration() > 0) {
                                metadata.put("video_play_length", UtilsBase.getDurationString(mArticle.getMainMedia().getDuration()));
                            }
                            StatsManager.handleStat(getActivity(), 4004, metadata);
                            // One listener serves three media types, so the type is checked again
                            // to pick the player.
                            switch (mArticle.getMainMedia().getType()) {
                                case VIDEO_FENBELIX:
                                    MediaActivityHelper.openUnifiedVideoActivity(getActivity(), null, mArticle.getMainMedia().getId(), mArticle.getShareTitle(), null, "VOD", false, false, true, mSmartTopVideoId, mArticle.getUrl());
                                    break;
                                case YOUTUBE:
                                    MediaActivityHelper.openYouTubeActivity(getActivity(), mArticle.getMainMedia().getId());
                                    break;
                                case DAILYMOTION:
                                    MediaActivityHelper.openDailymotionActivity(getActivity(), mArticle.getMainMedia().getId());
                                    break;
                            }
                        });
                        break;
                }
            } else if (mArticle.getMainMedia().getType() == MediaType.PHOTO) {
                clickable.setOnClickListener(v -> MediaActivityHelper.openDiaporamaActivity(getActivity(),
                        mArticle.getId(), mArticle.getMainMedia().getImage().getUrl(), mSmartDiaporamaId, true));
            }
        }
    }

    /**
     * Shows the recommended articles list, unless there are none, the article is a hotel,
     * or the sponsored block may replace it.
     */
    private void processRecommendedArticles(View fragmentView){
        if (fragmentView != null) {
            // mArticle must be non-null here. Hotels never show recommendations.
            boolean shouldPrepareData = mArticle.getRecommendedArticles() != null && mArticle.getRecommendedArticles().size() > 0 && mArticle.getType() != ArticleType.HOTEL;
            // All three conditions must hold for the sponsored block to take this space.
            if (canLoadSponsoredAds() && AdsUtils.isTaboolaEnabled() && StatsManager.sCanPossiblyHideRedactionBlock) {
                shouldPrepareData = false;
            }
            if (shouldPrepareData) {
                RecommendationsList recsView = fragmentView.findViewById(R.id.recommendations_list);
                recsView.setOnRecommendationClickListener(mOnRecommendationClickListener);
                recsView.addArticles(mArticle);
                recsView.setVisibility(View.VISIBLE);
            } else {
                // The list is hidden explicitly whenever it is not filled, so it never shows
                // empty.
                fragmentView.findViewById(R.id.recommendations_list).setVisibility(View.GONE);
            }
        }
    }

	// Chooses and wires the paywall shown under a premium article the user cannot read in full.
	// The branches are tried in a fixed order (subscription from another app, simple subscription,
	// anniversary offer, half-price offer, then the default block), and each earlier branch
	// returns early so the default block's setup never runs on top of it. Reordering them changes
	// which offer wins when several apply.
	private void processRestrictionBlock() {
		// Requires both the view and the article. Calls made before the view exists or the article
		// loads do nothing, so this must be called again once both are set.
		if (getView() == null || mArticle == null) {
			return;
		}
		if (mArticle.isPremium() && !UtilsBase.canShowRestrictedContent()) {
			getView().findViewById(R.id.fading_bottom).setVisibility(View.VISIBLE);
			if (UtilsBase.isThereAnyUsableSubscriptionFromOtherApps()) {
				getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
				getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.subscription_status_restriction_block_connect).setOnClickListener(v -> BaseActivityHelper.openShareDataActivity(getActivity()));

				// Sends stat 14009 once, when the block's vertical centre first lies strictly
				// inside the screen. The shared "stat was sent" flag is set before sending, and
				// all four variant listeners and the default one check it, so a later scroll never
				// sends it again.
				getView().findViewById(R.id.subscription_status_restriction_block_layout).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					private int screenHeight = 0, viewHeight = 0;

					@Override
					public void onScrollChanged() {
						if (!mRestrictionBlockStatWasSend && ArticleFragment.isFragmentVisible(ArticleFragment.this)) {
							// Heights are cached after the first read. They are read again while
							// either is still 0, because a view that has not been laid out yet
							// reports a height of 0.
							if (screenHeight == 0 || viewHeight == 0) {
								screenHeight = UtilsBase.getScreenHeight(getContext());
								viewHeight = getView().findViewById(R.id.subscription_status_restriction_block_layout).getHeight();
							}
							final int[] location = new int[2];
							getView().findViewById(R.id.subscription_status_restriction_block_layout).getLocationOnScreen(location);
							// The centre is the top on screen plus half the height. Example:
							// screen 2000, block 600 tall. A top at 1750 gives a centre of 2050,
							// which is not sent. A top at 1500 gives 1800, which is below 2000 and
							// above 0, so the stat is sent. A block scrolled above the screen
							// gives a negative centre and is skipped.
							if (location[1] + viewHeight / 2 < screenHeight && location[1] + viewHeight / 2 > 0) {
								ArticleFragment.setRestrictionBlockStatWasSend(ArticleFragment.this, true);
								Map<String, Object> statsParams = new HashMap<>();
								String paywallHeightStatParam = mArticle.getPaywallHeightStatParam();
								if (!TextUtils.isEmpty(paywallHeightStatParam)) {
									statsParams.put("paywall_height", paywallHeightStatParam);
								}
								StatsManager.handleStat(getActivity(), 14009, statsParams);
							}
						}
					}
				});

				return;
			} else if (CommentsCommons.SIMPLE_SUBSCRIPTION) {
				getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.VISIBLE);
				// Recipes use their own header, and the fade over the article bottom is removed
				// for them.
				if (mArticle.getType() == ArticleType.RECIPE) {
					((TextView) getView().findViewById(R.id.restriction_block_simple_subscribe_header)).setText(R.string.article_simple_subscription_header_recipe);
					getView().findViewById(R.id.fading_bottom).setVisibility(View.GONE);
				}
				CommentsUtils.setTextInSimpleRestrictedLayout(getView());
				// The login row is shown only to anonymous users.
				if (AppConstants.currentUser != null) {
					getView().findViewById(R.id.login_button_connect_simple_subscribe_layout).setVisibility(View.GONE);
				} else {
					getView().findViewById(R.id.login_button_connect_simple_subscribe_layout).setVisibility(View.VISIBLE);
					// The login tap acts only if the application implements
					// LeFenbelixApplicationInterface. It logs stat 43 with location "article" before
					// opening the login web view.
					getView().findViewById(R.id.login_button_connect_simple_subscribe).setOnClickListener((View v) -> {
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							Map<String, Object> params = new HashMap<>();
							params.put("location", "article");
							StatsManager.handleStat(getActivity(), 43, params);
							BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 5);
						}
					});
				}
				getView().findViewById(R.id.premium_create_account_simple_subscribe).setOnClickListener(v -> {
					// The article is read at tap time, not at setup time, so a tap after it
					// becomes null does nothing.
					if (mArticle != null) {
						Map<String, Object> params = new HashMap<>();
						params.put("article", mArticle);
						// The churn offer's promo id goes into the stat only when a special offer
						// is loaded.
						FlashOfferSubscriptionItem specialOffer = CommonsBase.sSpecialSubscriptionOffer;
						if (specialOffer != null) {
							params.put("churn_offer", specialOffer.getPromoId());
						}
						StatsManager.handleStat(getActivity(), 14002, params);
						// Title, image and URL of this article are saved before the subscription
						// screen opens. This uses apply(), so the write is asynchronous. When
						// mMainMediaImageUrl is null, putString(null) removes the stored image key
						// rather than keeping an older value.
						getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
								.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
								.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", mMainMediaImageUrl)
								.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
								.apply();
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							Map<String, Object> loggingParams = new HashMap<>();
							loggingParams.put("location", 1);
							loggingParams.put("article_title", mArticle.getTitle());
							loggingParams.put("url", mArticle.getUrl());
							((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, loggingParams);
						}
					}
				});

				getView().findViewById(R.id.restriction_block_simple_subscribe).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					private int screenHeight = 0, viewHeight = 0;

					@Override
					public void onScrollChanged() {
						if (!mRestrictionBlockStatWasSend && ArticleFragment.isFragmentVisible(ArticleFragment.this)) {
							if (screenHeight == 0 || viewHeight == 0) {
								screenHeight = UtilsBase.getScreenHeight(getContext());
								viewHeight = getView().findViewById(R.id.restriction_block_simple_subscribe).getHeight();
							}
							final int[] location = new int[2];
							getView().findViewById(R.id.restriction_block_simple_subscribe).getLocationOnScreen(location);
							if (location[1] + viewHeight / 2 < screenHeight && location[1] + viewHeight / 2 > 0) {
								ArticleFragment.setRestrictionBlockStatWasSend(ArticleFragment.this, true);
								Map<String, Object> statsParams = new HashMap<>();
								String paywallHeightStatParam = mArticle.getPaywallHeightStatParam();
								if (!TextUtils.isEmpty(paywallHeightStatParam)) {
									statsParams.put("paywall_height", paywallHeightStatParam);
								}
								StatsManager.handleStat(getActivity(), 14009, statsParams);
							}
						}
					}
				});
				return;
			} else if (CommonsBase.sConfiguration.isAnniversaryOfferOn()) {
				getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);

				if (AppConstants.currentUser != null) {
					getView().findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.GONE);
				} else {
					getView().findViewById(R.id.restriction_anniversary_connect_layout).setVisibility(View.VISIBLE);
					((TextView) getView().findViewById(R.id.restriction_anniversary_connect)).setText(Html.fromHtml(getString(R.string.restricted_anniversary_connect)));
					getView().findViewById(R.id.restriction_anniversary_connect).setOnClickListener((View v) -> {
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							Map<String, Object> params = new HashMap<>();
							params.put("location", "article");
							StatsManager.handleStat(getActivity(), 43, params);
							BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 5);
						}
					});
				}

				// The first call asks for the introductory price and the second for the full price
				// of the same product. If either is empty, the price texts keep their layout
				// defaults.
				if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
					String priceFirst = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_prem_2m12", true, 1);
					String priceFull = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_prem_2m12", false, 1);
					if (!TextUtils.isEmpty(priceFirst) && !TextUtils.isEmpty(priceFull)) {
						// Equal prices mean no introductory price is offered, so only the full
						// price is shown, using the "used" wording. Different prices show both.
						if (!priceFirst.equals(priceFull)) {
							getView().findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.VISIBLE);
							// A configured anniversary offer supplies the texts, with $intro_price
							// and $full_price replaced by the prices. Without one, local string
							// resources are used.
							if (CommonsBase.sConfiguration.getAnniversaryOffer() != null) {
								((TextView) getView().findViewById(fr.fentefen.comments.R.id.restriction_anniversary_special_price)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getTitleTop().replace("$intro_price", priceFirst));
								((TextView) getView().findViewById(fr.fentefen.comments.R.id.restriction_anniversary_normal_price)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getTitleBottom().replace("$full_price", priceFull));
							} else {
								((TextView) getView().findViewById(R.id.restriction_anniversary_special_price)).setText(getString(R.string.restricted_anniversary_special_price, priceFirst));
								((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price, priceFull));
							}
						} else {
							getView().findViewById(R.id.restriction_anniversary_special_price).setVisibility(View.GONE);
							((TextView) getView().findViewById(R.id.restriction_anniversary_normal_price)).setText(getString(R.string.restricted_anniversary_normal_price_used, priceFull));
						}
					}
					if (CommonsBase.sConfiguration.getAnniversaryOffer() != null) {
						((TextView) getView().findViewById(R.id.restriction_anniversary_subtitle)).setText(CommonsBase.sConfiguration.getAnniversaryOffer().getSubtitle());
					} else {
						getView().findViewById(R.id.restriction_anniversary_subtitle).setVisibility(View.GONE);
					}
				}

				// With the quick paywall on, the store's cancellation info is shown under the
				// block.
				if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
					getView().findViewById(R.id.restriction_anniversary_google_play_info).setVisibility(View.VISIBLE);
					UtilsBase.handleCancelInfoInSubscription(getActivity(), getView().findViewById(R.id.restriction_anniversary_google_play_info), true);
				} else {
					getView().findViewById(R.id.restriction_anniversary_google_play_info).setVisibility(View.GONE);
				}

				// With the quick paywall on, the purchase goes through in-app billing, and only
				// when the host is an ArticleActivity. In any other host the tap does nothing.
				// With it off, stat 14007 is logged with the anniversary churn id, the article is
				// saved for the subscription screen, and screen 15 opens.
				getView().findViewById(R.id.restriction_anniversary_subscribe).setOnClickListener(v -> {
					if (mArticle != null) {
						//check if GooglePlay QuickPaywall is On
						if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
							if (getActivity() != null && getActivity() instanceof ArticleActivity) {
								((ArticleActivity) getActivity()).setAppBillingClientData(mArticle.getUrl(), mArticle.getShareTitle(), UtilsBase.getAnniversaryOfferChurnId());
								((ArticleActivity) getActivity()).makeAppBillingClientPurchase("fr.fentefen.lefigarov3.abo_prem_2m12");
							}
						} else {
							Map<String, Object> params = new HashMap<>();
							params.put("article", mArticle);
							params.put("churn_offer", UtilsBase.getAnniversaryOfferChurnId());
							StatsManager.handleStat(getActivity(), 14007, params);
							getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", mMainMediaImageUrl)
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
									.apply();
							if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
								Map<String, Object> loggingParams = new HashMap<>();
								loggingParams.put("location", 1);
								loggingParams.put("article_title", mArticle.getTitle());
								loggingParams.put("url", mArticle.getUrl());
								((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, loggingParams);
							}
						}
					}
				});

				getView().findViewById(R.id.restriction_anniversary_block).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					private int screenHeight = 0, viewHeight = 0;

					@Override
					public void onScrollChanged() {
						if (!mRestrictionBlockStatWasSend && ArticleFragment.isFragmentVisible(ArticleFragment.this)) {
							if (screenHeight == 0 || viewHeight == 0) {
								screenHeight = UtilsBase.getScreenHeight(getContext());
								viewHeight = getView().findViewById(R.id.restriction_anniversary_block).getHeight();
							}
							final int[] location = new int[2];
							getView().findViewById(R.id.restriction_anniversary_block).getLocationOnScreen(location);
							if (location[1] + viewHeight / 2 < screenHeight && location[1] + viewHeight / 2 > 0) {
								ArticleFragment.setRestrictionBlockStatWasSend(ArticleFragment.this, true);
								Map<String, Object> statsParams = new HashMap<>();
								String paywallHeightStatParam = mArticle.getPaywallHeightStatParam();
								if (!TextUtils.isEmpty(paywallHeightStatParam)) {
									statsParams.put("paywall_height", paywallHeightStatParam);
								}
								StatsManager.handleStat(getActivity(), 14009, statsParams);
							}
						}
					}
				});
				return;
			} else if (UtilsBase.isHalfSubscriptionOfferEnable()) {
				getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
				getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);
				// Starts the countdown shown in the half-price block.
				setCountDown();

				if (AppConstants.currentUser != null) {
					getView().findViewById(R.id.restriction_block_half_price_login).setVisibility(View.GONE);
				} else {
					getView().findViewById(R.id.restriction_block_half_price_login).setVisibility(View.VISIBLE);
					((TextView) getView().findViewById(R.id.restriction_block_half_price_login)).setText(Html.fromHtml(getString(R.string.article_restriction_half_login)));
					getView().findViewById(R.id.restriction_block_half_price_login).setOnClickListener((View v) -> {
						if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
							Map<String, Object> params = new HashMap<>();
							params.put("location", "article");
							StatsManager.handleStat(getActivity(), 43, params);
							BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 5);
						}
					});
				}

				if (getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
					String priceFirst = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_acc_wb_599m12", true, 1);
					String priceFull = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice("fr.fentefen.lefigarov3.abo_acc_wb_599m12", false, 1);
					// Both prices are needed. Different prices show both, and equal prices show
					// the full price with the used-trial wording.
					if (!TextUtils.isEmpty(priceFirst) && !TextUtils.isEmpty(priceFull)) {
						if (!priceFirst.equals(priceFull)) {
							((TextView) getView().findViewById(R.id.restriction_block_half_price_info)).setText(getString(R.string.article_restriction_half_price_info_price_to_fill, priceFirst, priceFull));
						} else {
							((TextView) getView().findViewById(R.id.restriction_block_half_price_info)).setText(getString(R.string.article_restriction_half_price_info_price_to_fill_used_trial, priceFull));
						}
					}
				}
				// This view may be absent from the layout, so the store info is handled only when
				// it exists.
				if (getView().findViewById(R.id.restriction_block_half_price_google_play_info) != null) {
					if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
						getView().findViewById(R.id.restriction_block_half_price_google_play_info).setVisibility(View.VISIBLE);
						UtilsBase.handleCancelInfoInSubscription(getActivity(), getView().findViewById(R.id.restriction_block_half_price_google_play_info), true);
					} else {
						getView().findViewById(R.id.restriction_block_half_price_google_play_info).setVisibility(View.GONE);
					}
				}

				// Same flow as the anniversary subscribe tap, but with the half-price product and
				// the churn offer from UtilsBase.getChurnOffer().
				getView().findViewById(R.id.restriction_block_half_price_subscribe).setOnClickListener(v -> {
					if (mArticle != null) {
						//check if GooglePlay QuickPaywall is On
						if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
							if (getActivity() != null && getActivity() instanceof ArticleActivity) {
								((ArticleActivity) getActivity()).setAppBillingClientData(mArticle.getUrl(), mArticle.getShareTitle(), UtilsBase.getChurnOffer());
								((ArticleActivity) getActivity()).makeAppBillingClientPurchase("fr.fentefen.lefigarov3.abo_acc_wb_599m12");
							}
						} else {
							Map<String, Object> params = new HashMap<>();
							params.put("article", mArticle);
							params.put("churn_offer", UtilsBase.getChurnOffer());
							StatsManager.handleStat(getActivity(), 14007, params);
							getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", mMainMediaImageUrl)
									.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
									.apply();
							if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
								Map<String, Object> loggingParams = new HashMap<>();
								loggingParams.put("location", 1);
								loggingParams.put("article_title", mArticle.getTitle());
								loggingParams.put("url", mArticle.getUrl());
								((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, loggingParams);
							}
						}
					}
				});
				return;
			}
			// Default paywall, reached only when none of the offer branches returned.
			CommentsUtils.setColorsAndTextInRestrictedLayout(getView().findViewById(R.id.view_article_new_restricted_layout));
			getView().findViewById(R.id.restriction_block).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
				private int screenHeight = 0, viewHeight = 0;

				@Override
				public void onScrollChanged() {
					if (!mRestrictionBlockStatWasSend && ArticleFragment.isFragmentVisible(ArticleFragment.this)) {
						if (screenHeight == 0 || viewHeight == 0) {
							screenHeight = UtilsBase.getScreenHeight(getContext());
							viewHeight = getView().findViewById(R.id.restriction_block).getHeight();
						}
						final int[] location = new int[2];
						getView().findViewById(R.id.restriction_block).getLocationOnScreen(location);
						if (location[1] + viewHeight / 2 < screenHeight && location[1] + viewHeight / 2 > 0) {
							ArticleFragment.setRestrictionBlockStatWasSend(ArticleFragment.this, true);
							Map<String, Object> statsParams = new HashMap<>();
							String paywallHeightStatParam = mArticle.getPaywallHeightStatParam();
							if (!TextUtils.isEmpty(paywallHeightStatParam)) {
								statsParams.put("paywall_height", paywallHeightStatParam);
							}
							StatsManager.handleStat(getActivity(), 14009, statsParams);
						}
					}
				}
			});
			// Configured dynamic labels apply only when no special subscription offer is loaded.
			// Each label replaces the layout text only when it is non-empty.
			if (CommonsBase.sSpecialSubscriptionOffer == null && CommonsBase.sConfiguration.getDynamicPaywall() != null && CommonsBase.sConfiguration.getDynamicPaywall().getLabels() != null) {
				if (!TextUtils.isEmpty(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallTitle())) {
					((TextView) getView().findViewById(R.id.restricted_title)).setText(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallTitle());
				}
				if (!TextUtils.isEmpty(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallSubtitle())) {
					((TextView) getView().findViewById(R.id.restricted_subtitle)).setText(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallSubtitle());
				}
				if (!TextUtils.isEmpty(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallSubCta())) {
					((TextView) getView().findViewById(R.id.premium_create_account)).setText(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallSubCta());
				}
				if (!TextUtils.isEmpty(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallLoginCta())) {
					((TextView) getView().findViewById(R.id.login_button_connect)).setText(CommonsBase.sConfiguration.getDynamicPaywall().getLabels().getPaywallLoginCta());
				}
			}
			// Shows the default block and hides every other variant.
			getView().findViewById(R.id.restriction_block).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
			getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
			getView().findViewById(R.id.restriction_anniversary_block).setVisibility(View.GONE);
			getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);

			if (AppConstants.currentUser != null) {
				getView().findViewById(R.id.login_button_connect_layout).setVisibility(View.GONE);
			} else {
				getView().findViewById(R.id.login_button_connect_layout).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.login_button_connect).setOnClickListener((View v) -> {
					if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
						Map<String, Object> params = new HashMap<>();
						params.put("location", "article");
						StatsManager.handleStat(getActivity(), 43, params);
						BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 5);
					}
				});
			}

			if (getView().findViewById(R.id.restricted_google_play_info) != null) {
				if (CommonsBase.sConfiguration.isQuickPaywallOn()) {
					getView().findViewById(R.id.restricted_google_play_info).setVisibility(View.VISIBLE);
					UtilsBase.handleCancelInfoInSubscription(getActivity(), getView().findViewById(R.id.restricted_google_play_info), true);
				} else {
					getView().findViewById(R.id.restricted_google_play_info).setVisibility(View.GONE);
				}
			}

			// Quick subscribe button with the default subscription's prices
			if (CommonsBase.sConfiguration.isQuickPaywallOn() && getActivity() != null && getActivity().getApplicationContext() instanceof LeFenbelixApplicationInterface) {
				// component1 is the product id and component2 is the subscription type. Only types
				// 0 and 2 produce button texts. Any other type, or an empty product id or full
				// price, leaves both strings empty, and the plain create-account button stays.
				Pair<String, Integer> subscriptionData = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getDefaultSubscriptionIdAndType();
				if (!TextUtils.isEmpty(subscriptionData.component1())) {
					String priceFirst = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice(subscriptionData.component1(), true, 1);
					String priceFull = ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).getSubscriptionPrice(subscriptionData.component1(), false, 1);
					String firstString = "";
					String secondString = "";
					String promoId = null;
					if (!TextUtils.isEmpty(priceFull)) {
						int subscriptionType = subscriptionData.component2();
						// Type 0 uses local strings. When the introductory and full prices are
						// equal, the used-trial wording is used.
						if (subscriptionType == 0) {
							if (!priceFull.equals(priceFirst)) {
								firstString = getString(R.string.subscription_landing_v1_title_new_without_price, priceFirst);
								secondString = getString(R.string.subscription_landing_v1_subtitle, priceFull);
							} else {
								firstString = getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, priceFull);
								secondString = getString(R.string.subscription_landing_v1_subtitle_used_trial);
							}
						} else if (subscriptionType == 2) {
							// Type 2 needs a loaded special offer. Monthly offers take precedence
							// over yearly ones, and with neither the strings stay empty. The promo
							// id is taken whenever the offer exists.
							if (CommonsBase.sSpecialSubscriptionOffer != null) {
								if (CommonsBase.sSpecialSubscriptionOffer.getMonthlyOffers() != null) {
									if (!priceFull.equals(priceFirst)) {
										firstString = priceFirst + " " + CommonsBase.sSpecialSubscriptionOffer.getMonthlyOffers().getTopButtonText();
										secondString = getString(R.string.subscription_landing_v1_subtitle, priceFull);
									} else {
										firstString = getString(R.string.subscription_landing_v1_title_new_without_price_used_trial, priceFull);
										secondString = getString(R.string.subscription_landing_v1_subtitle_used_trial);
									}
								} else if (CommonsBase.sSpecialSubscriptionOffer.getYearlyOffers() != null) {
									if (!priceFull.equals(priceFirst)) {
										firstString = priceFirst + " " + CommonsBase.sSpecialSubscriptionOffer.getYearlyOffers().getTopButtonText();
										secondString = getString(R.string.subscription_landing_v1_yearly_button_bottom_article_details, priceFull);
									} else {
										firstString = getString(R.string.subscription_landing_v1_title_new_yearly_without_price_used_trial, priceFull);
										secondString = getString(R.string.subscription_landing_v1_subtitle_used_trial);
									}
								}
								promoId = CommonsBase.sSpecialSubscriptionOffer.getPromoId();
							}
						}
					}
					// The quick subscribe button replaces the create-account button only when both
					// texts were built.
					if (!TextUtils.isEmpty(firstString) && !TextUtils.isEmpty(secondString)) {
						((TextView) getView().findViewById(R.id.quick_subscribe_top)).setText(firstString);
						((TextView) getView().findViewById(R.id.quick_subscribe_bottom)).setText(secondString);
						getView().findViewById(R.id.premium_create_account).setVisibility(View.GONE);
						getView().findViewById(R.id.quick_subscribe_layout).setVisibility(View.VISIBLE);
						// Copied into a final local because promoId is reassigned above and a
						// lambda can capture only effectively final variables.
						String promoIdForClick = promoId;
						getView().findViewById(R.id.quick_subscribe_layout).setOnClickListener(v -> {
							// The purchase runs only when the host is an ArticleActivity.
							// Otherwise the tap does nothing.
							if (getActivity() != null && getActivity() instanceof ArticleActivity) {
								((ArticleActivity) getActivity()).setAppBillingClientData(mArticle.getUrl(), mArticle.getShareTitle(), promoIdForClick);
								((ArticleActivity) getActivity()).makeAppBillingClientPurchase(subscriptionData.component1());
							}
						});
					}
				}
			}

			// The listener is set even when quick subscribe has hidden this button, so it applies
			// again if the button is shown. Unlike the other variants, it sends stat 14002 without
			// a churn offer.
			getView().findViewById(R.id.premium_create_account).setOnClickListener(v -> {
				if (mArticle != null) {
					Map<String, Object> params = new HashMap<>();
					params.put("article", mArticle);
					StatsManager.handleStat(getActivity(), 14002, params);
					getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE).edit()
							.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
							.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", mMainMediaImageUrl)
							.putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
							.apply();
					if (getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
						Map<String, Object> loggingParams = new HashMap<>();
						loggingParams.put("location", 1);
						loggingParams.put("article_title", mArticle.getTitle());
						loggingParams.put("url", mArticle.getUrl());
						((LeFenbelixApplicationInterface) getActivity().getApplication()).openActivity(getActivity(), 15, loggingParams);
					}
				}
			});
		} else {
			// The article is free or the user may read restricted content, so all paywall variants
			// and the bottom fade are hidden.
			getView().findViewById(R.id.restriction_block).setVisibility(View.GONE);
			getView().findViewById(R.id.restriction_block_simple_subscribe).setVisibility(View.GONE);
			getView().findViewById(R.id.restriction_block_half_price).setVisibility(View.GONE);
			getView().findViewById(R.id.subscription_status_restriction_block_layout).setVisibility(View.GONE);
			getView().findViewById(R.id.fading_bottom).setVisibility(View.GONE);
		}
	}

    /**
     * Sends the article view stat once per time mCanSendStat is set, and only while the fragment
     * is visible and the article has a positive creation timestamp. The flag is cleared before
     * sending so later calls do nothing.
     */
    private void sendStat() {
        if (mIsFragmentVisible && mCanSendStat) {
            if (mArticle != null && mArticle.getCreatedTimestamp() > 0) {
                mCanSendStat = false;
                Map<String, Object> map = new HashMap<>();
                map.put("article", mArticle);
                // Only origins 11 and 10 carry a location; any other origin sends the stat without
                // one.
                if (mArticleFrom == 11 || mArticleFrom == 10) {
                    map.put("location", mArticleFrom == 11 ? "toBeRead" : "savedArticles");
                }
                StatsManager.handleStat(getActivity(), 9003, map);

            }
        }
    }

    private void setBottomArticleCLickListeners(View view) {
        if (view != null) {
            view.findViewById(R.id.article_comment_button_text).setOnClickListener(this);
            view.findViewById(R.id.article_serie_explore_open).setOnClickListener(this);
        }
    }

    private void setDimensionsData() {
        int screenWidth = UtilsBase.getScreenWidthWithPossibleReductionForTablet(getActivity());
        mScreenHeight = UtilsBase.getScreenHeight(getActivity());
        // Screen width less the activity margin on both sides. For example, width 1080, margin 32,
        // padding 16 and 2 items per row give availableWidth 1016, then (1016 + 16) / 2 - 16 =
        // 500, halved by integer division to a Taboola image width of 250.
        float availableWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.activity_margin) * 2;
        // half the width of one item when the available width is split into a row of Taboola items
        mTaboolaImageWidth = (int) ((availableWidth + getResources().getDimension(R.dimen.default_items_padding)) / TaboolaUtils.getDetailItemsRowCount() - getResources().getDimension(R.dimen.default_items_padding)) / 2;
    }

    private void shareOfferArticle() {
        // Needs a non-empty Agora token and a loaded article; otherwise the call does nothing. The
        // panel contents are swapped for the spinner while the share id is requested.
        if (getView() != null && getActivity() != null && mArticle != null && !TextUtils.isEmpty(AppConstants.currentArticleId)) {
            getView().findViewById(R.id.article_offer_header).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_offer_spinner).setVisibility(View.VISIBLE);
            GatewayAccessRestClient.INSTANCE.getREST_GATEWAY_ACCESS_CLIENT().getShareId("Bearer " + AppConstants.currentArticleId, new ShareArticleHelper(mArticle.getId()).getRequestBody()).enqueue(new Callback<ArticleShareResponse>() {
                @Override
                public void onResponse(Call<ArticleShareResponse> call, Response<ArticleShareResponse> response) {
                    // The response arrives asynchronously, so view, activity and article are
                    // checked again; if the fragment has gone, the share is treated as a failure.
                    // A missing or empty shareId also counts as failure.
                    if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getShareId()) && getView() != null && getActivity() != null && mArticle != null) {
                        String shareId = response.body().getData().getShareId();
                        int quota = response.body().getData().getQuota();
                        String shareLink = "https://www.newspaper.example/offrir-article/" + mArticle.getId() + "?shareId=" + shareId + "&utm_source=daily_app_android&utm_medium=share&utm_campaign=offer_article";
                        String shareText = getString(R.string.article_offer_share_mail_body, mArticle.getShareTitle(), shareLink);
                        String snackText = getString(R.string.article_offer_bottom_share_result_many, quota);
                        // quota is the count reported back after this share. Values below 2
                        // (including 0) use the zero/one wording, everything else the plural
                        // wording.
                        if (quota < 2) {
                            snackText = getString(R.string.article_offer_bottom_share_result_zero_one, quota);
                        }
                        // Records that an article has been offered at least once; the flag is
                        // never reset here.
                        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit().putBoolean("fr.fentefen.lefigarov3.data.article_offer_was_shared", true).apply();
                        startActivity(Intent.createChooser(
                                UtilsBase.buildSimpleShareIntent(getString(R.string.article_offer_share_mail_topic), shareText),
                                getString(R.string.share_other_text)));
                        closeOfferArticle();
                        // The success text is stored rather than shown here, after the offer panel
                        // has been closed and the share chooser started.
                        mArticleOfferPositiveSnack = snackText;
                    } else {
                        // A 401 only schedules an Agora token refresh; the request is not retried,
                        // and the error snack is still shown.
                        if (response.raw() != null && response.raw().code() == 401) {
                            AgoraRefreshTokenWorker.Companion.scheduleWork(true, false, -1);
                        }
                        showOfferArticleError();
                    }
                }

                @Override
                public void onFailure(Call<ArticleShareResponse> call, Throwable t) {
                    showOfferArticleError();
                }
            });
        }
    }

    private void showOfferArticle() {
        // Needs a non-empty Agora token; otherwise nothing is shown and no request is made. The
        // header and info stay hidden behind the spinner until the quota arrives.
        if (getView() != null && getActivity() != null && mArticle != null && !TextUtils.isEmpty(AppConstants.currentArticleId)) {
            getView().findViewById(R.id.article_offer_background).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.article_offer_header).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.GONE);
            getView().findViewById(R.id.article_offer_spinner).setVisibility(View.VISIBLE);
            GatewayAccessRestClient.INSTANCE.getREST_GATEWAY_ACCESS_CLIENT().getArticlesQuota("Bearer " + AppConstants.currentArticleId).enqueue(new Callback<ArticlesQuotaResponse>() {
                @Override
                public void onResponse(Call<ArticlesQuotaResponse> call, Response<ArticlesQuotaResponse> response) {
                    if (response.body() != null && response.body().getData() != null && getView() != null && getActivity() != null) {
                        int quota = response.body().getData().getQuota();
                        int maxQuota = response.body().getData().getMaxQuota();
                        getView().findViewById(R.id.article_offer_header).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.article_offer_spinner).setVisibility(View.GONE);

                        ((TextView) getView().findViewById(R.id.article_offer_remaining)).setText("" + quota + "/" + maxQuota);
                        String info;
                        // A zero or negative quota hides the share button, so no share request can
                        // start from this panel.
                        if (quota <= 0) {
                            info = getString(R.string.article_offer_bottom_info_zero_articles, maxQuota);
                            getView().findViewById(R.id.article_offer_share_button).setVisibility(View.GONE);
                        } else if (quota == 1) {
                            info = getString(R.string.article_offer_bottom_info_one_article);
                            getView().findViewById(R.id.article_offer_share_button).setVisibility(View.VISIBLE);
                        } else {
                            info = getString(R.string.article_offer_bottom_info_many_articles, quota);
                            getView().findViewById(R.id.article_offer_share_button).setVisibility(View.VISIBLE);
                        }
                        ((TextView) getView().findViewById(R.id.article_offer_info)).setText(Html.fromHtml(info));
                        ((TextView) getView().findViewById(R.id.article_offer_share_clickable)).setText(CommonsBase.sConfiguration.getOfferArticleCTALabel());
                        ((TextView) getView().findViewById(R.id.article_offer_link)).setText(Html.fromHtml(getString(R.string.article_offer_bottom_ask)));

                    } else {
                        if (response.raw() != null && response.raw().code() == 401) {
                            AgoraRefreshTokenWorker.Companion.scheduleWork(true, false, -1);
                        }
                        showOfferArticleError();
                    }
                }

                @Override
                public void onFailure(Call<ArticlesQuotaResponse> call, Throwable t) {
                    showOfferArticleError();
                }
            });
        }
    }

    /**
     * The offer panel is closed before the error snack, so the spinner does not stay on screen.
     * The stat is sent even when the view is gone, but the snack only when it exists.
     */
    private void showOfferArticleError() {
        closeOfferArticle();
        Map<String, Object> map = new HashMap<>();
        map.put("location","pop_in_offer_article_error");
        map.put("feature","offer_article");
        StatsManager.handleStat(getActivity(), 51, map);

        if (getView() != null) {
            UtilsBase.showNewSnack(getActivity(), getView().findViewById(R.id.tablet_layout_margin), R.id.view_article_bottom_bar, 6000, getString(R.string.article_offer_error), null, null, false, R.color.article_offer_snack_positive_text, R.color.article_offer_snack_positive_background);
        }
    }

    private void showOfferArticleMessage(String text) {
        if (getView() != null) {
            UtilsBase.showNewSnack(getActivity(), getView().findViewById(R.id.tablet_layout_margin), R.id.view_article_bottom_bar, 6000, text, null, null, false, R.color.article_offer_snack_positive_text, R.color.article_offer_snack_positive_background);
        }
    }

    private void setRecipeCounter() {
        if (getView() != null) {
            // The timer row is shown only while time remains; a missing timer or one that has run
            // out hides it.
            if (mRecipeTimer != null && mRecipeTimer.getRemainingTime() > 0) {
                getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.recipe_timer_top_text)).setText(mRecipeTimer.getRemainingTimeString() );
            } else {
                getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.GONE);
            }
        }
    }

    private void setCountDown() {
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.restriction_block_half_price_count_down)).setText(UtilsBase.getTimeRemainingOfSpecialOffer());
        }
    }

    private void setCreateRecipeCollectionViews() {
        if (getView() != null) {
            // Both create controls are enabled only while the collection name is non-empty.
            boolean collectionNameNotEmpty = !TextUtils.isEmpty(((EditText) getView().findViewById(R.id.create_collection_edit_text)).getText().toString());
            getView().findViewById(R.id.create_collection_background).setEnabled(collectionNameNotEmpty);
            getView().findViewById(R.id.create_collection_clickable).setEnabled(collectionNameNotEmpty);
        }
    }

    private void setToolbar() {
        if (getView() != null && mArticle != null) {
            // A configured value of -1 turns the top subscribe banner off entirely, 1 shows it on
            // every article, and any other value shows it only on premium articles. In all cases
            // it is shown only to readers who cannot already see restricted content.
            if (CommonsBase.sConfiguration.getDisplaySubscribeTop() != -1 && (mArticle.isPremium() || CommonsBase.sConfiguration.getDisplaySubscribeTop() == 1) && !UtilsBase.canShowRestrictedContent()) {
                getView().findViewById(R.id.article_subscribe_top_layout).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.article_subscribe_top)).setText(UtilsBase.isHalfSubscriptionOfferEnable() && !CommonsBase.sConfiguration.isAnniversaryOfferOn()? R.string.article_restriction_half_top_button : R.string.article_subscribe_top_button );
                getView().findViewById(R.id.article_subscribe_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("article", mArticle);
                        // A churn offer takes precedence over the special subscription offer's
                        // promo id; with neither, no churn_offer key is sent.
                        if (UtilsBase.getChurnOffer() != null) {
                            map.put("churn_offer", UtilsBase.getChurnOffer());
                        } else if (CommonsBase.sSpecialSubscriptionOffer != null) {
                            map.put("churn_offer", CommonsBase.sSpecialSubscriptionOffer.getPromoId());
                        }
                        StatsManager.handleStat(getActivity(), 20006, map);

                        // Title, image and url of this article are saved before opening the
                        // subscription screen so they can be read back after it.
                        getActivity().getSharedPreferences("fr.fentefen.lefigarov3.data", 0).edit()
                                .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_title", mArticle.getShareTitle())
                                .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_image", getMainMediaImageUrl())
                                .putString("fr.fentefen.lefigarov3.data.subscribe_article_tmp_url", mArticle.getUrl())
                                .apply();

                        Map<String, Object> params = new HashMap<>();
                        params.put("location", 9);
                        params.put("article_title", mArticle.getTitle());
                        params.put("url", mArticle.getUrl());
                        ((LeFenbelixApplicationInterface) getActivity().getApplicationContext()).openActivity(getActivity(), 15, params);
                    }
                });
            } else {
                getView().findViewById(R.id.article_subscribe_top_layout).setVisibility(View.GONE);
            }

            // The placeholder under the top banner is visible only when the article had issues
            // during downloading.
            if (!mArticle.getHadIssuesDuringDownloading()) {
                getView().findViewById(R.id.article_subscribe_top_placeholder).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.article_subscribe_top_placeholder).setVisibility(View.VISIBLE);
            }

            if (CommonsBase.sIsArticleRestricted && ConsentUtils.isSubscriber()) {
                getView().findViewById(R.id.article_subscriber_top_layout).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.article_subscriber_top_layout).setVisibility(View.GONE);
            }

            ((TextView) getView().findViewById(R.id.article_more_font_option)).setText(getResources().getStringArray(R.array.article_more_font)[UtilsBase.getFontSizeIndex(getActivity())]);
            ((Switch) getView().findViewById(R.id.article_more_nigh_switch)).setChecked(getResources().getBoolean(R.bool.is_night));
            // && binds tighter than ||, so live-post-eligible articles always get the bottom bar,
            // and other articles get it only when they are not magazines and
            // SPECIAL_MADAME_CHANGES is off. The bar is never hidden here, so a visibility set
            // elsewhere stays as it is.
            if (!mArticle.isMagazine() && !ArticleCommons.SPECIAL_MADAME_CHANGES || mArticle.isLivePostEligible()) {
                getView().findViewById(R.id.view_article_bottom_bar).setVisibility(View.VISIBLE);
            }
            getView().findViewById(R.id.view_article_bottom_bar_placeholder).setVisibility(View.GONE);
            if (canShowArticleOffer()) {
                getView().findViewById(R.id.article_bottom_offer).setVisibility(View.VISIBLE);
            }
            if (mArticle.shouldShowAlertIcon()) {
                getView().findViewById(R.id.article_new_alerts).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.article_new_alerts).setVisibility(View.GONE);
            }
        }
    }

    private void showRecipeSaveToCategory(String recipeId) {
        if (getView() != null && mArticle != null && mArticle.getRecipe() != null) {
            getView().findViewById(R.id.recipe_bookmark_layout).setVisibility(View.VISIBLE);
            List<SavedCategory> savedCategories = ArticleDirectDatabase.getSavedCategories(getActivity());
            String selectedRecipeId = "";
            if (!TextUtils.isEmpty(mArticle.getRecipe().getCategory())) {
                selectedRecipeId = mArticle.getRecipe().getCategory();
                boolean found = false;
                for (SavedCategory savedCategory : savedCategories) {
                    if (savedCategory.getId() != null && savedCategory.getId().equals(selectedRecipeId)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    String image = "";
                    if (mArticle.getMainMedia() != null && mArticle.getMainMedia().getImage() != null) {
                        image = mArticle.getMainMedia().getImage().getUrl();
                    }
                    // The recipe's category is offered even if nothing has been saved in it yet,
                    // using the article's main image when there is one. This adds to the list
                    // returned by the database, so that list must be mutable.
                    savedCategories.add(new SavedCategory( selectedRecipeId, ArticleCommons.RECIPE_SAVED_CATEGORY, image));
                }
            }
            // Sorting happens after the recipe's own category may have been appended, so the
            // comparator can place the selected id; selectedRecipeId stays empty when the recipe
            // has no category.
            Collections.sort(savedCategories, new SavedCategoriesComparator(selectedRecipeId));

            ViewGroup items_container = getView().findViewById(R.id.recipe_bookmark_items);
            // Cleared first so that opening the panel again does not duplicate items.
            items_container.removeAllViews();
            if (savedCategories.size() > 0) {
                getView().findViewById(R.id.recipe_bookmark_header).setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                for (final SavedCategory category : savedCategories) {
                    View itemView = inflater.inflate(R.layout.view_recipe_save_bookmark_single_item, items_container, false);
                    if (!TextUtils.isEmpty(category.getImage())) {
                        int size_gfx = getResources().getDimensionPixelSize(R.dimen.recipe_save_bookmark_gfx_size);
                        UtilsBase.setImage((ImageView) itemView.findViewById(R.id.recipe_single_category_gfx), UtilsBase.buildImageUrl(category.getImage(), size_gfx, size_gfx, true, true), true);
                    } else {
                        ((ImageView) itemView.findViewById(R.id.recipe_single_category_gfx)).setImageResource(R.drawable.placeholder);
                    }
                    ((TextView) itemView.findViewById(R.id.recipe_single_category_title)).setText(category.getId());

                    // The recipe count line is hidden for categories with no articles rather than
                    // showing zero.
                    if (category.getArticles().size() > 0) {
                        itemView.findViewById(R.id.recipe_single_category_recipes).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.recipe_single_category_recipes)).setText(getResources().getQuantityString(R.plurals.recipe_number_of_recipes, category.getArticles().size(), category.getArticles().size()));
                    } else {
                        itemView.findViewById(R.id.recipe_single_category_recipes).setVisibility(View.GONE);
                    }

                    // The recipeId passed to this method, not the article's, is what gets filed
                    // under the chosen category, and the panel closes after one choice.
                    itemView.findViewById(R.id.recipe_single_category_clickable).setOnClickListener(v -> {
                        handleRead(recipeId, category.getId());
                        hideRecipeSaveToCategory();
                    });
                    items_container.addView(itemView);
                }
            } else {
                getView().findViewById(R.id.recipe_bookmark_header).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shown only while the fragment is visible and its view exists; the offer and share layouts
     * are mutually exclusive.
     */
    private void showScreenShootPopUp() {
        if (getView() != null && mIsFragmentVisible) {
            getView().findViewById(R.id.article_details_screen_shoot_pop_up).setVisibility(View.VISIBLE);

            if (canShowArticleOffer()) {
                getView().findViewById(R.id.article_details_screen_shoot_pop_up_offer_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.article_details_screen_shoot_pop_up_share_layout).setVisibility(View.GONE);

                // Show TEXT
                TextView textView = getView().findViewById(R.id.article_details_screen_shoot_pop_up_info);
                textView.setText(R.string.article_details_screen_shoot_info_premium);
            }
            else {
                getView().findViewById(R.id.article_details_screen_shoot_pop_up_offer_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_details_screen_shoot_pop_up_share_layout).setVisibility(View.VISIBLE);

                // Show TEXT
                TextView textView = getView().findViewById(R.id.article_details_screen_shoot_pop_up_info);
                textView.setText(R.string.article_details_screen_shoot_info_freemium);
            }
        }
    }

    private void showTwoBookmarks() {
        if (getView() != null && mArticle != null) {
            getView().findViewById(R.id.article_two_bookmarks_more_background).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until an article is loaded; the stat is sent before the chooser starts.
     */
    private void simpleShare(String location) {
        if (mArticle != null) {
            // The counter is reset just before leaving for the share chooser.
            CommonsBase.sStoppedActivitiesCounter = 0;

            final Map<String, Object> parameters = new HashMap<>();

            parameters.put("article", mArticle);
            parameters.put("location", location);

            StatsManager.handleStat(getActivity(), 9008, parameters);


            startActivity(Intent.createChooser(
                    UtilsBase.buildSimpleShareIntent(mArticle.getShareTitle(), mArticle.getFullShareText(getActivity(), UtilsBase.getShareParams("share"))),
                    getString(R.string.share_other_text)));
        }
    }

    /**
     * A null action skips indexing; stopIndexing must end the same action that was started.
     */
    private void startIndexing() {
        Action action = getAction();
        if (action != null) {
            FirebaseUserActions.getInstance(getContext()).start(action);
        }
    }

    private void stopIndexing() {
        Action action = getAction();
        if (action != null) {
            FirebaseUserActions.getInstance(getContext()).end(action);
        }
    }

    /**
     * Package-level static accessors that let other classes in this package read or write this
     * fragment's private state.
     */
    static List getTripPropositions(ArticleFragment articleFragment) {
        return articleFragment.mTripPropositions;
    }

    static void setSuggestedMagazineArticle(ArticleFragment articleFragment, SuggestedResource article) {
        articleFragment.mSuggestedMagazineArticle = article;
    }

    static void setArticleOfferPositiveSnack(ArticleFragment articleFragment, String snack) {
        articleFragment.mArticleOfferPositiveSnack = snack;
    }

    static void setRestrictionBlockStatWasSend(ArticleFragment articleFragment, boolean isSent) {
        articleFragment.mRestrictionBlockStatWasSend = isSent;
    }

    static void setMainKeywords(ArticleFragment articleFragment, List keywords) {
        articleFragment.mMainKeywords = keywords;
    }

    static void setRelatedKeywords(ArticleFragment articleFragment, List keywords) {
        articleFragment.mRelatedKeywords = keywords;
    }

    static void callAddBottomCrossLinks(ArticleFragment articleFragment) {
        articleFragment.addBottomCrossLinks();
    }

    /**
     * Returns false with no activity or while a stored timer is still running; an empty,
     * unparsable or expired entry allows a new timer.
     */
    public boolean checkIfCanSetRecipeTimer() {
        if (getActivity() != null) {
            SharedPreferences sharedPreferences = getActivity()
                    .getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
            String timerJson = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.recipe_timer", "");
            if (!TextUtils.isEmpty(timerJson)) {
                try {
                    RecipeTimer timer = CommonsLowerBase.sGson.fromJson(timerJson, RecipeTimer.class);
                    if (timer != null) {
                        // A running timer blocks setting a new one; an expired one is cleared
                        if (timer.getRemainingTime() > 0L) {
                            return false;
                        }
                        // Writing null removes the key, so the next call sees an empty value.
                        sharedPreferences.edit().putString("fr.fentefen.lefigarov3.settings.recipe_timer", null).apply();
                    }
                } catch (Exception e) {}
            }
            return true;
        }
        return false;
    }

    public String getMainMediaImageUrl() {
        return mMainMediaImageUrl;
    }

    public LifecycleAdHandler getNativeAdHandler() {
        return mLifecycleAdHandler;
    }

    public Map<String, String> getOnePlusXAudience() {
        return mOnePlusXAudience;
    }

    /**
     * A logged-out user is sent to login and the report is not opened; otherwise the host must be
     * an ArticleFragmentHostActivity or the click is ignored.
     */
    public void handleReportMistakeClick(String location) {
        if (mArticle != null) {
            if (AppConstants.currentUser == null) {
                BaseActivityHelper.openLoginWebViewActivity(getActivity(), 0, 7);
                return;
            }
            if (getActivity() != null && getActivity() instanceof ArticleFragmentHostActivity) {
                ((ArticleFragmentHostActivity) getActivity()).openReportMistake(mArticle, location);
            }
        }
    }

    public void loadKeywordsFromLive(View mainKeywordsView, View relatedKeywordsView) {
        loadMainKeywordsImages(mainKeywordsView);
        loadRelatedKeywords(relatedKeywordsView);
    }

    /**
     * Only the first pending action in the order author, chef, live post, keyword is resumed after
     * the permission grant.
     */
    public void notificationPermissionGranted() {
        if (!TextUtils.isEmpty(authorLocationToProceed)) {
            View view = getView();
            LivePostAdapter livePostAdapter = this.mLivePostAdapter;
            // The live post adapter's top view is used as the anchor when present, otherwise the
            // fragment's root view, which may be null.
            handleAuthor(livePostAdapter != null && livePostAdapter.getTopView() != null
                    ? this.mLivePostAdapter.getTopView() : view, false, authorLocationToProceed);
        } else if (!TextUtils.isEmpty(chiefLocationToProceed)) {
            View view = getView();
            LivePostAdapter livePostAdapter = this.mLivePostAdapter;
            handleChef(livePostAdapter != null && livePostAdapter.getTopView() != null
                    ? this.mLivePostAdapter.getTopView() : view, false, chiefLocationToProceed);
        } else if (!TextUtils.isEmpty(livePostLocationToProceed)) {
            justSubscribedToLivePostPushes(getActivity(), mArticle, livePostLocationToProceed, true, this);
        } else {
            // Both the keyword view and the keyword must be set for the keyword click to be
            // replayed.
            View keywordView = this.singleKeywordViewToProceed;
            if (keywordView != null) {
                Keyword keyword = this.singleKeywordToProceed;
                if (keyword != null) {
                    handleClickOfSingleKeyword(keywordView, keyword);
                }
            }
        }
        // The switch is checked only if the widget was visible before the request and the switch
        // exists in the current layout.
        if (mWasNotificationWidgetInitiallyVisible && getView() != null) {
            View view = getView();
            int switchId = R.id.article_details_activate_notifications_switch;
            if (view.findViewById(switchId) != null) {
                ((Switch) getView().findViewById(switchId)).setChecked(true);
            }
        }
        // Runs after every pending value above has been read.
        makeNullAllNotificationsData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without a saved state and with neither an id nor a url there is nothing to load, so no
        // loader is started and no feedback receiver is created.
        if (bundle == null && TextUtils.isEmpty(mId) && TextUtils.isEmpty(mUrl)) {
            return;
        }
        // An id takes priority over a url; the url path runs only when mId is empty.
        if (!TextUtils.isEmpty(mId)) {
            // An existing loader is restarted so a fragment with an already registered loader
            // reloads instead of reusing the old result.
            if (LoaderManager.getInstance(this).getLoader(getLoaderId()) != null) {
                LoaderManager.getInstance(this).restartLoader(getLoaderId(), null, this);
            } else {
                LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
            }
        } else {
            // Work is scheduled before the url loader is attached; mId is always empty on this
            // branch.
            GraphQLArticleWorker.Companion.scheduleWork(mUrl, mId, false);
            if (LoaderManager.getInstance(this).getLoader(getUrlLoaderId()) != null) {
                LoaderManager.getInstance(this).restartLoader(getUrlLoaderId(), null, this);
            } else {
                LoaderManager.getInstance(this).initLoader(getUrlLoaderId(), null, this);
            }
        }
        // The receiver handles two actions; a screen shot action returns early, so at most one
        // handler runs per broadcast.
        mFeedbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("fenbelix.action.SCREEN_SHOOT_TAKEN")) {
                    ArticleFragment.accessShowScreenShootPopUp(ArticleFragment.this);
                    return;
                }
                if (intent.getAction().equals("fenbelix.action.SUBSCRIPTION_INFO_GOT")) {
                    ArticleFragment.accessProcessRestrictionBlock(ArticleFragment.this);
                }
            }
        };
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id. Several ids share a branch, and the id then picks the location
        // sent to stats.
        int id = v.getId();
        // Clicks that arrive after the fragment's view is gone are ignored.
        if (getView() != null) {
            if (id == R.id.article_button_topic) {
                openTopic();
            } else if (id == R.id.article_button_lnk
                    || id == R.id.article_button_fig_data) {
                Map<String, Object> params = new HashMap<>();
                params.put("url", mArticle.getUrl()
                        + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                params.put("type", "lnk");
                // The host activity opens the link only when the article URL is non-empty.
                // Otherwise the request goes through the application with screen code 3.
                if (!TextUtils.isEmpty(mArticle.getUrl()) && getActivity() instanceof ArticleFragmentHostActivity) {
                    ((ArticleFragmentHostActivity) getActivity()).openUrl(mArticle.getUrl()
                            + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, "externalLink");
                } else {
                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("url", mArticle.getUrl()
                            + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                    params2.put("type", "externalLink");
                    ((LeFenbelixApplicationInterface) v.getContext().getApplicationContext())
                            .openActivity(v.getContext(), 3, params2);
                }
            } else if (id == R.id.article_new_favourite
                    || id == R.id.article_details_screen_shoot_pop_up_favourite_clickable) {
                if (ArticleDetailsUtils.shouldShowFavouriteLoginWall()) {
                    // The tapped view is remembered while the login wall is shown.
                    mViewToClickAfterLogin = v;
                    ArticleDetailsUtils.showLoginWall(getActivity(), true, "savedArticle");
                } else {
                    View image = getView().findViewById(R.id.article_new_favourite_gfx);
                    final String location;
                    if (id == R.id.article_new_favourite) {
                        location = "actionBar";
                    } else {
                        location = "screenshotPopup";
                    }
                    // A selected favourite icon means the article is already saved, so the
                    // category picker and the two-bookmark sheet only appear when saving, never
                    // when unsaving. Recipes with recipe data get the category picker first when
                    // saved categories are enabled.
                    if (ArticleCommons.SAVED_CATEGORIES_ENABLED && mArticle.getType() == ArticleType.RECIPE && mArticle.getRecipe() != null
                            && !image.isSelected()) {
                        showRecipeSaveToCategory(location);
                    } else if (ArticleCommons.TWO_BOOKMARKS_SYSTEM && !image.isSelected()) {
                        // Recipes can be kept out of the two-bookmark choice and saved straight
                        // away.
                        if (ArticleCommons.RECIPES_OUTSIDE_TWO_BOOKMARKS_SYSTEM && mArticle.getType() == ArticleType.RECIPE) {
                            handleRead(location, null);
                        } else {
                            showTwoBookmarks();
                        }
                    } else {
                        handleRead(location, null);
                    }
                }
                // The screenshot pop-up is hidden in every branch, including when the login wall
                // is shown.
                hideScreenShootPopUp();
            } else if (id == R.id.article_two_bookmarks_more_save_option) {
                handleRead("actionBar", null);
                closeTwoBookmarks();
            } else if (id == R.id.article_two_bookmarks_more_read_later_option) {
                // Same save path as the plain save option, but with the read-later category
                // instead of null.
                handleRead("actionBar", ArticleCommons.READ_LATER_SAVED_CATEGORY);
                closeTwoBookmarks();
            } else if (id == R.id.article_new_share
                    || id == R.id.article_details_screen_shoot_pop_up_share_clickable) {
                // Every share counts toward the rate-me requirement, whichever button started it.
                UtilsBase.setRateMeMinimumRequirement(getActivity());
                final String location;
                if (id == R.id.article_new_share) {
                    location = "actionBar";
                } else {
                    location = "screenshotPopup";
                }
                simpleShare(location);
                hideScreenShootPopUp();
            } else if (id == R.id.article_new_comment
                    || id == R.id.article_comment_button_text) {
                // Comments open only when an article is loaded, it allows comments and comments
                // are enabled app-wide. Both stats are sent before the screen opens.
                if (mArticle != null && mArticle.isCommentAllowed() && CommentsCommons.ARE_COMMENTS_ENABLED) {
                    StatsManager.handleStat(getActivity(), 9007, null);
                    Map<String, Object> commentButtonParams = new HashMap<>();
                    commentButtonParams.put("article", mArticle);
                    // The stat labels the toolbar button "actionBar", while openComments receives
                    // "tabbar" for the same button.
                    commentButtonParams.put("location", id == R.id.article_new_comment ? "actionBar" : "article");
                    StatsManager.handleStat(getActivity(), 20008, commentButtonParams);
                    if (getActivity() != null && getActivity() instanceof ArticleFragmentHostActivity) {
                        ((ArticleFragmentHostActivity) getActivity()).openComments(
                                mArticle.getCommentCount(),
                                mArticle.getUrl(),
                                mArticle,
                                (id == R.id.article_new_comment) ? "tabbar" : "article");
                    }
                }
            } else if (id == R.id.author_subscribe_clickable
                    || id == R.id.article_more_author_layout) {
                if (mArticle != null) {
                    String location;
                    if (id == R.id.author_subscribe_clickable) {
                        location = "articleHeader";
                    } else {
                        location = "tabbar";
                    }
                    // With notifications on, the subscription runs at once. Otherwise the location
                    // is kept in authorLocationToProceed and the subscription waits until
                    // permission is dealt with.
                    if (UtilsBase.areSystemNotificationEnabled(requireContext())) {

                        // The anchor defaults to the fragment root, but a live-post list's top
                        // view is used when one exists.
                        View anchorViewOverride = getView();
                        if (mLivePostAdapter != null && mLivePostAdapter.getTopView() != null) {
                            anchorViewOverride = mLivePostAdapter.getTopView();
                        }

                        handleAuthor(anchorViewOverride, false, location);
                    } else {
                        // Pending notification data is cleared before this location is stored, so
                        // only the author request is waiting afterwards.
                        makeNullAllNotificationsData();

                        authorLocationToProceed = location;
                        // The in-app pop-up is preferred when it applies; otherwise the system
                        // permission request is made directly.
                        if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                            UtilsBase.showPushPopUp(getView());
                        } else {
                            UtilsBase.requestNotificationPermission(getActivity());
                        }
                    }
                }
            } else if (id == R.id.chef_subscribe_clickable
                    || id == R.id.article_more_chef_layout) {
                if (mArticle != null) {
                    String location;
                    if (id == R.id.chef_subscribe_clickable) {
                        location = "articleHeader";
                    } else {
                        location = "tabbar";
                    }
                    // Same flow as the author button, but the pending location goes to
                    // chiefLocationToProceed, so author and chef requests are kept apart.
                    if (UtilsBase.areSystemNotificationEnabled(requireContext())) {

                        View anchorViewOverride = getView();
                        if (mLivePostAdapter != null && mLivePostAdapter.getTopView() != null) {
                            anchorViewOverride = mLivePostAdapter.getTopView();
                        }

                        handleChef(anchorViewOverride, false, location);
                    } else {
                        makeNullAllNotificationsData();

                        chiefLocationToProceed = location;
                        if (UtilsBase.shouldShowNotificationPopUp(getActivity())) {
                            UtilsBase.showPushPopUp(getView());
                        } else {
                            UtilsBase.requestNotificationPermission(getActivity());
                        }
                    }
                }
            } else if (id == R.id.offer_article_tip_pop_up_button) {
                if (getView() != null) {
                    if (mArticle != null) {
                        // The article's base stats params are extended with the tooltip's location
                        // and feature before sending.
                        Map<String, Object> tipPopUpParams = mArticle.getBaseStatsParams();
                        tipPopUpParams.put("location", "tooltip_new_feature");
                        tipPopUpParams.put("feature", "offer_article");
                        tipPopUpParams.put("feature_details", "D\u2019accord");
                        StatsManager.handleStat(getActivity(), 50, tipPopUpParams);
                    }
                    getView().findViewById(R.id.offer_article_tip_pop_up).setVisibility(View.GONE);
                }
            } else if (id == R.id.article_offer_background
                    || id == R.id.article_offer_close) {
                // Only the close button logs stat 48; tapping the background closes the offer
                // without a stat.
                if (id == R.id.article_offer_close) {
                    if (mArticle != null) {
                        Map<String, Object> statsParams = mArticle.getBaseStatsParams();
                        statsParams.put("location", "pop_in_offer_article");
                        statsParams.put("feature", "offer_article");
                        statsParams.put("click_text", "picto_fermeture");
                        statsParams.put("button_action", "close");
                        StatsManager.handleStat(getActivity(), 48, statsParams);
                    }
                }
                closeOfferArticle();
            } else if (id == R.id.article_bottom_offer
                    || id == R.id.article_details_screen_shoot_pop_up_offer_clickable) {
                // The stat needs a loaded article, but the offer is shown regardless.
                if (mArticle != null) {
                    Map<String, Object> tipPopUpParams = mArticle.getBaseStatsParams();
                    String location;
                    if (id == R.id.article_bottom_offer) {
                        location = "actionBar";
                    } else {
                        location = "screenshotPopup";
                    }
                    tipPopUpParams.put("location", location);
                    tipPopUpParams.put("feature", "offer_article");
                    tipPopUpParams.put("feature_details", "offrir l'article");
                    StatsManager.handleStat(getActivity(), 91036, tipPopUpParams);
                }
                hideScreenShootPopUp();
                showOfferArticle();
            } else if (id == R.id.article_new_alerts) {
                if (getActivity() != null && mArticle != null) {
                    AlertsBottomSheetFragment bottomSheetFragment = AlertsBottomSheetFragment.Companion.newInstance(mArticle.getId(), "actionBar");
                    bottomSheetFragment.show(getActivity().getSupportFragmentManager(), AlertsBottomSheetFragment.Companion.getTAG());
                }
            } else if (id == R.id.article_offer_share_clickable) {
                if (mArticle != null) {
                    Map<String, Object> statsParams = mArticle.getBaseStatsParams();
                    statsParams.put("location", "pop_in_offer_article");
                    statsParams.put("feature", "offer_article");
                    statsParams.put("click_text", CommonsBase.sConfiguration.getOfferArticleCTALabel());
                    StatsManager.handleStat(getActivity(), 50, statsParams);
                    GalrerelStats.INSTANCE.trackConversion("Offer Article");
                }
                shareOfferArticle();
            } else if (id == R.id.article_offer_link) {
                // Built from an empty map rather than the article's stats params, so this works
                // with no article loaded.
                Map<String, Object> statsParams = new HashMap<>();
                statsParams.put("location", "pop_in_offer_article");
                statsParams.put("feature", "offer_article");
                statsParams.put("feature_details", "Comment cela fonctionne");
                statsParams.put("button_action", "crosslink");
                StatsManager.handleStat(getActivity(), 48, statsParams);
                BaseActivityHelper.openWebViewActivity(getActivity(), CommonsBase.SHARE_ARTICLE_FAQ, null, null);
            } else if (id == R.id.single_favourite_tooltip_pop_up_button) {
                if (getView() != null) {
                    getView().findViewById(R.id.single_favourite_tooltip_pop_up).setVisibility(View.GONE);
                }
            } else if (id == R.id.article_two_bookmarks_more_background
                    || id == R.id.article_two_bookmarks_more_close) {
                closeTwoBookmarks();
            } else if (id == R.id.toolbar) {
                // A toolbar tap scrolls to the top: the live-post list when present, otherwise the
                // scroll view.
                if (mLivePostAdapter != null) {
                    mLivePostAdapter.scrollToPositionWithOffset(0, 0);
                } else if (mScrollView != null) {
                    mScrollView.scrollTo(0, 0);
                }
            } else if (id == R.id.article_button_open_webview) {
                // This uses mUrl rather than the article's URL, so it still works when no article
                // has loaded.
                if (!TextUtils.isEmpty(mUrl)) {
                    if (getActivity() instanceof ArticleFragmentHostActivity) {
                        ((ArticleFragmentHostActivity) getActivity()).openUrl(mUrl
                                + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, "externalLink");
                    } else {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", mUrl
                                + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                        params.put("type", "externalLink");
                        ((LeFenbelixApplicationInterface) v.getContext().getApplicationContext())
                                .openActivity(v.getContext(), 3, params);
                    }
                }
            } else if (id == R.id.article_button_refresh) {
                // Refresh needs a positive original category and at least one of url or id. The
                // error view is hidden as soon as the work is scheduled, before any result
                // arrives.
                if (getView() != null && getActivity() != null && mOriginalCategory > 0
                        && (!TextUtils.isEmpty(mUrl) || !TextUtils.isEmpty(mId))) {
                    GraphQLArticleWorker.Companion.scheduleWork(mUrl, mId, false);
                    getView().findViewById(R.id.article_error_occured).setVisibility(View.GONE);
                }
            } else if (id == R.id.article_live_post_update_clickable) {
                if (mArticle != null && !TextUtils.isEmpty(mArticle.getUrl())) {
                    // The flag is set before the work is scheduled, so it is already true when new
                    // live posts are delivered.
                    mLivePostUpdateButtonWasPressed = true;
                    GraphQLLivePostsWorker.Companion.scheduleWork(mArticle.getUrl());
                    if (getView() != null) {
                        getView().findViewById(R.id.article_live_post_update_layout).setVisibility(View.GONE);
                    }
                }
            } else if (id == R.id.article_button_report_issue
                    || id == R.id.article_more_report_layout) {
                handleReportMistakeClick(null);
            } else if (id == R.id.article_back_button) {
                getActivity().onBackPressed();
            } else if (id == R.id.article_new_more) {
                getView().findViewById(R.id.article_more_background).setVisibility(View.VISIBLE);
            } else if (id == R.id.article_more_background
                    || id == R.id.article_more_close) {
                closeMore();
            } else if (id == R.id.article_more_font_layout) {
                changeFont();
            } else if (id == R.id.article_more_nigh_layout) {
                changeNight();
            } else if (id == R.id.hotel_reservation_close) {
                getView().findViewById(R.id.hotel_reservation_layout).setVisibility(View.GONE);
            } else if (id == R.id.hotel_bottom_booking) {
                Map<String, Object> params = new HashMap<>();
                params.put("article", mArticle);
                StatsManager.handleStat(getActivity(), 16001, params);
                getView().findViewById(R.id.hotel_reservation_layout).setVisibility(View.VISIBLE);
            } else if (id == R.id.hotel_pop_up_close) {
                getView().findViewById(R.id.hotel_pop_up_layout).setVisibility(View.GONE);
            } else if (id == R.id.hotel_grade_info) {
                getView().findViewById(R.id.hotel_pop_up_layout).setVisibility(View.VISIBLE);
            } else if (id == R.id.serie_open_topic
                    || id == R.id.article_serie_explore_open) {
                if (mArticle != null && mArticle.getSerieTopicInfo() != null && !TextUtils.isEmpty(mArticle.getSerieTopicInfo().getTitle()) &&
                        !TextUtils.isEmpty(mArticle.getSerieTopicInfo().getUrl()) && getActivity() != null &&
                        getActivity().getApplication() instanceof LeFenbelixApplicationInterface) {
                    Map<String, Object> kwords = new HashMap<>();
                    kwords.put("category_id", 74096L);
                    kwords.put("url", mArticle.getSerieTopicInfo().getUrl());
                    kwords.put("type_ranking", CommonsBase.TOPIC_DEFAULT_RANKING_TYPE);
                    kwords.put("label", mArticle.getSerieTopicInfo().getTitle());
                    ((LeFenbelixApplicationInterface) getContext().getApplicationContext())
                            .openActivity(getContext(), 9, kwords);
                }
            } else if (id == R.id.serie_topic_more) {
                // The arrow's selected state is the expanded/collapsed flag for the series block.
                // The stat is sent only when expanding.
                if (getView().findViewById(R.id.serie_arrow).isSelected()) {
                    getView().findViewById(R.id.serie_arrow).setSelected(false);
                    getView().findViewById(R.id.serie_topic_more_layout).setVisibility(View.GONE);
                } else {
                    if (mArticle != null) {
                        Map<String, Object> statsParams = new HashMap<>();
                        statsParams.put("article", mArticle);
                        StatsManager.handleStat(getActivity(), 91033, statsParams);
                    }
                    getView().findViewById(R.id.serie_arrow).setSelected(true);
                    getView().findViewById(R.id.serie_topic_more_layout).setVisibility(View.VISIBLE);
                    // Topic data is fetched when it is missing; otherwise the view is built from
                    // what the article already holds.
                    if (mArticle == null || mArticle.getSerieTopicInfo() == null) {
                        loadSerieTopicData(true);
                    } else {
                        buildSerieTopicView();
                    }
                }
            } else if (id == R.id.article_details_summary_show_more_clickable) {
                Map<String, Object> statsParams = new HashMap<>();
                statsParams.put("article", mArticle);
                statsParams.put("location", "article");
                StatsManager.handleStat(getActivity(), 90019, statsParams);
                // One-way expansion: the show-more button is removed and the hidden summary items
                // stay visible.
                getView().findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.GONE);
                getView().findViewById(R.id.article_details_summary_not_visible_items).setVisibility(View.VISIBLE);
            } else if (id == R.id.recipe_bookmark_layout
                    || id == R.id.recipe_bookmark_close) {
                hideRecipeSaveToCategory();
            } else if (id == R.id.recipe_set_timer_cancel) {
                hideRecipeTimerDialog();
            } else if (id == R.id.recipe_set_timer_ok) {
                // The timer dialog stays open when addRecipeTimer returns false.
                if (addRecipeTimer()) {
                    hideRecipeTimerDialog();
                }
            } else if (id == R.id.recipe_create_collection_layout
                    || id == R.id.recipe_create_collection_close) {
                hideCreateNewRecipeCollection();
            } else if (id == R.id.recipe_bookmark_add_new) {
                // Opens the create-collection layer on top of the bookmark sheet, which stays in
                // place behind it.
                getView().findViewById(R.id.recipe_create_collection_layout).setVisibility(View.VISIBLE);
            } else if (id == R.id.create_collection_clickable) {
                addRecipeCollection();
            } else if (id == R.id.recipe_timer_top_close) {
                // Cancelling a running timer asks for confirmation first. The negative button only
                // dismisses the dialog.
                new AlertDialog.Builder(getActivity(), R.style.DefaultDialogTheme)
                        .setTitle(R.string.recipe_preparation_timer_cancel_header)
                        .setMessage(R.string.recipe_preparation_timer_cancel_text)
                        .setPositiveButton(R.string.recipe_preparation_timer_cancel_ok, (dialog, which) -> {
                            // The stat is only sent when a timer is held. The banner and the
                            // stored value are cleared either way.
                            if (mRecipeTimer != null) {
                                Map<String, Object> statsParams = new HashMap<>();
                                statsParams.put("recipe_name", mRecipeTimer.getTitle());
                                statsParams.put("recipe_step_name", mRecipeTimer.getStep());
                                StatsManager.handleStat(getActivity(), 22009, statsParams);
                            }
                            getView().findViewById(R.id.recipe_timer_top_layout).setVisibility(View.GONE);
                            mRecipeTimer = null;
                            if (getActivity() != null) {
                                // Writing null with putString removes the stored timer, so a
                                // cancelled timer is not restored later.
                                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                                        .putString("fr.fentefen.lefigarov3.settings.recipe_timer", null).apply();
                            }
                        })
                        .setNegativeButton(R.string.recipe_preparation_timer_cancel_cancel, null)
                        .show();
            } else if (id == R.id.article_details_screen_shoot_pop_up_close) {
                hideScreenShootPopUp();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Dimensions are recomputed for the new configuration. Sponsored ads are reloaded only
        // once an article is loaded, because they depend on it.
        handleDimensions();
        setDimensionsData();

        if (mArticle != null) {
            loadSponsoredAds();
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Two loaders: one looks the article up by mId, the other by mUrl. Any other id returns
        // null.
        if (id == getLoaderId()) {
            Uri idUri = ArticleDatabaseContract.ArticleEntry.INSTANCE
                    .buildArticleUri(mId);
            return new CursorLoader(getActivity(),
                    idUri,
                    null,
                    null,
                    null,
                    null);

        } else if (id == getUrlLoaderId()) {
            Uri urlUri = ArticleDatabaseContract.ArticleEntry.INSTANCE
                    .buildArticleUrl(mUrl);
            return new CursorLoader(getActivity(),
                    urlUri,
                    null,
                    null,
                    null,
                    null);
        }

        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);

        // Pull-to-refresh starts disabled. The refresh listener below only matters once something
        // enables it.
        view.findViewById(R.id.srl_article_live_post).setEnabled(false);
        // Cleared with each new view, so live post progress is skipped until an adapter is
        // attached again.
        mLivePostAdapter = null;

        // For this source the toolbar and bottom bar are removed, so the toolbar gets no click
        // listener.
        if (mArticleFrom == 12) {
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
            view.findViewById(R.id.view_article_bottom_bar_bar).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.toolbar).setOnClickListener(this);
        }

        view.findViewById(R.id.article_two_bookmarks_more_background).setOnClickListener(this);
        view.findViewById(R.id.article_two_bookmarks_more_close).setOnClickListener(this);
        view.findViewById(R.id.article_two_bookmarks_more_save_option).setOnClickListener(this);
        view.findViewById(R.id.article_two_bookmarks_more_read_later_option).setOnClickListener(this);

        view.findViewById(R.id.article_more_background).setOnClickListener(this);
        view.findViewById(R.id.article_more_close).setOnClickListener(this);

        view.findViewById(R.id.article_offer_background).setOnClickListener(this);
        view.findViewById(R.id.article_offer_close).setOnClickListener(this);
        // Not every layout variant contains this view, so it is null-checked before wiring.
        if (view.findViewById(R.id.article_bottom_offer) != null) {
            view.findViewById(R.id.article_bottom_offer).setOnClickListener(this);
        }
        view.findViewById(R.id.article_new_alerts).setOnClickListener(this);
        view.findViewById(R.id.article_offer_share_clickable).setOnClickListener(this);
        view.findViewById(R.id.article_offer_link).setOnClickListener(this);
        view.findViewById(R.id.offer_article_tip_pop_up_button).setOnClickListener(this);
        view.findViewById(R.id.single_favourite_tooltip_pop_up_button).setOnClickListener(this);

        view.findViewById(R.id.article_new_more).setOnClickListener(this);
        view.findViewById(R.id.article_more_report_layout).setOnClickListener(this);
        view.findViewById(R.id.article_more_font_layout).setOnClickListener(this);
        // Without night mode support the option is hidden rather than left clickable.
        if (CommonsBase.HAS_NIGHT_MODE) {
            view.findViewById(R.id.article_more_nigh_layout).setOnClickListener(this);
        } else {
            view.findViewById(R.id.article_more_nigh_layout).setVisibility(View.GONE);
        }
        view.findViewById(R.id.article_new_share).setOnClickListener(this);
        view.findViewById(R.id.article_new_favourite).setOnClickListener(this);
        view.findViewById(R.id.article_new_comment).setOnClickListener(this);
        view.findViewById(R.id.article_more_author_layout).setOnClickListener(this);
        view.findViewById(R.id.article_more_chef_layout).setOnClickListener(this);

        view.findViewById(R.id.article_back_button).setOnClickListener(this);

        view.findViewById(R.id.hotel_reservation_close).setOnClickListener(this);
        view.findViewById(R.id.hotel_pop_up_close).setOnClickListener(this);
        view.findViewById(R.id.hotel_bottom_booking).setOnClickListener(this);

        view.findViewById(R.id.article_live_post_update_clickable).setOnClickListener(this);
        view.findViewById(R.id.article_button_refresh).setOnClickListener(this);
        view.findViewById(R.id.article_button_open_webview).setOnClickListener(this);


        view.findViewById(R.id.recipe_bookmark_layout).setOnClickListener(this);
        view.findViewById(R.id.recipe_bookmark_close).setOnClickListener(this);
        view.findViewById(R.id.recipe_bookmark_add_new).setOnClickListener(this);


        view.findViewById(R.id.recipe_timer_top_close).setOnClickListener(this);
        view.findViewById(R.id.recipe_create_collection_layout).setOnClickListener(this);
        view.findViewById(R.id.recipe_create_collection_close).setOnClickListener(this);
        view.findViewById(R.id.create_collection_clickable).setOnClickListener(this);

        view.findViewById(R.id.recipe_set_timer_cancel).setOnClickListener(this);
        view.findViewById(R.id.recipe_set_timer_ok).setOnClickListener(this);

        view.findViewById(R.id.article_details_screen_shoot_pop_up_close)
                .setOnClickListener(this);
        view.findViewById(R.id.article_details_screen_shoot_pop_up_share_clickable)
                .setOnClickListener(this);
        view.findViewById(R.id.article_details_screen_shoot_pop_up_offer_clickable)
                .setOnClickListener(this);
        view.findViewById(R.id.article_details_screen_shoot_pop_up_favourite_clickable)
                .setOnClickListener(this);

        // top
        setTopArticleClickListeners(view);

        // bottom
        setBottomArticleCLickListeners(view);

        // live post - update progress
        // This is a number between 0 and 1000. Bigger number represents close the bottom of the article
        ((RecyclerView)view.findViewById(R.id.article_recycler))
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Returns early while no live post adapter is attached. onCreateView
                        // clears it, so a recreated view does not use a stale adapter.
                        if (ArticleFragment.getLivePostAdapter(ArticleFragment.this) == null) {
                            return;
                        }

                        // Estimated height of bottom view
                        int bottomViewHeight = ArticleFragment.getLivePostAdapter(ArticleFragment.this)
                                .getBottomViewHeight();

                        // With no estimated bottom height yet, no progress is reported, so the bar
                        // keeps its last value.
                        if (bottomViewHeight > 0) {
                            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                            int computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
                            int computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();

                            // Scaled to 0..1000 against the scrollable distance minus the
                            // estimated bottom view, so the bar reaches 1000 before the bottom
                            // view is shown. Example: offset 500, range 3000, extent 1000, bottom
                            // 500 gives 1000*500/1500 = 333.
                            int percentage = (1000 * computeVerticalScrollOffset)
                                    / (computeVerticalScrollRange
                                    - computeVerticalScrollExtent - bottomViewHeight);

                            // Clamp to 0..1000, the range handleLivePostProgress expects.
                            // Overscroll or a short list can push the raw value outside it.
                            if (percentage < 0) {
                                percentage = 0;
                            }
                            if (percentage > 1000) {
                                percentage = 1000;
                            }

                            ArticleFragment.accessHandleProgress(ArticleFragment.this, percentage);
                        }
                    }
                });

        // scroll
        mScrollView = view.findViewById(R.id.scroll_view);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // This listener can run before the article loads, before mBottomOfArticle is assigned,
            // after onDestroyView clears mScrollView, or while the fragment is hidden. In all
            // these cases it does nothing.
            if (mScrollView == null || mBottomOfArticle == null || mArticle == null
                    || !mIsFragmentVisible) {
                return;
            }

            // Live post articles get their progress from the recycler scroll listener instead, so
            // this one must not report too.
            if (mArticle.isLivePostEligible()) {
                return;
            }

            Rect hitRect = new Rect();
            mScrollView.getHitRect(hitRect);
            int screenHeight = UtilsBase.getScreenHeight(getActivity());
            int scrollY = mScrollView.getScrollY();
            // The parent's top is used, so progress is measured to the start of the container
            // holding the article end marker.
            int bottomToCheck = ((View) mBottomOfArticle.getParent()).getTop();
            int percentage = 1000;

            if (bottomToCheck > screenHeight) {
                // Example: scrollY 600, bottom at 3000, screen 1800 gives 1000*600/1200 = 500. If
                // the bottom is within one screen height, percentage stays at 1000.
                percentage = (1000 * scrollY) / (bottomToCheck - screenHeight);
            }

            // Same 0..1000 clamp as the live post path. A negative scrollY or a bottom that moved
            // during layout can leave the raw value out of range.
            if (percentage < 0) {
                percentage = 0;
            }
            if (percentage > 1000) {
                percentage = 1000;
            }

            if (!mElectionWidgetStatWasSent && getView() != null
                    && getView().findViewById(R.id.election_widget_layout) != null) {
                final int electionWidgeTop = getView().findViewById(R.id.election_widget_layout).getTop();
                final int electionWidgeHeight = getView().findViewById(R.id.election_widget_layout).getHeight();

                // Fires once the widget's vertical midpoint is above scrollY. Example: top 800,
                // height 400 means scrollY must pass 1000. Zero top or height means it is not laid
                // out yet, so it is skipped.
                if (electionWidgeTop > 0 && electionWidgeHeight > 0
                        && (electionWidgeTop + (electionWidgeHeight / 2)) < scrollY) {
                    // The flag is set before sending, so the stat goes out at most once while the
                    // flag stays set, even though this listener runs on every scroll change.
                    mElectionWidgetStatWasSent = true;

                    Map<String, Object> articleInfo = new HashMap<>();
                    articleInfo.put("feature", "election_results");
                    articleInfo.put("location", "election_results_push_widget");
                    articleInfo.put("election_name", "municipales::2026");
                    // The extra fields go to stat 58 with the election widget context.
                    StatsManager.handleStat(getActivity(), 58, articleInfo);
                }
            }

            if (!mBottomStatWasSent && (mArticle.isMagazine() || ArticleCommons.SPECIAL_MADAME_CHANGES)) {
                // Past the toolbar height the bottom bar is shown, and above it the bar is hidden.
                // At exactly the toolbar height neither branch runs, so the bar keeps its state.
                if (scrollY > getResources().getDimensionPixelSize(R.dimen.toolbar_default_height)) {
                    if (getView().findViewById(R.id.view_article_bottom_bar).getVisibility() == View.GONE
                            || getView().findViewById(R.id.view_article_bottom_bar).getVisibility() == View.INVISIBLE) {
                        getView().findViewById(R.id.view_article_bottom_bar).setVisibility(View.VISIBLE);
                    }
                } else if (scrollY < getResources().getDimensionPixelSize(R.dimen.toolbar_default_height)) {
                    if (getView().findViewById(R.id.view_article_bottom_bar).getVisibility() == View.VISIBLE) {
                        getView().findViewById(R.id.view_article_bottom_bar).setVisibility(View.GONE);
                    }
                }
            }

            handleProgress(percentage);
        });

        // Assigned after the scroll listener is registered. That listener tolerates null until
        // this line runs.
        mBottomOfArticle = view.findViewById(R.id.layout_change_colour2);
        // Articles from these categories hide the comment button, but only when
        // DIFFERENT_TREAT_FLASH is on.
        if (ArticleDetailsCommons.DIFFERENT_TREAT_FLASH
                && (mOriginalCategory == 1000002L
                || mOriginalCategory == 1000001L
                || mOriginalCategory == 1000003L
                || mOriginalCategory == 1000004L
                || mOriginalCategory == 1000005L)) {
            view.findViewById(R.id.article_new_comment).setVisibility(View.GONE);
        }

        ((EditText) view.findViewById(R.id.create_collection_edit_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArticleFragment.this.setCreateRecipeCollectionViews();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((EditText) view.findViewById(R.id.recipe_set_timer_hours)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    return;
                }

                if (TextUtils.isDigitsOnly(number)) {
                    // Hours are capped at 99. isDigitsOnly guarantees parseInt sees only digits.
                    // setText fires this watcher again, and that call stops because the new value
                    // is in range.
                    int value = Integer.parseInt(number);
                    if (value > 99) {
                        ((EditText) view.findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(99));
                    } else if (value < 0) {
                        ((EditText) view.findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(0));
                    }
                } else {
                    ((EditText) view.findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((EditText) view.findViewById(R.id.recipe_set_timer_minutes)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    return;
                }

                if (TextUtils.isDigitsOnly(number)) {
                    int value = Integer.parseInt(number);
                    // Minutes are capped at 59, with the same re-entry behaviour as the hours
                    // field.
                    if (value > 59) {
                        ((EditText) view.findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(59));
                    } else if (value < 0) {
                        ((EditText) view.findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(0));
                    }
                } else {
                    ((EditText) view.findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((SwipeRefreshLayout) view.findViewById(R.id.srl_article_live_post)).setOnRefreshListener(() -> {
            // A refresh without a loaded article or URL does nothing. Otherwise the fetch is
            // handed to the live posts worker.
            if (mArticle != null && !TextUtils.isEmpty(mArticle.getUrl())) {
                GraphQLLivePostsWorker.Companion.scheduleWork(mArticle.getUrl());
            }
        });

        UtilsBase.handlePushPopUp(view, getActivity());

        // Edge-to-edge layout: the top inset pads the toolbar and top overlays, and the bottom
        // inset pads the bottom bar, pop-ups and scrolling content.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.toolbar),
                (v, windowInsets) -> {
                    // padding needed for edge to edge
                    final Insets systemBars =
                            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

                    // this sets padding so that the toolbar does not overlap notification bar
                    view.findViewById(R.id.toolbar_inner).setPadding(0,
                            systemBars.top, 0, 0);
                    view.findViewById(R.id.article_live_post_update_layout).setPadding(0,
                            systemBars.top, 0, 0);
                    view.findViewById(R.id.article_details_screen_shoot_pop_up_layout).setPadding(0,
                            systemBars.top, 0, 0);

                    view.findViewById(R.id.view_article_bottom_bar_bar).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.view_article_bottom_bar_placeholder_layout).setPadding(0,
                            0, 0, systemBars.bottom);

                    view.findViewById(R.id.article_more_background_layout).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.hotel_reservation_layout_inset).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.hotel_pop_up_layout_inset).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.article_offer_background_layout).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.article_two_bookmarks_more_background_layout)
                            .setPadding(0, 0, 0, systemBars.bottom);
                    view.findViewById(R.id.recipe_bookmark_layout_inset).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.offer_article_tip_pop_up_layout).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.single_favourite_tooltip_pop_up_layout)
                            .setPadding(0, 0, 0, systemBars.bottom);

                    view.findViewById(R.id.article_recycler).setPadding(0,
                            0, 0, systemBars.bottom);
                    view.findViewById(R.id.main_view).setPadding(0,
                            0, 0, systemBars.bottom);

                    // The insets are returned unconsumed, so child views still receive them.
                    return windowInsets;
                });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Visibility is cleared first so scroll callbacks that still arrive stop before the view
        // references are released.
        setFragmentVisible(false);

        mScrollView = null;

        handleWebViewLifecycle(3);

        // Expects mLifecycleAdHandler to have been set before the view is destroyed. The null
        // check is not done here.
        mLifecycleAdHandler.destroy();

        // super runs last so the view is still attached while the cleanup above runs.
        super.onDestroyView();
    }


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
            if (AppConstants.currentUser != null) { // we click on comment button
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
        ((TextView) view.findViewById(R.id.article_comment_button_text)).setText((mArticle.getCommentCount() > 0) ? getString(R.string.article_comments, mArticle.getCommentCount()) : getString(R.string.article_no_comments));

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

	/**
	 * 
	 * @param rootView
	 *            root view, can contains article stuff
	 * @param articleBody
	 *            root body view, the place where article should be drawn
	 */
	public void proceedWithTopPartOfArticle(View rootView, View articleBody) {
		// Nothing is touched unless both the root view and the article exist. A call made before
		// the article is loaded has no effect.
		if (rootView != null && mArticle != null) {
			// Each pass starts with an empty map, so views from an earlier draw of this root
			// cannot stay registered.
			mSummaryClickable.clear();
			rootView.findViewById(R.id.main_image_layout).setBackgroundColor(0);
			View mainImage;
			View container = rootView.findViewById(R.id.container_top_photo);
			mainImage = container.findViewById(R.id.image);
			// With a non-empty slide show, the flipper replaces the single image. Every height
			// rule below then sizes the flipper, not the plain image.
			if (mArticle != null && mArticle.getMainMedia() != null
					&& mArticle.getMainMedia().getSlideShow() != null
					&& mArticle.getMainMedia().getSlideShow().size() > 0) {
				mainImage.setVisibility(View.GONE);
				container = rootView.findViewById(R.id.container_top_photo);
				mainImage = container
						.findViewById(R.id.image_flipper);
				mainImage.setVisibility(View.VISIBLE);
			}
			// main image proportions are different according to article
			// type
			if (mArticle.isSerie()) {
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				// A ratio of -1f clears the percent layout's aspect-ratio sizing so the explicit
				// height is kept. The height is the usable width divided by the ratio; for
				// example, 1080 / 1.5 gives 720.
				mainImage.getLayoutParams().height = (int) (UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext()) / ArticleDetailsCommons.ARTICLE_DETAILS_SERIE_MAIN_IMAGE_ASPECT_RATIO);
			} else if (mArticle.isMagazine()) {
				rootView.findViewById(R.id.main_image_layout).setPadding(0, 0,
						0, 0);
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				// magazines have the full screen image (except for toolbar
				// etc.)
				// calculate the height available, subtracting statusbar height
				// and toolbar height
				int parentHeight = UtilsBase.getScreenHeight(getContext())
						- getResources().getDimensionPixelSize(
								R.dimen.toolbar_default_height) - UtilsBase.getStatusBarHeight(getContext());
				// The magazine image fills the screen below the bars. For example, 2000 - 168
				// toolbar - 72 status bar gives 1760. The title layout gets the same height so it
				// covers the image.
				mainImage.getLayoutParams().height = parentHeight;
				// also set this layout to full screen size
				rootView.findViewById(R.id.article_magazine_title_layout)
						.getLayoutParams().height = parentHeight;
			} else if (mArticle.getMainMedia() != null
					&& mArticle.getMainMedia().getType() != null
					&& mArticle.getMainMedia().getType().isVideo()) {
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				mainImage.getLayoutParams().height = (int) (UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext())
						/ ArticleDetailsCommons.ARTICLE_DETAILS_VIDEO_MAIN_IMAGE_ASPECT_RATIO);
			} else if (mArticle.getType() == ArticleType.RECIPE) {
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				mainImage.getLayoutParams().height = (int) (UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext())
						/ ArticleDetailsCommons.ARTICLE_DETAILS_RECIPE_MAIN_IMAGE_ASPECT_RATIO);
			} else {
				((PercentFrameLayout.LayoutParams) mainImage.getLayoutParams())
						.getPercentLayoutInfo().aspectRatio = -1f;
				mainImage.getLayoutParams().height = (int) (UtilsBase.getScreenWidthWithPossibleReductionForTablet(getContext())
						/ ArticleDetailsCommons.ARTICLE_DETAILS_MAIN_IMAGE_ASPECT_RATIO);
			}
			// UNDEFINED is treated the same as no media: the whole top photo container is hidden.
			if (mArticle.getMainMedia() != null
					&& mArticle.getMainMedia().getType() != MediaType.UNDEFINED) {
				// there is a main media to display
				switch (mArticle.getMainMedia().getType()) {
				case DAILYMOTION:
				case YOUTUBE:
					rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
					if (mArticle.isMagazine()) {
						rootView.findViewById(R.id.main_media_legend_magazine_top_layout).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.view_video_info_magazine_layout).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.main_video_info).setVisibility(View.GONE);
					} else {
						rootView.findViewById(R.id.main_media_legend_magazine_top_layout).setVisibility(View.GONE);	
						rootView.findViewById(R.id.main_video_info).setVisibility(View.VISIBLE);
					}
					rootView.findViewById(R.id.main_video_info).setVisibility(
							View.VISIBLE);
					break;
				case VIDEO_FENBELIX: {
					// display video info
					rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
					if (mArticle.isMagazine()) {
						rootView.findViewById(R.id.main_media_legend_magazine_top_layout).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.view_video_info_magazine_layout).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.main_video_info).setVisibility(View.GONE);
					} else {
						rootView.findViewById(R.id.main_media_legend_magazine_top_layout).setVisibility(View.GONE);
						rootView.findViewById(R.id.main_video_info).setVisibility(View.VISIBLE);
						// An empty duration string hides the time label instead of showing a blank
						// one.
						String durationString = UtilsBase.getDurationString(mArticle.getMainMedia().getDuration());
						if (!TextUtils.isEmpty(durationString)) {
							rootView.findViewById(R.id.main_video_info).findViewById(R.id.article_video_time).setVisibility(View.VISIBLE);
							((TextView) getView().findViewById(R.id.main_video_info).findViewById(R.id.article_video_time)).setText(durationString);
						} else {
							rootView.findViewById(R.id.main_video_info).findViewById(R.id.article_video_time).setVisibility(View.GONE);
						}
					}
					break;
				}
				case SLIDE_SHOW:
				case PHOTO:
					// take the first one of the slide show (if possible)
					if (mArticle.getMainMedia().getType() == MediaType.SLIDE_SHOW) {
						rootView.findViewById(R.id.article_details_new_open_diaporama_gfx).setVisibility(View.GONE);
					}
					// If the media has no image of its own, the first slide's image is used. The
					// result only decides whether the diaporama layout is shown.
					Image image = mArticle.getMainMedia().getImage();
					String legend = mArticle.getMainMedia().getCaption();
					if (image == null
							&& mArticle.getMainMedia().getSlideShow() != null
							&& mArticle.getMainMedia().getSlideShow().size() > 0
							&& mArticle.getMainMedia().getSlideShow().get(0) != null) {
						image = mArticle.getMainMedia().getSlideShow().get(0).getImage();
					}
					// The diaporama layout appears only for a slide show that produced an image.
					// Magazines use their own info layout instead.
					if (image != null && mArticle.getMainMedia().getType() == MediaType.SLIDE_SHOW) {
						if (mArticle.isMagazine()) {
							rootView.findViewById(R.id.main_diaporma_layout).setVisibility(View.GONE);
							rootView.findViewById(R.id.view_diaporama_info_magazine_layout).setVisibility(View.VISIBLE);	
						} else {
							rootView.findViewById(R.id.main_diaporma_layout).setVisibility(View.VISIBLE);	
						}
					}
					// Series never show the legend, even when one exists. The caption is parsed as
					// HTML.
					if (!TextUtils.isEmpty(legend) && !mArticle.isSerie()) {
						rootView.findViewById(R.id.main_media_legend).setVisibility(
								View.VISIBLE);
						((TextView) rootView
								.findViewById(R.id.main_media_legend))
								.setText(Html.fromHtml(legend));
					} else {
						rootView.findViewById(R.id.main_media_legend)
								.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				// The flipper setup is used whenever slides exist, whatever the media type.
				// Otherwise the single image comes from the media.
				if (mArticle != null && mArticle.getMainMedia() != null &&
					mArticle.getMainMedia().getSlideShow() != null && mArticle.getMainMedia().getSlideShow().size() > 0) {
					// create the flipper
					final ViewFlipper flipper = (ViewFlipper) rootView.findViewById(R.id.container_top_photo).findViewById(R.id.image_flipper);
					UtilsBase.initialSetupOfFlipper(flipper);
					final Size size = UtilsBase.getImageViewSize(flipper);
					// A null tag marks the flipper as allowed to flip. A single slide gets a
					// timestamp tag, so the check below never starts it.
					if (mArticle.getMainMedia().getSlideShow().size() > 1) {
						flipper.setTag(null);	
					} else {
						flipper.setTag(System.currentTimeMillis());
					}
					// The number of ImageView ids caps how many slides are loaded. Extra slides
					// are ignored.
					for (int i = 0; i < CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS.length; i++) {
						if (i < mArticle.getMainMedia().getSlideShow().size()) {
							final ImageView currentIv = flipper.findViewById(CommonsBase.DIAPORAMA_FLIPPER_IMAGE_IDS[i]);
							if (i >= mArticle.getMainMedia().getSlideShow().size()) {
								flipper.removeView(currentIv);
							} else {
								currentIv.setVisibility(View.VISIBLE);
								// The URL is sized to the flipper's measured view size, so every
								// slide requests the same dimensions.
								final String url = UtilsBase.buildImageUrl(
										mArticle.getMainMedia().getSlideShow().get(i).getImage().getUrl(),
										size.getWidth(),
										size.getHeight(),
										true,
										false);
								// The view is tagged with the URL it is loading.
								currentIv.setTag(url);
								UtilsBase.setImage(currentIv, url, true);
							}
						}
					}
					// Flipping starts only while the fragment is resumed and more than one slide
					// exists.
					if (isResumed() && flipper.getTag() == null) {
						flipper.startFlipping();											
					}
				} else {
					ImageView im = getView().findViewById(R.id.image);
					handleImageFromMedia(im, mArticle.getMainMedia(), true);
				}
			} else {
				/* hide the top image holder */
				rootView.findViewById(R.id.container_top_photo).setVisibility(
						View.GONE);
			}
			// special change for premium magazines
			if (mArticle.isPremium() && CommonsBase.sIsArticleRestricted) {
				// When the premium article is restricted, a series shows neither premium graphic,
				// a magazine shows the magazine one, and any other type shows the standard one.
				if (mArticle.isSerie()) {
					rootView.findViewById(
							R.id.article_details_premium_magazine_gfx)
							.setVisibility(View.GONE);
					rootView.findViewById(R.id.article_details_premium_gfx)
							.setVisibility(View.GONE);
				} else if (mArticle.isMagazine()) {
					rootView.findViewById(
							R.id.article_details_premium_magazine_gfx)
							.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.article_details_premium_gfx)
							.setVisibility(View.GONE);
				} else {
					rootView.findViewById(R.id.article_details_premium_gfx)
							.setVisibility(View.VISIBLE);
					rootView.findViewById(
							R.id.article_details_premium_magazine_gfx)
							.setVisibility(View.GONE);
				}
			}
			// When mArticleFrom is 12, the serie, magazine and normal title setup is skipped and
			// the title views are hidden.
			if (mArticleFrom != 12) {
				// check if this article is a serie
				/* open article details of a serie */
				if (mArticle.isSerie()) {
					rootView.findViewById(R.id.article_magazine_title_layout)
							.setVisibility(View.GONE);
					rootView.findViewById(R.id.article_title).setVisibility(
							View.GONE);
					// serie title
					rootView.findViewById(R.id.article_serie_title_layout)
							.setVisibility(View.VISIBLE);
					// The premium character is appended only while articles are restricted. The
					// string is parsed as HTML with the title.
					final String title = mArticle.getTitle()
							+ (mArticle.isPremium() && CommonsBase.sIsArticleRestricted ? " " + CommonsBase.CHAR_FENBELIX_PREMIUM
									: "");
					((TextView) rootView.findViewById(R.id.article_serie_title))
							.setText(Html.fromHtml(title));

					if (mArticle.getSerie() != null) {
						// a number of the serie : 01
						ArticleDetailsUtils
								.applyGradientOnSerieNumber((TextView) rootView.findViewById(R.id.article_details_serie_number));
                        // "lnum" is the OpenType feature for lining numerals, so digits of the
                        // serie number share one height.
                        if (ArticleCommons.SPECIAL_MADAME_CHANGES) {
                            ((TextView) rootView
                                    .findViewById(R.id.article_details_serie_number)).setFontFeatureSettings("lnum");
                        }
						((TextView) rootView
								.findViewById(R.id.article_details_serie_number))
								.setText(ArticleUtils
										.getSerieNumberPossiblyWithDot(mArticle
												.getSerie()));
						// category of the serie
						rootView.findViewById(R.id.serie_topic_layout)
								.setVisibility(View.VISIBLE);
						((TextView) rootView.findViewById(R.id.serie_topic))
								.setText(Html.fromHtml(mArticle.getSerie()
										.getTitle()));
					}
				} else if (mArticle.isMagazine()) {
					rootView.findViewById(R.id.article_magazine_title_layout)
							.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.article_title).setVisibility(
							View.GONE);
					rootView.findViewById(R.id.article_serie_title_layout)
							.setVisibility(View.GONE);
					((TextView) rootView
							.findViewById(R.id.article_magazine_title))
							.setText(Html.fromHtml(mArticle.getTitle()));
                    // The author separator is shown unless the Madame variant is active. The top
                    // margin is shown unless the Cuisine variant is active.
                    if (!ArticleCommons.SPECIAL_MADAME_CHANGES) {
                        rootView.findViewById(R.id.article_magazine_author_separator_top).setVisibility(
                                View.VISIBLE);
                    }
                    if (!ArticleCommons.SPECIAL_CUISINE_CHANGES) {
                        rootView.findViewById(R.id.article_magazine_content_top_margin).setVisibility(
                                View.VISIBLE);
                    }
					rootView.findViewById(R.id.article_separator)
							.setBackgroundColor(
									UtilsBase.getColor(getResources(),
											R.color.article_exergue_magazine_separator));
				} else {
					rootView.findViewById(R.id.article_magazine_title_layout)
							.setVisibility(View.GONE);
					rootView.findViewById(R.id.article_title).setVisibility(
							View.VISIBLE);
					rootView.findViewById(R.id.article_serie_title_layout)
							.setVisibility(View.GONE);
					// For live posts, a two-space prefix is added. The ImageSpan covers only the
					// first character, and the second space separates the icon from the title.
					CharSequence textTitle = new SpannableString(Html.fromHtml(mArticle.getTitle()));
					if (mArticle.isLivePostEligible() && mArticle.getLiveStatusEnum() != LiveStatus.UNDEFINED) {
						((TextView) rootView.findViewById(R.id.article_title)).setTextColor(ContextCompat.getColor(getContext(), R.color.article_live_post_important_text));
						SpannableStringBuilder drawableSpannableStringBuilder = new SpannableStringBuilder("  ");
						drawableSpannableStringBuilder.setSpan(new ImageSpan(getContext(), mArticle.getLiveStatusEnum().getGfxId(), UtilsBase.getImageSpan()), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						textTitle = TextUtils.concat(drawableSpannableStringBuilder, textTitle);
					}
					((TextView) rootView.findViewById(R.id.article_title))
							.setText(textTitle);
				}
			} else {
				// otherwise hide the title views
				rootView.findViewById(R.id.article_magazine_title_layout)
						.setVisibility(View.GONE);
				rootView.findViewById(R.id.article_title).setVisibility(
						View.GONE);
			}

			/* snippet subtitle */
			if (!TextUtils.isEmpty(mArticle.getSubTitle())) {
				// Recipes show the subtitle below the author instead, so the first snippet view is
				// hidden.
				TextView tvSnippet = (TextView) rootView
						.findViewById(R.id.article_snippet);
                // recipe special case
                if (mArticle.getType() == ArticleType.RECIPE) {
                    // hide first version and display the after author
                    tvSnippet.setVisibility(View.GONE);
                    tvSnippet = (TextView) rootView.findViewById(R.id.article_snippet_after_author);
                }
				tvSnippet.setVisibility(View.VISIBLE);
				// apply correct main font/text size
				int fontIndex = UtilsBase.getFontSizeIndex(getActivity());
				// Size = snippet multiplier × the first column of the user's font-size row. For
				// example, 1.1 × 18 gives 19.8 sp.
				tvSnippet.setTextSize(ArticleDetailsCommons.TEXT_SNIPPET_MULTIPLIER * CommonsBase.FONT_SIZES[fontIndex][0]);
				tvSnippet.setLineSpacing(UtilsBase.getLineSpacing(fontIndex, getResources()), 1f);
				tvSnippet.setText(ArticleBodyBuilder.applyStyleForLinks(getActivity(), mArticle.getSubTitle(), false));
                tvSnippet.setLinksClickable(true);
                // Without a movement method, the styled links in the subtitle would not respond to
                // taps.
                tvSnippet.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				rootView.findViewById(R.id.article_snippet)
						.setVisibility(View.GONE);
                rootView.findViewById(R.id.article_snippet_after_author)
                        .setVisibility(View.GONE);
			}
			// no live button by default
			rootView.findViewById(R.id.article_button_live_layout)
					.setVisibility(View.GONE);

			/* CTA buttons */
			/* 1 : topic */
			rootView.findViewById(R.id.article_button_topic)
					.setOnClickListener(this);
			/* 2 : lnk */
			rootView.findViewById(R.id.article_button_lnk)
					.setOnClickListener(this);
			/* 3 : figro-data */
			rootView.findViewById(R.id.article_button_fig_data)
					.setOnClickListener(this);
			/* 4 : live */
			rootView.findViewById(R.id.article_button_live).setOnClickListener(
					view -> {
					if (getActivity() instanceof ArticleFragmentHostActivity) {
						((ArticleFragmentHostActivity) getActivity()).openUrl(mArticle.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, "liveEvent");
					}
				});

			// check if we should display ad banner
			View separator = rootView.findViewById(R.id.article_separator);
			// All conditions must hold, including network, consent and config flags, a banner id,
			// and a non-live-post article. Otherwise no banner is shown.
			if (UtilsBase.isNetworkAvailable(getActivity()) && AdsUtils.canShowAds() && !TextUtils.isEmpty(mSmartBannerId)
					&& mArticle.canDisplayAds() && CommonsBase.sConfiguration.isNexusEnable()
					&& CommonsBase.sConfiguration.isBannerArticleEnable() &&
					// if LivePost, do not display ad here
					!mArticle.isLivePostEligible()) {
				// display banner
				separator.setVisibility(View.GONE);
				((ViewGroup) rootView.findViewById(R.id.banner_ad))
						.removeAllViews();
				// The container is emptied first, so a second draw does not add a second banner.
				ArticleBodyBuilder.createAdsBlock(
						(ViewGroup) rootView.findViewById(R.id.banner_ad),
						mSmartBannerId,
						1,
						mArticle, this,
						1);
			} else {
				// do not display
				((ViewGroup) rootView.findViewById(R.id.banner_ad))
						.removeAllViews();
				// recipes and topics keep the separator
				if (mArticle.getType() == ArticleType.RECIPE
						|| mArticle.getType() == ArticleType.TOPIC) {
					// With no banner, only recipes and topics keep the separator. All other types
					// hide it.
					separator.setVisibility(View.VISIBLE);
				} else {
					separator.setVisibility(View.GONE);
				}
			}

			processArticleType(rootView);

			// partner logo
			proceedWithPartnerTop(rootView);
			/* create summary */
			proceedWithSummary(rootView, articleBody);

			if (CommonsBase.IS_USING_KEYWORDS && CommonsBase.IS_MES_STARS_ENABLED) {
				// draw main keywords
				if (mMainKeywords != null) {
					// Keywords stored on the fragment replace the article's own keywords before
					// the view is built.
					mArticle.setKeywords(mMainKeywords);
				}
				buildMainKeywordsView(rootView);
			}

			/* draw other apps */
			proceedWithOtherApps(rootView);
            /* draw poll */
			proceedWithPoll(rootView);
            /* draw match widget */
            proceedWithMatchWidget(rootView);

			/* create authors */
			String authorText = mArticle.getAuthorsString();

			String newAuthorText = mArticle.getNewAuthorsString(getString(R.string.author_color));

			long modTime = mArticle.getModifiedTimestamp();
			long dateTime = mArticle.getCreatedTimestamp();
			// Each date falls back to the other. If both are 0, no date is shown further down.
			if (modTime == 0) {
				modTime = dateTime;
			}
			if (dateTime == 0) {
				dateTime = modTime;
			}
			// now display authors
            handleAuthor(rootView, true, "");

			handleChef(rootView, true, "");
			handleLivePostPush(rootView);

			// The author line is hidden when there is no author text, and for recipes that name a
			// chef.
			if (TextUtils.isEmpty(authorText)
					|| (mArticle.getType() == ArticleType.RECIPE
						&& mArticle.getRecipe() != null
						&& !TextUtils.isEmpty(mArticle.getRecipe().getChef()))) {
				rootView.findViewById(R.id.article_authors).setVisibility(View.GONE);
				rootView.findViewById(R.id.article_authors_partner_layout).setVisibility(View.GONE);
			} else {
				// Partner articles use the partner layout, except hotels, which fall through to
				// the normal author line.
				if (mArticle.isPartnerArticle()
						&& mArticle.getType() != ArticleType.HOTEL) {
					rootView.findViewById(R.id.article_authors).setVisibility(View.GONE);
					rootView.findViewById(R.id.article_authors_partner_layout).setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(newAuthorText)) {
						((TextView) rootView.findViewById(R.id.article_authors_partner)).setText(Html.fromHtml(newAuthorText));
					} else {
						((TextView) rootView.findViewById(R.id.article_authors_partner))
								.setText(getString(R.string.author_partner, authorText));
					}
				} else {
					rootView.findViewById(R.id.article_authors).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.article_authors_partner_layout).setVisibility(View.GONE);
					if (mArticle.isMultiAuthor()) {
						if (!TextUtils.isEmpty(newAuthorText)) {
							((TextView) rootView.findViewById(R.id.article_authors))
									.setText(Html.fromHtml(newAuthorText));
						} else {
							((TextView) rootView.findViewById(R.id.article_authors))
									.setText(Html
											.fromHtml(getString(
													R.string.author_multi,
													getString(R.string.author_color),
													mArticle.getAuthorsWithoutLast(),
													mArticle.getLastAuthor())));
						}

						// open the author, or the author list when there are several
                        final List<Author> authors = mArticle.getAuthorsTopOpen();
						// The header becomes clickable only when there is at least one author and
						// the config flag is set. One author opens directly; several open the
						// bottom sheet list.
						if (authors.size() > 0 && CommonsBase.sConfiguration.isMoreAuthorChiefActivated()) {
							getView().findViewById(R.id.article_authors).setOnClickListener(
									v -> {
                                        if (authors.size() == 1) {
                                            openAuthor(getActivity(), authors.get(0), "articleHeader");
                                        } else {
                                            AlertsBottomSheetFragment.Companion companion = AlertsBottomSheetFragment.Companion;
                                            AlertsBottomSheetFragment.Companion.newInstance(mArticle.getId(), "articleHeader")
                                                    .show(getActivity().getSupportFragmentManager(), companion.getTAG());
                                        }
									}
							);
						}
					} else {
                        if (mArticle.getAuthor() != null
                                && !TextUtils.isEmpty(mArticle.getAuthor().getId())
                                && mArticle.getAuthor().getType() == AuthorType.JOURNALIST
                                && CommonsBase.sConfiguration.isMoreAuthorChiefActivated()) {
                            if (CommonsBase.ARTICLE_DETAILS_IS_AUTHOR_CLICKABLE_UNDERLINED) {
                                // The underline changes only authorText. It shows only when
                                // newAuthorText is empty and the fallback string is used.
                                authorText = "<u>" + authorText + "</u>";
                            }
                            rootView.findViewById(R.id.article_authors).setOnClickListener(
                                    v -> {
                                        openAuthor(getActivity(), mArticle.getAuthor(), "articleHeader");
                                    }
                            );
                        }
						// use main media - image from media
						ImageView image = getView().findViewById(R.id.image);
						handleImageFromMedia(image, mArticle.getMainMedia(), true);
						if (!TextUtils.isEmpty(newAuthorText)) {
							((TextView) rootView.findViewById(R.id.article_authors)).setText(Html.fromHtml(newAuthorText));
						} else {
							((TextView) rootView.findViewById(R.id.article_authors))
									.setText(Html.fromHtml(getString(R.string.author_single,
											getString(R.string.author_color),
											authorText)));
						}
					}
				}
			}


			proceedWithRecipe(rootView, articleBody);
			rootView.findViewById(R.id.article_details_madame_layout).setVisibility((mArticle.isMadameDomain() && ArticleCommons.SPECIAL_CUISINE_CHANGES) ? View.VISIBLE : View.GONE);
			// The editorial source is shown only when there is no new-style author text.
			if (!TextUtils.isEmpty(mArticle.getEditorialSource()) && TextUtils.isEmpty(newAuthorText)) {
				rootView.findViewById(R.id.article_editor_source).setVisibility(View.VISIBLE);
				((TextView) rootView.findViewById(R.id.article_editor_source)).setText(Html.fromHtml(
						getString(R.string.new_article_editor_source, mArticle.getEditorialSource())
				));
			} else {
				rootView.findViewById(R.id.article_editor_source).setVisibility(View.GONE);
			}
			/*
			 * Display date (create and possible modif date) only if article has
			 * a date, and not for recipes!
			 */
			if (dateTime > 0 && mArticle.getType() != ArticleType.RECIPE) {
				// "Updated" appears only when the modification time is strictly later than
				// creation. Equal times show the created date alone.
				if (modTime > dateTime) {
					// updated date
					((TextView) rootView
							.findViewById(R.id.article_date))
							.setText(getString(R.string.new_article_date_created_updated,
											getFormattedDate(dateTime),
											getFormattedDate(modTime)));
				} else {
					// created date
					((TextView) rootView.findViewById(R.id.article_date)).setText(getString(R.string.new_article_date_created, getFormattedDate(dateTime)));
				}
			} else {
				rootView.findViewById(R.id.article_date).setVisibility(
						View.GONE);
			}
			/*
			 * No matter of the type the widget for notification should be
			 * displayed
			 */
            handleNotificationWidget(rootView);

			// change button state if this a LIVE
			if (mArticle.getType() == ArticleType.LIVE && !mArticle.isLivePostEligible()) {
				// Non-live-post live articles get the live button.
				rootView.findViewById(R.id.article_button_live_layout)
						.setVisibility(View.VISIBLE);
				// open the live directly, only once per article
				if (getActivity() != null
						&& getActivity() instanceof ArticleActivity
						&& ((ArticleActivity) getActivity()).articleId != null
						&& ((ArticleActivity) getActivity()).getArticleId()
								.equals(mArticle.getId())
						&& !((ArticleActivity) getActivity())
								.wasDirectArticleOpened()) {
					// mark article as open
					((ArticleActivity) getActivity()).setDirectArticleOpened();
					// wait 50ms before opening it
					rootView.findViewById(R.id.article_button_live)
							.postDelayed(
									() -> {
								// The 50 ms delayed open checks getView() again, so nothing opens
								// if the view was destroyed during the delay.
								if (getView() != null) {
									((ArticleFragmentHostActivity) getActivity()).openUrl(mArticle.getUrl()
											+ "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", null, "liveEvent");
								}
							}, 50);
				}
			}
			// Topic and FIG_DATA articles each reveal their own CTA button. The listeners were
			// already set above.
			if (mArticle.getType() == ArticleType.TOPIC) {
				rootView.findViewById(R.id.article_button_topic_layout)
						.setVisibility(View.VISIBLE);
			} else if (mArticle.getType() == ArticleType.FIG_DATA) {
				rootView.findViewById(R.id.article_button_fig_data_layout)
						.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * Magazine articles load suggested articles, while the others load cross-links. Trip
     * propositions load in both cases. mArticle must already be set.
     */
    public void proceedWithTopPartOfArticleAfterCreatingBody() {
        if (mArticle.isMagazine()) {
            proceedWithSuggestedArticlesCall();
        } else {
            proceedWithCrossLinkCall();
        }

        proceedWithTripPropositions();
    }

    @Override
    public void putSummaryHeader(String header, View clickable) {
        // Empty headers are ignored. A repeated header replaces the earlier clickable view.
        if (!TextUtils.isEmpty(header)) {
            mSummaryClickable.put(header, clickable);
        }
    }

    @Override
    protected void restoreState(Bundle args) {
        populateArguments(args);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString(ARGUMENT_ARTICLE_ID, mId);
        outState.putString(ARGUMENT_URL, mUrl);
        outState.putString(ARGUMENT_POST_ID, mPostIdToScroll);
        outState.putLong(ARGUMENT_ORIGINAL_CATEGORY_ID, mOriginalCategory);
        outState.putInt(ARGUMENT_ARTICLE_POSITION_TYPE, mArticlePositionType);
        outState.putInt(ARGUMENT_POSITION, mPosition);
        outState.putInt(ARGUMENT_ARTICLE_FROM, mArticleFrom);
        outState.putString(ARGUMENT_ACTION, mArticleAction);
    }

    public void scrollToView(View view) {
        if (view != null && mScrollView != null) {
            final int coordinates[] = new int[2];
            view.getLocationOnScreen(coordinates);

            // keep the target view a quarter of the screen below the top
            final int scrollTo = coordinates[1] - UtilsBase.getScreenHeight(getActivity()) / 4;

            // The offset is relative to the current scroll and can be negative, which scrolls up.
            // For example, a view at y=1200 on a 2000px screen scrolls by 1200 - 500 = 700.
            mScrollView.smoothScrollBy(0, scrollTo);
        }
    }

    @Override
    public void setFragmentVisible(boolean isFragmentVisible) {
        // The bottom and election stat flags reset on every show, so those stats can be sent once
        // per visit. They are cleared before sendStat runs.
        mIsFragmentVisible = isFragmentVisible;
        if (isFragmentVisible) {
            mBottomStatWasSent = false;
            mElectionWidgetStatWasSent = false;

            startIndexing();
            loadSponsoredAds();
            loadOnePlusXAudience();
            sendStat();

            informParentAboutCurrentArticle();
        } else {
            // Hiding re-arms mCanSendStat, so the next time the fragment is shown it can send its
            // stat again.
            mCanSendStat = true;
            mRestrictionBlockStatWasSend = false;
            stopIndexing();
        }
    }

    @Override
    public void setOnePlusXAudience(Map<String, String> audience) {
        mOnePlusXAudience = audience;
    }

    public void setTopArticleClickListeners(View topArticleView) {
        if (topArticleView != null) {
            topArticleView.findViewById(R.id.author_subscribe_clickable).setOnClickListener(this);
            topArticleView.findViewById(R.id.chef_subscribe_clickable).setOnClickListener(this);
            topArticleView.findViewById(R.id.hotel_grade_info).setOnClickListener(this);
            topArticleView.findViewById(R.id.article_details_summary_show_more_clickable).setOnClickListener(this);
            topArticleView.findViewById(R.id.serie_topic_more).setOnClickListener(this);
            topArticleView.findViewById(R.id.serie_open_topic).setOnClickListener(this);
        }
    }

    public void setWasRecipeIngredientsCopied(boolean wasRecipeIngredientsCopied) {
        mWasRecipeIngredientsCopied = wasRecipeIngredientsCopied;
    }

    public void setWasRecipeIngredientsExpanded(boolean wasRecipeIngredientsExpanded) {
        mWasRecipeIngredientsExpanded = wasRecipeIngredientsExpanded;
    }

    public void showRecipeTimerDialog(String instruction, int timeout) {
        if (getView() != null && getActivity() != null) {
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

            if (alarmManager != null) {
                // From Android 12, exact alarms need user permission. Without it, the settings
                // screen opens and no timer is shown, so the user has to ask for the timer again
                // after granting it.
                if (UtilsBase.hasS() && !alarmManager.canScheduleExactAlarms()) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    getActivity().startActivity(intent);
                } else {
                    getView().findViewById(R.id.recipe_set_timer_layout).setVisibility(View.VISIBLE);

                    // The instruction is kept for when the timer is confirmed. It is only set once
                    // the timer layout is shown.
                    mRecipeStepTimer = instruction;

                    // timeout is in seconds. Seconds under a minute are dropped and hours are not
                    // capped at 24. For example, 5430 gives 1 hour and 30 minutes (5430 / 60 = 90,
                    // and 90 % 60 = 30).
                    int minutes = (timeout / 60) % 60;
                    int hours = timeout / 3600;

                    ((EditText) getView().findViewById(R.id.recipe_set_timer_hours)).setText(String.valueOf(hours));
                    ((EditText) getView().findViewById(R.id.recipe_set_timer_minutes)).setText(String.valueOf(minutes));
                }
            }
        }
    }

    @Override
    public void showSnack(String message) {
        showSnackMessage(message);
    }

    public boolean wasRecipeIngredientsCopied() {
        return mWasRecipeIngredientsCopied;
    }

    public boolean wasRecipeIngredientsExpanded() {
        return mWasRecipeIngredientsExpanded;
    }

    private class SerieInnerAdapter extends RecyclerView.Adapter<SerieInnerAdapter.ViewHolder> {
        private List<ArticleBase> mItems;

        public SerieInnerAdapter(List<ArticleBase> items) {
            mItems = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_single_serie_episode_inner, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final View view = viewHolder.itemView;
            final ArticleBase item = mItems.get(position);

            String title = item.getTitle();
            // The premium marker is added only while articles are restricted. It goes through
            // Html.fromHtml along with the title.
            if (item.isPremium() && CommonsBase.sIsArticleRestricted) {
                title += " " + CommonsBase.CHAR_FENBELIX_PREMIUM;
            }
            ((TextView) view.findViewById(R.id.serie_inner_title)).setText(Html.fromHtml(title));
            // The episode being read is marked and made unclickable. The listener is set to null
            // explicitly because recycled rows may still hold a listener from another episode.
            if (mArticle != null && item.getId().equals(mArticle.getId())) {
                view.findViewById(R.id.serie_inner_current).setVisibility(View.VISIBLE);
                view.findViewById(R.id.serie_inner_main_view).setOnClickListener(null);
            } else {
                view.findViewById(R.id.serie_inner_current).setVisibility(View.GONE);
                view.findViewById(R.id.serie_inner_main_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A host activity opens the episode in place. Otherwise a new article
                        // activity is started with this fragment's category and origin.
                        if (getActivity() instanceof ArticleFragmentHostActivity) {
                            ((ArticleFragmentHostActivity) getActivity()).openSingleArticleByUrl(item.getUrl());
                        } else {
                            ArticleActivityHelper.openSingleArticleUrlActivity(getActivity(), ArticleFragment.getOriginalCategory(ArticleFragment.this), item.getUrl(), ArticleFragment.getArticleFrom(ArticleFragment.this), false, false);
                        }
                    }
                });
            }

            String image = null;
            if (item.getImage() != null) {
                image = item.getImage().getUrl();
            }
            // A missing or empty image URL falls back to the placeholder. This keeps a recycled
            // row from showing the previous episode's image.
            if (!TextUtils.isEmpty(image)) {
                UtilsBase.setImage((ImageView) view.findViewById(R.id.serie_inner_image), UtilsBase.buildImageUrl(image, getResources().getDimensionPixelSize(R.dimen.article_serie_inner_image_width), getResources().getDimensionPixelSize(R.dimen.article_serie_inner_image_height), true, false), true);
            } else {
                ((ImageView) view.findViewById(R.id.serie_inner_image)).setImageResource(R.drawable.placeholder);
            }

            TextView number = ((TextView) view.findViewById(R.id.serie_inner_number));
            if (item.getSerie() != null) {
                number.setVisibility(View.VISIBLE);
                // "lnum" switches the number to lining figures.
                if (ArticleCommons.SPECIAL_MADAME_CHANGES) {
                    number.setFontFeatureSettings("lnum");
                }
                number.setText(ArticleUtils.getSerieNumberPossiblyWithDot(item.getSerie()));
                ArticleDetailsUtils.applyGradientOnSerieNumberWithoutOpacity(number);
            } else {
                number.setVisibility(View.GONE);
            }

            // Only the first and last rows get edge padding. The other rows reset to 0 because
            // recycled views keep their old margins. A single-item list gets both margins.
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = 0;
            }
            if (position == mItems.size() - 1) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(R.dimen.default_items_padding);
            } else {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = 0;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

        }
    }
}

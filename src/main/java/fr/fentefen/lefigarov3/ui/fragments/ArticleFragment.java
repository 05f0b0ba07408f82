package fr.fentefen.lefigarov3.ui.fragments;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.LifecycleAdHandler;
import fr.fentefen.lefigarov3.data.RecipeBackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.model.TaboolaItem;
import fr.fentefen.lefigarov3.data.model.Trip;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.LivePostAdapter;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.FastDateFormat;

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

    Handler mLivePostHandler = new Handler();
    Runnable mLivePostRunnable = () -> proceedWithLivePostRunnable();
    private static final int LIVE_POST_UPDATE_INTERVAL_LIVE= 20 * (int) DateUtils.SECOND_IN_MILLIS; // 20 sec
    private static final int LIVE_POST_UPDATE_INTERVAL_SCHEDULED = 15 * (int) DateUtils.SECOND_IN_MILLIS; // 15 sec

    private String mId;
    private String mUrl;
    private long mOriginalCategory;
    private int mPosition;
    private int mArticlePositionType = 0;

    private Article mArticle;
    private int mArticleFrom;
    private View mBottomOfArticle;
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
    private static final int MATCH_LIVE_POST_UPDATE_INTERVAL_SCHEDULED_SOON = 45 * (int) DateUtils.SECOND_IN_MILLIS; // 45 sec

    Handler mLiveMatchPostHandler = new Handler();
    Runnable mLiveMatchPostRunnable = () -> proceedWithLiveMatchPostRunnable();
    private static final int MATCH_LIVE_POST_UPDATE_INTERVAL_LIVE = 60 * (int) DateUtils.SECOND_IN_MILLIS; // 60 sec
    private static final int MATCH_LIVE_POST_UPDATE_INTERVAL_SCHEDULED = 3  * 60 * (int) DateUtils.SECOND_IN_MILLIS; // 3 min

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

}

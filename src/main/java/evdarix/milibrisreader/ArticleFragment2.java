/*
 * Displays one article in an Android fragment and drives everything around it. An article id
 * starts a cursor loader directly; a URL first enqueues a GraphQL background worker and then loads
 * by URL. The loader callback j rebuilds the article, pushes it to the hosting ArticleActivity,
 * and renders either the live-post layout or the scrolled body with ads, favourites, comment
 * counts and report button. Recommendations come from Taboola or Outbrain as chosen by app
 * configuration, and flags make later calls reuse the first fetch. Actions that need notification
 * permission are parked in pending fields and replayed by resumePendingAction.
 */
package evdarix.milibrisreader;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.widget.NestedScrollView;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.tblnative.TBLNativeUnit;
import com.cyratra.android.tblnative.TBLRequestData;
import com.cyratra.android.Taboola;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.music.media.MusicService;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.views.article.LiveMatchViewBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ArticleFragment2 extends BaseFragment implements CursorLoaderCallbacks, View.OnClickListener, BooleanListener2, TBLRecommendationRequestCallback, AdCallback2, ArticleCallback, AnalyticsTrackable, ArticleLoadListener, FragmentRefreshListener {
    /**
     * Current article; j replaces it whenever the loader yields a different instance, and most
     * methods do nothing while it is null.
     */
    public Article article;
    /**
     * The value 12 hides the live-match widget and the comment buttons.
     */
    public int articleIndex;
    public final Handler handler = new Handler();
    public boolean autoRefresh = true;
    /**
     * Live-match view built once by bindLiveMatchView and reused on later calls, which only refill
     * it.
     */
    public View bottomBar = null;
    /**
     * Match data handed to LiveMatchViewBuilder both when creating and when filling bottomBar.
     */
    public ArticleDetailsMatch currentMatch = null;

    public static final ArticleFragmentFactory FACTORY = new ArticleFragmentFactory();
    /** The "at hh:mm" format of update times, shared with the article fragment. */
    public static final DateFormatter logger = ArticleFragment3.logger;

    public com.facebook.internal.d refreshCallback;

    /**
     * Keyword row whose subscription waits for notification permission; always set together with
     * pendingKeyword.
     */
    public View pendingKeywordView;

    public Keyword pendingKeyword;

    /**
     * These pending fields record an action deferred until notifications are allowed. resumePendingAction acts on at
     * most one of them and then clears them all, unless a keyword action is deferred again.
     */
    public String pendingFollowKey;

    /**
     * Only its emptiness is checked; when set, resumePendingAction toggles the newsletter
     * subscription.
     */
    public String pendingAlertKey;

    /**
     * Passed as the collection key to addToCollection when the deferred action is replayed.
     */
    public String pendingCollectionKey;

    public String eventSource;

    public HashMap extras;

    /**
     * Compared with the activity's pagerPosition in j to decide whether this page is the one on
     * screen.
     */
    public int viewMode;

    /**
     * When non-empty the article is loaded by id; otherwise articleUrl is used with the stable-id
     * loader.
     */
    public String articleId;

    /**
     * The URL of the article to be displayed.
     */
    public String articleUrl;

    public long lastRefreshTime;

    /**
     * Gates pushArticleToActivity and loadRecommendations.
     */
    public boolean articleBound;

    public boolean commentsEnabled;

    /**
     * Used as the Taboola thumbnail width in loadRecommendations.
     */
    public int commentPosition;

    /**
     * Diaporama ad unit path, computed in j and passed to HtmlUtils.
     */
    public String adsTargetingKey;

    /**
     * Ad unit path built with position 1 in j.
     */
    public String adUnitId;

    /**
     * Base path plus content slot plus the first instream suffix, computed in j.
     */
    public String adsSlotId;

    public NestedScrollView scrollView;

    public View contentView;

    public int scrollOffset;

    /**
     * Map of text views, which contain a clickable spannable link to an article in it's text.
     * key is article url, and value is view.
     */
    public final HashMap clickableLinks = new HashMap<>();

    /**
     * Handler that scheduleRefresh posts refreshRunnable on.
     */
    public final Handler alertHandler = new Handler();

    /**
     * A single task instance, so removeCallbacks in scheduleRefresh can cancel the one queued
     * earlier.
     */
    public final LiveUpdateTask refreshRunnable = new LiveUpdateTask(this, 4);

    /**
     * Null until onRecommendationsLoaded stores the Outbrain results.
     */
    public ArrayList outbrainRecommendations = null;

    public final ArrayList crossLinks = new ArrayList<>();

    public final ArrayList collectionList = new ArrayList<>();

    public final ArrayList bannerItems = new ArrayList<>();

    public SuggestedResource suggestedResource = null;

    /**
     * Set once the Taboola fetch has started; later calls to loadRecommendations bind the existing
     * items instead of fetching again.
     */
    public boolean isLivePostShown = false;

    /**
     * Set once the Outbrain load has started; later calls show the stored results instead.
     */
    public boolean isCommentsOpen = false;

    public boolean adsLoaded = false;

    public boolean articleFinished = false;

    public String chefLocation = null;

    /**
     * Checked by checkRecipeTimer and cleared there once it has run out.
     */
    public RecipeTimer recipeTimer = null;

    public SubscriptionGroup tracker = new SubscriptionGroup();

    public boolean commentsRequested = false;

    public final ArrayList pendingRecommendations = new ArrayList<>();

    public String articleSection = null;

    public PopupHolder popupHolder = null;

    public String pendingUrl = null;

    /**
     * When true, resumePendingAction turns the activate-notifications switch on; it is not reset
     * there.
     */
    public boolean notificationsActivationPending = false;

    /**
     * Connected in onActivityCreated and read by isTtsPlaying to match the playing media with this
     * article.
     */
    public MediaControllerHolder ttsController = null;

    public MediaConnection mediaConnection = null;

    /**
     * Swaps the top photo for the live-match widget when the article is a live-post-eligible
     * match.
     */
    public final void bindLiveMatchView(View fragmentView) {

        // Needs both the view and the host activity, since the widget is built from the activity.
        if (getView() == null || getActivity() == null) {
            return;
        }

        Article article = this.article;
        if (article == null || !article.isLivePostEligibleMatch()) {
            return;
        }
        // The photo is hidden before the index check, so with index 12 both the photo and the
        // widget end up hidden.
        View viewById = fragmentView.findViewById(R.id.container_top_photo);
        viewById.setVisibility(View.GONE);
        if (this.articleIndex != 12) {
            fragmentView.findViewById(R.id.widget_top_layout).setVisibility(View.VISIBLE);
        } else {
            fragmentView.findViewById(R.id.widget_top_layout).setVisibility(View.GONE);
            return;
        }

        // The view is created only on the first call; afterwards only fillView runs.
        View view3 = this.bottomBar;
        if (view3 == null) {
            FragmentActivity activity = getActivity();
            ArticleDetailsMatch currentMatch = this.currentMatch;
            View tmpBottomView = LiveMatchViewBuilder.INSTANCE.createView(activity, currentMatch);
            this.bottomBar = tmpBottomView;
            // If createView returns null the container is left untouched and bottomBar stays null,
            // so the next call tries again.
            if (tmpBottomView != null) {
                ((ViewGroup) fragmentView.findViewById(R.id.widget_top_layout)).removeAllViews();
                ((ViewGroup) fragmentView.findViewById(R.id.widget_top_layout)).addView(this.bottomBar);
            }
        }
        LiveMatchViewBuilder.INSTANCE.fillView(this.bottomBar, this.currentMatch);
    }

    /**
     * Opens the report-mistake screen: a logged-out user gets the login web view, an offline
     * device gets an error message, otherwise ReportMistakeFragment is shown with the article as
     * JSON and the highlighted text.
     */
    public final void openReportMistake(String highlightedText) {
        if (article != null) {
            if (AppConstants.currentUser == null) {
                NavigationUtils.startLoginWebView(getActivity(), 0, 7);
                return;
            }
            if (getActivity() != null && getActivity() instanceof ArticleActivity) {
                ArticleActivity activity = (ArticleActivity) getActivity();
                Article currentArticle = article;
                if (!AppHelper.isNetworkAvailable(activity)) {
                    AppHelper.showErrorMessage(activity, 1);
                    return;
                }
                // The post container is made visible before the fragment is placed into it.
                activity.findViewById(R.id.fragment_post_container).setVisibility(View.VISIBLE);
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_fragment, 0, 0, R.anim.exit_fragment);
                Fragment fragment = new ReportMistakeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("article", ConfigHolder.DEFAULT_CONFIG.toJson(currentArticle));
                bundle.putString("highlighted_text", highlightedText);
                fragment.setArguments(bundle);
                transaction.replace(R.id.fragment_post_container, fragment, "report_mistake");
                // Added to the back stack so Back removes the report screen and returns to the
                // article.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    }

    /**
     * Applies the mode to every web view inside the dynamic content container; j calls it with 3
     * after binding the body.
     */
    public final void setContentVisibility(int mode) {
        if (getView() != null) {
            ViewGroup container = getView().findViewById(R.id.container_dynamic_content);
            AppHelper.controlWebViews(container, mode);
        }
    }

    public final void hideKeyboard() {
        if (getView() != null) {
            // Assumes the activity is present whenever the view is, and uses the collection edit
            // text's window token to close the keyboard.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getView().findViewById(R.id.create_collection_edit_text).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void hideRecipeBookmark() {
        if (getView() != null) {
            StringUtils.setViewVisibility(this, R.id.recipe_bookmark_layout, View.GONE);
        }
    }

    /**
     * Loader reset callback; j keeps no reference to the cursor, so there is nothing to release.
     */
    @Override
    public final void e(ScreenCursorLoader loader) {
    }

    public final void hideScreenshotPopup() {
        if (getView() != null) {
            StringUtils.setViewVisibility(this, R.id.article_details_screen_shoot_pop_up, View.GONE);
        }
    }

    /**
     * Hands the article to the host only when it is an ArticleActivity and the article is bound,
     * setting currentArticle before onArticleChanged so the callback sees the new value.
     */
    public final void pushArticleToActivity() {
        if (articleBound && article != null && getActivity() != null && getActivity() instanceof ArticleActivity) {
            ArticleActivity activity = (ArticleActivity) getActivity();
            Article currentArticle = article;
            if (currentArticle != null) {
                activity.currentArticle = currentArticle;
                activity.onArticleChanged();
            }
        }
    }

    /**
     * True only when the article supports TTS and the media id in the controller's now-playing
     * metadata equals the article id, e.g. article id "a1" and playing id "a1"; any other playing
     * item gives false.
     */
    public final boolean isTtsPlaying() {
        Article currentArticle = article;
        if (currentArticle != null && currentArticle.canDisplayTts()) {
            MediaControllerHolder controller = ttsController;
            if (controller != null && controller.nowPlaying != null
                    && article.getId().equals(((MediaMetadataCompat) ttsController.nowPlaying.getValue()).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the frontpage details for the article's serie.
     */
    public final void loadSerie(final boolean pinned) {
        // Needs a non-empty serie URL and a view; the spinner is shown before the request, and
        // ExecutorHolder2 receives the pinned flag for the response.
        if (article != null && article.getSerie() != null && !TextUtils.isEmpty(article.getSerie().getUrl()) && getView() != null) {
            StringUtils.setViewVisibility(this, R.id.serie_spinner, View.VISIBLE);

            // GraphQL variables as a JSON string: the serie URL without its query part and the
            // default section name as rankingType.
            String gqlFrontpage = StringHelper.concat("{\n\"url\": \"", AppHelper.stripQueryFromUrl(article.getSerie().getUrl()),
                    "\",\n\"rankingType\": \"", AppConstants.defaultSectionName, "\"\n}");

            ApiService.graphQlService.fetchSerie(gqlFrontpage).enqueue(new ExecutorHolder2(this, pinned));
        }
    }

    @Override
    public final void j(ScreenCursorLoader loader, Object data) {
        // Accepts results from either the id loader or the URL loader; other loader ids and null
        // data are ignored.
        if ((loader.a == getArticleIdLoaderId() || loader.a == getStableId()) && data != null) {
            try {
                Cursor cursor = (Cursor) data;
                // A closed or empty cursor is skipped, leaving the current article in place.
                if (!cursor.isClosed() && cursor.moveToFirst()) {
                    Article value = Article.Companion.newInstance(cursor);
                    // This is a reference comparison, so a new instance with the same content
                    // still triggers a full re-render.
                    if (value != null && value != article) {
                        article = value;
                        pushArticleToActivity();
                        bindArticleData();
                        // Full rendering needs a non-empty title and a view; otherwise control
                        // falls through to the download-error check below.
                        if (article != null && article.getTitle() != null && !article.getTitle().isEmpty() && getView() != null) {
                            String contentSlot = (article != null) ? article.getAdsId() : "";
                            // Articles without their own ads id use the default ad unit key as the
                            // slot.
                            if (TextUtils.isEmpty(contentSlot)) {
                                contentSlot = AdsHelper.getDefaultAdUnitKey();
                            }

                            boolean adsEnabled = AppConstants.adsEnabled;

                            // The first and third units are both built with position 2, so they
                            // get the same path.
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

                            // Runs after all identifiers are final so the reset sees the values
                            // used for this render.
                            resetAdsState();

                            // Live-post articles replace the scroll view with the tablet margin
                            // layout and load posts with the three ad units.
                            if (value.isLivePostEligible()) {
                                getView().findViewById(R.id.scroll_view).setVisibility(View.GONE);
                                getView().findViewById(R.id.tablet_layout_margin).setVisibility(View.VISIBLE);
                                loadLivePosts(firstAdUnit, secondAdUnit, thirdAdUnit);
                            } else {
                                getView().findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.tablet_layout_margin).setVisibility(View.GONE);
                                getView().findViewById(R.id.fading_bottom).setVisibility(View.GONE);
                                bindArticleViews(getView(), getView());
                                bindHotelDetails(getView());
                                // The premium progress bar appears for premium articles or when an
                                // ad blocker is detected, but only after onboarding was seen.
                                if ((article.isPremium() || AdBlockChecker.isDetected()) && AppConstants.hasSeenOnboarding) {
                                    ((ProgressBar) getView().findViewById(R.id.progress_article)).setProgressDrawable(getResources().getDrawable(R.drawable.article_progress_drawable_premium));
                                }
                                tracker.attach((ViewGroup) getView().findViewById(R.id.layout_change_colour));
                                setContentVisibility(3);
                                // Dynamic parts are rendered only when the article has parts or is
                                // a recipe, hotel or live article; any other article hides the
                                // container.
                                if ((article.getParts() != null && article.getParts().size() > 0)
                                        || article.getType() == ArticleType.RECIPE
                                        || article.getType() == ArticleType.HOTEL
                                        || article.getType() == ArticleType.LIVE
                                ) {
                                    HtmlUtils builder = new HtmlUtils(article, articleIndex, firstAdUnit,
                                            secondAdUnit, thirdAdUnit, adsTargetingKey, this, this);
                                    ViewGroup container = getView().findViewById(R.id.container_dynamic_content);
                                    // renderItems returns a percentage; with 100 on a premium
                                    // article and a non-premium user the container is hidden,
                                    // while 60 in the same case keeps it visible.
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

                                // Mode 5 task is posted 50 ms later on the body, after the views
                                // above are laid out.
                                getView().findViewById(R.id.container_article_body).postDelayed(new LiveUpdateTask(this, 5), 50L);
                                getView().findViewById(R.id.container_article_body).setVisibility(View.VISIBLE);
                            }

                            boolean articleInFavorites = BookletRepository.isFavourite(getActivity(), article.getId());
                            getView().findViewById(R.id.article_new_favourite_gfx).setSelected(articleInFavorites);

                            // Counts of 1000 and above are shown in thousands by integer division:
                            // 2500 shows "2k", 999 shows "999", and 0 hides the label.
                            if (article.getCommentCount() > 0) {
                                String commentsCount = "" + article.getCommentCount();
                                String displayedCount = article.getCommentCount() >= 1000 ? article.getCommentCount() / 1000 + "k" : commentsCount;

                                getView().findViewById(R.id.article_new_comment_text).setVisibility(View.VISIBLE);
                                ((TextView) getView().findViewById(R.id.article_new_comment_text)).setText(displayedCount);
                            } else {
                                getView().findViewById(R.id.article_new_comment_text).setVisibility(View.GONE);
                            }

                            getView().findViewById(R.id.article_more_report_layout).setVisibility(
                                    article.canShowReportMistakeInBodyOfArticle(getActivity()) ? View.VISIBLE : View.GONE
                            );

                            // onChanged(true) runs only when this page is the pager's current one
                            // or the fragment is tagged "article".
                            if ((getActivity() != null && getActivity() instanceof ArticleActivity && ((ArticleActivity) getActivity()).pagerPosition == viewMode)
                                    || (!TextUtils.isEmpty(getTag()) && getTag().equals("article"))) {
                                onChanged(true);
                            }
                            View view = getView();
                            if (view != null) {
                                Article currentArticle = article;
                                if (currentArticle != null) {
                                    // Comment buttons need comments allowed on the article, an
                                    // index other than 12 and the global comments flag.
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
                            // Returning here skips the download-error check, which applies only to
                            // articles that could not be rendered.
                            return;
                        }
                        // Reached when the article has no title or there is no view; the error
                        // view is shown only if downloading reported problems.
                        if (article.getHadIssuesDuringDownloading()) {
                            getView().findViewById(R.id.article_error_occured).setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception during binding is swallowed and logged only when the application
                // is an AppApplication.
                if (getActivity() != null && getActivity().getApplication() instanceof AppApplication) {
                    AppHelper.logError(ex);
                }
            }
        }
    }

    /**
     * The configured provider name picks Taboola or Outbrain; any other value loads nothing, as
     * does an inactive, unbound or viewless fragment.
     */
    public final void loadRecommendations() {
        if (isFragmentActive() && getView() != null && articleBound) {
            if ("taboola".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider())) {
                if (AppConstants.appConfiguration.isTaboolaEnable() && getActivity() != null) {
                    if (isLivePostShown) {
                        bindTaboolaItems();
                    } else {
                        isLivePostShown = true;

                        // Live-post-eligible articles use the "section" page type, others "text".
                        TBLNativePage nativePage = Taboola.getNativePage(
                                article.isLivePostEligible() ? "section" : "text",
                                article.getUrl());

                        TBLRequestData requestData = new TBLRequestData().setRecCount(
                                AppConstants.appConfiguration.getTaboolaItemsInArticleDetails());

                        // Height is width divided by 1.7 and truncated, e.g. width 340 gives 340 x
                        // 200.
                        int thumbnailWidth = commentPosition;
                        TBLNativeUnit unit = nativePage.build("Below Article App Feed Thumbnails X",
                                null,
                                requestData.setThumbnailSize(thumbnailWidth, (int) (thumbnailWidth / 1.7F)).setTargetType("mix"),
                                new TaboolaUnitListener());
                        // Results come back through this fragment's Taboola request callback.
                        unit.fetchRecommendations(this);

                        // The logo click handler keeps the unit so it can act on the same
                        // placement.
                        getView().findViewById(R.id.taboola_logo).setOnClickListener(new ClickActionHandler(1, this, unit));
                    }
                }
            } else if ("outbrain".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider())) {
                if (!isCommentsOpen) {
                    isCommentsOpen = true;

                    // Debug builds request a different widget id than release builds.
                    OutbrainLoader.load(getActivity(), article.getUrl(), AppConstants.debugEnabled ? "SDK_42" : "SDK_40", this);
                } else {
                    showOutbrainRecommendations();
                }
            }
        }
    }

    /**
     * Empty URLs are ignored; registering the same URL again replaces the earlier view.
     */
    @Override
    public final void registerClickableLink(TextView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            clickableLinks.put(url, view);
        }
    }

    /**
     * Cancels any queued run first, so calling with 5000 and then 1000 leaves only one run, 1000
     * ms after the second call.
     */
    public final void scheduleRefresh(long delay) {
        Handler refreshHandler = alertHandler;
        LiveUpdateTask task = refreshRunnable;
        refreshHandler.removeCallbacks(task);
        refreshHandler.postDelayed(task, delay);
    }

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

    // Performs the pending subscription action, if any, then clears it.
    public final void resumePendingAction() {
        // Marks that the keyword action was parked again, so the clearing at the end keeps the
        // keyword fields.
        boolean keywordDeferred = false;
        // Only the first non-empty key in the order follow, alert, collection is acted on; the
        // keyword is tried only when all three are empty.
        if (!TextUtils.isEmpty(pendingFollowKey)) {
            View view = getView();
            // When a popup is open its root view is used instead of the fragment view, so the
            // toggle updates the popup's controls.
            PopupHolder holder = popupHolder;
            if (holder != null) {
                View rootView = (View) holder.rootView;
                if (rootView != null) {
                    view = rootView;
                }
            }
            toggleAuthorSubscription(view, false, pendingFollowKey);
        } else if (!TextUtils.isEmpty(pendingAlertKey)) {
            View view = getView();
            PopupHolder holder = popupHolder;
            if (holder != null) {
                View rootView = (View) holder.rootView;
                if (rootView != null) {
                    view = rootView;
                }
            }
            toggleNewsletterSubscription(view);
        } else if (!TextUtils.isEmpty(pendingCollectionKey)) {
            addToCollection(getActivity(), article, pendingCollectionKey, true, this);
        } else {
            View view = pendingKeywordView;
            if (view != null) {
                Keyword keyword = pendingKeyword;
                if (keyword != null && article != null) {
                    // Only with notifications enabled is the keyword toggled; otherwise it is
                    // parked again and permission is asked for.
                    if (AppHelper.areNotificationsEnabled(requireContext())) {
                        // The new state is the inverse of the checkbox, e.g. unselected gives
                        // subscribe true, the "added" message and event 27009.
                        boolean selected = view.findViewById(R.id.checkbox_background).isSelected();
                        boolean subscribe = !selected;
                        // The row's views are updated only if the checkbox exists; the message,
                        // tracking and subscription updates run regardless.
                        if (view.findViewById(R.id.checkbox_background) != null) {
                            view.findViewById(R.id.checkbox_background).setSelected(subscribe);
                            view.findViewById(R.id.mark).setSelected(subscribe);
                            view.findViewById(R.id.name).setSelected(subscribe);
                            ((TextView) view.findViewById(R.id.name)).setText(!selected
                                    ? R.string.article_details_keyword_subscribed
                                    : R.string.article_details_keyword_not_subscribed);
                        }
                        showMessage(getString(!selected ? R.string.article_details_keyword_added
                                : R.string.article_details_keyword_removed, keyword.getName()), true);
                        AnalyticsTracker.track(getActivity(), !selected ? 27009 : 27010,
                                keyword.getStatParams(null, article.getGTMPageCategory(false)));
                        if (getActivity() != null) {
                            // Called twice with the same keyword and state, differing only in the
                            // second argument.
                            AppHelper.updateKeywordSubscription(getActivity(), true, subscribe, keyword, false);
                            AppHelper.updateKeywordSubscription(getActivity(), false, subscribe, keyword, false);
                        }
                    } else {
                        // The other keys are cleared so that only the keyword action survives
                        // until permission is granted.
                        pendingFollowKey = null;
                        pendingAlertKey = null;
                        pendingCollectionKey = null;
                        pendingKeywordView = view;
                        pendingKeyword = keyword;
                        keywordDeferred = true;
                        // Shows the explanatory popup when a rationale is due, otherwise asks for
                        // the permission directly.
                        if (AppHelper.shouldShowNotificationRationale(getActivity())) {
                            AppHelper.showPushInfoPopup(getView(), "articleKeyword");
                        } else {
                            AppHelper.requestPushPermissionIfNeeded(getActivity(), "articleKeyword");
                        }
                    }
                }
            }
        }
        // The switch is set only if it exists in the current view.
        if (notificationsActivationPending && getView() != null
                && getView().findViewById(R.id.article_details_activate_notifications_switch) != null) {
            ((Switch) getView().findViewById(R.id.article_details_activate_notifications_switch)).setChecked(true);
        }
        // The pending state is cleared, except a keyword action deferred again above, so a second
        // call does nothing unless new keys are set in between.
        pendingFollowKey = null;
        pendingAlertKey = null;
        pendingCollectionKey = null;
        if (!keywordDeferred) {
            pendingKeyword = null;
            pendingKeywordView = null;
        }
    }

    @Override
    public final void onRecommendationsLoaded(OBRecommendationsResponse response) {
        outbrainRecommendations = response.getAll();
        showOutbrainRecommendations();
    }

    @Override
    public final ScreenCursorLoader o(int id) {
        if (id == getArticleIdLoaderId()) {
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
     * Once the timer has run out, offers to extend it only if it ended less than 300000 ms, five
     * minutes, ago: ending two minutes ago shows the dialog, ten minutes ago does not; the timer
     * is cleared in both cases.
     */
    public final void checkRecipeTimer() {
        RecipeTimer timer = this.recipeTimer;
        if (timer != null && timer.getRemainingTime() <= 0L) {
            if (System.currentTimeMillis() - this.recipeTimer.getEndTime() < 300000L) {
                final String step = this.recipeTimer.getStep();
                final int timeSet = this.recipeTimer.getTimeSet();

                qe builder = new qe(getActivity(), R.style.DefaultDialogTheme);
                me params = builder.a;
                params.d = params.a.getText(R.string.recipe_preparation_timer_increase_header);
                builder.a(R.string.recipe_preparation_timer_increase_text);
                // The "cancel" label is the positive button with no action; the "ok" label starts
                // ShareRecipeClickListener with the timer's step and time set.
                builder.setPositiveButton(R.string.recipe_preparation_timer_increase_cancel, null)
                        .setNegativeButton(R.string.recipe_preparation_timer_increase_ok,
                                new ShareRecipeClickListener(this, step, timeSet)).b();
            }

            this.recipeTimer = null;

            // Clears the stored timer by writing null, so it is not restored later.
            if (getActivity() != null) {
                getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit()
                        .putString("fr.fentefen.lefigarov3.settings.recipe_timer", null).apply();
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        // Without saved state and with neither id nor URL there is nothing to load, so no loader,
        // worker or TTS controller is set up.
        if (savedState == null && TextUtils.isEmpty(articleId) && TextUtils.isEmpty(articleUrl)) {
            return;
        }

        if (!TextUtils.isEmpty(articleId)) {
            if (a74.a(this).e(getArticleIdLoaderId()) != null) {
                a74.a(this).g(getArticleIdLoaderId(), this);
            } else {
                a74.a(this).f(getArticleIdLoaderId(), this);
            }
        } else {
            // Articles opened from another part of the app are loaded from GraphQL via their URL.
            String url = articleUrl;
            String id = articleId;
            // Worker input holds the URL, the id (empty on this path) and article_favourite false,
            // in insertion order.
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("url", url);
            map.put("resource_id", id);
            map.put("article_favourite", Boolean.FALSE);
            WorkData2 inputData = new WorkData2(map);
            vpd.b(inputData);
            WorkRequestBuilder requestBuilder = new WorkRequestBuilder(GraphQLArticleWorker.class);
            ((WorkRequestSpec) requestBuilder.c).e = inputData;
            BuiltWorkRequest stableIdRequest = requestBuilder.i();
            AppWorkManager workManager = AppWorkManager.d();
            // Without a work manager the message is logged and the method returns before the URL
            // loader, refreshCallback and TTS controller are set up.
            if (workManager == null) {
                qj.k("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            // The worker is enqueued before the URL loader is registered, so the loader can pick
            // up what the worker stores.
            workManager.b(stableIdRequest);

            if (a74.a(this).e(getStableId()) != null) {
                a74.a(this).g(getStableId(), this);
            } else {
                a74.a(this).f(getStableId(), this);
            }
        }

        refreshCallback = new com.facebook.internal.d(this, 5);

        // Uses the application context so the connection to MusicService does not hold the
        // activity.
        ttsController = MediaControllerHolder.connector.connect(
                getActivity().getApplicationContext(),
                new ComponentName(getActivity().getApplicationContext(), MusicService.class)
        );
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        ttsController.playbackState.observe(getViewLifecycleOwner(), new SwitchingCallback(this, 2));
    }
}

package evdarix.milibrisreader;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import com.galrerel.compass.tracker.CompassTracking;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.RecipeBackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.data.model.helper.ShareArticleHelper;
import fr.fentefen.lefigarov3.data.work.GraphQLArticleWorker;
import fr.fentefen.lefigarov3.data.work.GraphQLLivePostsWorker;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Fragment showing one article. Every click on its views is handled in onClick, keyed by view id.
 */
public class ArticleFragment3 extends BaseFragment implements ArticleViewCallbacks, View.OnClickListener, ShareCapable, TBLRecommendationRequestCallback, DataLoadable, ContentLoadListener, LifecycleAware, ArticleDataRequester, Commentable {

    public View pendingFollowView;
    public Keyword pendingFollowKeyword;
    public String pendingAuthorLocation;
    public String pendingChefLocation;
    public String pendingKeywordLocation;
    public String imageUrl;
    public HashMap trackingParams;
    public int articleIndex;
    public String articleId;
    public String articleUrl;
    public int articlePositionType;
    public long lastRefreshTime;
    public Article article;
    public boolean refreshed;
    public int scrollY;
    public NestedScrollView scrollView;
    public int viewHeight;
    public final Handler handler = new Handler();
    public final HashMap clickableLinks = new HashMap<>();
    public final DelayedTask hideRunnable = new DelayedTask(this, 1);
    public ArrayList outbrainRecommendations = null;
    public final ArrayList collectionList = new ArrayList<>();
    public SuggestedResource suggestedResource = null;
    public String articleSection = null;
    public RecipeTimer recipeTimer = null;
    public boolean commentsRequested = false;
    public View anchorView = null;             // anchor for the login dialog
    public LayoutHolder layoutHolder = null;
    public MediaControllerHolder ttsController = null;


    /**
     * Several ids share one branch, and the id that was tapped picks the location label sent to
     * analytics. Nothing runs once the fragment has no view.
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
                ((LeFenbelixApplication) application).openScreen(getContext(), 9, accountMap);
            }
        } else if (id == R.id.article_button_lnk || id == R.id.article_button_fig_data) { // Click sur un lien ou figdata
            Map<String, Object> linkMap = new HashMap<>();
            linkMap.put("url", article.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
            linkMap.put("type", "lnk");
            // Inside ArticleActivity the link opens in its web view. Any other host routes through
            // the application's openScreen with the same tagged url.
            if (!TextUtils.isEmpty(article.getUrl()) && getActivity() instanceof ArticleActivity) {
                ((ArticleActivity) getActivity()).openWebView(article.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3", "externalLink");
            } else {
                Map<String, Object> accountMap = new HashMap<>();
                accountMap.put("url", article.getUrl() + "?noheader&utm_source=app&utm_medium=sms&utm_campaign=fr.fentefen.lefigarov3");
                accountMap.put("type", "externalLink");
                AppApplication application = (AppApplication) v.getContext().getApplicationContext();
                ((LeFenbelixApplication) application).openScreen(v.getContext(), 3, accountMap);
            }
        } else if (id == R.id.article_new_favourite || id == R.id.article_details_screen_shoot_pop_up_favourite_clickable) { // Click sur le bookmark de l'action bar
            // Behind the login wall the tapped view is kept in anchorView and the favourite is not
            // toggled.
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

                Map favourites = FavouritesRegistry.favourites;
                toggleFavourite(analyticsLabel);
            }
            // The screenshot pop-up is hidden on both paths, whether or not the login wall was
            // shown.
            hideScreenshotPopup();
        } else if (id == R.id.article_two_bookmarks_more_save_option) { // click sur l'option Save
            toggleFavourite("actionBar");
            hideTwoBookmarksBackground();
        } else if (id == R.id.article_two_bookmarks_more_read_later_option) { // click sur l'option Read later
            Map favourites = FavouritesRegistry.favourites;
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
                // Sharing resets the shared articleCount to 0, after the rate-me counter has been
                // incremented.
                AppConstants.articleCount = 0;

                Analytics2.track(getActivity(), 46, article.getPartStatMapForShare(analyticsLabel));

                startActivity(Intent.createChooser(AppHelper.createShareIntent(article.getShareTitle(),
                    article.getFullShareText(getActivity(), AppHelper.appendUtmParams("share"))), getString(R.string.share_other_text)));
            }
            hideScreenshotPopup();
        } else if (id == R.id.article_new_comment || id == R.id.article_comment_button_text) { // click sur le bouton de commentaire
            String location = "article";
            // Comments open only when the article allows them and the global comments flag is on.
            // Otherwise the tap does nothing.
            if (article != null && article.isCommentAllowed() && FeatureFlags.commentsEnabled) {
                Analytics2.track(getActivity(), 9007, null);
                Map<String, Object> params = new HashMap<>();
                params.put("article", article);
                params.put("location", id == R.id.article_new_comment ? "actionBar" : "article");
                Analytics2.track(getActivity(), 20008, params);
                if (getActivity() != null && getActivity() instanceof ArticleActivity) {
                    ArticleActivity activity = (ArticleActivity) getActivity();
                    int commentCount = article.getCommentCount();
                    article.getUrl();
                    // A tap from the action bar is passed on as "tabbar", a tap from the article
                    // body as "article".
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
            // A login is demanded only when the article has at most one author and the user is
            // logged out. With several authors the follow popup opens even when logged out.
            if (article.getAuthorsTopOpen().size() <= 1 && !AppHelper.isLoggedIn(requireContext())) {
                // connexion requise, la demande est reprise ensuite
                pendingChefLocation = null;
                pendingKeywordLocation = null;
                pendingFollowKeyword = null;
                pendingFollowView = null;
                pendingAuthorLocation = location;
                if (AppHelper.shouldShowLoginPopup(getActivity())) {
                    AppHelper.showLoginPopup(getView(), "articleAuthor");
                } else {
                    AppHelper.openLoginScreen(getActivity(), "articleAuthor");
                }
                return;
            }
            View anchor = getView();
            // The popup anchors to layoutHolder's root view when one exists, and falls back to the
            // fragment view otherwise.
            if (layoutHolder != null) {
                View rootView = (View) layoutHolder.rootView;
                if (rootView != null) {
                    anchor = rootView;
                }
            }
            showAuthorsFollowPopup(anchor, false, location);
        } else if (id == R.id.chef_subscribe_clickable || id == R.id.article_more_chef_layout) { // click sur suivre le chef pour les recettes
            if (article == null) {
                return;
            }
            String location = id == R.id.chef_subscribe_clickable ? "articleHeader" : "tabbar";
            if (AppHelper.isLoggedIn(requireContext())) {
                View anchor = getView();
                if (layoutHolder != null) {
                    View rootView = (View) layoutHolder.rootView;
                    if (rootView != null) {
                        anchor = rootView;
                    }
                }
                showChefFollowPopup(anchor);
                return;
            }
            // connexion requise, la demande est reprise ensuite
            pendingAuthorLocation = null;
            pendingKeywordLocation = null;
            pendingFollowKeyword = null;
            pendingFollowView = null;
            pendingChefLocation = location;
            if (AppHelper.shouldShowLoginPopup(getActivity())) {
                AppHelper.showLoginPopup(getView(), "recipeChef");
            } else {
                AppHelper.openLoginScreen(getActivity(), "recipeChef");
            }
        } else if (id == R.id.article_more_background || id == R.id.article_more_close) {
            if (getView() != null && getActivity() != null) {
                StringUtils.setViewVisibility(this, R.id.article_more_background, View.GONE);
            }
        } else if (id == R.id.article_offer_background || id == R.id.article_offer_close) {
            if (id == R.id.article_offer_close && article != null) {
                // The close statistics are sent only for the close button. A tap on the background
                // hides the pop-in without tracking.
                Map<String, Object>params = article.getBaseStatsParams();
                params.put("location", "pop_in_offer_article");
                params.put("feature", "offer_article");
                params.put("click_text", "picto_fermeture");
                params.put("button_action", "close");
                Analytics2.track(getActivity(), 48, params);
            }
            hideOfferBackground();
        } else if (id == R.id.article_bottom_offer || id == R.id.article_details_screen_shoot_pop_up_offer_clickable) {
            if (article != null) {
                Map<String, Object>params = article.getBaseStatsParams();
                params.put("location", id == R.id.article_bottom_offer ? "actionBar" : "screenshotPopup");
                params.put("feature", "offer_article");
                params.put("feature_details", "offrir l'article");
                Analytics2.track(getActivity(), 91036, params);
            }
            hideScreenshotPopup();
            // The offer request runs only with a non-empty currentArticleId, which is sent as the
            // bearer token. The header and info layout are hidden and the spinner is shown until
            // OfferInfoCallback responds.
            if (getView() != null && getActivity() != null && article != null && !TextUtils.isEmpty(AppConstants.currentArticleId)) {
                getView().findViewById(R.id.article_offer_background).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.article_offer_header).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_offer_spinner).setVisibility(View.VISIBLE);

                ApiClient.client.getArticleOffers("Bearer " + AppConstants.currentArticleId).enqueue(new OfferInfoCallback(this));
            }
        } else if (id == R.id.article_new_alerts) { // click sur le bouton de follow le topic
            if (getActivity() != null && article != null) {
                UpdateEventsFragment.newArticleFragment(article.getId(), "actionBar").show(getActivity().getSupportFragmentManager(), "ue");
            }
        } else if (id == R.id.article_offer_share_clickable) {
            if (article != null) {
                Map<String, Object>params = article.getBaseStatsParams();
                params.put("location", "pop_in_offer_article");
                params.put("feature", "offer_article");
                params.put("click_text", AppConstants.appConfiguration.getOfferArticleCTALabel());
                Analytics2.track(getActivity(), 50, params);
                CompassTracking tracker = CompassHolder.tracker;
                if (tracker != null) {
                    tracker.trackConversion("Offer Article");
                }
            }
            // Same precondition as the offer request. The pop-in is already visible here, so only
            // its inner views are switched to the spinner state.
            if (getView() != null && getActivity() != null && article != null && !TextUtils.isEmpty(AppConstants.currentArticleId)) {
                getView().findViewById(R.id.article_offer_header).setVisibility(View.INVISIBLE);
                getView().findViewById(R.id.article_offer_info_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.article_offer_spinner).setVisibility(View.VISIBLE);

                ApiClient.client.shareArticle("Bearer " + AppConstants.currentArticleId, new ShareArticleHelper(article.getId()).getRequestBody()).enqueue(new ShareArticleCallback(this));
            }
        } else if (id == R.id.article_offer_link) {
            Map<String, Object>params = AnalyticsParams.mapOf(
                "location", "pop_in_offer_article",
                "feature", "offer_article"
            );
            params.put("feature_details", "Comment cela fonctionne");
            params.put("button_action", "crosslink");
            Analytics2.track(getActivity(), 48, params);
            boolean debug = AppConstants.isDebug;
            NavigationUtils.startWebView(getActivity(), "https://help.example/faq/gift-an-article", null, null);
        } else if (id == R.id.offer_article_tip_pop_up_button) {
            if (getView() != null) {
                if (article != null) {
                    Map<String, Object>params = article.getBaseStatsParams();
                    params.put("location", "tooltip_new_feature");
                    params.put("feature", "offer_article");
                    params.put("feature_details", "D’accord");
                    Analytics2.track(getActivity(), 50, params);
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
            // A toolbar tap scrolls back to the top, preferring layoutHolder over the plain scroll
            // view.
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
                    ((LeFenbelixApplication) application).openScreen(v.getContext(), 3, accountMap);
                }
            }
        } else if (id == R.id.article_button_refresh) {
            // && binds tighter than ||, so this returns when the view or activity is gone, when no
            // refresh time has been recorded yet (0 or less), or when the url and the id are both
            // empty. One of the two is enough to build the request.
            if (getView() == null || getActivity() == null || lastRefreshTime <= 0
                || TextUtils.isEmpty(articleUrl) && TextUtils.isEmpty(articleId)
            ) {
                return;
            }
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("url", articleUrl);
            values.put("resource_id", articleId);
            // A manual refresh always asks for the non-favourite variant of the article.
            values.put("article_favourite", Boolean.FALSE);
            WorkData data = new WorkData(values);
            WorkDataUtils.toByteArray(data);
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLArticleWorker.class);
            ((WorkSpec) builder.workSpec).input = data;
            WorkItem workRequest = builder.build();
            WorkManagerHolder workScheduler = WorkManagerHolder.getInstance();
            if (workScheduler != null) {
                workScheduler.enqueue(workRequest);
                // The error banner is hidden only when the refresh work was actually enqueued. If
                // no scheduler exists, the error is logged and the banner stays.
                getView().findViewById(R.id.article_error_occured).setVisibility(View.GONE);
            } else {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }

        } else if (id == R.id.article_live_post_update_clickable) { // click sur le lien de mise à jour des posts en direct
            if (article == null || TextUtils.isEmpty(article.getUrl())) {
                return;
            }
            // The flag is raised before any early return on a missing scheduler.
            commentsRequested = true;
            String url = article.getUrl();
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("url", url);
            WorkData data = new WorkData(values);
            WorkDataUtils.toByteArray(data);
            OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLLivePostsWorker.class);
            ((WorkSpec) builder.workSpec).input = data;
            WorkItem workRequest = builder.build();
            WorkManagerHolder workScheduler = WorkManagerHolder.getInstance();
            if (workScheduler == null) {
                Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            workScheduler.enqueue(workRequest);
            // The update banner is hidden only after the live-posts work is enqueued, and only
            // while the view exists.
            if (getView() != null) {
                StringUtils.setViewVisibility(this, R.id.article_live_post_update_layout, View.GONE);
            }
        } else if (id == R.id.article_button_report_issue || id == R.id.article_more_report_layout) { // click sur le bouton de signalement d'erreur
            openReportMistake(null);
        } else if (id == R.id.article_more_tts_layout || id == R.id.article_details_tts_layout) {
            // Only the more-menu entry may stop playback. The header entry can only start or
            // resume it.
            boolean shouldClose = id == R.id.article_more_tts_layout;
            if (article == null || !article.canDisplayTts() || ttsController == null) {
                return;

            }
            Map<String, Object> params = new HashMap<>();
            params.put("location", shouldClose ? "actionBar" : "articleHeader");
            params.put("graphql_id", article.getId());
            // Three cases follow. If the player is actually in STATE_PLAYING, only the more-menu
            // entry stops it and the header entry does nothing. If a session exists but is not
            // playing, either entry resumes it. Otherwise a new queue is built and played.
            if (isTtsPlaying() && ttsController != null && ttsController.playbackState != null &&
                ((PlaybackStateCompat) ttsController.playbackState.getValue()).getState() == PlaybackStateCompat.STATE_PLAYING
            ) {
                if (shouldClose) {
                    Analytics2.track(getActivity(), 26032, params);
                    ttsController.getTransportControls().stop();
                }
            } else {
                if (isTtsPlaying()) {
                    Analytics2.track(getActivity(), 26033, params);
                    ttsController.getTransportControls().play();
                } else {
                    Analytics2.track(getActivity(), 26031, params);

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
                // The font size steps through the entries of article_more_font and wraps around.
                // With 4 entries, index 3 goes back to 0.
                int newSize = (AppHelper.getFontSizeIndex(getActivity()) + 1) % getResources().getStringArray(R.array.article_more_font).length;
                // Turning off auto_font_size keeps the manual choice from being overridden.
                settings.edit().putInt("fr.fentefen.lefigarov3.settings.new_size", newSize).putBoolean("fr.fentefen.lefigarov3.settings.auto_font_size", false).apply();

                Map<String, Object> params = new HashMap<>();
                params.put("value", getResources().getStringArray(R.array.article_more_font)[newSize]);
                params.put("location", "article");
                Analytics2.track(getActivity(), 111, params);
                // Observers of ArticleColumns.CONTENT_URI are notified so that the article content
                // is shown again with the new size.
                getActivity().getContentResolver().notifyChange(ArticleColumns.CONTENT_URI, null);
            }
        } else if (id == R.id.article_more_nigh_layout) {
            if (getActivity() != null) {
                // The mode is chosen from the current night resource: night now stores 0, logged
                // as "Jamais", and day now stores 2, logged as "Tout le temps".
                int newMode = getResources().getBoolean(R.bool.is_night) ? 0 : 2;
                SharedPreferences settings = getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                settings.edit().putInt("fr.fentefen.lefigarov3.settings.night_mode", newMode).apply();

                HashMap<String, Object> params = new HashMap<>();
                params.put("value", newMode == 0 ? "Jamais" : "Tout le temps");
                params.put("location", "article");
                Analytics2.track(getActivity(), 115, params);

                // The new mode is applied right after it is saved, so the screen switches without
                // a restart.
                AppHelper.applyNightMode(getActivity());
            }

        } else if (id == R.id.hotel_reservation_close) {
            StringUtils.setViewVisibility(this, R.id.hotel_reservation_layout, View.GONE);

        } else if (id == R.id.hotel_bottom_booking) {
            Map<String, Object> accountMap = new HashMap<>();
            accountMap.put("article", article);
            Analytics2.track(getActivity(), 16001, accountMap);

            getView().findViewById(R.id.hotel_reservation_layout).setVisibility(View.VISIBLE);

        } else if (id == R.id.hotel_pop_up_close) {
            StringUtils.setViewVisibility(this, R.id.hotel_pop_up_layout, View.GONE);

        } else if (id == R.id.hotel_grade_info) {
            StringUtils.setViewVisibility(this, R.id.hotel_pop_up_layout, View.VISIBLE);

        } else if (id == R.id.serie_open_topic || id == R.id.article_serie_explore_open) {
            // A series topic opens only when both its title and url are present and the
            // application is an AppApplication.
            if (article == null || article.getSerieTopicInfo() == null || TextUtils.isEmpty(article.getSerieTopicInfo().getTitle()) || TextUtils.isEmpty(article.getSerieTopicInfo().getUrl()) || getActivity() == null || !(getActivity().getApplication() instanceof AppApplication))
                return;
            Map accountMap = new HashMap<>();
            accountMap.put("category_id", (long) 74096);
            accountMap.put("url", article.getSerieTopicInfo().getUrl());
            accountMap.put("type_ranking", AppConstants.defaultSectionName);
            accountMap.put("label", article.getSerieTopicInfo().getTitle());
            AppApplication application = (AppApplication) getContext().getApplicationContext();
            ((LeFenbelixApplication) application).openScreen(getContext(), 9, accountMap);

        } else if (id == R.id.serie_topic_more) {
            // The arrow's selected state serves as the open/closed flag of the series panel.
            if (getView().findViewById(R.id.serie_arrow).isSelected()) {
                getView().findViewById(R.id.serie_arrow).setSelected(false);
                getView().findViewById(R.id.serie_topic_more_layout).setVisibility(View.GONE);
            } else {
                if (article != null) {
                    Map<String, Object> accountMap = new HashMap<>();
                    accountMap.put("article", article);
                    Analytics2.track(getActivity(), 91033, accountMap);
                }

                getView().findViewById(R.id.serie_arrow).setSelected(true);
                getView().findViewById(R.id.serie_topic_more_layout).setVisibility(View.VISIBLE);
                // Without series info a load is started. Otherwise the info already held is bound
                // directly.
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
            Analytics2.track(getActivity(), 90019, accountMap);

            // Expanding the summary hides the button for good, because nothing here collapses it
            // again.
            getView().findViewById(R.id.article_details_summary_show_more_clickable).setVisibility(View.GONE);
            getView().findViewById(R.id.article_details_summary_not_visible_items).setVisibility(View.VISIBLE);
        } else if (id == R.id.recipe_bookmark_layout || id == R.id.recipe_bookmark_close) {
            hideRecipeBookmark();
        } else if (id == R.id.recipe_set_timer_cancel) {
            if (getView() == null) {
                return;
            }

            getView().findViewById(R.id.recipe_set_timer_layout).setVisibility(View.GONE);
            // The keyboard is hidden with the dialog so it does not stay up over the article.
            hideKeyboard();
        } else if (id == R.id.recipe_set_timer_ok) {
            if (getActivity() == null || getView() == null || article == null) {
                return;
            }

            String minutesString = ((EditText) getView().findViewById(R.id.recipe_set_timer_minutes)).getText().toString();
            String hoursString = ((EditText) getView().findViewById(R.id.recipe_set_timer_hours)).getText().toString();
           // Empty or non-digit fields count as 0. isDigitsOnly rejects a sign, so negative values
           // cannot be entered through this path.
           int minutes = 0;
           if (!TextUtils.isEmpty(minutesString) && TextUtils.isDigitsOnly(minutesString)) {
               minutes = Integer.parseInt(minutesString);
           }
            int hours = 0;
            if (!TextUtils.isEmpty(hoursString) && TextUtils.isDigitsOnly(hoursString)) {
                hours = Integer.parseInt(hoursString);
            }
            // When both fields come out as zero, no timer is created, nothing is tracked and the
            // dialog stays open.
            if (minutes <= 0 && hours <= 0) {
                return;
            }

            Map<String, Object> accountMap = new HashMap<>();
            accountMap.put("recipe_name", article.getShareTitle());
            accountMap.put("recipe_step_name", articleSection);
            Analytics2.track(getActivity(), 22008, accountMap);

            // Hours and minutes are added in seconds. For example, 1 h 30 min gives 3600 + 1800 =
            // 5400 s, and the end time is then now + 5,400,000 ms.
            int totalSeconds = (int) (TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes));

            recipeTimer = new RecipeTimer(
                article.getId(),
                article.getShareTitle(),
                articleSection,
                article.getUrl(),
                TimeUnit.SECONDS.toMillis(totalSeconds) + System.currentTimeMillis(),
                totalSeconds
            );
            // The timer is saved as JSON under the recipe_timer key before startRecipeTimer runs,
            // after recipeTimer has been assigned.
            getActivity().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putString("fr.fentefen.lefigarov3.settings.recipe_timer", ConfigHolder.DEFAULT_CONFIG.toJson(recipeTimer)).apply();
            startRecipeTimer();

            // set background wakeup
            Intent receiverIntent = new Intent(getActivity(), RecipeBackgroundUpdateReceiver.class);
            // The receiver gets the article id, so it can tell which timer ended.
            receiverIntent.putExtra(Intent.EXTRA_TEXT, 1);
            receiverIntent.putExtra("article_id", article.getId());
            // The request code comes from the article id's hash, flipped to positive when
            // negative; a hash of -42 gives 42. The same article always yields the same code, so a
            // new timer replaces that article's earlier alarm.
            int requestCode = article.getId().hashCode();
            if (requestCode < 0) {
                requestCode = requestCode * -1;
            }
            // Recent Android versions require an explicit mutability flag. FLAG_UPDATE_CURRENT
            // puts the new extras on any existing matching PendingIntent.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
            // Any alarm already set for this article is cancelled before the new one is scheduled,
            // so only the latest end time fires.
            alarmManager.cancel(pendingIntent);
            // RTC_WAKEUP uses wall-clock time, so the alarm fires at recipeTimer's end time even
            // when the device is asleep.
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
            // A collection name that already exists shows a toast and creates nothing. An empty
            // name is ignored silently.
            if (ArticleDatabaseHelper.getSavedCategory(getActivity(), collectionName) != null) {
                Toast.makeText(getActivity(), getString(R.string.recipe_add_collection_exists, collectionName), Toast.LENGTH_LONG).show();
                return;
            }
            Map<String, Object> stat = AnalyticsParams.mapOf("booklet_name", collectionName, "location", "receipePage"
            );
            Analytics2.track(getActivity(), 22012, stat);
            // The statistic is sent before the favourite toggle. The two pop-ups are then closed
            // from the inner one outward.
            toggleFavourite("actionBar");
            // close level one pop up
            if (getView() != null) {
                getView().findViewById(R.id.recipe_create_collection_layout).setVisibility(View.GONE);
                hideKeyboard();
            }
            // close level two pop up
            hideRecipeBookmark();
        } else if (id == R.id.recipe_timer_top_close) {
            // The negative button has no listener, so it only dismisses the dialog. Only the
            // positive button reaches the cancel listener.
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getActivity(), R.style.DefaultDialogTheme);
            DialogParams dialogParams = dialogBuilder.params;
            dialogParams.title = dialogParams.context.getText(R.string.recipe_preparation_timer_cancel_header);
            dialogBuilder.setMessage(R.string.recipe_preparation_timer_cancel_text);
            dialogBuilder.setPositiveButton(R.string.recipe_preparation_timer_cancel_ok, new DialogClickListener(ArticleFragment3.this, 0))
                    .setNegativeButton(R.string.recipe_preparation_timer_cancel_cancel, null)
                    .show();
        } else if (id == R.id.article_details_screen_shoot_pop_up_close) {
            hideScreenshotPopup();
        }

    }
}

package fr.fentefen.lefigarov3.ui.fragments;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Outbrain;
import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.tblnative.TBLNativePage;
import com.cyratra.android.tblnative.TBLNativeUnit;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import com.cyratra.android.tblnative.TBLRequestData;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.ArticleDetailsCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.communication.GraphQLRestClient;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.CrossLink;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.helper.KeywordAssociatedResourceResponse;
import fr.fentefen.lefigarov3.data.model.graphql.helper.ResourceRelatedKeywordsResponse;
import fr.fentefen.lefigarov3.data.stats.OnePlusXStats;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.ArticleActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.LivePostAdapter;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.OutbrainUtils;
import fr.fentefen.lefigarov3.utils.TaboolaUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Article detail screen. It turns scroll progress into stats and prompts, toggles bookmarks, and
 * loads keywords, serie topic data and sponsored recommendations from either Taboola or Outbrain.
 */
public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility,
        TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost, RecommendationsListener, SnackMessageSimplified {

    private Article mArticle;
    private String mId;
    private boolean mIsFragmentVisible;
    private Map<String, String> mOnePlusXAudience;
    private int mTaboolaImageWidth;

    private boolean mIsKeywordImagesCallMade;
    private boolean mIsKeywordRelatedCallMade;

    private List<CrossLink> mCrossLinks;
    private List<CrossLink> mBottomCrossLinks;
    private List<CrossLink> mInContentCrossLinks;
    private boolean mTaboolaWasCalled;
    private boolean mOutbrainWasCalled;
    private boolean mBottomStatWasSent;
    private boolean[] mScrollProgress;
    private LivePostAdapter mLivePostAdapter;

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
                                getArticle(ArticleFragment.this).setKeywords(mainKeywordList);
                                callBuildMainKeywordsView(ArticleFragment.this, viewToAttach);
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

                            if (getRelatedKeywords(ArticleFragment.this).size() > 0) {
                                callBuildRelatedKeywordsView(ArticleFragment.this, viewToAttach);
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
                .enqueue(new SerieTopicCallback(this, openFirst));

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

}

package evdarix.milibrisreader;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.Link;
import fr.fentefen.lefigarov3.data.model.graphql.RecipeTimer;
import fr.fentefen.lefigarov3.data.model.graphql.SuggestedResource;
import fr.fentefen.lefigarov3.ui.views.article.RecommendationsList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Article detail screen. Most binders check for a null view or article and return quietly, so they
 * can be called again after data arrives.
 */
public class ArticleFragment3 extends BaseFragment implements ArticleViewCallbacks,
        View.OnClickListener, ShareCapable, TBLRecommendationRequestCallback,
        DataLoadable, ContentLoadListener, LifecycleAware, ArticleDataRequester, FragmentRefreshListener {
    public Article article;
    public final HashMap clickableLinks = new HashMap();
    public final LiveUpdateTask refreshRunnable = new LiveUpdateTask(this, 4);
    public final ArrayList crossLinks = new ArrayList();
    public final ArrayList collectionList = new ArrayList();
    public final ArrayList bannerItems = new ArrayList();
    public SuggestedResource suggestedResource = null;
    public RecipeTimer recipeTimer = null;
    public boolean crossLinksLoaded = false;
    /**
     * Set before the trip places request is sent, so later calls to loadExtraContent never send it
     * again. Once it is set, only the bind step runs.
     */
    public boolean tripRequested = false;
    /**
     * loadExtraContent uses whether this list is non-empty to decide if trip propositions can be
     * shown without a new request.
     */
    public final ArrayList pendingRecommendations = new ArrayList();
    public LayoutHolder layoutHolder = null;
    public int pageIndex = 0;
    public final ArticleActionListener recommendationClickListener =
            new ArticleActionListener(this, 20);
    public Keyword keyword;

    public final void updateFavouriteState() {
        // Runs only while both the next-episode and explore layouts are GONE. After either is made
        // visible, later calls do nothing, so the series block is bound at most once.
        if (getView() != null && article != null &&
                article.getSerieTopicInfo() != null &&
                getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_explore_layout).getVisibility() ==
                        View.GONE &&
                getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_layout).getVisibility() == View.GONE) {
            // A non-null next episode shows the next-episode card. A null one shows the "explore
            // the series" block instead.
            final ArticleBase appArticle = article.getSerieTopicInfo().nextEpisode(article.getId());
            if (appArticle != null) {
                View view = null;
                if (getView() != null) {
                    view = getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_layout);
                }
                if (view != null) {
                    getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_layout).setVisibility(View.VISIBLE);
                    String episodeTitle = appArticle.getTitle();
                    // The premium suffix is added only for premium episodes and only once
                    // onboarding has been seen.
                    if (appArticle.isPremium() && AppConstants.hasSeenOnboarding) {
                        episodeTitle += " " + AppConstants.currencySuffix;
                    }
                    ((TextView) view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_title)).setText(Html.fromHtml(episodeTitle));

                    final View ctaButton = view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_cta_button);
                    ctaButton.setOnClickListener(new ClickDispatcher3(7, this, appArticle));

                    // A missing image or an empty URL falls back to the placeholder drawable, so
                    // no request is made.
                    String imageUrl = appArticle.getImage() != null ? appArticle.getImage().getUrl() : null;
                    if (!TextUtils.isEmpty(imageUrl)) {
                        AppUtils.loadImage(((ImageView) view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_image)), AppUtils.buildImageUrl(imageUrl, AppUtils.getMaxContentWidth(getContext()), 0, false, false), fr.fentefen.lefigarov3.R.drawable.placeholder);
                    } else {
                        ((ImageView) view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_image)).setImageResource(fr.fentefen.lefigarov3.R.drawable.placeholder);
                    }

                    final TextView serieNr = (TextView) view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_serie_number);
                    // The series number and its gradient appear only when the episode belongs to a
                    // series. Otherwise the view is hidden, so no stale text from an earlier bind
                    // is left.
                    if (appArticle.getSerie() != null) {
                        serieNr.setVisibility(View.VISIBLE);
                        serieNr.setText(ReaderHelpers.getSerieNumberText(appArticle.getSerie()));

                        ReaderHelpers.applyTopGradientWithoutOpacity(serieNr);
                    } else {
                        serieNr.setVisibility(View.GONE);
                    }

                    // A timestamp of zero or less hides the date row instead of formatting it.
                    if (appArticle.getCreatedTimestamp() > 0) {
                        ((TextView) ViewFinder.setVisibilityAndFind(fr.fentefen.lefigarov3.R.id.serie_next_episode_date, 0, fr.fentefen.lefigarov3.R.id.serie_next_episode_date, view))
                                .setText(getString(fr.fentefen.lefigarov3.R.string.hp_serie_publication_date, AppConstants.frenchDateFormat.formatter.format(appArticle.getCreatedTimestamp())));
                    } else {
                        view.findViewById(fr.fentefen.lefigarov3.R.id.serie_next_episode_date).setVisibility(View.GONE);
                    }
                }
            } else {
                StringUtils.setViewVisibility(this, fr.fentefen.lefigarov3.R.id.serie_explore_layout, View.VISIBLE);
                // The plural text with a count is used only for more than one episode. Zero or one
                // episode both use the singular text.
                if (article.getSerieTopicInfo().getEpisodes().size() > 1) {
                    ((TextView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_episodes)).setText(getString(fr.fentefen.lefigarov3.R.string.article_details_serie_explore_episodes_many, article.getSerieTopicInfo().getEpisodes().size()));
                } else {
                    ((TextView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_episodes)).setText(fr.fentefen.lefigarov3.R.string.article_details_serie_explore_episodes_one);
                }

                ((TextView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_title)).setText(Html.fromHtml(article.getSerieTopicInfo().getTitle()));
                if (!TextUtils.isEmpty(article.getSerieTopicInfo().getImageUrl())) {
                    AppUtils.loadImage(((ImageView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_topic_image)), AppUtils.buildImageUrl(article.getSerieTopicInfo().getImageUrl(), AppUtils.getMaxContentWidth(getContext()), 0, false, false), fr.fentefen.lefigarov3.R.drawable.placeholder);
                } else {
                    ((ImageView) getView().findViewById(fr.fentefen.lefigarov3.R.id.article_serie_explore_topic_image)).setImageResource(fr.fentefen.lefigarov3.R.drawable.placeholder);
                }
            }
        }
    }

    public final void loadExtraContent() {
        if (article.isMagazine()) {
            if (article != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null &&
                    article.getMainSection() != null && !TextUtils.isEmpty(article.getMainSection().getId())) {
                // A suggestion kept from an earlier response is bound directly. Only without one
                // is the section fetched with the MAGAZINE layout.
                if (suggestedResource != null) {
                    bindSuggestedArticle();
                } else {
                    ApiService.instance.fetchSection("{\n\"id\": \"" + article.getMainSection().getId() + "\", \"layout\": \"MAGAZINE\"}").enqueue(new CallbackAdapter(this, 4));
                }
            }
        } else if (article != null && getActivity() != null && !getActivity().isDestroyed() && getView() != null && getView().findViewById(fr.fentefen.lefigarov3.R.id.article_cross_link_placeholder) != null) {
            // Cross links are fetched only when all three lists are empty. Any cached content is
            // rebound without a new request.
            if (crossLinks.size() <= 0 && collectionList.size() <= 0 && bannerItems.size() <= 0) {
                // The query string is removed from the article URL before it goes into the request
                // body.
                ApiService.instance.fetchCrossLinks("{\n\"url\": \"" + AppUtils.stripQueryFromUrl(article.getUrl()) + "\"}").enqueue(new CrossLinkCallback(this, 4));
            } else {
                bindCrossLinks();
                mergeRecommendedArticles();
                bindCrossLinks2();
            }
        }

        if (getView() != null && getView().findViewById(fr.fentefen.lefigarov3.R.id.article_details_trip_proposition_main_layout) != null &&
                article != null && article.isTripProposition()) {
            if (!tripRequested) {
                tripRequested = true;
                // The request asks for at most 50 places, starting at offset 0. getTripPlaces() is
                // placed as is inside the JSON array.
                ApiService.instance.fetchTripPlaces("{\"limit\": 50,\"offset\": 0,\"placeIds\": [" + article.getTripPlaces() + "]}").enqueue(new MultiDispatcher(this, 3));
            } else if (pendingRecommendations.size() > 0) {
                showTripPropositions();
            }
        }
    }

    public final void bindRecommendations(View root) {
        if (root != null) {
            // The built-in list is shown only if there is at least one recommendation and the
            // article is not a HOTEL.
            boolean show = article.getRecommendedArticles() != null && article.getRecommendedArticles().size() > 0 && article.getType() != ArticleType.HOTEL;

            // The external Taboola widget replaces the built-in list
            int recs = 0;
            // All three conditions must hold. If Taboola is the configured provider but analytics
            // is disabled, the built-in list is still shown.
            if (isExternalRecommendationEnabled() && "taboola".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider()) && AnalyticsTracker.enabled) {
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
                    // The list is cleared first so that binding again does not duplicate the
                    // header or the items.
                    recList.removeAllViews();

                    View header = View.inflate(recList.getContext(), fr.fentefen.lefigarov3.R.layout.view_recommendation_header, null);
                    recList.addView(header);
                    // For partner articles, the header text is replaced after the header has been
                    // added, so findViewById can find it.
                    if (a.getPartnerNew() != null) {
                        ((TextView) recList.findViewById(fr.fentefen.lefigarov3.R.id.recommendation_header)).setText(fr.fentefen.lefigarov3.R.string.article_recomndations_title_partner);
                    }

                    ArrayList<Link> linkedArticles = new ArrayList<>();
                    // With the sponsored widget shown, only the first two links are listed
                    if (AppConstants.hasLiveSupport && "taboola".equals(AppConstants.appConfiguration.getExternalRecommendedContentProvider()) && a.canShowSponsoredWidget() && !TextUtils.isEmpty(AppConstants.pendingShareText) && !AdBlockChecker.isBlocked()) {
                        for (final Link linkedArticle : a.getRecommendedArticles()) {
                            linkedArticles.add(linkedArticle);
                            // Stops after two links. Lists shorter than two are copied whole.
                            if (linkedArticles.size() == 2) {
                                break;
                            }
                        }
                    } else {
                        linkedArticles.addAll(a.getRecommendedArticles());
                    }

                    for (final Link linkedArticle : linkedArticles) {
                        View v = LayoutInflater.from(recList.getContext()).inflate(fr.fentefen.lefigarov3.R.layout.view_linked_article_item, recList, false);
                        // The Link is stored as the tag so the shared item click listener can tell
                        // which recommendation was tapped.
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

    public final void bindSerieTopic() {
        if (getView() != null && article != null && article.getSerieTopicInfo() != null) {
            // Binds only while the inner layout is still GONE, so repeated calls do not rebuild
            // the adapter. The spinner is hidden in the same step in which the content is shown.
            if (getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_topic_more_inner_layout).getVisibility() == View.GONE) {
                getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_spinner).setVisibility(View.GONE);
                getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_topic_more_inner_layout).setVisibility(View.VISIBLE);

                TextView snippetView = (TextView) getView().findViewById(fr.fentefen.lefigarov3.R.id.serie_topic_snippet);
                // An empty or null snippet hides the view. Otherwise the HTML is converted and its
                // links are made tappable through LinkMovementMethod.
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
                // Episodes scroll horizontally in normal order, not reversed.
                seriesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                seriesRecycler.setAdapter(new EpisodeAdapter(this, article.getSerieTopicInfo().getEpisodes(), 0));
            }
        }
    }
}

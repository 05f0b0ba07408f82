package fr.fentefen.lefigarov3.ui.fragments;

import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.ArticleCommons;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.model.Trip;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.ArticleFragmentHostActivity;
import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.views.article.ArticleBodyBuilder;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.ArticleActivityHelper;
import fr.fentefen.lefigarov3.utils.ArticleDetailsUtils;
import fr.fentefen.lefigarov3.utils.ArticleUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdarix.milibrisreader.ConsentUtils;

public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost, RecommendationsListener, SnackMessageSimplified {
    private List<Trip> mTripPropositions;
    private Article mArticle;

    private List<Keyword> mRelatedKeywords;
    private long mOriginalCategory;
    private int mArticleFrom;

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
            if (mArticle.isPremium() && CommonsBase.sUser != null && CommonsBase.sUser.isPremium()) {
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

}

package fr.fentefen.lefigarov3.ui.fragments;

import android.view.View;
import androidx.loader.app.LoaderManager;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

import fr.fentefen.articledetails.R;
import fr.fentefen.lefigarov3.communication.GraphQLRestClient;
import fr.fentefen.lefigarov3.data.model.Trip;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleType;
import fr.fentefen.lefigarov3.data.model.graphql.MediaType;
import fr.fentefen.lefigarov3.data.model.graphql.PhotoItem;
import fr.fentefen.lefigarov3.data.model.graphql.helper.SearchTripsResponse;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.helpers.OnePlusXHostListener;
import fr.fentefen.lefigarov3.helpers.SummaryHost;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.ui.fragments.helpers.FragmentVisibility;
import fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper;
import fr.fentefen.lefigarov3.ui.views.article.RecommendationsList;
import fr.fentefen.lefigarov3.utils.AdsUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, FragmentVisibility, TBLRecommendationRequestCallback, OnePlusXHostListener, SummaryHost, RecommendationsListener, SnackMessageSimplified {

    private List<Trip> mTripPropositions;
    private boolean mTripPropositionCallWasMade;
    private String mSmartTopVideoId;
    private String mSmartDiaporamaId;
    private View.OnClickListener mOnRecommendationClickListener;
    private Article mArticle;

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
                                        callDisplayTripPropositions(ArticleFragment.this);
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
                        clickable.setOnClickListener(v -> MediaActivityHelper.openDiaporamaActivity(getActivity(), mArticle.getId(), ((PhotoItem)mArticle.getMainMedia().getSlideShow().get(0)).getImage().getUrl(), mSmartDiaporamaId, false));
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

}

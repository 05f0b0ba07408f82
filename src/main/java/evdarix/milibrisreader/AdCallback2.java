package evdarix.milibrisreader;

import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;

/**
 * A screen that shows Outbrain recommendations. Screens name the two answers either
 * onOutbrainFetched/onOutbrainError or onRecommendationsLoaded/onRecommendationsFailed; the
 * SDK's answers reach whichever pair a screen overrides.
 */
public interface AdCallback2 extends RecommendationsListener {

    default void onOutbrainFetched(OBRecommendationsResponse response) {
    }

    default void onOutbrainError(Exception exception) {
    }

    default void onRecommendationsLoaded(OBRecommendationsResponse response) {
        onOutbrainFetched(response);
    }

    default void onRecommendationsFailed(Exception e) {
        onOutbrainError(e);
    }

    @Override
    default void onOutbrainRecommendationsSuccess(OBRecommendationsResponse response) {
        onRecommendationsLoaded(response);
    }

    @Override
    default void onOutbrainRecommendationsFailure(Exception e) {
        onRecommendationsFailed(e);
    }
}

package tv.melsadex.sdk.internal;

import com.fentario.OBSDK.Entities.OBRecommendationsResponse;

/**
 * Receives the outcome of a widget request.
 */
public interface RecommendationsListener {
    void onSuccess(OBRecommendationsResponse recommendationsResponse);

    void onFailure(Exception e);
}

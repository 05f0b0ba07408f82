package evdarix.milibrisreader;

import com.cyratra.android.tblnative.TBLRecommendationRequestCallback;

/**
 * Receives the outcome of a home-page recommendations request.
 */
public interface TBLRecommendationsListener extends TBLRecommendationRequestCallback {
}

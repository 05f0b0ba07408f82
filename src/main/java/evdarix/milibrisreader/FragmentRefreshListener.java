package evdarix.milibrisreader;

import com.fentario.OBSDK.Entities.OBRecommendationsResponse;

/**
 * An article screen whose Outbrain recommendations are refreshed: fresh recommendations reach
 * it as a loaded answer.
 */
public interface FragmentRefreshListener extends AdCallback2 {

    default void onRecommendations(OBRecommendationsResponse response) {
        onRecommendationsLoaded(response);
    }
}

package com.fentario.OBSDK.FetchRecommendations;

import com.fentario.OBSDK.Entities.OBRecommendation;

/**
 * Gives the addresses a recommendation stands for: the redirect that reports a paid click, or the
 * page itself.
 */
public class RecommendationsHasher {

    public String getUrlForRecommendation(OBRecommendation recommendation) {
        return ((OBRecommendationImpl) recommendation).getUrl();
    }

    public String getOrigUrlForRecommendation(OBRecommendation recommendation) {
        return ((OBRecommendationImpl) recommendation).getOrigUrl();
    }
}

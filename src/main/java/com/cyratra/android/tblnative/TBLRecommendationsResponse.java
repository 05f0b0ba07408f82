package com.cyratra.android.tblnative;

import java.util.Map;

/**
 * Recommendations returned for a page, by placement name.
 */
public class TBLRecommendationsResponse {

    private final Map<String, TBLPlacement> placementsMap;

    public TBLRecommendationsResponse(Map<String, TBLPlacement> placementsMap) {
        this.placementsMap = placementsMap;
    }

    public Map<String, TBLPlacement> getPlacementsMap() {
        return placementsMap;
    }
}

package com.fentario.OBSDK.Entities;

import java.util.ArrayList;

/**
 * The recommendations returned for a widget request, in display order.
 */
public class OBRecommendationsResponse {

    private final ArrayList<OBRecommendation> recommendations;

    public OBRecommendationsResponse(ArrayList<OBRecommendation> recommendations) {
        this.recommendations = recommendations;
    }

    public ArrayList<OBRecommendation> getAll() {
        return recommendations;
    }
}

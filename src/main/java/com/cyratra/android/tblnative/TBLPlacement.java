package com.cyratra.android.tblnative;

import java.util.List;

/**
 * The recommendations answered for one placement of a page, with the id of the request that
 * brought them.
 */
public class TBLPlacement {

    private final String name;
    private final String requestId;
    private final List<TBLRecommendationItem> items;

    public TBLPlacement(String name, String requestId, List<TBLRecommendationItem> items) {
        this.name = name;
        this.requestId = requestId;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<TBLRecommendationItem> getItems() {
        return items;
    }
}

/*
 * Resolves the URL to open when a recommendation is clicked. For a paid recommendation flagged to
 * return the paid redirect URL, the hasher's URL is returned and no background notification is
 * queued. Otherwise a ClickThread is submitted to the shared executor and the hasher's original
 * URL is returned at once.
 */
package com.fentario.OBSDK.Click;

import android.content.Context;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsHasher;

import java.util.concurrent.ExecutorService;

public class ClickService {
    private final RecommendationsHasher recommendationsHasher;
    private final ExecutorService recommendationsTasksQueueManager;

    public ClickService(RecommendationsHasher recommendationsHasher, ExecutorService recommendationsTasksQueueManager) {
        this.recommendationsHasher = recommendationsHasher;
        this.recommendationsTasksQueueManager = recommendationsTasksQueueManager;
    }

    public String click(Context context, OBRecommendation recommendation) {
        String url;

        // The cast requires an OBRecommendationImpl or a ClassCastException is thrown, and both
        // the flag and isPaid must be true for the paid path.
        if (((OBRecommendationImpl) recommendation).getSDKShouldReturnPaidRedirectUrl() && recommendation.isPaid()) {
            url = recommendationsHasher.getUrlForRecommendation(recommendation);
        } else {
//  Otherwise the click notification is sent in the background,
//          while the original url is returned to the method caller.
            ClickThread clickThread = new ClickThread(context, recommendation);
            recommendationsTasksQueueManager.submit(clickThread);
            url = recommendationsHasher.getOrigUrlForRecommendation(recommendation);
        }
        return url;
    }
}

package com.fentario.OBSDK.Click;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;

/**
 * Gives the address that reports a click on a recommendation: its redirect address, asked not to
 * redirect.
 */
public class ClickUrlBuilder {

    public String getUrl(OBRecommendation recommendation) {
        String url = ((OBRecommendationImpl) recommendation).getUrl();
        return url + (url.contains("?") ? "&" : "?") + "noRedirect=true";
    }
}

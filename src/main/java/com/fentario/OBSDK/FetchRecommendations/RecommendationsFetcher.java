/*
 * Fetches recommendations by building a URL from the application context and request, then
 * executing a blocking GET on the calling thread.
 */
package com.fentario.OBSDK.FetchRecommendations;

import android.content.Context;

import com.fentario.OBSDK.HttpClient.OBHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class RecommendationsFetcher {

    private final OBHttpClient client;
    private final RecommendationsUrlBuilder recommendationsUrlBuilder;

    public RecommendationsFetcher(OBHttpClient client, RecommendationsUrlBuilder recommendationsUrlBuilder) {
        this.client = client;
        this.recommendationsUrlBuilder = recommendationsUrlBuilder;
    }

    public Response fetch(final Context applicationContext, OBRequest request) throws IOException {
        final String url = recommendationsUrlBuilder.getUrl(applicationContext, request);
        final Request httpRequest = new Request.Builder().url(url).build();
        // The response is returned unread, so the caller owns it and must close its body; network
        // failures propagate as IOException.
        return client.newCall(httpRequest).execute();
    }
}

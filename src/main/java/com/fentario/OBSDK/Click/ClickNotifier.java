/*
 * Sends a click notification for a recommendation by issuing a synchronous GET to the URL that
 * ClickUrlBuilder derives from it; any failure is printed and rethrown to the caller.
 */
package com.fentario.OBSDK.Click;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.HttpClient.OBHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class ClickNotifier {
    private final OBHttpClient client;
    private final ClickUrlBuilder clickUrlBuilder;

    public ClickNotifier(final OBHttpClient client) {
        this.client = client;
        clickUrlBuilder = new ClickUrlBuilder();
    }

    public void executeClickRequest(final OBRecommendation recommendation) throws IOException {
        final String url = clickUrlBuilder.getUrl(recommendation);
        try {
            final Request request = new Request.Builder().url(url).build();
            final Response response = client.newCall(request).execute();
            // Closing the body releases the connection, and the response content itself is never
            // read.
            response.body().close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}

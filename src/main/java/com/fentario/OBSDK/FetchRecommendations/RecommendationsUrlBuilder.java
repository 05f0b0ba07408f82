package com.fentario.OBSDK.FetchRecommendations;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the address of the recommendations request for a page and a widget.
 */
public class RecommendationsUrlBuilder {
    /** Address of the recommendations service; a run or test may point it elsewhere. */
    public static String baseUrl = "https://odb.recommendations.example/utils/get";

    private final String partnerKey;
    private final boolean testMode;

    public RecommendationsUrlBuilder(String partnerKey, boolean testMode) {
        this.partnerKey = partnerKey;
        this.testMode = testMode;
    }

    public String getUrl(Context applicationContext, OBRequest request) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("key", partnerKey)
                .appendQueryParameter("url", request.getUrl())
                .appendQueryParameter("widgetJSId", request.getWidgetId())
                .appendQueryParameter("idx", String.valueOf(request.getWidgetIndex()))
                .appendQueryParameter("format", "vjnc")
                .appendQueryParameter("app_id", applicationContext.getPackageName());
        if (testMode) {
            builder.appendQueryParameter("testMode", "true");
        }
        return builder.build().toString();
    }
}

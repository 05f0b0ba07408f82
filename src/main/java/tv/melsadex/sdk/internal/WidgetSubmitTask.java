package tv.melsadex.sdk.internal;

import android.content.Context;
import android.net.Uri;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsUrlBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the recommendations of one widget request from the recommendations service (its
 * address is {@link RecommendationsUrlBuilder#baseUrl}) and hands the response, or the failure,
 * to the listener.
 */
public final class WidgetSubmitTask implements Runnable {
    public final Context context;
    public final WidgetRequest request;
    public final RequestManager.Credentials credentials;
    public final RecommendationsListener listener;
    public final SdkConfig settings;

    public WidgetSubmitTask(Context context, WidgetRequest request, RequestManager.Credentials credentials,
                            RecommendationsListener listener, SdkConfig settings) {
        this.context = context;
        this.request = request;
        this.credentials = credentials;
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    public void run() {
        try {
            listener.onSuccess(parse(fetch(buildUrl())));
        } catch (IOException | JSONException e) {
            listener.onFailure(e);
        }
    }

    private String buildUrl() {
        Uri.Builder builder = Uri.parse(RecommendationsUrlBuilder.baseUrl).buildUpon()
                .appendQueryParameter("key", credentials.partnerKey)
                .appendQueryParameter("widgetJSId", request.widgetId)
                .appendQueryParameter("idx", String.valueOf(request.widgetIndex))
                .appendQueryParameter("format", "vjnc")
                .appendQueryParameter("app_id", context.getPackageName());
        String url = UrlResolver.resolveUrl(request);
        if (url != null) {
            builder.appendQueryParameter("url", url);
        }
        if (request instanceof PlatformWidgetRequest) {
            PlatformWidgetRequest platform = (PlatformWidgetRequest) request;
            appendIfSet(builder, "contentUrl", platform.contentUrl);
            appendIfSet(builder, "lang", platform.lang);
            appendIfSet(builder, "psub", platform.psub);
        }
        appendIfSet(builder, "extid", request.externalId);
        appendIfSet(builder, "obPubImp", request.obPubImp);
        if (settings.testMode) {
            builder.appendQueryParameter("testMode", "true");
        }
        return builder.build().toString();
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (value != null && !value.isEmpty()) {
            builder.appendQueryParameter(key, value);
        }
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("Recommendations request failed with code " + code);
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Reads response.documents.doc, one recommendation per entry. */
    private static OBRecommendationsResponse parse(String body) throws JSONException {
        JSONArray docs = new JSONObject(body).getJSONObject("response").getJSONObject("documents").optJSONArray("doc");
        ArrayList<OBRecommendation> recommendations = new ArrayList<>();
        for (int i = 0; docs != null && i < docs.length(); i++) {
            recommendations.add(new OrganicRecommendation(docs.getJSONObject(i)));
        }
        return new OBRecommendationsResponse(recommendations);
    }
}

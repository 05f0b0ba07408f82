package evdarix.milibrisreader;

import android.content.Context;

import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Outbrain;

/** Asks the recommendations SDK for a page's recommendations on one widget; the listener gets the answer. */
public final class OutbrainLoader {
    private OutbrainLoader() {
    }

    public static void load(Context context, String url, String widgetId, RecommendationsListener listener) {
        OBRequest request = new OBRequest();
        request.setUrl(url);
        request.setWidgetId(widgetId);
        Outbrain.fetchRecommendations(request, listener);
    }
}

package com.fentario.OBSDK;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Viewed recommendations: each listed once by its private URL and kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class ViewabilityServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static OBRecommendationImpl recommendation(String privateUrl) throws Exception {
        return new OBRecommendationImpl(new JSONObject().put("content", privateUrl).put("pc_id", privateUrl), null, null, false);
    }

    @SuppressWarnings("unchecked")
    private List<String> stored() throws Exception {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("VIEWED_RECOMMENDATIONS_LIST_KEY", null);
        List<String> urls = new ArrayList<>();
        for (OBRecommendationImpl rec : (ArrayList<OBRecommendationImpl>) ObjectSerializer.deserialize(value)) {
            urls.add(rec.getPrivateUrl());
        }
        return urls;
    }

    @Test
    public void viewedRecommendationsAreListedOnceAndKeptAcrossRestarts() throws Exception {
        ViewabilityService service = new ViewabilityService();
        service.addRecommendationToViewedRecommendationsList(context, recommendation("http://localhost/a"));
        service.addRecommendationToViewedRecommendationsList(context, recommendation("HTTP://LOCALHOST/A"));
        service.addRecommendationToViewedRecommendationsList(context, recommendation("http://localhost/b"));
        assertEquals(List.of("http://localhost/a", "http://localhost/b"), stored());

        ViewabilityService restarted = new ViewabilityService();
        restarted.addRecommendationToViewedRecommendationsList(context, recommendation("http://localhost/c"));
        assertEquals(List.of("http://localhost/a", "http://localhost/b", "http://localhost/c"), stored());

        restarted.reportRecommendations(context);
        restarted.addRecommendationToViewedRecommendationsList(context, recommendation("http://localhost/b"));
        assertEquals(List.of("http://localhost/a", "http://localhost/b", "http://localhost/c"), stored());
    }
}

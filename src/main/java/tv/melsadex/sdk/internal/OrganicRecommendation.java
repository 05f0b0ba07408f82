package tv.melsadex.sdk.internal;

import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;

import org.json.JSONObject;

/**
 * A recommendation of a widget response, with its click url and its id.
 */
public class OrganicRecommendation extends OBRecommendationImpl {
    public final String url;
    public final String recommendationId;

    public OrganicRecommendation(JSONObject json) {
        super(json, null, null, false);
        this.url = json.optString("url");
        this.recommendationId = json.optString("id");
    }
}

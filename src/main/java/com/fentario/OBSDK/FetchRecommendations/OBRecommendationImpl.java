package com.fentario.OBSDK.FetchRecommendations;

import com.fentario.OBSDK.Entities.OBDisclosure;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBThumbnail;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One recommendation of a response, read from its JSON document. It is serializable so the
 * viewed recommendations can be kept across restarts; the image and disclosure are not kept.
 */
public class OBRecommendationImpl implements OBRecommendation, Serializable {
    private static final long serialVersionUID = 1L;

    private final String content;
    private final String sourceName;
    private final String url;
    private final String origUrl;
    private final String privateUrl;
    private final boolean paid;
    private final boolean sdkShouldReturnPaidRedirectUrl;
    private final transient OBThumbnail thumbnail;
    private final transient OBDisclosure disclosure;

    public OBRecommendationImpl(JSONObject json, OBThumbnail thumbnail, OBDisclosure disclosure, boolean sdkShouldReturnPaidRedirectUrl) {
        this.content = json.optString("content");
        this.sourceName = json.optString("source_display_name", json.optString("source_name"));
        this.url = json.optString("url");
        this.origUrl = json.optString("orig_url", url);
        this.privateUrl = json.optString("pc_id", url);
        this.paid = !json.optString("pc_id").isEmpty() || json.optBoolean("paid", false);
        this.thumbnail = thumbnail;
        this.disclosure = disclosure;
        this.sdkShouldReturnPaidRedirectUrl = sdkShouldReturnPaidRedirectUrl;
    }

    public String getContent() {
        return content;
    }

    public String getSourceName() {
        return sourceName;
    }

    public OBThumbnail getThumbnail() {
        return thumbnail;
    }

    public OBDisclosure getDisclosure() {
        return disclosure;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isOrganic() {
        return !paid;
    }

    public boolean shouldDisplayDisclosureIcon() {
        return paid && disclosure != null;
    }

    /** The redirect address that reports the click. */
    public String getUrl() {
        return url;
    }

    /** The address of the recommended page itself. */
    public String getOrigUrl() {
        return origUrl;
    }

    /** Identifies the recommendation among those viewed. */
    public String getPrivateUrl() {
        return privateUrl;
    }

    public boolean getSDKShouldReturnPaidRedirectUrl() {
        return sdkShouldReturnPaidRedirectUrl;
    }
}

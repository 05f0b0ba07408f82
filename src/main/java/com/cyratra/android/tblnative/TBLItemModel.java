package com.cyratra.android.tblnative;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of one recommendation as the server sends it (name, url, branding, origin, thumbnails),
 * with the publisher's click settings and tracking pixels added on reading.
 */
public class TBLItemModel {

    /**
     * One thumbnail of the item.
     */
    public static class Thumbnail {
        public String url;
    }

    public String id;
    public String name;
    public String url;
    public String branding;
    public String origin;
    public String type;
    public List<Thumbnail> thumbnail;

    private String publisherName;
    private String apiKey;
    private boolean overrideImageLoad;
    private String overrideBaseUrl;
    private boolean useHttp;
    private long clickIgnoreTimeMs;
    private boolean shouldAllowNonOrganicClickOverride;
    private String forceClickOnPackage;
    private Map<String, List<String>> trackingPixelMap = new HashMap<>();
    private Map<String, String> extraDataMap = new HashMap<>();
    private boolean wasBuiltFromParcelIn;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOrigin() {
        return origin;
    }

    public String getType() {
        return type;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setOverrideImageLoad(boolean overrideImageLoad) {
        this.overrideImageLoad = overrideImageLoad;
    }

    public String getOverrideBaseUrl() {
        return overrideBaseUrl;
    }

    public void setOverrideBaseUrl(String overrideBaseUrl) {
        this.overrideBaseUrl = overrideBaseUrl;
    }

    public void setUseHttp(boolean useHttp) {
        this.useHttp = useHttp;
    }

    public void setClickIgnoreTimeMs(long clickIgnoreTimeMs) {
        this.clickIgnoreTimeMs = clickIgnoreTimeMs;
    }

    public boolean getShouldAllowNonOrganicClickOverride() {
        return shouldAllowNonOrganicClickOverride;
    }

    public void setShouldAllowNonOrganicClickOverride(boolean allow) {
        this.shouldAllowNonOrganicClickOverride = allow;
    }

    public String getForceClickOnPackage() {
        return forceClickOnPackage;
    }

    public void setForceClickOnPackage(String forceClickOnPackage) {
        this.forceClickOnPackage = forceClickOnPackage;
    }

    /**
     * Pixels by event name, read from the item's "pixels" list.
     */
    public void setTrackingPixelMap(Map trackingPixelMap) {
        this.trackingPixelMap = trackingPixelMap;
    }

    /**
     * The pixels to fire on a click (event "click"); empty when there are none.
     */
    public List<String> getClickTrackingPixels() {
        List<String> pixels = trackingPixelMap.get("click");
        return pixels != null ? pixels : Collections.emptyList();
    }

    /**
     * The item's other fields, kept as strings.
     */
    public void setExtraDataMap(Map extraDataMap) {
        this.extraDataMap = extraDataMap;
    }

    /**
     * The item's "customData" field, or null.
     */
    public String getCustomData() {
        return extraDataMap.get("customData");
    }

    /**
     * The url to register as an attribution source, from the item's "registerSourceUrl" field.
     */
    public String getRegisterSourceUrl() {
        return extraDataMap.get("registerSourceUrl");
    }

    public boolean getWasBuiltFromParcelIn() {
        return wasBuiltFromParcelIn;
    }
}

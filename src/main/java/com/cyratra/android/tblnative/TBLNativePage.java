package com.cyratra.android.tblnative;

import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.listeners.TBLNativeListener;

import java.util.Map;

/**
 * A screen asking for recommendations; each placement of it is a unit.
 */
public class TBLNativePage {

    private final TBLPublisherInfo publisherInfo;
    private String sourceType;
    private String pageUrl;
    private Map<String, String> extraProperties;

    public TBLNativePage(TBLPublisherInfo publisherInfo, String sourceType, String pageUrl, Map<String, String> extraProperties) {
        this.publisherInfo = publisherInfo;
        this.sourceType = sourceType;
        this.pageUrl = pageUrl;
        this.extraProperties = extraProperties;
    }

    public TBLNativePage setSourceType(String sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public TBLNativePage setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public TBLNativePage setPageExtraProperties(Map<String, String> extraProperties) {
        this.extraProperties = extraProperties;
        return this;
    }

    /**
     * The unit of the named placement, asking for what the request data says.
     */
    public TBLNativeUnit build(String placement, String mode, TBLRequestData requestData, TBLNativeListener listener) {
        return new TBLNativeUnit(publisherInfo, sourceType, pageUrl, placement, requestData, listener, extraProperties);
    }
}

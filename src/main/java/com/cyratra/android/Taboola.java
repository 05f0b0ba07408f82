package com.cyratra.android;

import com.cyratra.android.tblnative.TBLNativePage;

import java.util.HashMap;
import java.util.Map;

import evdarix.milibrisreader.TaboolaImpl;

/**
 * Entry point of the native recommendation units: set up once with the publisher account, then
 * a page is made per screen and units are built on it.
 */
public final class Taboola {

    private static TBLPublisherInfo publisherInfo;
    private static final Map<String, String> globalExtraProperties = new HashMap<>();

    private static ITBLImpl tblImpl;

    private Taboola() {
    }

    /** The SDK's own implementation, made on first use. */
    public static synchronized ITBLImpl getTBLImpl() {
        if (tblImpl == null) {
            tblImpl = new TaboolaImpl();
        }
        return tblImpl;
    }

    public static void init(TBLPublisherInfo info) {
        publisherInfo = info;
    }

    /**
     * Properties sent with every request, such as the consent state.
     */
    public static void setGlobalExtraProperties(Map<String, String> properties) {
        globalExtraProperties.clear();
        if (properties != null) {
            globalExtraProperties.putAll(properties);
        }
    }

    /**
     * A page of the given kind ("home", "section", "text"...) for the url shown.
     */
    public static TBLNativePage getNativePage(String sourceType, String pageUrl) {
        return new TBLNativePage(publisherInfo, sourceType, pageUrl, new HashMap<>(globalExtraProperties));
    }
}

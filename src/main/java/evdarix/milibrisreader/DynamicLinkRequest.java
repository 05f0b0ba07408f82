package evdarix.milibrisreader;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/** A request to resolve the dynamic link an intent was opened with. */
public final class DynamicLinkRequest {
    public final AnalyticsConnector connector;
    public final String dynamicLink;

    public DynamicLinkRequest(AnalyticsConnector connector, String dynamicLink) {
        this.connector = connector;
        this.dynamicLink = dynamicLink;
    }
}

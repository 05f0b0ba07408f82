package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * What an ad measurement session measures: the web view the ad is in, the integration partner,
 * the page's URL and the verification resources to load.
 */
public final class SessionContext {
    public final PartnerInfo partner;
    public final Object webView;
    public final String contentUrl;
    public final ArrayList verificationResources = new ArrayList();

    public SessionContext(PartnerInfo partner, Object webView, String contentUrl) {
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = contentUrl;
    }
}

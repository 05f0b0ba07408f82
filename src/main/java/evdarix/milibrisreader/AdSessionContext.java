package evdarix.milibrisreader;

import android.webkit.WebView;

/**
 * What an ad measurement session measures: an HTML ad in a web view, for a partner.
 */
public final class AdSessionContext {
    public final OmidPartner a;
    public final WebView b;
    public final String c;
    public final String d;

    private AdSessionContext(OmidPartner partner, WebView webView, String customReferenceData, String contentUrl) {
        this.a = partner;
        this.b = webView;
        this.c = customReferenceData;
        this.d = contentUrl;
    }

    public static AdSessionContext a(OmidPartner partner, WebView webView, String customReferenceData, String contentUrl) {
        if (partner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
        return new AdSessionContext(partner, webView, customReferenceData, contentUrl);
    }
}

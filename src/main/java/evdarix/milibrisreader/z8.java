package evdarix.milibrisreader;

import android.webkit.WebView;

/**
 * What an ad measurement session measures: an HTML ad in a web view, for a partner.
 */
public final class z8 {
    public final bh5 a;
    public final WebView b;
    public final String c;
    public final String d;

    private z8(bh5 partner, WebView webView, String customReferenceData, String contentUrl) {
        this.a = partner;
        this.b = webView;
        this.c = customReferenceData;
        this.d = contentUrl;
    }

    public static z8 a(bh5 partner, WebView webView, String customReferenceData, String contentUrl) {
        if (partner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
        return new z8(partner, webView, customReferenceData, contentUrl);
    }
}

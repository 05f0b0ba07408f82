// Stand-in for the IAB Open Measurement SDK, partner build smartadserver1 (not served by the registry): sessions
// and events are checked and kept on the device, no verification script runs.
package com.iab.omid.library.smartadserver1.adsession;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/** What a session measures: an HTML ad in a web view, or a native ad with its verification scripts. */
public final class AdSessionContext {
    final Partner partner;
    final WebView webView;
    final List<VerificationScriptResource> scripts;

    private AdSessionContext(Partner partner, WebView webView, List<VerificationScriptResource> scripts) {
        if (partner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        this.partner = partner;
        this.webView = webView;
        this.scripts = scripts;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView,
                                                              String contentUrl, String customReferenceData) {
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
        return new AdSessionContext(partner, webView, new ArrayList<>());
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
                                                                List<VerificationScriptResource> verificationScriptResources,
                                                                String contentUrl, String customReferenceData) {
        if (verificationScriptResources == null) {
            throw new IllegalArgumentException("VerificationScriptResources is null");
        }
        return new AdSessionContext(partner, null, new ArrayList<>(verificationScriptResources));
    }
}

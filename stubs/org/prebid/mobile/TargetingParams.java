// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile;

import org.prebid.mobile.rendering.sdk.UserConsentUtils;

/** App-wide targeting sent with bid requests: a domain, b store URL, c bundle name, and the user's GDPR consent. */
public final class TargetingParams {
    public static String a;
    public static String b;
    public static String c;

    private TargetingParams() {
    }

    public static synchronized void setDomain(String domain) {
        a = domain;
    }

    public static synchronized void setStoreUrl(String storeUrl) {
        b = storeUrl;
    }

    public static synchronized void setBundleName(String bundleName) {
        c = bundleName;
    }

    public static void setSubjectToGDPR(Boolean subject) {
        UserConsentUtils.c(subject);
    }

    public static void setGDPRConsentString(String consent) {
        UserConsentUtils.b(consent);
    }

    public static void setPurposeConsents(String purposeConsents) {
        UserConsentUtils.a(purposeConsents);
    }
}

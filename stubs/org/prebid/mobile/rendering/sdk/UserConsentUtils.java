// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served by the registry); no bidder is
// reached.
package org.prebid.mobile.rendering.sdk;

/** Holds the user's GDPR state: c whether GDPR applies, b the TCF consent string, a the purpose consents. */
public final class UserConsentUtils {
    private static Boolean subjectToGdpr;
    private static String consentString;
    private static String purposeConsents;

    private UserConsentUtils() {
    }

    public static synchronized void c(Boolean subject) {
        subjectToGdpr = subject;
    }

    public static synchronized void b(String consent) {
        consentString = consent;
    }

    public static synchronized void a(String consents) {
        purposeConsents = consents;
    }

    public static synchronized String tryToGetGdprConsent() {
        return consentString;
    }
}

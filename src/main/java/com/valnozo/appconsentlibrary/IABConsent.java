/*
 * Defines five string key constants, each prefixed with IABConsent_, covering CMP presence, GDPR
 * applicability, the consent string, and parsed vendor and purpose consents.
 */
package com.valnozo.appconsentlibrary;

public final class IABConsent {
    public static final String CMP_PRESENT = "IABConsent_CMPPresent";
    public static final String SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";
    public static final String CONSENT_STRING = "IABConsent_ConsentString";
    public static final String VENDORS = "IABConsent_ParsedVendorConsents";
    public static final String PURPOSES = "IABConsent_ParsedPurposeConsents";
}

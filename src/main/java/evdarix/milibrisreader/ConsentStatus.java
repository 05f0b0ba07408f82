package evdarix.milibrisreader;

/** Consent status as the consent SDK stores it under "consentStatus" (-1 to 2; anything else is None). */
public enum ConsentStatus {
    Undefined,
    Pending,
    Consented,
    Rejected,
    None
}

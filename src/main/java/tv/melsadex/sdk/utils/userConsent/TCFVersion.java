package tv.melsadex.sdk.utils.userConsent;

/** Version of the IAB TCF framework a consent string handed to the in-read ads follows. */
public enum TCFVersion {
    V2
}

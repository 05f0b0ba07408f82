package evdarix.milibrisreader;

/**
 * Delivery quality asked for a log request; DEFAULT is the normal tier.
 */
public enum QualityTier {
    DEFAULT,
    UNMETERED_ONLY,
    UNMETERED_OR_DAILY,
    FAST_IF_RADIO_AWAKE,
    NEVER,
    UNRECOGNIZED
}

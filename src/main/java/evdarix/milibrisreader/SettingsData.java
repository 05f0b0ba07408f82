package evdarix.milibrisreader;

/**
 * Crash-reporting settings as fetched: when they expire, the session and feature switches, and
 * the limits of on-demand report uploads.
 */
public final class SettingsData {
    /** Expiry time in milliseconds since the epoch. */
    public final long expiresAtMillis;
    public final CrashSessionSettings sessionData;
    public final OffloadAttributes featureFlags;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public SettingsData(long expiresAtMillis, CrashSessionSettings sessionData, OffloadAttributes featureFlags,
                        double onDemandUploadRatePerMinute, double onDemandBackoffBase,
                        int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionData = sessionData;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }

}

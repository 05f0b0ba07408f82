package evdarix.milibrisreader;

/**
 * Mutable copy of a {@link CrashlyticsReportData}'s values, made by its {@code toBuilder()};
 * {@link #setFlags} marks the values that were set.
 */
public final class CrashReportBuilder {
    public String sdkVersion;
    public String gmpAppId;
    public int platform;
    public String installationUuid;
    public String firebaseInstallationId;
    public String firebaseAuthToken;
    public String appQualitySessionId;
    public String buildVersion;
    public String displayVersion;
    public ReportSession session;
    public NdkPayloadInfo ndkPayload;
    public AppExitInfoData appExitInfo;
    public int setFlags;
}

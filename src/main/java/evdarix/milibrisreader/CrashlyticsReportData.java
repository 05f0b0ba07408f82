/*
 * Holds the twelve fields of a crash report as final values, copies them back into a mutable
 * CrashReportBuilder through toBuilder, and defines value equality over the same twelve fields.
 * equals and hashCode visit the fields in the same order and treat the same six reference fields
 * as nullable, so two reports that compare equal also hash alike.
 */
package evdarix.milibrisreader;

public final class CrashlyticsReportData extends CrashReportBase {
    public final String sdkVersion;
    public final String gmpAppId;
    public final int platform;
    public final String installationUuid;
    public final String firebaseInstallationId;
    public final String firebaseAuthToken;
    public final String appQualitySessionId;
    public final String buildVersion;
    public final String displayVersion;
    public final ReportSession session;
    public final NdkPayloadInfo ndkPayload;
    public final AppExitInfoData appExitInfo;

    /**
     * Stores each argument as given, with no null checks; the firebaseAuthenticationToken argument
     * lands in firebaseAuthToken.
     */
    public CrashlyticsReportData(String sdkVersion, String gmpAppId, int platform, String installationUuid,
                          String firebaseInstallationId, String firebaseAuthenticationToken, String appQualitySessionId,
                          String buildVersion, String displayVersion, ReportSession session, NdkPayloadInfo ndkPayload,
                          AppExitInfoData appExitInfo) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthToken = firebaseAuthenticationToken;
        this.appQualitySessionId = appQualitySessionId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
        this.appExitInfo = appExitInfo;
    }

    /**
     * Copies field references, not the objects they point to, so reassigning the builder's fields
     * later leaves this report unchanged.
     */
    public CrashReportBuilder toBuilder() {
        CrashReportBuilder builder = new CrashReportBuilder();
        builder.sdkVersion = sdkVersion;
        builder.gmpAppId = gmpAppId;
        builder.platform = platform;
        builder.installationUuid = installationUuid;
        builder.firebaseInstallationId = firebaseInstallationId;
        builder.firebaseAuthToken = firebaseAuthToken;
        builder.appQualitySessionId = appQualitySessionId;
        builder.buildVersion = buildVersion;
        builder.displayVersion = displayVersion;
        builder.session = session;
        builder.ndkPayload = ndkPayload;
        builder.appExitInfo = appExitInfo;
        // setFlags is the one builder field given a fixed value rather than one read from this
        // report.
        builder.setFlags = 1;
        return builder;
    }

    @Override public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CrashReportBase)) {
            return false;
        }
        CrashlyticsReportData other = (CrashlyticsReportData) (CrashReportBase) obj;
        // sdkVersion, gmpAppId, installationUuid, buildVersion and displayVersion are compared by
        // calling equals on this object's value, so they must be non-null here; the other six
        // reference fields count as equal when both sides are null.
        return this.sdkVersion.equals(other.sdkVersion) && gmpAppId.equals(other.gmpAppId) && platform ==
               other.platform && installationUuid.equals(other.installationUuid) &&
               (firebaseInstallationId == null ? other.firebaseInstallationId == null : firebaseInstallationId.equals(other.firebaseInstallationId)) &&
               (firebaseAuthToken == null ? other.firebaseAuthToken == null : firebaseAuthToken.equals(other.firebaseAuthToken)) &&
               (appQualitySessionId == null ? other.appQualitySessionId == null : appQualitySessionId.equals(other.appQualitySessionId)) &&
               buildVersion.equals(other.buildVersion) && displayVersion.equals(other.displayVersion) &&
               (session == null ? other.session == null : session.equals(other.session)) &&
               (ndkPayload == null ? other.ndkPayload == null : ndkPayload.equals(other.ndkPayload)) &&
               (appExitInfo == null ? other.appExitInfo == null : appExitInfo.equals(other.appExitInfo));
    }

    /**
     * Folds the fields in the order equals checks them: start with sdkVersion.hashCode() ^
     * 1000003, then for each next field multiply by 1000003 and XOR in its hash, where a null
     * field adds 0 and platform adds its own int value.
     */
    @Override public int hashCode() {
        // Products wrap around in int arithmetic; for example 1000003 * 1000003 comes out as
        // -721379959.
        int hashCode = ((((((((sdkVersion.hashCode() ^ 1000003) * 1000003) ^ gmpAppId.hashCode()) * 1000003) ^ platform) * 1000003) ^ installationUuid.hashCode()) * 1000003 ^
                       (this.firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode())) * 1000003;
        String str = this.firebaseAuthToken;
        int hashCode2 = (((((hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003) ^
                            (appQualitySessionId == null ? 0 : appQualitySessionId.hashCode())) * 1000003) ^ buildVersion.hashCode()) * 1000003;
        // The remaining steps repeat the same multiply-and-XOR through locals; XOR is commutative,
        // so putting the field hash on the left gives the same result.
        int hashCode3 = displayVersion.hashCode() ^ hashCode2;
        ReportSession currentSession = this.session;
        int hashCode4 = hashCode3 * 1000003;
        int hashCode5 = (currentSession == null ? 0 : currentSession.hashCode()) ^ hashCode4;
        NdkPayloadInfo currentNdkPayload = this.ndkPayload;
        int hashCode6 = hashCode5 * 1000003;
        int hashCode7 = (currentNdkPayload == null ? 0 : currentNdkPayload.hashCode()) ^ hashCode6;
        AppExitInfoData currentExitInfo = this.appExitInfo;
        return hashCode7 * 1000003 ^ (currentExitInfo != null ? currentExitInfo.hashCode() : 0);
    }

    @Override public String toString() {
        // Prints every field, with the auth token included as plain text under the label
        // firebaseAuthenticationToken.
        return "CrashlyticsReport{sdkVersion=" + sdkVersion + "" + gmpAppId + ", platform=" +
               platform + ", installationUuid=" + installationUuid + ", firebaseInstallationId=" +
               firebaseInstallationId + ", firebaseAuthenticationToken=" + firebaseAuthToken +
               ", appQualitySessionId=" + appQualitySessionId + ", buildVersion=" + buildVersion +
               ", displayVersion=" + displayVersion + ", session=" + session + ", ndkPayload=" +
               ndkPayload + ", appExitInfo=" + appExitInfo + "}";
    }
}

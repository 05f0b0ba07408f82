package evdarix.milibrisreader;

/** What the measurement service is told about the app with each request: its package and version. */
public final class AppMetadata {
    public final String packageName;
    public final String appVersion;

    public AppMetadata(String packageName, String appVersion) {
        this.packageName = packageName;
        this.appVersion = appVersion;
    }
}

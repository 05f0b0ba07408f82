package evdarix.milibrisreader;

/** This app installation as the messaging backend knows it: its id and its auth token. */
public final class InstallationInfo {
    public final String id;
    public final String token;

    public InstallationInfo(String id, String token) {
        this.id = id;
        this.token = token;
    }
}

package evdarix.milibrisreader;

/**
 * The app session of the recommendation SDK; its id is kept in the shared preferences under
 * "appSessionId" and read back through the SDK.
 */
public final class AppSession {
    public final int kind;

    public AppSession(int kind) {
        this.kind = kind;
    }
}

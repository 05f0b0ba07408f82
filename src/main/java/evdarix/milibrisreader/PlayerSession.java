package evdarix.milibrisreader;

/**
 * Identifies one player instance to the platform's media metrics; logSessionInfo is null below
 * API 31.
 */
public final class PlayerSession {
    public final LogSessionInfo logSessionInfo;

    public PlayerSession(LogSessionInfo logSessionInfo) {
        this.logSessionInfo = logSessionInfo;
    }
}

package evdarix.milibrisreader;

/**
 * The user a batch of pinged URLs belongs to.
 */
public final class UserSession {
    public final String userId;

    public UserSession(String userId) {
        this.userId = userId;
    }
}

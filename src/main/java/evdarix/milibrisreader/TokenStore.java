package evdarix.milibrisreader;

/** Keeps the messaging token the app was last given. */
public final class TokenStore {
    private static volatile String token;

    public static void save(String newToken) {
        token = newToken;
    }
}

package evdarix.milibrisreader;

/** A push registration token as the messaging service hands it back. */
public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}

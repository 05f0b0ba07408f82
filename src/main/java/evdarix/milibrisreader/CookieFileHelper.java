package evdarix.milibrisreader;

/**
 * The settings of the audience tracker's cookie, of the given kind.
 */
public final class CookieFileHelper {
    public final int kind;

    public CookieFileHelper(int kind) {
        this.kind = kind;
    }
}

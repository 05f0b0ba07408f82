package evdarix.milibrisreader;

/** Hash step of the generated hashCode methods; see HashUtils. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(int running, int factor, String text) {
        return HashUtils.combine(running, factor, text);
    }
}

package evdarix.milibrisreader;

/** Hash step of the generated hashCode methods; see HashUtils. */
public final class StringHashMixer {
    private StringHashMixer() {
    }

    public static int mix(int running, int factor, String text) {
        return HashUtils.combine(running, factor, text);
    }
}

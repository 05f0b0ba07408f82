package evdarix.milibrisreader;

/** The app's cipher for its hidden strings. Its key is not given: nothing is decoded. */
public final class StringCipher {
    private StringCipher() {
    }

    /** No hidden string can be read here; callers treat null as no value. */
    public static String decrypt(String encoded) {
        return null;
    }
}

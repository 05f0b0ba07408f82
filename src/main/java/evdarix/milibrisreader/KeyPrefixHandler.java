package evdarix.milibrisreader;

/**
 * How a key's prefix is checked when parsing; DEFAULT expects the Tink prefix.
 */
public final class KeyPrefixHandler {
    public static final KeyPrefixHandler DEFAULT = new KeyPrefixHandler("TINK");

    public final String name;

    private KeyPrefixHandler(String name) {
        this.name = name;
    }
}

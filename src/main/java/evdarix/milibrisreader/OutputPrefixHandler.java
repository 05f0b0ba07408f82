package evdarix.milibrisreader;

/**
 * How a key's output prefix is made; DEFAULT is the Tink prefix (a version byte and the key id).
 */
public final class OutputPrefixHandler {
    public static final OutputPrefixHandler DEFAULT = new OutputPrefixHandler("TINK");

    public final String name;

    private OutputPrefixHandler(String name) {
        this.name = name;
    }
}

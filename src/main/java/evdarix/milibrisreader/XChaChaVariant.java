package evdarix.milibrisreader;

/** How XChaCha20-Poly1305 ciphertexts are prefixed: with a Tink key id, the legacy one, or not at all. */
public final class XChaChaVariant {
    public static final XChaChaVariant TINK = new XChaChaVariant("TINK");
    public static final XChaChaVariant CRUNCHY = new XChaChaVariant("CRUNCHY");
    public static final XChaChaVariant NO_PREFIX = new XChaChaVariant("NO_PREFIX");

    public final String displayName;

    private XChaChaVariant(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return displayName;
    }
}

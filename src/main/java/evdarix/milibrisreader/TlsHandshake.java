package evdarix.milibrisreader;

/** A TLS handshake whose peer certificates are read when first needed. */
public final class TlsHandshake {
    public final ValueSupplier certificatesSupplier;

    public TlsHandshake(ValueSupplier certificatesSupplier) {
        this.certificatesSupplier = certificatesSupplier;
    }
}

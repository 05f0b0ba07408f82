package evdarix.milibrisreader;

/**
 * Result of a key agreement: the shared secret and the local ephemeral public key to send.
 */
public final class KeyAgreementResult {
    public final byte[] sharedSecret;
    public final byte[] encapsulatedKey;

    public KeyAgreementResult(byte[] sharedSecret, byte[] encapsulatedKey) {
        this.sharedSecret = sharedSecret;
        this.encapsulatedKey = encapsulatedKey;
    }
}

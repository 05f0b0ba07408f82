/*
 * Holds one SignatureVerifier; the id argument is accepted but not stored.
 */
package evdarix.milibrisreader;

public final class SignatureVerifierHolder {
    public final SignatureVerifier verifier;

    public SignatureVerifierHolder(SignatureVerifier verifier, int id) {
        super();
        this.verifier = verifier;
    }
}

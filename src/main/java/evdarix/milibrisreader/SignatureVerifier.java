/*
 * Contract for checking a signature against a message; rejection throws GeneralSecurityException.
 */
package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

public interface SignatureVerifier {
    void verify(byte[] signature, byte[] message) throws GeneralSecurityException;
}

package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

/**
 * A key encapsulation: agrees a shared secret with a peer's public key; its suite is named by
 * label bytes that go into the derivation.
 */
public interface KeyEncapsulation {
    KeyAgreementResult agreeSharedSecret(byte[] peerPublicBytes) throws GeneralSecurityException;

    byte[] getLabelBytes();
}

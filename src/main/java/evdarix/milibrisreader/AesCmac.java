package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

/** A pseudo-random function keyed with AES: the CMAC of the data (RFC 4493), cut to the output length. */
public interface AesCmac {
    byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException;
}

package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

/**
 * A message authentication code: {@link #compute} makes the tag of some data, {@link #verify}
 * throws when a tag does not match the data.
 */
public interface MacPrimitive {
    byte[] compute(byte[] data) throws GeneralSecurityException;

    void verify(byte[] tag, byte[] data);
}

package evdarix.milibrisreader;

import java.security.MessageDigest;

/**
 * Feeds a key and its value into a message digest.
 */
public interface CacheKeyUpdater {
    void i(byte[] keyBytes, Object value, MessageDigest digest);
}

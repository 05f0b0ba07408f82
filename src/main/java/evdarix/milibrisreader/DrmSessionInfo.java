/*
 * Immutable SessionInfo that holds a key format, serial number, keyset and version. The overrides
 * return the stored key format (typed as Checkable), keyset and version exactly as given, passing
 * null through unchanged.
 */
package evdarix.milibrisreader;

import java.math.BigInteger;

public final class DrmSessionInfo extends SessionInfo {

    public final KeyFormatSpec keyFormat;

    public final BigInteger serialNumber;

    public final KeysetData keyset;

    public final Integer version;

    public DrmSessionInfo(KeyFormatSpec keyFormat, BigInteger serialNumber, KeysetData keyset, Integer version) {
        this.keyFormat = keyFormat;
        this.serialNumber = serialNumber;
        this.keyset = keyset;
        this.version = version;
    }

    @Override
    public Checkable getKeyFormat() {
        return keyFormat;
    }

    @Override
    public Integer getVersion() {
        return version;
    }

    @Override
    public KeysetData getKeyset() {
        return keyset;
    }

}

package evdarix.milibrisreader;

import java.security.Provider;

/**
 * Holder handed between its users: key bytes with the security provider that uses them, or the
 * handler and web view holder a flow reports on, or the format a sample read fills in.
 */
public final class KeyData {
    public final byte[] keyBytes;
    public final Provider provider;
    public Object handler;
    public Object webViewHolder;
    public Object format;

    public KeyData(byte[] keyBytes, Provider provider) {
        this.keyBytes = keyBytes;
        this.provider = provider;
    }

    public KeyData() {
        this(null, null);
    }
}

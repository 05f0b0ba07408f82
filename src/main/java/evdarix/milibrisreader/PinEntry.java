package evdarix.milibrisreader;

import android.util.Base64;

/** One certificate pin, "sha256/" or "sha1/" followed by the Base64 hash of a public key. */
public final class PinEntry {
    public final String hashAlgorithm;
    public final byte[] hash;

    public PinEntry(String pin) {
        if (pin.startsWith("sha256/")) {
            this.hashAlgorithm = "SHA-256";
        } else if (pin.startsWith("sha1/")) {
            this.hashAlgorithm = "SHA-1";
        } else {
            throw new IllegalArgumentException("pins must start with 'sha256/' or 'sha1/': " + pin);
        }
        this.hash = Base64.decode(pin.substring(pin.indexOf('/') + 1), Base64.DEFAULT);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PinEntry && hashAlgorithm.equals(((PinEntry) other).hashAlgorithm)
                && java.util.Arrays.equals(hash, ((PinEntry) other).hash);
    }

    @Override
    public int hashCode() {
        return 31 * hashAlgorithm.hashCode() + java.util.Arrays.hashCode(hash);
    }
}

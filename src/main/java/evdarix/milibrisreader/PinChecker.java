package evdarix.milibrisreader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Certificate pinning for the HTTP client: a connection is trusted only when one certificate of
 * its chain has a public key whose hash is one of the pins.
 */
public final class PinChecker {
    public final List pins;
    public final Object chainCleaner;

    public PinChecker(List pins, Object chainCleaner) {
        this.pins = pins;
        this.chainCleaner = chainCleaner;
    }

    public void check(String hostname, List<Certificate> peerCertificates) throws SSLPeerUnverifiedException {
        if (this.pins.isEmpty()) {
            return;
        }
        for (Certificate certificate : peerCertificates) {
            byte[] key = ((X509Certificate) certificate).getPublicKey().getEncoded();
            for (Object pin : this.pins) {
                PinEntry entry = (PinEntry) pin;
                try {
                    if (Arrays.equals(entry.hash, MessageDigest.getInstance(entry.hashAlgorithm).digest(key))) {
                        return;
                    }
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new SSLPeerUnverifiedException("Certificate pinning failure for " + hostname);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PinChecker && this.pins.equals(((PinChecker) other).pins)
                && Objects.equals(this.chainCleaner, ((PinChecker) other).chainCleaner);
    }

    @Override
    public int hashCode() {
        return 31 * this.pins.hashCode() + Objects.hashCode(this.chainCleaner);
    }
}

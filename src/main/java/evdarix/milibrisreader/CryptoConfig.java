package evdarix.milibrisreader;

/**
 * Configuration a decoder needs to decrypt protected media, as a DRM session creates it; the
 * player library's own crypto configuration.
 */
public interface CryptoConfig extends androidx.media3.decoder.CryptoConfig {
}

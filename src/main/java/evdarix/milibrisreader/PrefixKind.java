package evdarix.milibrisreader;

/** What a key of a keyset puts before its outputs (ciphertexts, tags, signatures). */
public enum PrefixKind {
    UNKNOWN_PREFIX,
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}

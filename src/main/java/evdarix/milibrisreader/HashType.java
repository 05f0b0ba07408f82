package evdarix.milibrisreader;

/**
 * The hash functions key parameters can name for signatures, MACs and key derivation.
 */
public enum HashType {
    SHA1,
    SHA224,
    SHA256,
    SHA384,
    SHA512
}

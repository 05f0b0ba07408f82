package evdarix.milibrisreader;

/**
 * An HMAC key that MAC primitives are built from.
 */
public interface HmacKeyData {
}

package evdarix.milibrisreader;

/**
 * Takes a key with one piece of its value.
 */
public interface zya {
    void zza(byte[] key, byte[] piece);
}

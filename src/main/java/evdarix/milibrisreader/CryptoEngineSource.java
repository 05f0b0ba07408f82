package evdarix.milibrisreader;

/** Gives the crypto engine of one kind for an algorithm, from the preferred providers. */
public interface CryptoEngineSource {
    Object createEngine(String algorithm);
}

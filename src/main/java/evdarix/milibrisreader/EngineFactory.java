package evdarix.milibrisreader;

/** Gets a crypto engine (a Mac, a Signature) for an algorithm, from the given provider or the default one. */
public interface EngineFactory {
    Object getInstance(String algorithm, java.security.Provider provider);
}

package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;

import javax.crypto.Mac;

/** Makes the platform's crypto engines (message authentication codes, key factories) by algorithm name. */
public final class EngineFactories {
    /** Makes one engine for an algorithm name. */
    public interface Provider {
        Object getInstance(String algorithm) throws GeneralSecurityException;
    }

    public static final EngineFactories MAC = new EngineFactories(Mac::getInstance);
    public static final EngineFactories KEY_FACTORY = new EngineFactories(KeyFactory::getInstance);

    public final Provider provider;

    private EngineFactories(Provider provider) {
        this.provider = provider;
    }

    public Object getInstance(String algorithm) throws GeneralSecurityException {
        return provider.getInstance(algorithm);
    }
}

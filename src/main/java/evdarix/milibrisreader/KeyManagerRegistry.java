/*
 * Sets up encryption key handling when the class loads. Each of two one-entry factory tables, one
 * for EncryptingPrimitive and one for DecryptingPrimitive, is checked for a repeated primitive
 * class. The default ConfigSnapshot is then published as REGISTRY and registerAll runs. A
 * GeneralSecurityException from registration becomes an ExceptionInInitializerError, so the class
 * fails to load rather than running half-registered.
 */
package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyManagerRegistry {

    public static final ConfigSnapshot REGISTRY;

    static {
        PrimitiveFactory[] factories = {new PrimitiveFactory(EncryptingPrimitive.class, 11)};
        HashMap hashMap = new HashMap();
        // Single pass over the one factory; the containsKey guard only matters if more factories
        // are added to the array.
        for (int i = 0; i <= 0; i++) {
            PrimitiveFactory factory = factories[i];
            if (hashMap.containsKey(factory.primitiveClass)) {
                Class cls = factory.primitiveClass;
                LogHelper.throwIllegalArgument(StringConcat.withClassName(cls, "KeyTypeManager constructed with duplicate factories for primitive "));
                throw null;
            }
            hashMap.put(factory.primitiveClass, factory);
        }
        Class cls2 = factories[0].primitiveClass;
        Collections.unmodifiableMap(hashMap);
        PrimitiveFactory[] factories2 = {new PrimitiveFactory(DecryptingPrimitive.class, 10)};
        HashMap hashMap2 = new HashMap();
        for (int i2 = 0; i2 <= 0; i2++) {
            PrimitiveFactory factory2 = factories2[i2];
            if (hashMap2.containsKey(factory2.primitiveClass)) {
                Class cls = factory2.primitiveClass;
                LogHelper.throwIllegalArgument(StringConcat.withClassName(cls, "KeyTypeManager constructed with duplicate factories for primitive "));
                throw null;
            }
            hashMap2.put(factory2.primitiveClass, factory2);
        }
        Class cls3 = factories2[0].primitiveClass;
        Collections.unmodifiableMap(hashMap2);
        ConfigSnapshot defaultConfig = ConfigSnapshot.getDefaultInstance();
        REGISTRY = defaultConfig;
        try {
            registerAll();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Registers the decrypting and encrypting wrappers and CipherConfig, then pairs private and
     * public key managers; the order matters because the pairs are registered only after the
     * wrappers exist.
     */
    public static void registerAll() throws GeneralSecurityException {
        KeyRegistry.registerWrapper(new DecryptingWrapper());
        KeyRegistry.registerWrapper(new EncryptingWrapper());
        CipherConfig.register();
        // With FIPS mode on, the wrappers and CipherConfig stay registered but neither key manager
        // pair is added.
        if (FipsMode.isEnabled()) {
            return;
        }
        PrimitiveFactory[] privateFactories = {new PrimitiveFactory(DecryptingPrimitive.class, 10)};
        PrivateKeyManager privateManager = new PrivateKeyManager(PrivateKeyMessage.class, privateFactories, 0);
        PrimitiveFactory[] publicFactories = {new PrimitiveFactory(EncryptingPrimitive.class, 11)};
        // Each pair binds a private manager producing DecryptingPrimitive to a public manager
        // producing EncryptingPrimitive, once for each key message type.
        KeyRegistry.registerKeyManagerPair(privateManager, new PublicKeyManager(PublicKeyMessage.class, publicFactories, 9));
        PrimitiveFactory[] privateFactories2 = {new PrimitiveFactory(DecryptingPrimitive.class, 12)};
        PrivateKeyManager privateManager2 = new PrivateKeyManager(ProtoSettingsPrivateKey.class, privateFactories2, 1);
        PrimitiveFactory[] publicFactories2 = {new PrimitiveFactory(EncryptingPrimitive.class, 13)};
        KeyRegistry.registerKeyManagerPair(privateManager2, new PublicKeyManager(ProtoSettings.class, publicFactories2, 10));
    }
}

/*
 * Builds, once at class load, the constants that link RSA-SSA-PSS private and public key data
 * classes to their primitive classes. Each PrimitiveBinding pairs a key data class with a
 * primitive class and that primitive's factory singleton. Each KeyedClassRef pairs a number, the
 * primitive class and a type URL string. Each proto class's ensureInitialized call runs before its
 * matching reference is built.
 */
package evdarix.milibrisreader;

public abstract class RsaSsaPssKeyTypes {
    public static final PrimitiveBinding rsaSsaPssPrivateKeyType;
    public static final PrimitiveBinding rsaSsaPssPublicKeyType;
    public static final KeyFormatPolicy keyFormatDefault;
    public static final KeyedClassRef rsaSsaPssPrivateKeyParams;
    public static final int keyVersion;
    public static final PublicKeyedClassRef rsaSsaPssPublicKeyParams;

    static {
        Class<RsaSsaPssPrivateKeyData> rsaSsaPssPrivateKeyClass = RsaSsaPssPrivateKeyData.class;
        Class<PrivateKeyPrimitive> rsaSsaPssPrivateKeyParamsClass = PrivateKeyPrimitive.class;
        PrivateKeyPrimitiveFactory rsaSsaPssPrivateKeyParamsFormat = PrivateKeyPrimitiveFactory.INSTANCE;
        // The public binding below is built the same way, differing only in its three arguments.
        rsaSsaPssPrivateKeyType = new PrimitiveBinding(rsaSsaPssPrivateKeyClass, rsaSsaPssPrivateKeyParamsClass, rsaSsaPssPrivateKeyParamsFormat);
        Class<RsaSsaPssPublicKeyData> rsaSsaPssPublicKeyClass = RsaSsaPssPublicKeyData.class;
        Class<PublicKeyPrimitive> rsaSsaPssPublicKeyParamsClass = PublicKeyPrimitive.class;
        PublicKeyPrimitiveFactory rsaSsaPssPublicKeyParamsFormat = PublicKeyPrimitiveFactory.INSTANCE;
        rsaSsaPssPublicKeyType = new PrimitiveBinding(rsaSsaPssPublicKeyClass, rsaSsaPssPublicKeyParamsClass, rsaSsaPssPublicKeyParamsFormat);
        PrivateKeyProto.ensureInitialized();
        String str = "type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey";
        rsaSsaPssPrivateKeyParams = new KeyedClassRef(4, PrivateKeyPrimitive.class, str);
        PublicKeyProto.ensureInitialized();
        String str2 = "type.googleapis.com/google.crypto.tink.RsaSsaPssPublicKey";
        rsaSsaPssPublicKeyParams = new PublicKeyedClassRef(5, PublicKeyPrimitive.class, str2);
        keyFormatDefault = KeyFormatPolicy.DEFAULT;
        keyVersion = 2;
    }
}

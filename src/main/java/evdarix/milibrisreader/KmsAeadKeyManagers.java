/*
 * Holds four serializer and parser objects for KMS AEAD parameters and keys, all built once at
 * class initialization. It also maps each supported key variant to an output-prefix value.
 */
package evdarix.milibrisreader;

import java.security.GeneralSecurityException;

public abstract class KmsAeadKeyManagers {
    public static final ParametersSerializer KMS_AEAD_KEY_MANAGER;

    public static final ParametersParser KMS_AEAD_KEY_TEMPLATE;

    public static final KeySerializer KMS_AEAD_PROTO_KEY_MANAGER;

    public static final KeyParser KMS_AEAD_PROTO_KEY_TEMPLATE;

    static {
        // Both parsers share this one type URL, so they match the same serialized key type.
        TypeUrlBytes typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.KmsAeadKey");
        KMS_AEAD_KEY_MANAGER = new ParametersSerializer(KmsAeadParameters.class, SerializeParametersFunction.INSTANCE);
        KMS_AEAD_KEY_TEMPLATE = new ParametersParser(typeUrl, ParseParametersFunction.INSTANCE);
        KMS_AEAD_PROTO_KEY_MANAGER = new KeySerializer(KmsAeadKey.class, SerializeKeyFunction.INSTANCE);
        KMS_AEAD_PROTO_KEY_TEMPLATE = new KeyParser(typeUrl, ParseKeyFunction.INSTANCE);
    }

    /**
     * Only WITH_PREFIX and WITHOUT_PREFIX are mapped; any other variant throws
     * GeneralSecurityException naming that variant.
     */
    public static OverlayLogger serializeVariant(KmsAeadVariant variant) throws GeneralSecurityException {
        if (variant == KmsAeadVariant.WITH_PREFIX) {
            return OverlayLogger.PREFIXED;
        }
        if (variant == KmsAeadVariant.WITHOUT_PREFIX) {
            return OverlayLogger.UNPREFIXED;
        }
        throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.name));
    }
}

/*
 * Gathers key conversion, parsing, serialization, primitive creation and disposal in one class
 * whose variant field steers the methods that switch on it. Five shared instances hold variants 0
 * to 4, and the two-argument constructor sets 5. Only createPrimitive and destroyKey read variant;
 * the other methods behave alike for every instance, parsing AES-EAX key serializations and
 * serializing RSA-PSS parameters.
 */
package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class KeyProtocol implements KeyProtoConverter, PrimitiveCreator, KeyParser, ParametersSerializer, KeyDestroyer {
    public final static KeyProtocol aesEaxInstance = new KeyProtocol(0);
    public final static KeyProtocol rsaSsaPssInstance = new KeyProtocol(1);
    public final static KeyProtocol ecdsaInstance = new KeyProtocol(2);
    public final static KeyProtocol hmacInstance = new KeyProtocol(3);
    public final static KeyProtocol rsaPrivateInstance = new KeyProtocol(4);
    public final int variant;

    public KeyProtocol(int variant) {
        this.variant = variant;
    }

    @Override
    public ProtoKeySerialization toKeyProto(ReportNode prototype) {
        return ((LegacyProtoKey) prototype).serialization;
    }

    public KeyProtocol(ConsumerSource source, int index) {
        variant = 5;
    }

    /** Parses a key into a Primitive class. */
    @Override
    public Object createPrimitive(ReportNode key) throws GeneralSecurityException {
        switch (variant) {
            case 0:
                return KeyPrimitives.create((SimpleKey) key);
            // Any variant other than 0 casts the key to RsaPssPublicKey, so a key of another type
            // throws ClassCastException.
            default: {
                RsaPssPublicKey rsaKey = (RsaPssPublicKey) key;
                EnumConverter convert = RsaPssVerifyConstants.HASH_CONVERTER;
                try {
                    return RsaPssVerifyFactory.create(rsaKey);
                } catch (NoSuchProviderException e) {
                    KeyFactory keyFactory = (KeyFactory) EngineFactories.KEY_FACTORY.provider.getInstance("RSA");
                    // The RSA public key takes rsaKey.serialNumber as modulus and the format's
                    // publicExponent as exponent.
                    RSAPublicKey pubKey =
                            (RSAPublicKey)
                                    keyFactory.generatePublic(new RSAPublicKeySpec(rsaKey.serialNumber, rsaKey.keyFormat.publicExponent));
                    RsaPssParams params = rsaKey.keyFormat;
                    EnumConverter c = RsaPssVerifyConstants.HASH_CONVERTER;
                    // Both hash types go through HASH_CONVERTER; the suffix is LEGACY_SUFFIX only
                    // for PssVariant.LEGACY and EMPTY_SUFFIX for every other variant.
                    return new RsaPssVerifier(
                            pubKey,
                            (HashType) c.convert(params.sigHashType),
                            (HashType) c.convert(params.mgf1HashType),
                            params.saltLength,
                            rsaKey.keyset.toBytes(),
                            params.variant != PssVariant.LEGACY ? RsaPssVerifyConstants.EMPTY_SUFFIX : RsaPssVerifyConstants.LEGACY_SUFFIX);
                }
            }
        }
    }

    /** Parses a {@code key} from a {@code KeyProtoT}. */
    @Override
    public ReportNode parseKey(ProtoKeySerialization serializedKey) throws GeneralSecurityException {
        SerializationEntry manualParser = AesEaxSerialization.KEY_PARSER;
        // Other type URLs are passed to LogHelper.fail, and the method returns null if that call
        // returns.
        if (!((String) serializedKey.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            LogHelper.fail("Wrong type URL in call to AesEaxProtoSerialization.parseKey");
            return null;
        }
        try {
            ByteBlock keyValue = (ByteBlock) serializedKey.value;
            Registry emptyRegistry = Registry.empty;
            int defaultValue = ParserDefaults.VALUE;
            AesEaxKeyProto keyFormat =
                    AesEaxKeyProto.parseFrom(
                            keyValue,
                            Registry.instance);
            // Any version other than 0 throws GeneralSecurityException before any parameters are
            // built.
            if (keyFormat.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            HeaderTextsBinding params = new HeaderTextsBinding(21);
            // Sizes come from the stored key: a 32-byte key value with IV size 16 yields key size
            // 32 and IV size 16, plus the default tag size and a variant derived from the output
            // prefix.
            params.setKeySizeBytes(keyFormat.getKeyValue().size());
            params.setIvSizeBytes(keyFormat.getParams().getIvSize());
            params.setDefaultTagSize();
            params.variant = AesEaxSerialization.toVariant((OverlayLogger) serializedKey.outputPrefix);
            AesEaxParams parameters = params.build();
            Holder2 jcKeyBuilder = new Holder2(27);
            jcKeyBuilder.parameters = parameters;
            byte[] keyBytes = keyFormat.getKeyValue().toByteArray();
            jcKeyBuilder.keyBytes = new SecretBytes(ByteArrays.copyOf(keyBytes), 15);
            // The key's ID requirement is taken unchanged from the serialization.
            jcKeyBuilder.idRequirement = (Integer) serializedKey.idRequirement;
            return jcKeyBuilder.build();
        } catch (ProtoParseException e) {
            IconCompatErrors.fail("Parsing AesEaxKey failed");
            return null;
        }
    }

    @Override
    public ParametersSerialization serializeKey(Checkable wellformedKey) throws GeneralSecurityException {
        // Builds an RsaPssKeyFormat holding the parameter proto, the modulus size in bits and the
        // public exponent. It then wraps the format's bytes with the RsaSsaPssPrivateKey type URL
        // and the output prefix derived from the variant.
        RsaPssParams rsaKey = (RsaPssParams) wellformedKey;
        SerializationEntry encoder = RsaPssSerialization.PARAMETERS_SERIALIZER;
        OverlayLogger outputPrefixType = RsaPssSerialization.toOutputPrefix(rsaKey.variant);
        BaseFailure rsaBuilder = RsaPssKeyFormat.newBuilder();
        RsaPssParamsProto params = RsaPssSerialization.toParamsProto(rsaKey);
        // copyOnWrite() precedes every write to rsaBuilder.instance here; a new field set on the
        // instance should follow the same pattern.
        rsaBuilder.copyOnWrite();
        ((RsaPssKeyFormat) rsaBuilder.instance).setParams(params);
        int version = rsaKey.modulusSizeBits;
        rsaBuilder.copyOnWrite();
        ((RsaPssKeyFormat) rsaBuilder.instance).setModulusSizeInBits(version);
        byte[] d = BigIntegerEncoding.toBigEndianBytes(rsaKey.publicExponent);
        ArrayByteBlock emptyBlock = ByteBlock.EMPTY;
        ArrayByteBlock privateParams = ByteBlock.copyFrom(0, d.length, d);
        rsaBuilder.copyOnWrite();
        ((RsaPssKeyFormat) rsaBuilder.instance).setPublicExponent(privateParams);
        return ParametersSerialization.create("type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey", outputPrefixType, ((RsaPssKeyFormat) rsaBuilder.build()).serialize());
    }

    @Override
    public void destroyKey(Object key) {
        switch (variant) {
            // Only variant 5 acts, by calling notifyTarget on the key as a CallbackTarget; other
            // variants only cast the key to IgnoredValue.
            case 5: {
                CallbackTarget target = (CallbackTarget) key;
                int flag = ServiceFlags.DEFAULT_FLAG;
                target.notifyTarget();
                break;
            }
            default: {
                IgnoredValue ignored = (IgnoredValue) key;
                break;
            }
        }
    }
}

/*
 * Static registration data for HMAC keys. Two constructors map HmacKeyData to streaming-MAC and
 * MAC primitives through their factories. A legacy key manager is built for the HmacKey type URL
 * once serialization is registered, alongside default prefix handlers and version 2.
 */
package evdarix.milibrisreader;

public abstract class TinkKeyTemplates {
    public static final PrimitiveConstructor primaryEntry;
    public static final PrimitiveConstructor secondaryEntry;
    public static final LegacyKeyManager typeUrlEntry;
    public static final OutputPrefixHandler outputPrefixType;
    public static final KeyPrefixHandler keyPrefixType;
    public static final int version;

    static {
        primaryEntry = new PrimitiveConstructor(HmacKeyData.class, StreamingMacPrimitive.class, StreamingMacFactory.INSTANCE);
        secondaryEntry = new PrimitiveConstructor(HmacKeyData.class, MacPrimitive.class, MacFactory.INSTANCE);
        HmacSerialization.ensureRegistered();
        typeUrlEntry = new LegacyKeyManager(3, MacPrimitive.class, "type.googleapis.com/google.crypto.tink.HmacKey");
        outputPrefixType = OutputPrefixHandler.DEFAULT;
        keyPrefixType = KeyPrefixHandler.DEFAULT;
        version = 2;
    }
}

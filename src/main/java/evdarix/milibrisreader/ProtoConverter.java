/*
 * Builds a KeysetInfoMessage summary from a KeysetMessage, one KeyInfoMessage per key.
 */
package evdarix.milibrisreader;

import java.nio.charset.Charset;
import java.util.List;

public abstract class ProtoConverter {
    static {
        ZERO_INT = 0;
        Charset.forName("UTF-8");
    }

    public static final int ZERO_INT;

    public static KeysetInfoMessage convert(KeysetMessage model) {
        ProtoBuilder builder = KeysetInfoMessage.newBuilder();
        int modelVersion = model.getPrimaryKeyId();
        // copyOnWrite comes before every setter, so the builder's instance is writable before it
        // is changed.
        builder.copyOnWrite();
        ((KeysetInfoMessage) builder.instance).setPrimaryKeyId(modelVersion);

        // Key infos are appended in key-list order; an empty key list gives a message with only
        // the primary key ID set.
        List<KeysetKey> attributes = model.getKeyList();
        for (KeysetKey attribute : attributes) {
            ProtoBuilder attributeBuilder = KeyInfoMessage.newBuilder();
            // Only the type URL of each key's data is copied, together with status, prefix type
            // and key ID; the key material itself is never placed in the result.
            String attributeUid = attribute.getKeyData().getTypeUrl();

            attributeBuilder.copyOnWrite();
            ((KeyInfoMessage) attributeBuilder.instance).setTypeUrl(attributeUid);

            int attributeType = attribute.getStatus();
            attributeBuilder.copyOnWrite();
            ((KeyInfoMessage) attributeBuilder.instance).setStatus(attributeType);

            PrefixKind attributeValue = attribute.getOutputPrefixType();
            attributeBuilder.copyOnWrite();
            ((KeyInfoMessage) attributeBuilder.instance).setOutputPrefixType(attributeValue);

            int attributeModelVersion = attribute.getKeyId();
            attributeBuilder.copyOnWrite();
            ((KeyInfoMessage) attributeBuilder.instance).setKeyId(attributeModelVersion);

            KeyInfoMessage convertedAttribute = (KeyInfoMessage) attributeBuilder.build();
            builder.copyOnWrite();
            ((KeysetInfoMessage) builder.instance).addKeyInfo(convertedAttribute);
        }

        return (KeysetInfoMessage) builder.build();
    }
}

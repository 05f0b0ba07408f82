/*
 * Builds, once at class initialization, a map-entry descriptor with string keys and message values
 * whose default value is ConfigMessage's default instance.
 */
package evdarix.milibrisreader;

public abstract class ProtoDescriptors {
    public static final PairSerializerHolder DESCRIPTOR;

    static {
        WireFieldType keyType = WireFieldType.STRING;
        WireFieldType valueType = WireFieldType.MESSAGE;
        ConfigMessage defaultValue = (ConfigMessage) FailureCause.defaultInstanceOf(ConfigMessage.class);
        PairSerializerHolder descriptor = new PairSerializerHolder(keyType, valueType, defaultValue);
        DESCRIPTOR = descriptor;
    }
}

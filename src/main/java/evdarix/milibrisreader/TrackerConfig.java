/*
 * A lite message with four Field2 values and a bitmask that records which of them were set. Each
 * static setter stores its value and ORs in its own bit. Builders and new instances derive from
 * one default instance, which the static initializer registers with the message runtime.
 */
package evdarix.milibrisreader;

public final class TrackerConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final TrackerConfig DEFAULT_INSTANCE = new TrackerConfig();

    private int bitField0;

    private Field2 primaryValue;

    private Field2 secondaryValue;

    private Field2 tertiaryValue;

    private Field2 quaternaryValue;

    /**
     * Builders start from the shared default instance; the cast relies on createBuilder returning
     * a TrackerConfigBuilder.
     */
    public static TrackerConfigBuilder newBuilder() {
        return (TrackerConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPrimaryValue(TrackerConfig trackerConfig, Field2 value) {
        trackerConfig.primaryValue = value;
        // The bits are 1, 2, 4 and 8 for the four values, so setting the primary and tertiary
        // values leaves bitField0 at 5.
        trackerConfig.bitField0 |= 1;
    }

    public static void setSecondaryValue(TrackerConfig trackerConfig, Field2 value) {
        trackerConfig.secondaryValue = value;
        trackerConfig.bitField0 |= 2;
    }

    public static void setTertiaryValue(TrackerConfig trackerConfig, Field2 value) {
        trackerConfig.tertiaryValue = value;
        trackerConfig.bitField0 |= 4;
    }

    public static void setQuaternaryValue(TrackerConfig trackerConfig, Field2 value) {
        trackerConfig.quaternaryValue = value;
        trackerConfig.bitField0 |= 8;
    }

    static {
        // DEFAULT_INSTANCE is initialized before this block because its field declaration comes
        // first, so a non-null instance is registered.
        GeneratedMessageLite.registerDefaultInstance(TrackerConfig.class, DEFAULT_INSTANCE);
    }

    // Answers the message runtime's requests for metadata, new instances and builders.
    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageLite arg) {
        // Subtracting 1 maps request codes 1 through 6 to cases 0 through 5. Case 0 answers byte
        // 1, 2 builds the message info, 3 a fresh instance, 4 a builder and 5 the default
        // instance; cases 1 and the default return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new TrackerConfig();
            case 4:
                return new TrackerConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

/*
 * A protobuf-lite style message with an int field and two optional sub-messages, backed by a
 * single default instance that is created and registered when the class loads. dynamicMethod is
 * the one entry point the base class calls to get builders, new instances, message info or the
 * default instance, keyed by an ordinal. The getters never return null, because an unset
 * sub-message falls back to that type's default instance. The static setters change the given
 * message in place.
 */
package evdarix.milibrisreader;

public final class ProtoMessage extends GeneratedMessageBase {

    private static final ProtoMessage DEFAULT_INSTANCE;
    /** Fields read that this message does not know; the shared default until one is kept. */
    public UnknownFields unknownFields = UnknownFields.DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        // Registration has to come after DEFAULT_INSTANCE is assigned, so the base class never
        // sees a null default for this class.
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, ProtoMessage.DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        // newBuilder relies on NEW_BUILDER reaching case 4 below, which returns a ProtoBuilder.
        // Any value that lands elsewhere returns an instance or null instead of a builder.
        return (ProtoBuilder)ProtoMessage.DEFAULT_INSTANCE.dynamicMethod(NEW_BUILDER);
    }

    public static ProtoMessage parseFrom(final ValueIndex valueIndex, final ExtensionRegistry extensionRegistry) {
        // Parsing is delegated to the base class and seeded with the default instance, which tells
        // it which message type to build.
        return (ProtoMessage)GeneratedMessageBase.parsePartialFrom(ProtoMessage.DEFAULT_INSTANCE, valueIndex, extensionRegistry);
    }

    /**
     * Only read and written through getBitField and setBitField. No code here derives it from
     * which sub-messages are set.
     */
    private int bitField;
    private DataMessage data;
    private ParamsMessage params;

    @Override
    public final Object dynamicMethod(final int n) {
        // n is the method ordinal plus one
        switch (n - 1) {
            // Returns the shared default instance itself, not a copy.
            case 5: {
                return ProtoMessage.DEFAULT_INSTANCE;
            }
            // Each call creates a new builder based on the default instance.
            case 4: {
                return new ProtoBuilder(ProtoMessage.DEFAULT_INSTANCE);
            }
            // Returns a new, empty message that is distinct from the default instance.
            case 3: {
                return new ProtoMessage();
            }
            case 2: {
                final Object[] objects = { "", "", "" };
                final ProtoMessage defaultInstance = ProtoMessage.DEFAULT_INSTANCE;
                return new RawMessage(defaultInstance, "", objects);
            }
            // Returns the byte 1 whatever the fields hold.
            case 0: {
                return (byte)1;
            }
            // Case 1 and every ordinal outside 0 to 5 return null.
            case 1: {
                return null;
            }
            default:
                return null;
        }
    }

    public final int getBitField() {
        return this.bitField;
    }

    public final ParamsMessage getParams() {
        final ParamsMessage params = this.params;
        // An unset params field reads as ParamsMessage's default instance, so callers can chain
        // getters without null checks.
        return (params == null) ? ParamsMessage.getDefaultInstance() : params;
    }

    public final DataMessage getData() {
        final DataMessage data = this.data;
        return (data == null) ? DataMessage.getDefaultInstance() : data;
    }

    public static void setBitField(final ProtoMessage protoMessage, final int bitField) {
        protoMessage.bitField = bitField;
    }

    /**
     * Accepts null, which makes getParams fall back to the default again.
     */
    public static void setParams(final ProtoMessage protoMessage, final ParamsMessage params) {
        protoMessage.params = params;
    }

    public static void setData(final ProtoMessage protoMessage, final DataMessage data) {
        // getClass() throws NullPointerException on null, so setData rejects null, unlike
        // setParams.
        data.getClass();
        protoMessage.data = data;
    }
}

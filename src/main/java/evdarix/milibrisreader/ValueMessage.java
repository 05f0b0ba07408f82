/*
 * A generated-style message with one int field, value, at field number 1. It depends on a shared
 * default instance that the static block creates and registers with ProtoMessage. Parsing and
 * builders start from that instance, and the message runtime calls dispatch to get the metadata,
 * new instances, builders and parser it needs.
 */
package evdarix.milibrisreader;

public final class ValueMessage extends ProtoMessage {
    private int value_;
    private static final ValueMessage DEFAULT_INSTANCE;
    private static volatile ValueProvider PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;

    public final int getValue() {
        return this.value_;
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ValueMessage parseFrom(ByteChunk data) throws ProtoParseException {
        return (ValueMessage) ProtoMessage.parseMessage(DEFAULT_INSTANCE, data);
    }

    public static ForwardingLifecycleWrapper newBuilder() {
        return (ForwardingLifecycleWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatch(int method) {
        Object result;
        // The int code is first mapped to an ordinal, and each case returns one runtime object.
        switch (StringUtils.ordinal(method)) {
            case 0:
                // Ordinal 0 answers with the byte 1.
                result = (byte) 1;
                break;
            case 1:
                result = null;
                break;
            case 2:
                // The layout pairs the default instance with the field names, here only value_.
                result = new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"value_"});
                break;
            case 3:
                result = new ValueMessage();
                break;
            case 4:
                result = new ForwardingLifecycleWrapper(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // Double-checked locking on the volatile PARSER field ensures only one parser is
                // created, even when several threads ask at the same time.
                ValueProvider parser = PARSER;
                result = parser;
                if (parser == null) {
                    synchronized (ValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DataRepositoryHolder(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                        result = parser;
                    }
                }
                break;
            default:
                Analytics.unreachable();
                result = null;
        }

        return result;
    }

    static {
        // Registers the default instance when the class loads, so it exists before parseFrom or
        // newBuilder uses it.
        ValueMessage instance = new ValueMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessage.registerDefault(ValueMessage.class, instance);
    }
}

/*
 * Message type holding an optional FieldValue, a ByteSequence payload and a count. One shared
 * default instance is registered with FailureCause when the class loads. dynamicMethod serves
 * instances and helpers by the ordinal of the requested method: a fresh message, a builder bound
 * to the default, the default itself, or a lazily made parser.
 */
package evdarix.milibrisreader;

public final class ProtoMessage3 extends FailureCause {

    private static final ProtoMessage3 defaultInstance;
    private static volatile MessageParser parser;
    private int bitField;
    private FieldValue field;
    private ByteSequence payload;
    private int count;

    static {
        ProtoMessage3 message = new ProtoMessage3();
        defaultInstance = message;
        FailureCause.registerDefaultInstance(ProtoMessage3.class, message);
    }

    public ProtoMessage3() {
        this.payload = ByteSequence.EMPTY;
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) defaultInstance.newBuilderForType();
    }

    public static ProtoMessage3 getDefaultInstance() {
        return defaultInstance;
    }

    public final ByteSequence getPayload() {
        return this.payload;
    }

    public final void setField(FieldValue fieldValue) {
        this.field = fieldValue;
        // Bit 1 of bitField records that the field was set explicitly.
        this.bitField = this.bitField | 1;
    }

    public final void setPayload(ByteSequence byteString) {
        // getClass forces a NullPointerException on a null argument before the payload is
        // replaced.
        byteString.getClass();
        this.payload = byteString;
    }

    @Override
    public final Object dynamicMethod(int method, FailureCause argument) {
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", ""};
                return new RawMessage(defaultInstance, "", objects);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new ProtoBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // The parser is created at most once. The volatile read skips the lock once the
                // parser exists, and the second check inside the lock stops two threads from both
                // creating one.
                MessageParser parser = ProtoMessage3.parser;
                if (parser == null) {
                    synchronized (ProtoMessage3.class) {
                        parser = ProtoMessage3.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(defaultInstance);
                            ProtoMessage3.parser = parser;
                        }
                    }
                }

                return parser;
            default:
                // Throwing null raises NullPointerException, so any other ordinal ends there.
                throw null;
        }
    }

    public final int getCount() {
        return this.count;
    }

    public final FieldValue getField() {
        FieldValue fieldValue = this.field;
        // An unset field reads as FieldValue's default instance, never as null.
        return fieldValue == null ? FieldValue.getDefaultInstance() : fieldValue;
    }
}

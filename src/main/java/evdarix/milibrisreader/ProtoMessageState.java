/*
 * A generated-style protobuf message with a default instance registered when the class loads.
 * dynamicMethod answers requests by operation ordinal: an initialization byte, schema info, a new
 * instance, a builder, the shared default instance, or a lazily created parser. Ordinals 1 and 7
 * or more throw.
 */
package evdarix.milibrisreader;

public final class ProtoMessageState extends FailureCause {

    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
    private static final ProtoMessageState DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private NestedProtoMessage firstValue;
    private ProtoSettingsMessage secondValue;
    /**
     * Every new instance starts at 1000, the default instance included.
     */
    private int timeout = 1000;

    static {
        ProtoMessageState protoMessageState = new ProtoMessageState();
        DEFAULT_INSTANCE = protoMessageState;
        // Registration lets the base class look up the default instance by class.
        FailureCause.registerDefaultInstance(ProtoMessageState.class, protoMessageState);
    }

    @Override
    public final Object dynamicMethod(int protobufOp, FailureCause prototype) {
        switch (StringUtils.ordinal(protobufOp)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", RequestValidator.ONE_OR_TWO, "", ""};
                return new RawMessage(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessageState();
            case 4:
                return new ProtoMessageStateBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the second read inside the lock stops two threads from
                // each creating a parser. The volatile field makes the published parser visible to
                // all threads.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessageState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}

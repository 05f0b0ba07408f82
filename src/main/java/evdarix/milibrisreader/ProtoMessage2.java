/*
 * Message type with one shared default instance, registered when the class loads. Its dispatch
 * method turns an operation code into a byte result, message info, a new instance, a builder, the
 * default instance, or a parser created lazily.
 */
package evdarix.milibrisreader;

public final class ProtoMessage2 extends FailureCause {
    public static final int FIELD_TAG_ONE = 1;
    public static final int FIELD_TAG_TWO = 2;
    private static volatile MessageParser MESSAGE_PARSER;
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private int version;
    private NestedMessage settings;

    static {
        ProtoMessage2 protoMessage = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage;
        FailureCause.registerDefaultInstance(ProtoMessage2.class, protoMessage);
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause messageLite) {
        // The branches test the value returned by StringUtils.ordinal, not the raw code.
        int x = StringUtils.ordinal(i);
        if (x != 0) {
            if (x != 2) {
                if (x != 3) {
                    if (x != 4) {
                        if (x != 5) {
                            if (x == 6) {
                                // Double-checked locking on the volatile field creates the parser
                                // at most once, even under concurrent calls.
                                if (MESSAGE_PARSER == null) {
                                    synchronized (ProtoMessage2.class) {
                                        if (MESSAGE_PARSER == null) {
                                            MESSAGE_PARSER = new DefaultInstanceParser(DEFAULT_INSTANCE);
                                        }
                                    }
                                }
                                return MESSAGE_PARSER;
                            }
                            // Any code not handled above ends in throw null, which throws
                            // NullPointerException.
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoMessage2();
            }
            return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumValueVerifier.INSTANCE, ""});
        }
        // A mapped value of 0 returns the byte 1.
        return (byte) 1;
    }
}

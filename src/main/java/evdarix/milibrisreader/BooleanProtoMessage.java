/*
 * Defines a message type with a single boolean field, built on FailureCause. A static initializer
 * creates the default instance and registers it with FailureCause. dynamicMethod then answers the
 * requests that FailureCause makes by number, for building, parsing and describing the type.
 */
package evdarix.milibrisreader;

public final class BooleanProtoMessage extends FailureCause {
    private static final BooleanProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private boolean flag_;

    static {
        BooleanProtoMessage booleanProtoMessage = new BooleanProtoMessage();
        DEFAULT_INSTANCE = booleanProtoMessage;
        FailureCause.registerDefaultInstance(BooleanProtoMessage.class, booleanProtoMessage);
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause generatedMessage) {
        // Ordinal 0 yields the byte 1, 2 a RawSchemaInfo, 3 a fresh message, 4 a builder, 5 the
        // shared default instance and 6 the parser; any other ordinal ends in a throw.
        int ordinal = StringUtils.ordinal(i);
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                throw null;
                            }
                            // Double-checked locking: PARSER is volatile, so the parser is built
                            // at most once and other threads see it fully constructed.
                            MessageParser messageParser = PARSER;
                            if (messageParser == null) {
                                synchronized (BooleanProtoMessage.class) {
                                    messageParser = PARSER;
                                    if (messageParser == null) {
                                        messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                                        PARSER = messageParser;
                                    }
                                }
                            }
                            return messageParser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new BooleanMessageBuilder(DEFAULT_INSTANCE);
                }
                return new BooleanProtoMessage();
            }
            return new RawSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{""});
        }
        return (byte) 1;
    }
}

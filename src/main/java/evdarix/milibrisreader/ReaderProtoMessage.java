/*
 * Message type with an int sampleRate, default 1000, and a child subMessage, written in the style
 * of protobuf-lite generated code. dynamicMethod dispatches on StringUtils.ordinal of its argument
 * to return a flag byte, a raw schema description, a new instance, a BaseFailure around the
 * default instance, the default instance itself, or a parser made on first use.
 */
package evdarix.milibrisreader;

public final class ReaderProtoMessage extends FailureCause {
    public static final int SAMPLE_RATE_FIELD_NUMBER = 1;
    public static final int SUB_MESSAGE_FIELD_NUMBER = 2;
    /**
     * Created and registered with FailureCause once at class load; it is returned by every call
     * that asks for the default instance.
     */
    private static final ReaderProtoMessage DEFAULT_INSTANCE;
    /**
     * Built on first request; it is volatile so that the double-checked locking below publishes a
     * fully built parser.
     */
    private static volatile MessageParser PARSER;
    private ChildMessage subMessage;
    /**
     * Starts at 1000 in every new instance, including the default one.
     */
    private int sampleRate = 1000;
    private int bitField;

    static {
        ReaderProtoMessage defaultMessage = new ReaderProtoMessage();
        DEFAULT_INSTANCE = defaultMessage;
        FailureCause.registerDefaultInstance(ReaderProtoMessage.class, defaultMessage);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, FailureCause other) {
        // Ordinal 1 and any ordinal above 6 reach the default branch.
        switch (StringUtils.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", RequestValidator.ONE_OR_TWO, ""});
            case 3:
                return new ReaderProtoMessage();
            case 4:
                return new BaseFailure(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                // The unlocked read skips locking once PARSER is set; the second read, under the
                // class lock, stops two threads from building separate parsers.
                if (messageParser == null) {
                    synchronized (ReaderProtoMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}

/*
 * Message type registered with FailureCause through one shared default instance, created in the
 * static block before any use. dynamicMethod answers an operation code, mapped through
 * StringUtils.ordinal, with what the base class asks for: a fixed byte 1, field metadata, a fresh
 * instance, a builder, the default instance or a parser. The parser is built lazily once and then
 * reused.
 */
package evdarix.milibrisreader;

public final class ProtoPayload extends FailureCause {
    private static final ProtoPayload DEFAULT_INSTANCE;
    /**
     * Volatile, so a parser published by double-checked locking is seen fully built by other
     * threads.
     */
    private static volatile MessageParser parser;
    private int bitField0;
    private Header header;
    private long timestamp;
    private String name = "";
    private String label = "";

    static {
        ProtoPayload protoPayload = new ProtoPayload();
        DEFAULT_INSTANCE = protoPayload;
        FailureCause.registerDefaultInstance(ProtoPayload.class, protoPayload);
    }

    @Override // evdarix.milibrisreader.FailureCause
    public final Object dynamicMethod(int method, FailureCause failureCause) {
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // Ordinal 1 and any unmapped ordinal throw NullPointerException, because the code
                // throws null.
                throw null;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoPayload();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    // The second read inside the lock stops two threads that both saw null from
                    // each building a parser.
                    synchronized (ProtoPayload.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }
}

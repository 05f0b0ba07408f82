/*
 * Message type whose behaviour is reached through one dispatch method: a single shared default
 * instance, created and registered when the class loads, backs the builder, the parser and the
 * default lookups. The parser is built lazily once and then reused.
 */
package evdarix.milibrisreader;

public final class LiteMessage extends FailureCause {
    private static final LiteMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private long startTime_;
    private long endTime_;

    static {
        LiteMessage liteMessage = new LiteMessage();
        DEFAULT_INSTANCE = liteMessage;
        FailureCause.registerDefaultInstance(LiteMessage.class, liteMessage);
    }

    public static void newBuilder() {
        MessageBuilder builder = (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int x, FailureCause p1) {
        // Selector values without a case reach the default branch and throw a
        // NullPointerException.
        switch (StringUtils.ordinal(x)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                return new RawMessage(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new LiteMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once the parser is set,
                // and the recheck under the class lock stops two threads from each creating one.
                MessageParser parser = LiteMessage.PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (LiteMessage.class) {
                    parser = LiteMessage.PARSER;
                    if (parser == null) {
                        DefaultInstanceParser newParser = new DefaultInstanceParser(LiteMessage.DEFAULT_INSTANCE);
                        LiteMessage.PARSER = newParser;
                        parser = newParser;
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}

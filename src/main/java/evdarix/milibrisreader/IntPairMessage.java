/*
 * Message type holding two int fields on top of the FailureCause message base. A single default
 * instance, registered in the static block, serves as the prototype for builders, parsing and the
 * lazily created parser. dynamicMethod maps a method code to what is asked for: a marker byte, a
 * field description, a fresh message, a builder, the default instance or the parser.
 */
package evdarix.milibrisreader;

public final class IntPairMessage extends FailureCause {

    private static final IntPairMessage DEFAULT_INSTANCE = new IntPairMessage();
    private int first_;
    private int second_;

    public final int getFirst()  { return first_; }
    public final int getSecond() { return second_; }

    public final void setFirst(int v) {
        first_ = v;
    }

    public static IntPairMessageBuilder newBuilder() {
        return (IntPairMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static IntPairMessage parseFrom(ByteSource data, Registry extensionRegistry) {
        // parsePartialFrom reads the data against the default instance, and the result passes
        // through checkInitialized before it is returned.
        return (IntPairMessage) checkInitialized(parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry));
    }

    static {
        registerDefaultInstance(IntPairMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, FailureCause arg) {
        // Ordinal 0 returns byte 1, 2 a RawMessage built on the default instance, 3 a new empty
        // message, 4 a builder, 5 the shared default and 6 the parser. Any other ordinal reaches
        // throw null, which throws NullPointerException.
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new IntPairMessage();
            case 4:
                return new IntPairMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER lets readers skip the lock once it
                // is set. The second read inside the lock stops two threads from both creating a
                // parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (IntPairMessage.class) {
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

    private static volatile MessageParser PARSER;
}

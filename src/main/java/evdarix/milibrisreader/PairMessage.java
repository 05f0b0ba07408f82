/*
 * Message type with two optional sub-messages, each tracked by a presence bit in bitField0. One
 * default instance, built and registered in the static block, serves as the prototype for parsing
 * and for builders. dynamicMethod handles the per-type operations: a new instance, a builder, the
 * default instance, message info and a parser created on first use.
 */
package evdarix.milibrisreader;

public final class PairMessage extends FailureCause {
    private static final PairMessage DEFAULT_INSTANCE;
    private FirstPart firstPart_;
    private int bitField0;
    private SecondPart secondPart_;
    private static volatile MessageParser PARSER;

    static {
        PairMessage pairMessage = new PairMessage();
        DEFAULT_INSTANCE = pairMessage;
        FailureCause.registerDefaultInstance(PairMessage.class, pairMessage);
    }

    public static PairMessage parseFrom(ByteSource stream, Registry registry) {
        // Parsing starts from the shared default instance, using the given registry.
        return (PairMessage) FailureCause.parsePartialFrom(DEFAULT_INSTANCE, stream, registry);
    }

    public static BaseFailure newBuilder() {
        PairMessage pairMessage = DEFAULT_INSTANCE;
        return pairMessage.createBuilder();
    }

    public final void setFirstPart(FirstPart value) {
        firstPart_ = value;
        // Bit 0x1 marks the first part as set even though getFirstPart substitutes a default when
        // the field is null.
        bitField0 |= 0x1;
    }

    public final void setSecondPart(SecondPart value) {
        secondPart_ = value;
        // Bit 0x2 tracks the second part in the same way.
        bitField0 |= 0x2;
    }

    @Override
    public final Object dynamicMethod(int method, FailureCause message) {
        int methodId = StringUtils.ordinal(method);
        // Ordinal 0 returns byte 1; ordinals 2 to 6 build message info, a new instance, a builder,
        // the default instance or the parser. Any other ordinal, including 1, throws
        // NullPointerException.
        switch (methodId) {
            case 0: {
                byte constant = 1;
                return Byte.valueOf(constant);
            }
            case 2: {
                Object[] fieldNames = new Object[] {"", "", ""};
                String info = "";
                PairMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessage(defaultInstance, info, fieldNames);
            }
            case 3:
                return new PairMessage();
            case 4:
                return new BaseFailure(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second read inside the lock stops two threads from each creating a parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (PairMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Never returns null: an unset field gives FirstPart's default instance.
     */
    public FirstPart getFirstPart() {
        FirstPart value = firstPart_;
        if (value == null) {
            value = FirstPart.getDefaultInstance();
        }
        return value;
    }

    /**
     * Never returns null: an unset field gives SecondPart's default instance.
     */
    public SecondPart getSecondPart() {
        SecondPart value = secondPart_;
        if (value == null) {
            value = SecondPart.getDefaultInstance();
        }
        return value;
    }
}

/*
 * A message type whose dynamicMethod maps StringUtils.ordinal(i) to one of a few answers: a byte
 * 1, a RawMessage description built on the default instance, a new empty message, a builder, the
 * default instance itself, or a shared parser. The static block creates the default instance and
 * registers it with FailureCause when the class loads. Any other ordinal throws a
 * NullPointerException.
 */
package evdarix.milibrisreader;

public final class GeneratedMessage extends FailureCause {
    private static final GeneratedMessage DEFAULT_INSTANCE;
    /**
     * Volatile, and re-read under the class lock in case 6, so at most one parser is created and
     * other threads see it fully built.
     */
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int field2;
    private int field3;
    private String name = "";

    static {
        FailureCause.registerDefaultInstance(GeneratedMessage.class, DEFAULT_INSTANCE = new GeneratedMessage());
    }


    @Override
    public final Object dynamicMethod(int i, FailureCause generatedMessageLite) {
        switch (StringUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", RequestValidator.ZERO_OR_ONE, ""};
                GeneratedMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessage(defaultInstance, "", objects);
            case 3:
                return new GeneratedMessage();
            case 4:
                return new GeneratedMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (GeneratedMessage.class) {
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

package evdarix.milibrisreader;

/** The first part of a pair message; its fields are read by the message runtime from its schema. */
public final class FirstPart extends FailureCause {
    private static final FirstPart DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        FirstPart instance = new FirstPart();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(FirstPart.class, instance);
    }

    public static FirstPart getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, FailureCause other) {
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new FirstPart();
            case 4:
                return new GeneratedProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (FirstPart.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }
}

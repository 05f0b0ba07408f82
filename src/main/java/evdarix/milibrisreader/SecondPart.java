package evdarix.milibrisreader;

/** The second part of a pair message; its fields are read by the message runtime from its schema. */
public final class SecondPart extends FailureCause {
    private static final SecondPart DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        SecondPart instance = new SecondPart();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(SecondPart.class, instance);
    }

    public static SecondPart getDefaultInstance() {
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
                return new SecondPart();
            case 4:
                return new GeneratedProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SecondPart.class) {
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

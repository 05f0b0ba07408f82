package evdarix.milibrisreader;

/**
 * A nested message of a configuration message; its fields are read through its schema.
 */
public final class SubConfig extends FailureCause {
    private static final SubConfig DEFAULT_INSTANCE = new SubConfig();
    private static volatile MessageParser PARSER;

    static {
        FailureCause.registerDefaultInstance(SubConfig.class, DEFAULT_INSTANCE);
    }

    public static SubConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int type, FailureCause other) {
        switch (StringUtils.ordinal(type)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new SubConfig();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SubConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

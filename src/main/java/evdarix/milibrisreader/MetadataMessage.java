package evdarix.milibrisreader;

/**
 * A sub-message of the settings messages, read from the wire with its fields kept as unknown
 * fields; {@link #getDefaultInstance()} is the empty one a parent returns when the field is unset.
 */
public final class MetadataMessage extends FailureCause {
    private static volatile MessageParser PARSER;
    private static final MetadataMessage DEFAULT_INSTANCE = new MetadataMessage();

    static {
        FailureCause.registerDefaultInstance(MetadataMessage.class, DEFAULT_INSTANCE);
    }

    public static MetadataMessage getDefaultInstance() {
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
                return new MetadataMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (MetadataMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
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

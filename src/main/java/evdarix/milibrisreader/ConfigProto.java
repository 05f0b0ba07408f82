/*
 * Lite protocol-buffer message holding a bit field, a timeout, a sub-config and a nested message,
 * with one default instance registered with FailureCause at class load. Framework requests go
 * through dynamicMethod, which returns new instances, builders, schema info or the shared parser
 * on demand.
 */
package evdarix.milibrisreader;

public final class ConfigProto extends FailureCause {
    private int bitField0;
    private int timeoutMillis;
    private SubConfig subConfig;
    private NestedMessage extraConfig;

    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;

    private static final ConfigProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new ConfigProto();
        FailureCause.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
    }

    {
        // Runs for every instance, the default one included, so an unset timeout reads as 1000.
        this.timeoutMillis = 1000;
    }

    @Override
    public final Object dynamicMethod(int type, FailureCause other) {
        // Only ordinals 0 and 2 to 6 are handled; 1 or any other value reaches throw null, which
        // raises a NullPointerException.
        switch (StringUtils.ordinal(type)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", RequestValidator.ONE_OR_TWO, "", ""};
                return new RawMessage(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ConfigProto();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER lets concurrent callers share a
                // single parser instance.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigProto.class) {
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

    public static ConfigProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

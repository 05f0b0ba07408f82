/*
 * Small message class with a timestamp field defaulting to -1 and an interval field defaulting to
 * 1000. It is created, built and parsed through dynamicMethod, in the same way as DeviceInfo3.
 */
package evdarix.milibrisreader;

public final class PollingConfig extends FailureCause {

    private static volatile MessageParser parser;

    private static final PollingConfig DEFAULT_INSTANCE = new PollingConfig();

    private int bitField0;

    /**
     * These non-zero defaults are what a message reads when the fields are never set.
     */
    private long lastSentTimestamp = -1L;
    private int pollIntervalMs = 1000;

    static {
        FailureCause.registerDefaultInstance(PollingConfig.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, FailureCause unused) {
        // Cases: 0 returns 1, 2 returns schema objects, 3 a new empty message, 4 a ProtoBuilder
        // over the default instance, 5 the default instance, and 6 the lazily created parser. Any
        // other code, 1 included, throws.
        switch (StringUtils.ordinal(methodToInvoke)) {
            case 0 -> {
                return (byte) 1;
            }
            case 2 -> {
                Object[] objs = new Object[] {"", "", "", RequestValidator.ZERO_TO_TWO_OR_THOUSAND};
                return new RawMessage(DEFAULT_INSTANCE, "", objs);
            }
            case 3 -> {
                return new PollingConfig();
            }
            case 4 -> {
                return new ProtoBuilder(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            case 6 -> {
                MessageParser parser = PollingConfig.parser;
                if (parser == null) {
                    synchronized (PollingConfig.class) {
                        parser = PollingConfig.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PollingConfig.parser = parser;
                        }
                    }
                }
                return parser;
            }
            default -> throw null;
        }
    }
}

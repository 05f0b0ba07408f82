/*
 * A message class with a version, payload bytes, a last-update time and a bit field, whose generic
 * runtime requests are answered by dynamicMethod. The static block creates the shared default
 * instance and registers it with FailureCause when the class loads; builder and parser requests
 * are built from that default.
 */
package evdarix.milibrisreader;

public final class ReaderConfig extends FailureCause {
    private static final ReaderConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private long lastUpdatedMs_;
    /**
     * Starts as the shared empty block rather than null.
     */
    private ByteBlock payload_ = ByteBlock.EMPTY;
    private int version_;

    static {
        ReaderConfig readerConfig = new ReaderConfig();
        DEFAULT_INSTANCE = readerConfig;
        FailureCause.registerDefaultInstance(ReaderConfig.class, readerConfig);
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    public final Object dynamicMethod(int method, FailureCause argument) {
        // Ordinal 0 returns 1 as a byte, 2 a RawMessage over the default, 4 a builder on the
        // default, 5 the default itself, 6 the shared parser and 3 a new empty instance; any other
        // ordinal reaches throw null, which throws NullPointerException.
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte)1;
            case 2: {
                ReaderConfig defaultInstance = ReaderConfig.DEFAULT_INSTANCE;
                Object[] objArr = new Object[]{"", "", RequestValidator.ZERO_OR_ONE, "", ""};
                return new RawMessage(defaultInstance, "", objArr);
            }
            case 4: {
                return new MessageBuilder(ReaderConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return ReaderConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile field makes a parser built by another
                // thread visible, and the recheck under the class lock stops two threads from each
                // creating one.
                MessageParser parser = ReaderConfig.PARSER;
                if (parser == null) {
                    Class cls = ReaderConfig.class;
                    synchronized (cls) {
                        parser = ReaderConfig.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(ReaderConfig.DEFAULT_INSTANCE);
                            ReaderConfig.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 3: {
                return new ReaderConfig();
            }
        }
        throw null;
    }
}

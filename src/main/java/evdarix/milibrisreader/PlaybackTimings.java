/*
 * Protobuf-lite style message holding three timestamps that start at -1, plus a presence bit
 * field. The base class calls dynamicMethod with an operation code, which StringUtils.ordinal
 * maps. 0 reports initialized, 2 returns the schema, 3 creates a new instance, 4 creates a
 * builder, 5 returns the shared default, and 6 returns the parser. Any other code throws a
 * NullPointerException.
 */
package evdarix.milibrisreader;

public final class PlaybackTimings extends FailureCause {
    private static volatile MessageParser PARSER;
    private static final PlaybackTimings DEFAULT_INSTANCE;
    private int bitField;
    private long firstTimestamp = -1L;
    private long secondTimestamp = -1L;
    private long thirdTimestamp = -1L;

    @Override
    public final Object dynamicMethod(int n, FailureCause message) {
        switch (StringUtils.ordinal(n)) {
            default: {
                throw null;
            }
            case 0: {
                return (byte)1;
            }
            case 6: {
                // Double-checked lazy creation: PARSER is volatile, so a parser published under
                // the class lock is seen fully built by other threads.
                MessageParser messageParser = PlaybackTimings.PARSER;
                if (messageParser != null) return messageParser;
                synchronized (PlaybackTimings.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new PlaybackTimings();
            }
            case 2: {
                Object[] fields = new Object[]{"", "", "", ""};
                return new RawMessage(DEFAULT_INSTANCE, "", fields);
            }
        }
    }

    static {
        // The default must be registered before the class is used, so the base can look it up by
        // class.
        DEFAULT_INSTANCE = new PlaybackTimings();
        FailureCause.registerDefaultInstance(PlaybackTimings.class, DEFAULT_INSTANCE);
    }
}

/*
 * Message type with a shared default instance and a lazily built parser, both reached through
 * dynamicMethod, whose integer argument is first mapped through StringUtils.ordinal to pick what
 * to return.
 */
package evdarix.milibrisreader;

public final class CacheEntryProto extends FailureCause {
    private static final CacheEntryProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    /**
     * Starts at -1 for every new instance, including the default instance built in the static
     * block.
     */
    private long expiryMillis = -1;

    static {
        CacheEntryProto cacheEntryProto = new CacheEntryProto();
        DEFAULT_INSTANCE = cacheEntryProto;
        FailureCause.registerDefaultInstance(CacheEntryProto.class, cacheEntryProto);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, FailureCause arg1) {
        switch (StringUtils.ordinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new CacheEntryProto();
            case 4:
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy creation: the volatile read skips locking once PARSER is
                // set, and the second read under the class lock stops two threads from each
                // building a parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (CacheEntryProto.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessage(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Any other ordinal, including 1, ends here, and throwing null raises a
                // NullPointerException.
                throw null;
        }
    }
}

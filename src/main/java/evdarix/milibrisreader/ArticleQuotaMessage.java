/*
 * Message class that answers its runtime through dynamicMethod, which switches on a method number
 * mapped by StringUtils.ordinal. Different numbers return the byte 1, a RawMessage schema
 * description, a fresh instance, a ProtoBuilder, the shared default instance, or a lazily built
 * parser. The default instance is created and registered with FailureCause when the class loads,
 * so it exists before any dynamicMethod call can use it.
 */
package evdarix.milibrisreader;

public final class ArticleQuotaMessage extends FailureCause {
    public ArticleQuotaMessage() {
    }

    public static final int NEW_INSTANCE = 3;

    @Override
    public final Object dynamicMethod(int method, FailureCause arg1) {
        byte isInit = 1;
        // The raw number is passed through StringUtils.ordinal before matching, so cases compare
        // against that result rather than the argument itself.
        switch (StringUtils.ordinal(method)) {
            case 0:
                return isInit;
            case BUILD_INFO:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", "", RequestValidator.ONE_OR_TWO, ""});
            case NEW_INSTANCE:
                return new ArticleQuotaMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = DEFAULT_PARSER;
                // Double-checked locking: the volatile field is read once without the lock and
                // again inside it. Concurrent callers therefore end up sharing a single
                // DefaultInstanceParser.
                if (parser == null) {
                    synchronized (ArticleQuotaMessage.class) {
                        parser = DEFAULT_PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            DEFAULT_PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    private static final ArticleQuotaMessage DEFAULT_INSTANCE;
    private static volatile MessageParser DEFAULT_PARSER;

    static {
        ArticleQuotaMessage instance = new ArticleQuotaMessage();
        DEFAULT_INSTANCE = instance;
        // Registration runs in the static initializer, so the default instance is registered as
        // soon as the class is loaded.
        FailureCause.registerDefaultInstance(ArticleQuotaMessage.class, instance);
    }

    private String name = "";
    private int count;

    private NestedMessage nested;
    private int bitField;

    public static final int BUILD_INFO = 2;
    public static final int CHECK_INITIALIZED = 1;
}

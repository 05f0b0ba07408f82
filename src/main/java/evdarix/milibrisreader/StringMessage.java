/*
 * Message type with one string value and a presence bit field; its default instance is registered
 * with the base class when the class loads. dynamicMethod returns, by request ordinal, the
 * initialization flag, field info, a new instance, a builder, the default instance or a parser
 * built on first use.
 */
package evdarix.milibrisreader;

public final class StringMessage extends FailureCause {
    private static volatile MessageParser PARSER = null;
    private static final StringMessage DEFAULT_INSTANCE = new StringMessage();
    private int bitField0;
    private String value = "";

    static {
        FailureCause.registerDefaultInstance(StringMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause other) {
        switch (StringUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new StringMessage();
            case 4:
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Rereading the volatile field under the class lock ensures only one parser is
                // created when threads race.
                MessageParser parser = StringMessage.PARSER;
                if (parser == null) {
                    synchronized (StringMessage.class) {
                        parser = StringMessage.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            StringMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Ordinal 1 and any value above 6 end in a NullPointerException from throw null.
                throw null;
        }
    }
}

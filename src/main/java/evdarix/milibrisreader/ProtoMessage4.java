/*
 * Message class with one string field and a bit field. Its default instance is registered with
 * FailureCause when the class loads. dynamicMethod answers framework requests by ordinal,
 * returning an initialization flag, schema information, a new instance, a builder, the default
 * instance or the shared parser.
 */
package evdarix.milibrisreader;

public final class ProtoMessage4 extends FailureCause {
    private static volatile MessageParser PARSER;
    private static final ProtoMessage4 DEFAULT_INSTANCE = new ProtoMessage4();
    private int bitField0_;
    private String stringValue_ = "";

    static {
        FailureCause.registerDefaultInstance(ProtoMessage4.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, FailureCause other) {
        // Ordinals 0 and 2 to 6 are handled. Any other ordinal reaches default, where throw null
        // raises a NullPointerException.
        switch (StringUtils.ordinal(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[2];
                objects[0] = "";
                objects[1] = "";
                return new RawMessage(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage4();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked creation: PARSER is volatile, so a parser published by one thread
                // is seen fully built by others, and the second read under the lock stops two
                // threads from each creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage4.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            default:
                throw null;
        }
    }
}

/*
 * Generated-style message holding a kind value, a name string and a byte payload, with a shared
 * default instance registered with the base class when the class loads. dynamicMethod answers the
 * base class's requests by ordinal, returning an initialization flag, field info, a new instance,
 * a builder, the default instance or a parser created on first use. newBuilder obtains its builder
 * through the default instance.
 */
package evdarix.milibrisreader;

public final class AttributeMessage extends FailureCause {
    private static volatile MessageParser PARSER = null;
    private static final AttributeMessage DEFAULT_INSTANCE = new AttributeMessage();
    private int kindCase;
    private String name = "";
    private ByteData payload = ByteData.EMPTY;

    static {
        FailureCause.registerDefaultInstance(AttributeMessage.class, DEFAULT_INSTANCE);
    }

    public static ReaderMessageBuilder newBuilder() {
        return (ReaderMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AttributeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setName(String value) {
        // getClass() throws NullPointerException on null, so name never becomes null; setPayload
        // does the same.
        value.getClass();
        name = value;
    }

    public final void setPayload(ByteData value) {
        value.getClass();
        payload = value;
    }

    // Maps the stored value to its enum number; 1 when unrecognized
    public final int getKindCase() {
        // The stored value is offset by two from the enum number: 0 gives 2, 1 to 4 give 3 to 6,
        // and any other value falls to 1.
        int kind = this.kindCase;
        int result = 2;
        if (kind != 0) {
            if (kind == 1) {
                result = 3;
            } else if (kind == 2) {
                result = 4;
            } else if (kind == 3) {
                result = 5;
            } else if (kind == 4) {
                result = 6;
            } else {
                result = 0;
            }
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final void setKindCase(int i) {
        // Inverse of getKindCase, so enum number 3 is stored as 1.
        this.kindCase = i - 2;
    }

    @Override
    public final Object dynamicMethod(int i, FailureCause other) {
        switch (StringUtils.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new AttributeMessage();
            case 4:
                return new ReaderMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field creates the parser once, even with
                // concurrent callers.
                MessageParser parser = AttributeMessage.PARSER;
                if (parser == null) {
                    synchronized (AttributeMessage.class) {
                        parser = AttributeMessage.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            AttributeMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Ordinal 1 and any value above 6 end in a NullPointerException from throw null.
                throw null;
        }
    }

    public final String getName() {
        return name;
    }

    public final ByteData getPayload() {
        return payload;
    }
}

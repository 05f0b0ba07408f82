package evdarix.milibrisreader;

/**
 * Template a new key of a crypto keyset is made from: the key type URL, the serialized key
 * format and the output prefix the key gets.
 * Fields are numbered in declaration order.
 */
public final class KeyTemplateMessage extends FailureCause {
    private static final KeyTemplateMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private String typeUrl = "";
    private ByteString value = ByteString.EMPTY;
    private int outputPrefixType;

    static {
        KeyTemplateMessage instance = new KeyTemplateMessage();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(KeyTemplateMessage.class, instance);
    }

    /** The prefix kind; an unknown number reads as UNKNOWN_PREFIX. */
    public PrefixKind getOutputPrefixType() {
        PrefixKind[] kinds = PrefixKind.values();
        return outputPrefixType >= 0 && outputPrefixType < kinds.length ? kinds[outputPrefixType] : PrefixKind.UNKNOWN_PREFIX;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new KeyTemplateMessage();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (KeyTemplateMessage.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

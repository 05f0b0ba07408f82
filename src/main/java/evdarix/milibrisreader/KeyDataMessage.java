package evdarix.milibrisreader;

/**
 * Key material of one key in a crypto keyset: the key type URL, the serialized key and its
 * material type.
 * Fields are numbered in declaration order.
 */
public final class KeyDataMessage extends FailureCause {
    private static final KeyDataMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private String typeUrl = "";
    private ByteString value = ByteString.EMPTY;
    private int keyMaterialType;

    static {
        KeyDataMessage instance = new KeyDataMessage();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(KeyDataMessage.class, instance);
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"typeUrl", "value", "keyMaterialType"});
            case NEW_MUTABLE_INSTANCE:
                return new KeyDataMessage();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (KeyDataMessage.class) {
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

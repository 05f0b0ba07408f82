package evdarix.milibrisreader;

/**
 * What can be told of one key of a keyset without its material: its type URL, status (1 is
 * enabled), output prefix type and id. Fields are numbered in declaration order.
 */
public final class KeyInfoMessage extends FailureCause {
    private static final KeyInfoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private String typeUrl = "";
    private int status;
    private int outputPrefixType;
    private int keyId;

    static {
        KeyInfoMessage instance = new KeyInfoMessage();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(KeyInfoMessage.class, instance);
    }

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(DEFAULT_INSTANCE);
    }

    public void setTypeUrl(String value) {
        value.getClass();
        this.typeUrl = value;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public void setOutputPrefixType(PrefixKind value) {
        this.outputPrefixType = value.ordinal();
    }

    public void setKeyId(int value) {
        this.keyId = value;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"typeUrl", "status", "outputPrefixType", "keyId"});
            case NEW_MUTABLE_INSTANCE:
                return new KeyInfoMessage();
            case NEW_BUILDER:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (KeyInfoMessage.class) {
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

package evdarix.milibrisreader;

/**
 * One key of a crypto keyset: its key data, status (1 is enabled), id and output prefix type.
 * Fields are numbered in declaration order.
 */
public final class KeysetKey extends FailureCause {
    private static final KeysetKey DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private KeyDataMessage keyData;
    private int status;
    private int keyId;
    private int outputPrefixType;

    static {
        KeysetKey instance = new KeysetKey();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(KeysetKey.class, instance);
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public KeyDataMessage getKeyData() {
        return keyData == null ? (KeyDataMessage) FailureCause.defaultInstanceOf(KeyDataMessage.class) : keyData;
    }

    public int getStatus() {
        return status;
    }

    public PrefixKind getOutputPrefixType() {
        return PrefixKind.values()[outputPrefixType];
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyData(KeyDataMessage value) {
        value.getClass();
        this.keyData = value;
    }

    public void setKeyId(int value) {
        this.keyId = value;
    }

    public void setStatusEnabled() {
        this.status = 1;
    }

    public void setOutputPrefixType(PrefixKind value) {
        this.outputPrefixType = value.ordinal();
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new KeysetKey();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (KeysetKey.class) {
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

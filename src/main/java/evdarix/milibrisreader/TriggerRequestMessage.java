package evdarix.milibrisreader;

/**
 * A consent-update trigger request as sent on the wire: the app key, the user's uuid and the
 * payload.
 * Fields are numbered in declaration order.
 */
public final class TriggerRequestMessage extends FailureCause {
    private static final TriggerRequestMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private String appKey = "";
    private String uuid = "";
    private String payload = "";

    static {
        TriggerRequestMessage instance = new TriggerRequestMessage();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(TriggerRequestMessage.class, instance);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new TriggerRequestMessage();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (TriggerRequestMessage.class) {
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

    /** Builds a trigger request; each setter refuses null. */
    public static final class Builder extends BaseFailure {
        Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setAppKey(String value) {
            value.getClass();
            copyOnWrite();
            ((TriggerRequestMessage) instance).appKey = value;
            return this;
        }

        public Builder setUuid(String value) {
            value.getClass();
            copyOnWrite();
            ((TriggerRequestMessage) instance).uuid = value;
            return this;
        }

        public Builder setPayload(String value) {
            value.getClass();
            copyOnWrite();
            ((TriggerRequestMessage) instance).payload = value;
            return this;
        }
    }
}

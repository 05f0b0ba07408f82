package evdarix.milibrisreader;

/** One stored rate-limit counter of the in-app messaging limits: how many times it was hit. */
public final class LimitCounter extends FailureCause {
    private static final LimitCounter DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private long value;

    static {
        LimitCounter instance = new LimitCounter();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(LimitCounter.class, instance);
    }

    public static LimitCounter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** A builder starting from the value of the given counter. */
    public static MessageBuilder newBuilder(LimitCounter prototype) {
        MessageBuilder builder = new MessageBuilder(DEFAULT_INSTANCE);
        ((LimitCounter) builder.instance).value = prototype.value;
        return builder;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void clearValue() {
        value = 0L;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new LimitCounter();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (LimitCounter.class) {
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

package evdarix.milibrisreader;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stored state of the in-app messaging rate limits: one counter per limiter key.
 * Fields are numbered in declaration order.
 */
public final class LimiterState extends FailureCause {
    private static final LimiterState DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private LinkedHashMap<String, Object> limits = new LinkedHashMap<>();

    static {
        LimiterState instance = new LimiterState();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(LimiterState.class, instance);
    }

    public static LimiterState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    /** A builder starting from the counters of the given state. */
    public static MessageBuilder newBuilder(LimiterState prototype) {
        MessageBuilder builder = new MessageBuilder(DEFAULT_INSTANCE);
        ((LimiterState) builder.instance).limits = new LinkedHashMap<>(prototype.limits);
        return builder;
    }

    public Map<String, Object> getLimitsMap() {
        return Collections.unmodifiableMap(limits);
    }

    /** The counters, as a map of this message alone that a builder may change. */
    public Map<String, Object> mutableLimits() {
        limits = new LinkedHashMap<>(limits);
        return limits;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new LimiterState();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (LimiterState.class) {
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

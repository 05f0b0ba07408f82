package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of an in-app messaging campaign fetch: the campaigns that may be shown and when the
 * response expires. Fields are numbered in declaration order.
 */
public final class FetchResponse extends FailureCause {
    private static final FetchResponse DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private List<Object> messages = new ArrayList<>();
    private long expiration;

    static {
        FetchResponse instance = new FetchResponse();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(FetchResponse.class, instance);
    }

    public static FetchResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public List<Object> getMessages() {
        return messages;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    /** Answers one runtime request by its code, as {@link #dynamicMethod} does. */
    public Object invokeMethod(int method) {
        return dynamicMethod(method, null);
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new FetchResponse();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (FetchResponse.class) {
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

package evdarix.milibrisreader;

/** Error part of an update check response; the default instance means no error. */
public final class ResponseError extends GeneratedMessageBase {
    private static final ResponseError DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ResponseError();
        GeneratedMessageBase.registerDefaultInstance(ResponseError.class, DEFAULT_INSTANCE);
    }

    private String errorMessage = "";

    public static ResponseError getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /** The server's message; empty when it sent none. */
    public String errorMessage() {
        return errorMessage;
    }

    @Override
    public Object dynamicMethod(int method) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case NEW_MUTABLE_INSTANCE:
                return new ResponseError();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

package evdarix.milibrisreader;

/**
 * The server's answer to an update check: the result part (field 1, kept as bytes) and, when the
 * check failed, the error part (field 2).
 */
public final class CheckForUpdateResponse extends GeneratedMessageBase {
    private static final CheckForUpdateResponse DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new CheckForUpdateResponse();
        GeneratedMessageBase.registerDefaultInstance(CheckForUpdateResponse.class, DEFAULT_INSTANCE);
    }

    private ByteString result = ByteString.EMPTY;
    private ResponseError error;

    public static CheckForUpdateResponse parseFrom(byte[] data) {
        return (CheckForUpdateResponse) checkInitialized(parsePartialFrom(DEFAULT_INSTANCE, data, null));
    }

    public boolean hasError() {
        return this.error != null;
    }

    public ResponseError error() {
        return this.error != null ? this.error : ResponseError.getDefaultInstance();
    }

    public ByteString result() {
        return this.result;
    }

    @Override
    public Object dynamicMethod(int method) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case NEW_MUTABLE_INSTANCE:
                return new CheckForUpdateResponse();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

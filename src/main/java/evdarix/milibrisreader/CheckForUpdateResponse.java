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

    /** Whether the consent must be asked again: the result message's field 1 (a bool), false when absent. */
    public boolean getNeedToUpdate() {
        byte[] bytes = this.result.toByteArray();
        int position = 0;
        while (position < bytes.length) {
            long tag = 0;
            for (int shift = 0; position < bytes.length; shift += 7) {
                byte b = bytes[position++];
                tag |= (long) (b & 0x7F) << shift;
                if (b >= 0) {
                    break;
                }
            }
            int wireType = (int) (tag & 7);
            long value = 0;
            if (wireType == 0 || wireType == 2) {
                for (int shift = 0; position < bytes.length; shift += 7) {
                    byte b = bytes[position++];
                    value |= (long) (b & 0x7F) << shift;
                    if (b >= 0) {
                        break;
                    }
                }
            }
            if ((tag >>> 3) == 1 && wireType == 0) {
                return value != 0;
            }
            if (wireType == 2) {
                position += (int) value;
            } else if (wireType == 1) {
                position += 8;
            } else if (wireType == 5) {
                position += 4;
            } else if (wireType != 0) {
                return false;
            }
        }
        return false;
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

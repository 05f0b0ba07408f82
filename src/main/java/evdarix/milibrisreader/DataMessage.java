package evdarix.milibrisreader;

/** The data part of a {@link ProtoMessage}; its default instance stands for an absent one. */
public final class DataMessage extends GeneratedMessageBase {
    private static final DataMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new DataMessage();
        GeneratedMessageBase.registerDefaultInstance(DataMessage.class, DEFAULT_INSTANCE);
    }

    public static DataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case NEW_MUTABLE_INSTANCE:
                return new DataMessage();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

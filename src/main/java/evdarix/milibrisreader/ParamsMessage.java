package evdarix.milibrisreader;

/** The parameters part of a {@link ProtoMessage}; its default instance stands for an absent one. */
public final class ParamsMessage extends GeneratedMessageBase {
    private static final ParamsMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ParamsMessage();
        GeneratedMessageBase.registerDefaultInstance(ParamsMessage.class, DEFAULT_INSTANCE);
    }

    public static ParamsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case NEW_MUTABLE_INSTANCE:
                return new ParamsMessage();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

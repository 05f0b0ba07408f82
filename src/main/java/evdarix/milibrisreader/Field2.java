package evdarix.milibrisreader;

/**
 * One sub-message of a backup request or tracker configuration; its four slots each hold one.
 */
public final class Field2 extends FailureCause {
    private static final Field2 DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    static {
        Field2 instance = new Field2();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(Field2.class, instance);
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new Field2();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (Field2.class) {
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

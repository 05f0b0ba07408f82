package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * A crypto keyset: the id of its primary key and its keys.
 * Fields are numbered in declaration order.
 */
public final class KeysetMessage extends FailureCause {
    private static final KeysetMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private int primaryKeyId;
    private List<KeysetKey> key = new ArrayList<>();

    static {
        KeysetMessage instance = new KeysetMessage();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(KeysetMessage.class, instance);
    }

    public int getPrimaryKeyId() {
        return primaryKeyId;
    }

    public List<KeysetKey> getKeyList() {
        return key;
    }

    /** Adds a key; the list is copied first, so lists already handed out stay unchanged. */
    public void addKey(KeysetKey value) {
        value.getClass();
        List<KeysetKey> keys = new ArrayList<>(key);
        keys.add(value);
        this.key = keys;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new KeysetMessage();
            case NEW_BUILDER:
                return new KeysetMessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (KeysetMessage.class) {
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

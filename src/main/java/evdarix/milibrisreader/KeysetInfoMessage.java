package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.List;

/**
 * What can be told of a crypto keyset without its key material: the primary key id and each
 * key's info. Fields are numbered in declaration order.
 */
public final class KeysetInfoMessage extends FailureCause {
    private static final KeysetInfoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private int primaryKeyId;
    private List<KeyInfoMessage> keyInfo = new ArrayList<>();

    static {
        KeysetInfoMessage instance = new KeysetInfoMessage();
        DEFAULT_INSTANCE = instance;
        FailureCause.registerDefaultInstance(KeysetInfoMessage.class, instance);
    }

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(DEFAULT_INSTANCE);
    }

    public void setPrimaryKeyId(int value) {
        this.primaryKeyId = value;
    }

    /** Adds a key's info; the list is copied first, so lists already handed out stay unchanged. */
    public void addKeyInfo(KeyInfoMessage value) {
        value.getClass();
        List<KeyInfoMessage> infos = new ArrayList<>(keyInfo);
        infos.add(value);
        this.keyInfo = infos;
    }

    @Override
    public Object dynamicMethod(int method, FailureCause arg) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new KeysetInfoMessage();
            case NEW_BUILDER:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser result = parser;
                if (result == null) {
                    synchronized (KeysetInfoMessage.class) {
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

package evdarix.milibrisreader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated protocol messages of the ad SDK: each answers the message runtime's
 * calls (is-initialized, schema, new instance, builder, default instance) in invokeMethod, and
 * registers its default instance.
 */
public abstract class ProtoMessageBase {
    private static final ConcurrentHashMap<Class<?>, ProtoMessageBase> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public abstract Object invokeMethod(int method, ProtoMessageBase argument);

    protected static void registerDefaultInstance(Class<?> type, ProtoMessageBase defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /** The registered default instance of the message type, or null. */
    public static ProtoMessageBase defaultInstanceOf(Class<?> type) {
        return DEFAULT_INSTANCES.get(type);
    }
}

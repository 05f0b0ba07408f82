package evdarix.milibrisreader;

/**
 * Describes the configuration message: its default instance, the encoded field info and the
 * objects (names, nested message classes) that info refers to, in order.
 */
public final class ConfigDescriptors {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public ConfigDescriptors(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

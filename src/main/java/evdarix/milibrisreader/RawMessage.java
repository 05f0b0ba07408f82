package evdarix.milibrisreader;

/**
 * Describes a generated protocol-buffer message: its default instance, the encoded field info and
 * the objects that info refers to, in order.
 */
public final class RawMessage implements ClassBinding {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessage(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

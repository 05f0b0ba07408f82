package evdarix.milibrisreader;

/** The schema of a generated message as its runtime reads it: default instance, field info and field objects. */
public final class MessageInfoData {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageInfoData(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

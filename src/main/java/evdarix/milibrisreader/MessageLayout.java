package evdarix.milibrisreader;

/**
 * Field layout of a lite protocol buffer message: its default instance, encoded info and objects.
 */
public final class MessageLayout {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageLayout(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

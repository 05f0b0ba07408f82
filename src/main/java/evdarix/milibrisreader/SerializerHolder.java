package evdarix.milibrisreader;

/**
 * Always returns the shared SessionDetailsSerializer instance, never a new object.
 */
public final class SerializerHolder {
    public final SchemaSource serializer() {
        return SessionDetailsSerializer.INSTANCE;
    }
}

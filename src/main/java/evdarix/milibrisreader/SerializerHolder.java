package evdarix.milibrisreader;

/**
 * Always returns the shared SchemaSourceImpl instance, never a new object.
 */
public final class SerializerHolder {
    public final SchemaSource serializer() {
        return SchemaSourceImpl.INSTANCE;
    }
}

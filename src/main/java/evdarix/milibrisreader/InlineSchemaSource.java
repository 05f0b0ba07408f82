package evdarix.milibrisreader;

/**
 * The schema of an inline type that wraps one primitive, whose schema it keeps. Reading, writing
 * and its own descriptor are not supported.
 */
public final class InlineSchemaSource implements SerializerSource {
    public final SchemaSource primitive;

    public InlineSchemaSource(SchemaSource primitive) {
        this.primitive = primitive;
    }

    @Override
    public TypeDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public Object read(ValueDecoder decoder) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public void write(ValueEncoder encoder, Object value) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public SchemaSource[] childSerializers() {
        return new SchemaSource[] {primitive};
    }

    @Override
    public SchemaSource[] typeParametersSerializers() {
        return new SchemaSource[0];
    }
}

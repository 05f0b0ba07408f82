package evdarix.milibrisreader;

/**
 * The schema of an inline type that wraps one primitive: it only names the primitive's schema as
 * its child. Reading, writing and its own descriptor are not supported.
 */
public final class InlineSchemaSource implements SchemaSource {
    public final SchemaSource primitive;

    public InlineSchemaSource(SchemaSource primitive) {
        this.primitive = primitive;
    }

    public SchemaSource[] childSources() {
        return new SchemaSource[]{primitive};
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
}

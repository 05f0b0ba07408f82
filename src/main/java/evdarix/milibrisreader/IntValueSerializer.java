package evdarix.milibrisreader;

/**
 * Maps ints under the "kotlin.Int" descriptor.
 */
public final class IntValueSerializer implements SchemaSource {

    public static final IntValueSerializer INSTANCE = new IntValueSerializer();
    public static final PrimitiveTypeDescriptor DESCRIPTOR = new PrimitiveTypeDescriptor("kotlin.Int", PrimitiveTypeKind.INT);

    @Override
    public final Object read(ValueDecoder decoder) {
        return Integer.valueOf(decoder.decodeInt());
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void write(ValueEncoder encoder, Object obj) {
        encoder.encodeInt(((Integer) obj).intValue());
    }
}

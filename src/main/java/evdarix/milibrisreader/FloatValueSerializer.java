package evdarix.milibrisreader;

/**
 * Maps floats under the "kotlin.Float" descriptor.
 */
public final class FloatValueSerializer implements SchemaSource {

    public static final FloatValueSerializer INSTANCE = new FloatValueSerializer();
    public static final PrimitiveTypeDescriptor DESCRIPTOR = new PrimitiveTypeDescriptor("kotlin.Float", PrimitiveTypeKind.FLOAT);

    @Override
    public final Object read(ValueDecoder decoder) {
        return Float.valueOf((float) decoder.decodeDouble());
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void write(ValueEncoder encoder, Object obj) {
        encoder.encode(((Number) obj).floatValue(), encoder);
    }
}

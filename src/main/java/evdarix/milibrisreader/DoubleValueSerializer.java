/*
 * Reads and writes double values through a decoder or encoder and describes them with a primitive
 * double descriptor named kotlin.Double; one shared INSTANCE serves all callers.
 */
package evdarix.milibrisreader;

public final class DoubleValueSerializer implements SchemaSource {

    public static final DoubleValueSerializer INSTANCE = new DoubleValueSerializer();
    public static final PrimitiveTypeDescriptor DESCRIPTOR = new PrimitiveTypeDescriptor("kotlin.Double", PrimitiveTypeKind.DOUBLE);

    @Override
    public final Object read(ValueDecoder decoder) {
        return Double.valueOf(decoder.decodeDouble());
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void write(ValueEncoder encoder, Object obj) {
        // Casts to Number, so any boxed numeric value is widened to double; a non-Number value
        // throws ClassCastException.
        encoder.encodeDouble(((Number) obj).doubleValue());
    }
}

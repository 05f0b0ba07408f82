package evdarix.milibrisreader;

/**
 * Maps chars under the "kotlin.Char" descriptor; a char travels as its code.
 */
public final class CharTypeInfo implements SchemaSource {

    public static final CharTypeInfo INSTANCE = new CharTypeInfo();
    public static final PrimitiveTypeDescriptor DESCRIPTOR = new PrimitiveTypeDescriptor("kotlin.Char", PrimitiveTypeKind.CHAR);

    @Override
    public final Object read(ValueDecoder decoder) {
        return Character.valueOf((char) decoder.decodeInt());
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void write(ValueEncoder encoder, Object obj) {
        encoder.encodeInt(((Character) obj).charValue());
    }
}

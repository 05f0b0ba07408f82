package evdarix.milibrisreader;

/**
 * Base of the codecs of primitive arrays (chars, ints, floats): the array is written as a
 * structure of its elements, described by the element codec's descriptor.
 */
public abstract class PrimitiveTypeAdapter {
    public final Object elementSerializer;
    public final TypeDescriptor descriptor;

    public PrimitiveTypeAdapter(Object elementSerializer) {
        this.elementSerializer = elementSerializer;
        this.descriptor = elementSerializer instanceof SchemaSource ? ((SchemaSource) elementSerializer).getDescriptor() : null;
    }

    public abstract Object emptyArray();

    public abstract int sizeOf(Object array);

    public abstract Object toBuilder(Object array);

    public abstract void readElement(CodedReader input, int index, Object builder);

    public abstract void writeContent(StructureWriter output, Object array, int size);
}

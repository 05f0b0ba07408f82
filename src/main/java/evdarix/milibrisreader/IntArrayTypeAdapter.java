/*
 * Adapts int arrays to the element-wise read and write calls of the PrimitiveTypeAdapter base,
 * using its inherited descriptor. Reads go through an IntArrayBuilder that readElement fills one
 * int at a time. writeContent emits index and value pairs for a prefix of an array.
 */
package evdarix.milibrisreader;

public final class IntArrayTypeAdapter extends PrimitiveTypeAdapter {

    /**
     * Shared adapter whose schema source is IntValueSerializer's shared instance.
     */
    public static final IntArrayTypeAdapter INSTANCE = new IntArrayTypeAdapter(IntValueSerializer.INSTANCE);

    public IntArrayTypeAdapter(SchemaSource schemaSource) {
        super(schemaSource);
    }

    @Override
    public final int sizeOf(Object message) {
        int[] array = (int[]) message;
        // Throws NullPointerException at once when the message is null.
        array.getClass();
        return array.length;
    }

    @Override
    public final void readElement(CodedReader reader, int index, Object builder) {
        IntArrayBuilder intArrayBuilder = (IntArrayBuilder) builder;
        intArrayBuilder.getClass();

        // The index only selects what to read. The value is stored at the builder's position,
        // which then advances by one, so elements land in call order.
        int element = reader.readInt(descriptor, index);
        Preconditions.checkCapacity(intArrayBuilder);
        int position = intArrayBuilder.position;
        intArrayBuilder.buffer[position] = element;
        intArrayBuilder.position = position + 1;
    }

    @Override
    public final Object toBuilder(Object message) {
        int[] array = (int[]) message;
        array.getClass();

        // The builder takes the passed array itself as its buffer, with position at its end, so
        // readElement appends after the existing values. For a 3-element array, the next element
        // goes to slot 3.
        IntArrayBuilder intArrayBuilder = new IntArrayBuilder();
        intArrayBuilder.buffer = array;
        intArrayBuilder.position = array.length;
        intArrayBuilder.ensureCapacity(10);
        return intArrayBuilder;
    }

    @Override
    public final Object emptyArray() {
        return new int[0];
    }

    @Override
    public final void writeContent(StructureWriter writer, Object message, int length) {
        int[] array = (int[]) message;
        writer.getClass();
        array.getClass();

        // Only the first length elements are written, each as its index followed by its value. A
        // length larger than the array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            int element = array[i];
            writer.writeIndex(descriptor, i);
            writer.writeInt(element);
        }
    }
}

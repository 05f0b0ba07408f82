/*
 * Codec for collection values whose elements share one element schema. Writing opens a structure,
 * emits each element with its index, then closes it; reading decodes one indexed element and hands
 * it to setValue for the subclass to store.
 */
package evdarix.milibrisreader;

import java.util.Iterator;

public abstract class RepeatedFieldCodec extends CollectionCodec
{
    public final SchemaSource fieldType;
    
    public RepeatedFieldCodec(final SchemaSource fieldType) {
        this.fieldType = fieldType;
    }
    
    public abstract void setValue(final int p0, final Object p1, final Object p2);
    
    @Override
    public void write(final StructureWriter writer, final Object o) {
        // The size is taken first and bounds the loop, so the iterator is advanced exactly size
        // times.
        final int size = this.collectionSize(o);
        final TypeDescriptor descriptor = this.getDescriptor();
        descriptor.getClass();
        final StructureWriter structureWriter = writer.beginStructure(descriptor);
        final Iterator iterator = this.collectionIterator(o);
        for (int i = 0; i < size; ++i) {
            final TypeDescriptor elementDescriptor = this.getDescriptor();
            structureWriter.writeElement(elementDescriptor, i, this.fieldType, iterator.next());
        }
        structureWriter.endStructure(descriptor);
    }
    
    @Override
    public void readField(final CodedReader codedReader, final int n, final Object o) {
        // No previous value is passed, so each element is decoded from scratch rather than merged
        // into an existing one.
        this.setValue(n, o, codedReader.readElement(this.getDescriptor(), n, this.fieldType, null));
    }
}

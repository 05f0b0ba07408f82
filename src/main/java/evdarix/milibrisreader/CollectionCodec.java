package evdarix.milibrisreader;

import java.util.Iterator;

/** Codec of a collection-like value: writes its elements in order and reads them one index at a time. */
public abstract class CollectionCodec {
    public abstract TypeDescriptor getDescriptor();

    public abstract int collectionSize(Object collection);

    public abstract Iterator collectionIterator(Object collection);

    public abstract void write(StructureWriter writer, Object value);

    public abstract void readField(CodedReader reader, int index, Object builder);
}

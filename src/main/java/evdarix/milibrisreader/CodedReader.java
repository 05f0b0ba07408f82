package evdarix.milibrisreader;

/** Reads the elements of a structure being decoded, by the structure's descriptor and index. */
public interface CodedReader {
    char readChar(TypeDescriptor descriptor, int index);

    int readInt(TypeDescriptor descriptor, int index);

    float readFloat(TypeDescriptor descriptor, int index);

    Object readElement(TypeDescriptor descriptor, int index, SchemaSource serializer, Object previous);
}

package evdarix.milibrisreader;

/** Writes a structure being encoded: its elements, each after its index, between begin and end. */
public interface StructureWriter {
    StructureWriter beginStructure(TypeDescriptor descriptor);

    void endStructure(TypeDescriptor descriptor);

    void writeElement(TypeDescriptor descriptor, int index, SchemaSource serializer, Object value);

    void beginElement(TypeDescriptor descriptor, int index);

    void writeIndex(TypeDescriptor descriptor, int index);

    void writeChar(char value);

    void writeInt(int value);

    void writeFloat(float value);
}

package evdarix.milibrisreader;

/** Reads and writes values of one type, as its descriptor describes them. */
public interface SchemaSource {
    TypeDescriptor getDescriptor();

    Object read(ValueDecoder decoder);

    void write(ValueEncoder encoder, Object value);
}

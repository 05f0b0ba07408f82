package evdarix.milibrisreader;

/**
 * A message that can tell the size of its serialized form; schema is the schema to measure it
 * with, or null for its own.
 */
public interface SizedMessage {
    int serializedSize(Object schema);

    /** Writes the message's wire form to the output. */
    void writeTo(CodedOutput output) throws java.io.IOException;

    /** The message's wire form as a new array. */
    byte[] toByteArray();
}

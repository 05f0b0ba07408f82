package evdarix.milibrisreader;

/**
 * A message that can tell the size of its serialized form; schema is the schema to measure it
 * with, or null for its own.
 */
public interface SizedMessage {
    int serializedSize(Object schema);
}

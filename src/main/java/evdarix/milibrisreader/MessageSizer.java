package evdarix.milibrisreader;

/**
 * A message that knows its encoded size, computed with the given schema (null for its own).
 */
public interface MessageSizer {
    int sizeOf(Object schema);
}

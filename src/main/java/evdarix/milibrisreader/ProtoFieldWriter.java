package evdarix.milibrisreader;

/**
 * Writes the fields of a protocol-buffer message through a coded output; the writer a message
 * schema is handed.
 */
public interface ProtoFieldWriter {
}

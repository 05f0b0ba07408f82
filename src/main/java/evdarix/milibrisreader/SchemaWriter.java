package evdarix.milibrisreader;

import java.io.IOException;

/** Writes the fields of one kind of protocol buffer message. */
public interface SchemaWriter {
    void writeTo(ProtoMessage message, CodedWriter writer) throws IOException;
}

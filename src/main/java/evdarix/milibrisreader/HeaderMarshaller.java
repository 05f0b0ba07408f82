package evdarix.milibrisreader;

/** Turns a header value into its ASCII text and back. */
public interface HeaderMarshaller {
    String toAsciiString(Object value);

    Object parseAsciiString(String serialized);
}

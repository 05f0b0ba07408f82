package evdarix.milibrisreader;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Key of a call header whose value travels as ASCII text. Names are kept lower-case; a name
 * starting with ':' is a pseudo-header.
 */
public final class AsciiHeaderKey {
    public final String name;
    public final boolean pseudoHeader;
    public final HeaderMarshaller marshaller;

    public AsciiHeaderKey(String name, boolean pseudoHeader, HeaderMarshaller marshaller) {
        this.name = name.toLowerCase(Locale.ROOT);
        this.pseudoHeader = pseudoHeader;
        this.marshaller = marshaller;
    }

    public byte[] toBytes(Object value) {
        return marshaller.toAsciiString(value).getBytes(StandardCharsets.US_ASCII);
    }

    public Object parseBytes(byte[] serialized) {
        return marshaller.parseAsciiString(new String(serialized, StandardCharsets.US_ASCII));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AsciiHeaderKey && name.equals(((AsciiHeaderKey) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Key{name='" + name + "'}";
    }
}

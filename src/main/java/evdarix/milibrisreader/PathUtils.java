/*
 * Builds AsciiHeaderKey instances from a name and a marshaller, recording whether the name begins
 * with a colon. It also holds a US-ASCII charset and an unpadded base64 encoding as shared
 * constants.
 */
package evdarix.milibrisreader;

import com.google.common.io.BaseEncoding;

import java.nio.charset.Charset;
import java.util.BitSet;

public abstract class PathUtils {
    public static final Charset usAscii = Charset.forName("US-ASCII");
    /**
     * Guava's standard base64 alphabet with padding omitted.
     */
    public static final BaseEncoding defaultValue = BaseEncoding.base64().omitPadding();

    public static AsciiHeaderKey create(String str, HeaderMarshaller marshaller) {
        // The isEmpty test comes first so charAt(0) is never called on an empty name.
        boolean startsWithColon = !str.isEmpty() && str.charAt(0) == ':';
        // Read for its class initialization only
        BitSet validChars = HeaderKey.validChars;
        return new AsciiHeaderKey(str, startsWithColon, marshaller);
    }
}

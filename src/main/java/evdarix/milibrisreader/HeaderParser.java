package evdarix.milibrisreader;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads an image's type and EXIF orientation from the first bytes of its data. The static
 * parseSeconds reads the delta-seconds of a cache header directive.
 */
public interface HeaderParser {

    /** The image type, or UNKNOWN when this parser does not recognise the data. */
    ImageType readType(InputStream stream) throws IOException;

    ImageType readTypeFromBuffer(ByteBuffer buffer) throws IOException;

    /** The EXIF orientation, or -1 when unknown. */
    int readOrientation(InputStream stream, ArrayPool byteArrayPool) throws IOException;

    /**
     * A directive's number of seconds: negative values count as 0, values past the int range as
     * Integer.MAX_VALUE, and text that is no number as -1.
     */
    static int parseSeconds(String value) {
        try {
            long seconds = Long.parseLong(value.trim());
            if (seconds > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            return seconds < 0 ? 0 : (int) seconds;
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }
}

/*
 * Asks an ordered list of HeaderParsers about one image and returns the first answer that is not
 * -1 or UNKNOWN. A stream without mark support is wrapped in a RewindableStream backed by the
 * ArrayPool. The stream is marked once and reset after every parser, so each parser reads from the
 * same starting point. For a ByteBuffer, the position is set back to 0 after each parser.
 */
package evdarix.milibrisreader;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class ImageTypeParser {
    public static int getOrientation(ArrayList list, InputStream is, final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1 without consulting any parser.
        if (is == null) {
            return -1;
        }
        InputStream rewinder = is;
        if (!is.markSupported()) {
            rewinder = new RewindableStream(is, byteArrayPool);
        }
        // The limit is 5 × 1024 × 1024 bytes. Under the InputStream mark contract, a parser
        // reading past it can make reset fail.
        rewinder.mark(5242880);
        for (int i = 0, size = list.size(); i < size; ++i) {
            final HeaderParser parser = (HeaderParser) list.get(i);
            try {
                final int orientation = parser.readOrientation(rewinder, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // This runs in finally, so it also runs on a found result or an exception, and
                // leaves the stream at the mark.
                rewinder.reset();
            }
        }
        // An empty list, or parsers that all return -1, end here.
        return -1;
    }

    public static ImageType getType(final ArrayList list, InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        }
        InputStream rewinder = is;
        if (!is.markSupported()) {
            rewinder = new RewindableStream(is, byteArrayPool);
        }
        // Works like getOrientation, but calls readType, which does not take the array pool.
        rewinder.mark(5242880);
        for (int i = 0, size = list.size(); i < size; ++i) {
            final HeaderParser parser = (HeaderParser) list.get(i);
            try {
                final ImageType type = parser.readType(rewinder);
                if (type != ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                rewinder.reset();
            }
        }
        return ImageType.UNKNOWN;
    }

    /**
     * A buffer needs no mark. Position is reset to 0, not to the caller's earlier position, so a
     * buffer passed with a nonzero position starts at 0 for every parser after the first.
     */
    public static ImageType getTypeFromBuffer(final ArrayList list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }
        for (int size = list.size(), i = 0; i < size; ++i) {
            final HeaderParser parser = (HeaderParser) list.get(i);
            try {
                final ImageType typeFromBuffer = parser.readTypeFromBuffer(byteBuffer);
                if (typeFromBuffer != ImageType.UNKNOWN) {
                    return typeFromBuffer;
                }
            } finally {
                ((Buffer) byteBuffer).position(0);
            }
        }
        return ImageType.UNKNOWN;
    }
}

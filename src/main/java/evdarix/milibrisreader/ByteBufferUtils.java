package evdarix.milibrisreader;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Byte buffer helpers of the image cache, handed on to the image library's own.
 */
public final class ByteBufferUtils {
    private ByteBufferUtils() {
    }

    /** Writes the buffer's bytes to the file, replacing its content. */
    public static void writeTo(ByteBuffer buffer, File file) throws IOException {
        ByteBufferUtil.toFile(buffer, file);
    }
}

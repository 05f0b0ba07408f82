package evdarix.milibrisreader;

import java.io.ByteArrayOutputStream;

/** Joins byte arrays end to end. */
public final class ByteConcat {
    private ByteConcat() {
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}

package evdarix.milibrisreader;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** Inflates compressed input buffers with its inflater, collecting the inflated bytes. */
public abstract class InflaterBase {
    public final Inflater inflater;
    public final ByteArrayOutputStream inflated = new ByteArrayOutputStream();

    public InflaterBase(Inflater inflater) {
        this.inflater = inflater;
    }

    /** Inflates what is left of the input; the output buffer is released once its bytes are taken. */
    public void inflate(InputBuffer in, OutputBuffer out) {
        inflater.setInput(in.data, in.position, in.bytesLeft());
        in.skipBytes(in.bytesLeft());
        byte[] chunk = new byte[8192];
        try {
            int n;
            while ((n = inflater.inflate(chunk)) > 0) {
                inflated.write(chunk, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IllegalStateException(e);
        }
        if (out != null) {
            out.release();
        }
    }
}

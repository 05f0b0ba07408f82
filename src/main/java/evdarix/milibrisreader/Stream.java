package evdarix.milibrisreader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * One stream of a multiplexed connection: its send window in bytes and the output its frames are
 * written to; closing it ends it with an error code.
 */
public class Stream {
    public final int id;
    public final OutputStream output;
    public long sendWindow;
    public int errorCode = -1;
    public IOException errorException;

    public Stream(int id, OutputStream output, long sendWindow) {
        this.id = id;
        this.output = output;
        this.sendWindow = sendWindow;
    }

    /** Copies body to the stream's output. */
    public void write(InputStream body) {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = body.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void flush() {
        try {
            output.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Ends the stream with errorCode; the first close wins. */
    public synchronized void close(int errorCode, IOException cause) throws IOException {
        if (this.errorCode != -1) {
            return;
        }
        this.errorCode = errorCode;
        this.errorException = cause;
        notifyAll();
        output.close();
    }
}
